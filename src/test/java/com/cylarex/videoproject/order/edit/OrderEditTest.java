/*
 * Drives the order edit flow through the app's screens: a contract's detail page, the three edit
 * steps (contract, borrower or company, collateral) and the commit back to the main page. It then
 * reopens the same detail page and checks the stored values. The tests compare screens against
 * repayment figures they compute themselves with the same formulas (等额本息 annuity, 等额本金 falling
 * interest), formatted by cents(). Each test logs in first and then reaches the detail page either
 * from the order list or from detailIntent(orderId); open() waits until the page has loaded before
 * anything reads it.
 */
package com.cylarex.videoproject.order.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.activity.OrderDetailActivity;
import com.cylarex.videoproject.order.activity.OrderEditInputFirstActivity;
import com.cylarex.videoproject.order.activity.OrderEditInputSecondActivity;
import com.cylarex.videoproject.order.activity.OrderEditInputThirdActivity;
import com.cylarex.videoproject.order.activity.OrderEditInputTwoActivity;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.order.entry.EntrySteps;

import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderEditTest {

    @Before
    public void setUp() {
        // Screens.server() runs before the permission grant, so each test's login and requests
        // happen after it.
        Screens.server();
        // Pre-granting camera, storage and location lets the screens go ahead without a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void editsAnOrderFromItsDetail() {
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_order_stay_sign);
        Activity list = Screens.next(main);
        assertEquals(OrderListActivity.class, list.getClass());
        // The list fills in asynchronously, so this polls row() until it stops returning null.
        Screens.until(() -> row(list, "HT2024050001") != null);
        row(list, "HT2024050001").performClick();
        Screens.idle(0);
        // Peeking leaves the intent queued for Screens.next below, and keeps it so open() can
        // rebuild this same order's detail page after the edit.
        Intent detailIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity detail = Screens.next(list);
        // The edit button is enabled only once the detail has loaded and the order allows editing,
        // so tapping it earlier would do nothing.
        Screens.until(() -> detail.findViewById(R.id.tv_edit_order).isEnabled());

        Screens.click(detail, R.id.tv_edit_order);
        Activity first = Screens.next(detail);
        assertEquals(OrderEditInputFirstActivity.class, first.getClass());
        assertEquals("HT2024050001", text(first, R.id.et_contact_code));
        assertEquals("15", text(first, R.id.et_give_money_date));
        // only the amount changes: 等额本息 at the contract's 6.5% over 12 months
        Screens.type(first, R.id.et_loan_money, "80000");
        // Annuity payment P·r·(1+r)^n/((1+r)^n−1) with r = 0.065/12 and n = 12: for 80000 this
        // gives about 6903.71, so 82844.56 in total and 2844.56 interest.
        double r = 0.065 / 12, pow = Math.pow(1 + r, 12), monthly = 80000 * r * pow / (pow - 1);
        assertEquals(cents(monthly), text(first, R.id.et_everymonth_money));
        assertEquals(cents(monthly * 12), text(first, R.id.et_pay_total_money));
        assertEquals(cents(monthly * 12 - 80000), text(first, R.id.et_pay_total_interest));
        Screens.click(first, R.id.tv_next1);
        Activity second = Screens.next(first);
        assertEquals(OrderEditInputSecondActivity.class, second.getClass());
        assertEquals("李明", text(second, R.id.et_id_name));
        Screens.type(second, R.id.et_id_phone, "13600001111");
        Screens.click(second, R.id.tv_next2);
        Activity third = Screens.next(second);
        assertEquals(OrderEditInputThirdActivity.class, third.getClass());
        assertEquals("京A12345", text(third, R.id.et_drive_car_num));
        Screens.click(third, R.id.tv_commit);
        // MainActivity is singleTask: the running main page comes back to the front.
        Screens.until(() -> shadowOf(third).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertEquals("编辑成功", Screens.toast());

        // Reopening from the list's own intent shows what the server now stores for the order, not
        // what the edit screens still hold.
        Activity again = open(detailIntent);
        assertEquals("80000元", text(again, R.id.tv_contract_dkje));
        assertEquals(cents(monthly), text(again, R.id.tv_contract_myhk));
        assertEquals(cents(monthly * 12), text(again, R.id.tv_contract_hkze));
        assertEquals(cents(monthly * 12 - 80000), text(again, R.id.tv_contract_lxze));
        assertEquals("13600001111", text(again, R.id.tv_custom_phone));
        assertEquals("新车按揭贷", text(again, R.id.tv_contract_product_name));
    }

    @Test
    public void editsACompanyOrderOnlyWhenModifiable() {
        // The main activity is not needed here; login is called only for the session the detail
        // requests rely on.
        Screens.login();
        // 待审核 (modificationSate "1"): no edit
        assertFalse(open(detailIntent("5")).findViewById(R.id.tv_edit_order).isEnabled());

        // Order "4" is a company order that can be modified, so its edit button is enabled and the
        // company step (OrderEditInputTwoActivity) follows step 1.
        Activity detail = open(detailIntent("4"));
        assertTrue(detail.findViewById(R.id.tv_edit_order).isEnabled());
        Screens.click(detail, R.id.tv_edit_order);
        Activity first = Screens.next(detail);
        // only the amount changes: 等额本金 at the contract's 8.0% over 12 months
        Screens.type(first, R.id.et_loan_money, "40000");
        // 等额本金 interest is the sum over months of r times the remaining principal:
        // P·r·(12+11+…+1)/12 = P·r·13/2, so 40000 × 0.08/12 × 6.5 ≈ 1733.33 and 41733.33 in total.
        double r = 0.08 / 12, interest = 40000 * r * 13 / 2;
        assertEquals(cents(40000 + interest), text(first, R.id.et_pay_total_money));
        assertEquals(cents(interest), text(first, R.id.et_pay_total_interest));
        Screens.click(first, R.id.tv_next1);
        Activity two = Screens.next(first);
        assertEquals(OrderEditInputTwoActivity.class, two.getClass());
        assertEquals("北京远航科技有限公司", text(two, R.id.et_name_business));
        Screens.type(two, R.id.et_fr_business, "钱多");
        Screens.click(two, R.id.tv_nexttwo);
        Activity third = Screens.next(two);
        assertEquals(OrderEditInputThirdActivity.class, third.getClass());
        Screens.click(third, R.id.tv_commit);
        Screens.until(() -> shadowOf(third).peekNextStartedActivity() != null);
        assertEquals("编辑成功", Screens.toast());

        Activity again = open(detailIntent("4"));
        assertEquals("钱多", text(again, R.id.tv_business_yyzz_faren));
        assertEquals(cents(interest), text(again, R.id.tv_contract_lxze));
        // Tapping the 等额本金 row opens the per-month list, whose visible texts are collected below.
        Screens.click(again, R.id.rl_debj_myhk);
        List<String> months = Screens.texts(Screens.next(again));
        // Month 1 pays 40000/12 + 40000·r = 3333.33 + 266.67 = 3600.00; month 2 pays interest on
        // 11/12 of the principal, 3333.33 + 244.44 = 3577.78.
        assertTrue(months.toString(), months.contains(cents(40000 / 12.0 + 40000 * r))
                && months.contains(cents(40000 / 12.0 + 40000 * 11 / 12.0 * r)));
    }

    @Test
    public void checksEditsLikeEntryAndShowsServerErrors() {
        Screens.login();
        Activity detail = open(detailIntent("1"));
        Screens.click(detail, R.id.tv_edit_order);
        Activity first = Screens.next(detail);
        // Step 1 checks fields one at a time in a fixed order, so each bad value is cleared or
        // fixed before the next check can be reached.
        Screens.type(first, R.id.et_contact_code, "");
        Screens.click(first, R.id.tv_next1);
        assertEquals("请输入合同编号", Screens.toast());
        Screens.type(first, R.id.et_contact_code, "HT2024050001");
        Screens.type(first, R.id.et_give_money_date, "32");
        Screens.click(first, R.id.tv_next1);
        assertEquals("还款日期请输入1~31中的数字", Screens.toast());
        // A failed check leaves the user on the same step, so nothing is started.
        assertNull(shadowOf(first).peekNextStartedActivity());
        Screens.type(first, R.id.et_give_money_date, "20");
        Screens.click(first, R.id.tv_next1);

        Activity second = Screens.next(first);
        // another card type needs its own recognition; back to the stored one it passes again
        ((NiceSpinner) second.findViewById(R.id.ns_id_card)).selectItem(2);
        Screens.click(second, R.id.tv_next2);
        assertEquals("请进行护照证件识别", Screens.toast());
        ((NiceSpinner) second.findViewById(R.id.ns_id_card)).selectItem(0);
        Screens.type(second, R.id.et_id_phone, "1391111");
        Screens.click(second, R.id.tv_next2);
        assertEquals("手机号码格式不正确", Screens.toast());
        assertNull(shadowOf(second).peekNextStartedActivity());
        Screens.type(second, R.id.et_id_phone, "13911112222");
        Screens.click(second, R.id.tv_next2);

        Activity third = Screens.next(second);
        Screens.type(third, R.id.et_drive_name, "");
        Screens.click(third, R.id.tv_commit);
        assertEquals("请输入所有人姓名", Screens.toast());
        Screens.type(third, R.id.et_drive_name, "李明");

        // the order is deleted meanwhile: the server refuses the edit, the screen stays
        Screens.click(detail, R.id.tv_delete_order);
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getCancelView().performClick();
        // The detail page finishes once the delete has gone through, so waiting on it keeps the
        // later commit from racing the delete.
        Screens.until(() -> detail.isFinishing());
        Screens.click(third, R.id.tv_commit);
        // The refusal arrives asynchronously, so this polls the latest toast until the server's
        // message shows up.
        Screens.until(() -> "订单不存在".equals(Screens.toast()));
        assertNull(shadowOf(third).peekNextStartedActivity());
        // After a server error the third step stays open and starts nothing, so the user can
        // retry.
        assertFalse(third.isFinishing());
    }

    @Test
    public void anotherProductTypeAsksForItsOwnCollateral() {
        Screens.login();
        Activity detail = open(detailIntent("1"));
        Screens.click(detail, R.id.tv_edit_order);
        Activity first = Screens.next(detail);
        // Changing the product type clears the chosen product, which is why 下一步 is stopped until a
        // product from the new type is picked.
        pick(first, R.id.ns_product_type, 2);     // 其他抵押贷
        Screens.click(first, R.id.tv_next1);
        assertEquals("请选择产品", Screens.toast());
        pick(first, R.id.ns_product_list, 0);     // 设备抵押贷, 7.2%
        assertEquals("7.2%", text(first, R.id.et_arp));
        pick(first, R.id.ns_fenqi_list, 0);       // 6个月
        pick(first, R.id.ns_pay_back_money, 0);   // 等额本金
        // 102100.00 matches 100000 at 7.2%/12 = 0.006 a month over 6 months: interest 100000 ×
        // 0.006 × 7/2 = 2100.
        assertEquals("102100.00元", text(first, R.id.et_pay_total_money));
        Screens.click(first, R.id.tv_next1);
        Activity second = Screens.next(first);
        Screens.click(second, R.id.tv_next2);
        Activity third = Screens.next(second);
        // For this product type the collateral step shows the other-collateral section instead of
        // the vehicle fields.
        assertTrue(third.findViewById(R.id.ll_other_info).isShown());
        Screens.click(third, R.id.tv_commit);
        assertEquals("请至少填写一个资料", Screens.toast());

        // one invoice photo: camera, then crop
        EntrySteps.addPicture(third, R.id.rv_other_fapiao_imgs);
        Screens.click(third, R.id.tv_commit);
        Screens.until(() -> "编辑成功".equals(Screens.toast()));

        Activity again = open(detailIntent("1"));
        assertEquals("设备抵押贷", text(again, R.id.tv_contract_product_name));
        assertEquals("等额本金", text(again, R.id.tv_contract_hkfs));
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("抵押物信息（其他）"));
    }

    // An amount as the screens show it: rounded to cents, with 元.
    private static String cents(double amount) {
        // Locale.ROOT keeps '.' as the decimal mark whatever the default locale is; for example
        // 6903.7093 becomes "6903.71元".
        return String.format(Locale.ROOT, "%.2f元", amount);
    }

    // Picks item i of a spinner once its list has come in.
    private static void pick(Activity activity, int id, int i) {
        // Selecting before the server list has arrived would hit an empty spinner, so this waits
        // for EntrySteps.loaded first.
        Screens.until(() -> EntrySteps.loaded(activity, id));
        EntrySteps.spinner(activity, id).selectItem(i);
        // Idling lets the selection listeners run, for example the rate and totals that follow a
        // product pick, before the caller reads the screen.
        Screens.idle(0);
    }

    // The detail screen as the order lists open it, once it has loaded.
    private static Intent detailIntent(String orderId) {
        // Only the orderId extra is set here, which is enough for the detail page to load that
        // order.
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
    }

    private static Activity open(Intent detailIntent) {
        // setup() takes the activity through create, start and resume, as if it had been launched.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        // The contract number is filled in only from the loaded order, so a non-empty value means
        // the rest of the page has been filled in too.
        Screens.until(() -> text(detail, R.id.tv_contract_number).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The list row (its ll_go_detail) that shows the given contract number, or null.
    private static View row(Activity list, String contractNumber) {
        // Searches every view in the window, because rows are nested inside the list's item
        // layouts.
        for (View v : all(list.getWindow().getDecorView())) {
            // isShown skips recycled or hidden rows that still sit in the tree, and contains()
            // lets the label text carry more than the bare number.
            if (v.getId() == R.id.ll_go_detail && v.isShown()
                    && text(v, R.id.tv_contract_code_num).contains(contractNumber)) {
                return v;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that returns the view itself followed by all of its descendants in order; a
     * plain View yields a list of one.
     */
    private static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
