/*
 * Tests the message list reached from my page against the seeded server: reading, refreshing,
 * marking all read, swipe-deleting and the unread dot on my page. open() keeps the main activity
 * in the field main so that a test can hand it the message screen's result. call() reads and
 * changes server state directly with the app's token, both to check what the screen did and to
 * make changes as another client would. frames() and the drag helpers move the clock and feed
 * touch events so that list layout, swipes and pull-to-refresh run.
 */
package com.cylarex.videoproject.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Set by open() and used to deliver the message screen's result back to my page.
     */
    private Activity main;

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void readsMessagesAndTheMyPageDotFollows() {
        Activity msg = open();
        ListView lv = msg.findViewById(R.id.lv);
        // 种子：消息 2、3 未读
        assertEquals("[系统维护通知, 新版本发布, 订单被驳回, 订单已通过]", titles(lv).toString());
        // A row counts as unread when its tv_isreader view is visible, which here is true for the
        // second and third rows, matching the two unread seed messages.
        assertEquals("[false, true, true, false]", unread(lv).toString());
        assertEquals("2024-05-08 10:00", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_msg_time)).getText().toString());
        // 打开一条：详情，服务器记为已读
        lv.getChildAt(1).findViewById(R.id.ll_go_detail).performClick();
        Activity detail = Screens.next(msg);
        assertEquals(MsgDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("消息详情", "新版本发布",
                "2024-05-08 10:00:00", "签约应用 1.1 版本已发布，请及时更新。")));
        // serverUnread lists the ids whose res02 is "0". The drop from the seeded 2 and 3 to just
        // [3] shows that opening the second row marked message 2 read on the server.
        Screens.until(() -> serverUnread().equals("[3]"));
        detail.findViewById(R.id.iv_back).performClick();
        // 下拉刷新：重新从服务器取（另一端已删了消息 4），只剩消息 3 未读
        call("myPerson/deleteMessage", "4");
        pull(msg.findViewById(R.id.srl_msg_list));
        // frames keeps the clock moving, so the list is laid out again with the refreshed data
        // before its children are counted.
        frames(() -> lv.getChildCount() == 3);
        assertEquals("[系统维护通知, 新版本发布, 订单被驳回]", titles(lv).toString());
        assertEquals("[false, false, true]", unread(lv).toString());
        // 全部已读
        Screens.click(msg, R.id.tv_right_text);
        // Marking all read is checked through the row dots once the list redraws.
        frames(() -> "[false, false, false]".equals(unread(lv).toString()));
        // 回到我的页面：红点按服务器刷新
        Screens.click(msg, R.id.iv_back);
        assertTrue(msg.isFinishing());
        // The finished message screen's result code and intent are handed to main explicitly, and
        // the my page refresh that follows clears the dot.
        shadowOf(main).receiveResult(msg.getIntent(), shadowOf(msg).getResultCode(), shadowOf(msg).getResultIntent());
        Screens.until(() -> main.findViewById(R.id.tv_isreader_center).getVisibility() == View.GONE);
    }

    @Test
    public void deletesASwipedOrderMessageButNoSystemMessage() {
        Activity msg = open();
        ListView lv = msg.findViewById(R.id.lv);
        // 系统消息：只提示不可删除
        lv.getChildAt(0).findViewById(R.id.delete_view).performClick();
        // The latest dialog is the one the delete tap just opened.
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertTrue(texts(decor(dialog)).contains("系统消息不可删除"));
        // The system-message dialog hides its cancel button, leaving only the sure button to
        // dismiss it.
        assertEquals(View.GONE, dialog.getCancelView().getVisibility());
        dialog.getSureView().performClick();
        assertFalse(dialog.isShowing());
        // 左滑订单消息露出删除，确认后删除
        View row = lv.getChildAt(2);
        swipeLeft((ViewGroup) row);
        View delete = row.findViewById(R.id.delete_view);
        // After the swipe the delete view has a real width, and the row content is shifted left by
        // exactly that width, which reveals the button.
        assertTrue(delete.getWidth() > 0);
        assertEquals(-delete.getWidth(), row.findViewById(R.id.ll_go_detail).getLeft());
        delete.performClick();
        dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertTrue(texts(decor(dialog)).contains("是否要删除该消息？"));
        // Clicking the cancel view is what confirms the delete here, and the success toast comes
        // only after the server has answered.
        dialog.getCancelView().performClick();
        Screens.until(() -> "删除成功".equals(Screens.toast()));
        frames(() -> lv.getChildCount() == 3);
        assertEquals("[系统维护通知, 新版本发布, 订单已通过]", titles(lv).toString());
        // The server now also holds three messages, so the delete went to the server and not just
        // to the list.
        assertEquals(3, serverMessages().size());
    }

    /** From the program's start: my page, then the message icon; waits for the list. */
    private Activity open() {
        main = Screens.login();
        Screens.click(main, R.id.ll_tab_right);
        // Waiting for the unread dot makes sure my page has loaded its message state before the
        // message screen opens.
        Screens.until(() -> main.findViewById(R.id.tv_isreader_center).getVisibility() == View.VISIBLE);
        Screens.click(main, R.id.tv_msg);
        Activity msg = Screens.next(main);
        assertEquals(MsgActivity.class, msg.getClass());
        ListView lv = msg.findViewById(R.id.lv);
        // Four rows are the four seeded messages.
        frames(() -> lv.getChildCount() == 4);
        return msg;
    }

    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Collects the text of each visible TextView in a depth-first walk of the view tree. A
     * ViewGroup's own visibility is not checked, so a hidden parent does not hide its children
     * from this walk.
     */
    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** The messages the server holds now (asked with the app's token). */
    private static JsonArray serverMessages() {
        return call("myPerson/myMessage", null).getAsJsonArray("data");
    }

    /** Another client's call to the server with the app's token (and a message id). */
    private static JsonObject call(String endpoint, String id) {
        FormBody.Builder form = new FormBody.Builder();
        // The id is added to the form only when one is given, so a list call posts an empty form.
        if (id != null) {
            form.add("id", id);
        }
        Request request = new Request.Builder()
                .url(System.getProperty("videoproject.server") + "/blade-person/videoApp/" + endpoint)
                .header("Token", AppApplication.getInstance().getToken())
                .post(form.build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Any code other than "000000" fails the test at once, so callers can rely on the
            // reply holding its data.
            assertEquals("000000", reply.get("code").getAsString());
            return reply;
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The ids of the server's unread messages. */
    private static String serverUnread() {
        List<String> ids = new ArrayList<>();
        for (JsonElement m : serverMessages()) {
            // A res02 of "0" is taken as unread. For example, unread ids 2 and 3 give "[2, 3]".
            if ("0".equals(m.getAsJsonObject().get("res02").getAsString())) {
                ids.add(m.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids.toString();
    }

    /** Runs the main looper with the clock moving (layout frames) until the condition holds. */
    private static void frames(Callable<Boolean> condition) {
        // Each try first advances 20 ms, so layout and animations step forward between checks
        // instead of the condition being polled with a frozen clock.
        Screens.until(() -> {
            Screens.idle(20);
            return condition.call();
        });
    }

    /**
     * Collects the titles of the rows the ListView currently has as child views, in order.
     */
    private static List<String> titles(ListView lv) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            list.add(((TextView) lv.getChildAt(i).findViewById(R.id.msg_title)).getText().toString());
        }
        return list;
    }

    private static List<Boolean> unread(ListView lv) {
        List<Boolean> list = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            list.add(lv.getChildAt(i).findViewById(R.id.tv_isreader).getVisibility() == View.VISIBLE);
        }
        return list;
    }

    /** A downward drag over the list, as a finger pulls to refresh. */
    private static void pull(SwipeRefreshLayout srl) {
        // Drags down the middle of the layout from 10 to 610 px, and the assertion checks that
        // this distance starts a refresh.
        drag(srl, srl.getWidth() / 2f, 10, srl.getWidth() / 2f, 610);
        assertTrue(srl.isRefreshing());
        // A second of idle gives the refresh request and its reply time to complete.
        Screens.idle(1000);
        // 宿主不绘制，视图动画结束时的 View.onAnimationEnd 不会来：替绘制补上这一步
        for (int i = 0; i < srl.getChildCount(); i++) {
            // The spinner child is matched by its simple class name, and its onAnimationEnd is
            // called by reflection.
            if ("CircleImageView".equals(srl.getChildAt(i).getClass().getSimpleName())) {
                ReflectionHelpers.callInstanceMethod(srl.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    /** A leftward drag over the row from its right edge. */
    private static void swipeLeft(ViewGroup row) {
        float y = row.getHeight() / 2f;
        // The drag starts 10 px inside the right edge and ends 10 px from the left, at mid-height.
        drag(row, row.getWidth() - 10, y, 10, y);
        // Half a second of idle lets the row settle open.
        Screens.idle(500);
    }

    /**
     * Sends one down, ten evenly spaced moves 20 ms apart and an up at 220 ms. For a drag from x
     * 290 to x 10, the fifth move lands at 290 + (-280) * 5 / 10 = 150.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
