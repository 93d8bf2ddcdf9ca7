/*
 * Robolectric tests of the drafts box. Each test logs in and fills drafts, either through the real
 * entry steps or by inserting ContractModel, CustomerModel and BusinessModel rows straight into
 * the DaoSession. It then opens DraftsActivity from the main screen and checks its rows, the way
 * back to step 1, and deletion. openDrafts, row and rowTexts read the list, and row forces one
 * measure and layout pass so RecyclerView binds each row before a view holder is fetched.
 * tapDialog finds a confirmation dialog's button by its label through the recursive tap search.
 * Rows are checked by position, so the expected order rests on createTime, newest first.
 */
package com.cylarex.videoproject.order.submit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.order.activity.DraftsActivity;
import com.cylarex.videoproject.order.activity.DraftsDetailActivity;
import com.cylarex.videoproject.order.activity.OrderInputFirstActivity;
import com.cylarex.videoproject.order.entry.EntrySteps;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drafts box of the "my" page (DraftsActivity, DraftsDetailActivity, back to step 1). */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    /**
     * Logged-in main screen from setUp; openDrafts starts the drafts box from it, so each test
     * keeps it alive throughout.
     */
    private Activity main;

    /**
     * Runs before each test, so every test starts from the main screen that Screens.login()
     * returns.
     */
    @Before
    public void setUp() {
        Screens.server();
        main = Screens.login();
    }

    @Test
    public void draftIsListedContinuedAndDeleted() {
        // 录入到第三步后离开：合同与借款人已存为草稿
        Activity second = EntrySteps.contract(EntrySteps.first(main), "HT-D-0001", true);
        // Stopping after the borrower step leaves a draft, which the list must show with contract
        // number, borrower, product and stage.
        EntrySteps.personal(second, false, false, false);

        Activity drafts = openDrafts();
        List<String> texts = Screens.texts(drafts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("HT-D-0001", "李明", "新车按揭贷", "客户信息")));

        // 打开草稿 -> 修改订单：第一步带着保存的值
        row(drafts, 0).findViewById(R.id.ll_go_detail).performClick();
        // Screens.next takes the activity the click started; the first row is the only draft in
        // this test.
        Activity detail = Screens.next(drafts);
        assertEquals(DraftsDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(Arrays.asList("HT-D-0001", "李明")));
        Screens.click(detail, R.id.tv_edit_order);
        Activity again = Screens.next(detail);
        assertEquals(OrderInputFirstActivity.class, again.getClass());
        // Step 1 fills its fields only once the product-type list has loaded, so the field checks
        // wait for that first.
        Screens.until(() -> EntrySteps.loaded(again, R.id.ns_product_type));
        assertEquals("HT-D-0001", EntrySteps.text(again, R.id.et_contact_code));
        assertEquals("KHHT-D-0001", EntrySteps.text(again, R.id.et_custom_code));
        assertEquals("100000", EntrySteps.text(again, R.id.et_loan_money));
        assertEquals("15", EntrySteps.text(again, R.id.et_give_money_date));
        assertEquals("新车按揭贷", EntrySteps.text(again, R.id.ns_product_list));
        assertEquals("12个月", EntrySteps.text(again, R.id.ns_fenqi_list));
        // 改金额：按草稿的年利率 6.5% 重算（等额本息 12 个月）
        Screens.type(again, R.id.et_loan_money, "80000");
        // 80000 at the draft's 6.5% over 12 equal instalments gives 6903.71 a month and 82844.56
        // in total, and both fields refresh as soon as the amount is typed.
        assertEquals("6903.71元", EntrySteps.text(again, R.id.et_everymonth_money));
        assertEquals("82844.56元", EntrySteps.text(again, R.id.et_pay_total_money));
        // The customer-type radio button also comes back from the draft.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_people)).isChecked());

        // 管理 -> 全选 -> 删除 -> 是
        Screens.click(drafts, R.id.tv_right_text);
        // The drafts box is still alive behind the opened screens, so management mode is driven on
        // it directly; drafts_chick selects every row.
        Screens.click(drafts, R.id.drafts_chick);
        Screens.click(drafts, R.id.drafts_delete);
        tapDialog("是");
        // With every draft deleted, the empty-list view shows, and the deletion has reached both
        // the contract and the borrower tables.
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.ll_no_data1).getVisibility());
        DaoSession db = AppApplication.getInstance().getDaoSession();
        assertEquals(0, db.getContractModelDao().count());
        assertEquals(0, db.getCustomerModelDao().count());
    }

    @Test
    public void listShowsNamesAndStagesNewestFirstAndDeletesTheCheckedOne() {
        // Drafts are stored under the logged-in user's id, and the draft stored under another id
        // must stay out of the list.
        String me = AppApplication.getInstance().getId();
        // hoursAgo sets createTime to 3, 2 and 1 hours back for 0011, 0012 and 0013, so the
        // newest-first list reads 0013, 0012, 0011.
        ContractModel temporary = draft(me, "HT-D-0011", "个人", "2", 3);
        CustomerModel borrower = new CustomerModel();
        // The shown name comes from a different field per card type: setIdCardName here,
        // setJbNameBusiness for a business, setHuZhaoName for a passport.
        borrower.setSelectCard("临时身份证");
        borrower.setIdCardName("王芳");
        person(temporary, borrower);
        ContractModel company = draft(me, "HT-D-0012", "企业", "1", 2);
        BusinessModel business = new BusinessModel();
        business.setSelectCard("营业执照");
        business.setJbNameBusiness("赵强");
        // A business draft keeps its handler in a BusinessModel row linked by contract id instead
        // of a CustomerModel.
        business.setContractModelId(company.getId());
        AppApplication.getInstance().getDaoSession().getBusinessModelDao().insert(business);
        ContractModel passport = draft(me, "HT-D-0013", "个人", "4", 1);
        CustomerModel traveller = new CustomerModel();
        traveller.setSelectCard("护照");
        traveller.setHuZhaoName("陈伟");
        person(passport, traveller);
        // Inserted with hoursAgo 0, this draft would come first if the list did not filter by
        // user.
        draft("someone-else", "HT-D-0099", "个人", "0", 0);

        Activity drafts = openDrafts();
        assertEquals(Arrays.asList("HT-D-0013", "陈伟", "驾驶证信息"), rowTexts(drafts, 0));
        assertEquals(Arrays.asList("HT-D-0012", "赵强", "企业信息"), rowTexts(drafts, 1));
        assertEquals(Arrays.asList("HT-D-0011", "王芳", "配偶信息"), rowTexts(drafts, 2));
        // Three rows, although the table holds four contracts.
        assertEquals(3, ((RecyclerView) drafts.findViewById(R.id.list_contract_model)).getAdapter().getItemCount());

        // 管理 -> 勾选企业草稿 -> 删除 -> 否（不删）-> 删除 -> 是
        Screens.click(drafts, R.id.tv_right_text);
        // Tapping the order-type text of row 1 checks only the business draft.
        row(drafts, 1).findViewById(R.id.tv_order_type).performClick();
        Screens.click(drafts, R.id.drafts_delete);
        tapDialog("否");
        // Answering 否 deletes nothing: all four contract rows remain, the other user's included.
        assertEquals(4, AppApplication.getInstance().getDaoSession().getContractModelDao().count());
        Screens.click(drafts, R.id.drafts_delete);
        tapDialog("是");
        // Lets the list refresh after the deletion before the rows are read again.
        Screens.idle(0);
        assertEquals(Arrays.asList("HT-D-0013", "陈伟", "驾驶证信息"), rowTexts(drafts, 0));
        assertEquals(Arrays.asList("HT-D-0011", "王芳", "配偶信息"), rowTexts(drafts, 1));
        DaoSession db = AppApplication.getInstance().getDaoSession();
        // Three contracts remain, the other user's among them, and the business row was deleted
        // along with its contract.
        assertEquals(3, db.getContractModelDao().count());
        assertEquals(0, db.getBusinessModelDao().count());
        assertFalse(drafts.findViewById(R.id.ll_no_data1).getVisibility() == View.VISIBLE);
    }

    /** "my" tab -> 草稿箱. */
    private Activity openDrafts() {
        // ll_tab_right switches to the tab whose drafts entry starts DraftsActivity.
        Screens.click(main, R.id.ll_tab_right);
        Screens.click(main, R.id.drafts);
        Activity drafts = Screens.next(main);
        assertEquals(DraftsActivity.class, drafts.getClass());
        return drafts;
    }

    /** A contract row as step 1 stores it, created the given hours ago. */
    private static ContractModel draft(String userId, String code, String customType, String stage, int hoursAgo) {
        ContractModel contract = new ContractModel();
        contract.setUserId(userId);
        contract.setContactCodeStr(code);
        contract.setCustomCodeStr("KH" + code);
        contract.setProductTypeId("1");
        contract.setProductTypeStr("车辆抵押贷");
        contract.setRes01("0");
        contract.setProductInfoId("101");
        contract.setProductInfoStr("新车按揭贷");
        contract.setLoanMoneyStr("100000");
        contract.setFenQiQiXian("12个月");
        contract.setPayMoneyType("等额本息");
        contract.setCustomType(customType);
        contract.setCurrentType(stage);
        // Multiplying by 3600000L keeps the arithmetic in long; for example, 3 hours is 10800000
        // ms back from now.
        contract.setCreateTime(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
        // insert returns the new row id, which is set on the model so callers can link borrower or
        // business rows to it.
        contract.setId(AppApplication.getInstance().getDaoSession().getContractModelDao().insert(contract));
        return contract;
    }

    /** The borrower row (PeopleType "1") as the borrower step stores it. */
    private static void person(ContractModel contract, CustomerModel customer) {
        // The link needs the id that draft() set on the contract after its insert.
        customer.setContractModelId(contract.getId());
        customer.setPeopleType("1");
        AppApplication.getInstance().getDaoSession().getCustomerModelDao().insert(customer);
    }

    /**
     * Measures the list 1080 wide and up to 10000 tall so every row of these short lists is bound;
     * findViewHolderForAdapterPosition returns null for a row not laid out, and .itemView would
     * then throw.
     */
    private static View row(Activity drafts, int i) {
        RecyclerView list = drafts.findViewById(R.id.list_contract_model);
        // 一次布局，所有行都在
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Contract number, borrower / handler name and stage of row i. */
    private static List<String> rowTexts(Activity drafts, int i) {
        View row = row(drafts, i);
        return Arrays.asList(((TextView) row.findViewById(R.id.tv_contract_code_num)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_borrower_name)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_lcjd_type)).getText().toString());
    }

    /** Taps the button with that label in the dialog on screen. */
    private static void tapDialog(String label) {
        // The latest dialog must be showing, and the test fails if no view carries the label or no
        // click listener ran.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(tap(dialog.getWindow().getDecorView(), label));
        // Runs what the click posted, so the effects of the deletion are visible to the assertions
        // that follow.
        Screens.idle(0);
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the label and stops
     * there; contentEquals compares styled text by its characters. Returns false when no view
     * matches.
     */
    private static boolean tap(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
