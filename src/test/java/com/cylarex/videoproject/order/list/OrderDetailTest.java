/*
 * Robolectric tests for the order detail screen, opened from the order lists after
 * Screens.login(). One test checks which sections and texts appear for a personal order, an
 * enterprise order and an approved order with a driving licence. Another adds an equal-principal
 * order through the server and opens its per-month list. A third deletes an order and checks that
 * the list reloads. The helpers chain together: allOrders opens the all-orders tab and waits for
 * rows, and open finds a row by contract number through OrderListTest.row and waits until the
 * detail shows that number. saveOrder posts JSON straight to the server with the logged-in token.
 */
package com.cylarex.videoproject.order.list;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.order.activity.AverageCapitalEveryMonthMoneyShowActivity;
import com.cylarex.videoproject.order.activity.OrderDetailActivity;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void setUp() {
        Screens.server();
        // Grants both location permissions to the application before each test, so no test depends
        // on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void detailFillsEverySectionTheOrderHas() {
        Activity list = allOrders(Screens.login());

        // 个人客户：身份证、配偶、担保人、车辆抵押、驳回记录
        Activity detail = open(list, R.id.rv_order_all_list, "HT2024050003");
        assertEquals("订单已驳回", text(detail, R.id.tv_order_type_txt));
        List<String> texts = Screens.texts(detail);
        // texts.contains matches whole strings, so each expected value must appear as a complete
        // text on the screen, not as part of a longer one.
        for (String s : new String[]{"80000元", "24个月", "等额本息", "6.5%", "20日", "3563.70", "个人", "王芳", "身份证",
                "310104199007183028", "上海市徐汇区漕溪北路21号", "已婚", "刘洋", "440305198802252012", "孙丽",
                "320102199209043022", "沪B67890", "一汽大众FV7141", "签字与本人不符"}) {
            // The message carries the full text list, so a failure shows what the screen actually
            // displayed.
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // A personal order hides both the business section and the drive-car section.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_business).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_drive_car).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_custom_show_imgs)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_spouse_imgs)).getAdapter().getItemCount());

        // 企业客户：营业执照、经办人、其它抵押物
        detail = open(list, R.id.rv_order_all_list, "HT2024050004");
        texts = Screens.texts(detail);
        for (String s : new String[]{"企业", "北京远航科技有限公司", "91110105MA01ABCD2X", "赵强", "钱进", "110108198706112011",
                "经办人授权材料不全"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // An enterprise order hides the personal section and shows the other-collateral section
        // with its single invoice image.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_custom_person).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pawn_other).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_other_fapiao_imgs_show)).getAdapter().getItemCount());

        // 驾驶证与两条流程记录
        detail = open(list, R.id.rv_order_all_list, "HT2024040007");
        assertEquals("订单已通过", text(detail, R.id.tv_order_type_txt));
        assertEquals("C1", text(detail, R.id.tv_jiashi_zjcx));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_drive_car).getVisibility());
        // The approved order has two process records, and its delete button is disabled.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_process_info)).getAdapter().getItemCount());
        assertFalse(detail.findViewById(R.id.tv_delete_order).isEnabled());
    }

    @Test
    public void equalPrincipalOpensTheMonthList() throws IOException {
        Activity main = Screens.login();
        // clientType 0 with 等额本金 and three comma-separated monthly amounts; the month screen
        // should list one line per amount, 第1个月 with 4500.00元 through 第3个月 with 4460.00元.
        saveOrder("{\"order\":{\"productId\":\"301\",\"res04\":\"301\"},\"contractVo\":{\"contract\":{"
                + "\"contractNumber\":\"HT2099000001\",\"clientType\":0,\"paymentMethod\":\"等额本金\","
                + "\"monthlyPay\":\"4500.00,4480.00,4460.00\"}}}");
        Activity detail = open(allOrders(main), R.id.rv_order_all_list, "HT2099000001");
        // For equal principal, the equal-instalment monthly row is hidden, and only the
        // rl_debj_myhk row opens the month list.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_debx_myhk).getVisibility());
        Screens.click(detail, R.id.rl_debj_myhk);
        Activity months = Screens.next(detail);
        assertEquals(AverageCapitalEveryMonthMoneyShowActivity.class, months.getClass());
        List<String> texts = Screens.texts(months);
        assertTrue(texts.toString(), texts.contains("第1个月") && texts.contains("4500.00元") && texts.contains("第3个月")
                && texts.contains("4460.00元"));
    }

    @Test
    public void deleteAsksDeletesAndTheListReloads() {
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_order_stay_sign);
        Activity list = Screens.next(main);
        RecyclerView rv = list.findViewById(R.id.rv_order_stay_sign_list);
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_order_stay_sign_list);
        // Raw adapter counts here include the extra item that OrderListTest.rows subtracts, so 3
        // means two orders, and the 2 waited for after the delete means one.
        Screens.until(() -> rv.getAdapter().getItemCount() == 3 && !srl.isRefreshing());
        Activity detail = open(list, R.id.rv_order_stay_sign_list, "HT2024050002");

        // “否”只关掉提示
        Screens.click(detail, R.id.tv_delete_order);
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(detail).toString(), dialog.isShowing());
        // The labels are swapped: the sure view reads 否 and only closes the prompt, while the
        // cancel view reads 是 and deletes.
        assertEquals("否", dialog.getSureView().getText().toString());
        dialog.getSureView().performClick();
        // Idles so the dismiss is processed before isShowing is read.
        Screens.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(detail.isFinishing());

        // “是”删除订单，带结果返回列表，列表重新加载
        Screens.click(detail, R.id.tv_delete_order);
        dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("是", dialog.getCancelView().getText().toString());
        dialog.getCancelView().performClick();
        // Deletion runs through the server, so the test waits for the detail screen to finish
        // rather than checking right away.
        Screens.until(detail::isFinishing);
        assertEquals(OrderDetailActivity.DETAIL_RESULT_OK, shadowOf(detail).getResultCode());
        // The list started the detail screen for a result with request code 777. Robolectric does
        // not pass results back by itself, so the test hands the detail's result code to the list
        // with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(777, request.requestCode);
        shadowOf(list).receiveResult(request.intent, shadowOf(detail).getResultCode(), null);
        Screens.until(() -> rv.getAdapter().getItemCount() == 2 && !srl.isRefreshing());
        Screens.idle(100);
        // After the reload, only HT2024050001 remains on the stay-sign tab.
        assertEquals("HT2024050001", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_contract_code_num)).getText().toString());
    }

    // 订单页“全部订单”打开列表，等第 1 页载入
    private static Activity allOrders(Activity main) {
        // Waits until at least one item is present and the spinner has stopped, so callers can
        // search the rows.
        Screens.click(main, R.id.ll_order_all);
        Activity list = Screens.next(main);
        RecyclerView rv = list.findViewById(R.id.rv_order_all_list);
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_order_list);
        Screens.until(() -> rv.getAdapter().getItemCount() > 0 && !srl.isRefreshing());
        return list;
    }

    // 点列表中该合同号的行，打开详情并等它载入
    private static Activity open(Activity list, int listId, String contract) {
        // row scrolls until the contract's row is attached, then the detail link inside that row
        // is clicked.
        OrderListTest.row(list.findViewById(listId), contract).findViewById(R.id.ll_go_detail).performClick();
        // Idles once so the started activity is recorded before Screens.next reads it.
        Screens.idle(0);
        Activity detail = Screens.next(list);
        // The contract number appears only after the detail has loaded, so matching it marks the
        // screen as ready.
        Screens.until(() -> contract.equals(text(detail, R.id.tv_contract_number)));
        return detail;
    }

    // 经服务器的保存订单接口加一条订单（与录入页提交的一样）
    private static void saveOrder(String json) throws IOException {
        // The base URL comes from the videoproject.server system property. The Token header is
        // read from the application, so this must run after Screens.login().
        Request request = new Request.Builder()
                .url(System.getProperty("videoproject.server") + "/blade-person/videoApp/order/saveOrder")
                .header("Token", AppApplication.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        // The call runs synchronously on the test thread, and try-with-resources closes the
        // response. A body containing 000000 counts as a successful save.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("000000"));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
