/*
 * Robolectric tests for the order list screen's five tabs: paging, search, pull-to-refresh, the
 * refresh broadcast, failed loads and the counts on the my page. AppServer.addOrders seeds extra
 * orders of a given state before login, and AppServer.failNext("order/list") makes the next list
 * request fail. Each tab is addressed by one index into LISTS and SPINNERS, and waitRows waits
 * until that tab shows the expected row count with its spinner stopped. rows leaves out the
 * trailing footer item, so the counts follow pages of ten: 10 after page one, 11 or 20 after page
 * two.
 */
package com.cylarex.videoproject.order.list;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.video.model.AutoVideoModel;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    // 五个标签页的列表与下拉刷新控件（全部、待面签、被驳回、待审核、已通过）
    private static final int[] LISTS = {R.id.rv_order_all_list, R.id.rv_order_stay_sign_list, R.id.rv_order_reject_list,
            R.id.rv_order_stay_verify_list, R.id.rv_order_passed_list};
    /**
     * Refresh layouts in the same tab order as LISTS, so one index picks a matching list and
     * spinner.
     */
    private static final int[] SPINNERS = {R.id.srl_order_list, R.id.srl_order_stay_sign_list, R.id.srl_order_reject_list,
            R.id.srl_order_stay_verify_list, R.id.srl_order_passed_list};

    @Before
    public void setUp() {
        Screens.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void stateTabLoadsPagesSearchesAndRefreshes() {
        // Nine extra orders of state 2 push the stay-sign tab past one page: 10 rows on page one,
        // 11 after page two.
        AppServer.addOrders(2, 9);
        Activity main = Screens.login();
        // 订单 1 有两段本地保存的面签录像
        AutoVideoModel video = new AutoVideoModel();
        video.setUserId(AppApplication.getInstance().getId());
        video.setOrderId("1");
        video.setFileName("1.mp4");
        video.setCreateDate(new Date());
        AppApplication.getInstance().getDaoSession().getAutoVideoModelDao().insert(video);
        // greenDAO writes the new key back into the entity on insert. Clearing it lets the second
        // insert create a second video row and not clash with the first.
        video.setId(null);
        video.setFileName("2.mp4");
        AppApplication.getInstance().getDaoSession().getAutoVideoModelDao().insert(video);

        Screens.click(main, R.id.ll_order_stay_sign);
        Activity list = Screens.next(main);
        assertEquals(OrderListActivity.class, list.getClass());
        // The stay-sign entry opens the pager on index 1, not on the all-orders tab.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_order_list)).getCurrentItem());
        RecyclerView rv = list.findViewById(LISTS[1]);
        waitRows(list, 1, 10);
        View first = row(rv, "HT2024050002");
        assertEquals("待面签", text(first, R.id.tv_order_type));
        assertEquals("发起面签", text(first, R.id.tv_launch_sign));
        assertTrue(first.findViewById(R.id.tv_launch_sign).isEnabled());
        // The video upload button is hidden on this row but shown on HT2024050001 after page two.
        assertEquals(View.GONE, first.findViewById(R.id.tv_upload_autovideo).getVisibility());

        // 滑到底加载第 2 页，到总数为止
        scrollToEnd(rv);
        waitRows(list, 1, 11);
        View last = row(rv, "HT2024050001");
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_upload_autovideo).getVisibility());
        assertEquals("重新面签", text(last, R.id.tv_launch_sign));
        // Position 11 is the footer after the 11 rows, which shows 已加载全部 once the total is
        // reached.
        rv.scrollToPosition(11);
        Screens.idle(100);
        assertTrue(Screens.texts(list).contains("已加载全部"));

        // 下拉刷新回到第 1 页
        pull(list, 1);
        waitRows(list, 1, 10);

        // 按合同号搜索：当前页与之后打开的“全部”页都只列出该合同
        search(list, "HT2024050001");
        waitRows(list, 1, 1);
        ((TabLayout) list.findViewById(R.id.tl_order)).getTabAt(0).select();
        waitRows(list, 0, 1);
        assertEquals("HT2024050001", text(((RecyclerView) list.findViewById(LISTS[0])).getChildAt(0), R.id.tv_contract_code_num));

        // 清空搜索，每页从第 1 页重新加载
        Screens.click(list, R.id.iv_query_txt_delete);
        assertEquals("", ((EditText) list.findViewById(R.id.et_search_text)).getText().toString());
        // Clearing the search reloads both tabs opened so far from page one.
        waitRows(list, 0, 10);
        waitRows(list, 1, 10);
    }

    @Test
    public void myPageCountsOpenTheirTab() {
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_tab_right);
        // The my-page counts load after the tab is shown, so the test waits for the total before
        // reading the reject count.
        Screens.until(() -> "10".equals(text(main.getWindow().getDecorView(), R.id.tv_order_all)));
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_order_reject));

        Screens.click(main, R.id.ll_order_reject_cen);
        Activity list = Screens.next(main);
        // The reject entry opens the pager on index 2, where the two rejected orders are listed.
        assertEquals(2, ((ViewPager) list.findViewById(R.id.vp_order_list)).getCurrentItem());
        waitRows(list, 2, 2);
        View row = row(list.findViewById(LISTS[2]), "HT2024050003");
        assertEquals("被驳回", text(row, R.id.tv_order_type));
        assertEquals("签字与本人不符", text(row, R.id.tv_reject_reason));
        assertTrue(row.findViewById(R.id.tv_launch_sign).isEnabled());
    }

    @Test
    public void searchAndRefreshBroadcastGoBackToPageOne() {
        // Seeds three states so that tabs 1 to 3 each have a second page to reset.
        AppServer.addOrders(2, 9);
        AppServer.addOrders(3, 9);
        AppServer.addOrders(1, 9);
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_order_stay_sign);
        Activity list = Screens.next(main);
        toPageTwo(list);
        // Even an empty search sends tabs 1 to 3 back to page one, 10 rows each.
        search(list, "");
        for (int tab = 1; tab <= 3; tab++) {
            waitRows(list, tab, 10);
        }
        toPageTwo(list);
        // The broadcast with this action resets the same three tabs to page one.
        list.sendBroadcast(new Intent("com.cylarex.videoproject"));
        for (int tab = 1; tab <= 3; tab++) {
            waitRows(list, tab, 10);
        }
    }

    @Test
    public void failedLoadsStopTheSpinnerAndLetTheNextLoadRun() {
        // Seeds states 0 to 3 so every tab has more than one page. The all tab reaches 20 rows
        // after page two, and the others reach 11.
        for (int state = 0; state <= 3; state++) {
            AppServer.addOrders(state, 9);
        }
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_order_all);
        Activity list = Screens.next(main);
        for (int tab = 0; tab < 5; tab++) {
            ((TabLayout) list.findViewById(R.id.tl_order)).getTabAt(tab).select();
            waitRows(list, tab, 10);
            // 刷新失败：提示错误，转圈停止
            failNextList();
            pull(list, tab);
            Screens.until(() -> "服务器繁忙".equals(Screens.toast()));
            assertFalse(((SwipeRefreshLayout) list.findViewById(SPINNERS[tab])).isRefreshing());
            // 翻页失败后，下一次翻页仍取第 2 页
            failNextList();
            RecyclerView rv = list.findViewById(LISTS[tab]);
            scrollToEnd(rv);
            Screens.until(() -> "服务器繁忙".equals(Screens.toast()));
            // A failed page load adds no rows, so the tab still shows its first 10.
            assertEquals(10, rows(rv));
            scrollToEnd(rv);
            // The next scroll still loads page two, so the failure did not advance the page
            // counter.
            waitRows(list, tab, tab == 0 ? 20 : 11);
        }
    }

    @Test
    public void failedRefreshKeepsTheNextPageAfterTheRowsShown() {
        // Fifteen extra orders give the all tab 25 rows over three pages.
        AppServer.addOrders(0, 15);
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_order_all);
        Activity list = Screens.next(main);
        RecyclerView rv = list.findViewById(LISTS[0]);
        waitRows(list, 0, 10);
        scrollToEnd(rv);
        waitRows(list, 0, 20);
        failNextList();
        pull(list, 0);
        Screens.until(() -> "服务器繁忙".equals(Screens.toast()));
        // 刷新失败，列表仍是两页：再翻页取第 3 页
        scrollToEnd(rv);
        // Reaching 25 shows the third page was requested, so the failed refresh did not reset the
        // counter to page one.
        waitRows(list, 0, 25);
    }

    // 待面签、被驳回、待审核三页都翻到第 2 页
    private static void toPageTwo(Activity list) {
        for (int tab = 1; tab <= 3; tab++) {
            ((TabLayout) list.findViewById(R.id.tl_order)).getTabAt(tab).select();
            waitRows(list, tab, 10);
            scrollToEnd(list.findViewById(LISTS[tab]));
            waitRows(list, tab, 11);
        }
    }

    private static void failNextList() {
        // Clears earlier toasts, so the wait for 服务器繁忙 matches this failure and not an older one.
        ShadowToast.reset();
        AppServer.failNext("order/list");
    }

    private static void search(Activity list, String text) {
        EditText et = list.findViewById(R.id.et_search_text);
        et.setText(text);
        // Firing the search IME action triggers the screen's search the same way the keyboard's
        // search key does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle(0);
    }

    // 等到该页列出 n 行且不再转圈
    private static void waitRows(Activity list, int tab, int n) {
        RecyclerView rv = list.findViewById(LISTS[tab]);
        SwipeRefreshLayout srl = list.findViewById(SPINNERS[tab]);
        Screens.until(() -> rows(rv) == n && !srl.isRefreshing());
        // One more idle after the match, before callers read child views.
        Screens.idle(100);
    }

    private static int rows(RecyclerView rv) {
        // The adapter holds one trailing item, the footer, beyond the order rows, so 11 items give
        // 10 rows. An empty adapter gives 0, not -1.
        int count = rv.getAdapter().getItemCount();
        return count == 0 ? 0 : count - 1;
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Jumps to the top first, then smooth-scrolls to the last item so the list reaches its
        // end. The long idle lets the smooth scroll finish.
        rv.scrollToPosition(0);
        Screens.idle(100);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        Screens.idle(1500);
    }

    // 下拉刷新：转圈出现并通知监听者，与手势拉到底时一样
    private static void pull(Activity list, int tab) {
        SwipeRefreshLayout srl = list.findViewById(SPINNERS[tab]);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is read by reflection and onRefresh is called directly.
        srl.setRefreshing(true);
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or access failure turns into a test failure.
            throw new AssertionError(e);
        }
        Screens.idle(0);
    }

    // 列表中显示该合同号的行（先滚动到它）
    static View row(RecyclerView rv, String contract) {
        // The bound leaves out the footer item. Each position is scrolled into view so its row is
        // bound, and all attached children are then checked. A missing contract ends in an
        // AssertionError.
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            rv.scrollToPosition(i);
            Screens.idle(100);
            for (int c = 0; c < rv.getChildCount(); c++) {
                View child = rv.getChildAt(c);
                TextView tv = child.findViewById(R.id.tv_contract_code_num);
                if (tv != null && contract.equals(tv.getText().toString())) {
                    return child;
                }
            }
        }
        throw new AssertionError("no row " + contract);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
