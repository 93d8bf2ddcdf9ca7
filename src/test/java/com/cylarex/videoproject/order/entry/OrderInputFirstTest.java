/*
 * Tests step 1 of new-order entry, the contract step. The first test picks a product, term and
 * repayment method and checks the computed monthly, total and interest figures for both 等额本息 and
 * 等额本金. It opens the per-month list, then checks the ContractModel draft saved on 下一步. The second
 * test presses 下一步 with one more field filled each time and expects each required field's toast in
 * turn, with no draft saved.
 */
package com.cylarex.videoproject.order.entry;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.order.activity.AverageCapitalEveryMonthMoneyShowActivity;
import com.cylarex.videoproject.order.activity.OrderInputSecondActivity;
import com.cylarex.videoproject.order.model.ContractModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.cylarex.videoproject.order.entry.EntrySteps.spinner;
import static com.cylarex.videoproject.order.entry.EntrySteps.stopped;
import static com.cylarex.videoproject.order.entry.EntrySteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderInputFirstTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void contractStepComputesRepaymentAndSavesTheDraft() {
        Activity first = EntrySteps.first();
        // Type 0, product 0 is 车辆抵押贷 / 新车按揭贷, whose branch and 6.5% rate fill in from the product.
        EntrySteps.chooseProduct(first, 0, 0);
        assertEquals("新车按揭贷", text(first, R.id.ns_product_list));
        assertEquals("城东支行", text(first, R.id.et_area_select));
        assertEquals("6.5%", text(first, R.id.et_arp));
        spinner(first, R.id.ns_fenqi_list).selectItem(0);
        assertEquals("12个月", text(first, R.id.ns_fenqi_list));
        spinner(first, R.id.ns_pay_back_money).selectItem(0);
        Screens.type(first, R.id.et_loan_money, "100000");
        // 等额本息 100000 at 6.5% over 12 months
        assertEquals("8629.64元", text(first, R.id.et_everymonth_money));
        assertEquals("103555.70元", text(first, R.id.et_pay_total_money));
        assertEquals("3555.70元", text(first, R.id.et_pay_total_interest));

        spinner(first, R.id.ns_pay_back_money).selectItem(1);
        assertEquals("等额本金", text(first, R.id.ns_pay_back_money));
        assertEquals(View.GONE, first.findViewById(R.id.ll_every_month_debx).getVisibility());
        // 等额本金 interest is 100000 × 0.065/12 × 13/2 ≈ 3520.83, a little below the 等额本息 3555.70
        // because principal is repaid faster.
        assertEquals("103520.83元", text(first, R.id.et_pay_total_money));
        assertEquals("3520.83元", text(first, R.id.et_pay_total_interest));
        Screens.click(first, R.id.rl_every_month_debj);
        Activity months = Screens.next(first);
        assertEquals(AverageCapitalEveryMonthMoneyShowActivity.class, months.getClass());
        List<String> rows = Screens.texts(months);
        // Month 1 is 100000/12 + 100000 × 0.065/12 = 8333.33 + 541.67 = 8875.00; month 2 charges
        // interest on 91666.67, giving 8333.33 + 496.53 = 8829.86.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("第1个月", "8875.00元", "第2个月", "8829.86元")));
        // One row per month of the 12-month term.
        assertEquals(12, ((RecyclerView) months.findViewById(R.id.rv_every_month_money)).getAdapter().getItemCount());

        Screens.type(first, R.id.et_contact_code, "HT0001");
        Screens.type(first, R.id.et_custom_code, "KH0001");
        Screens.type(first, R.id.et_give_money_date, "15");
        Screens.click(first, R.id.rb_people);
        Screens.click(first, R.id.tv_next1);
        assertEquals(OrderInputSecondActivity.class, Screens.next(first).getClass());
        ContractModel saved = AppApplication.getInstance().getDaoSession().getContractModelDao().loadAll().get(0);
        assertEquals("HT0001", saved.getContactCodeStr());
        assertEquals("101", saved.getProductInfoId());
        assertEquals("12个月", saved.getFenQiQiXian());
        // The rate is saved as a bare number, without the % shown on screen.
        assertEquals("6.5", saved.getEtArpStr());
        assertEquals("103520.83元", saved.getPayTotalMoneyStr());
        // Per-month amounts are saved as one comma-joined string, first month first.
        assertTrue(saved.getEveryMonthMoneyStr(), saved.getEveryMonthMoneyStr().startsWith("8875.00,8829.86,"));
        assertEquals("个人", saved.getCustomType());
        assertEquals("0", saved.getCurrentType());
    }

    @Test
    public void eachMissingFieldStopsNextWithItsToast() {
        Activity first = EntrySteps.first();
        stopped(first, R.id.tv_next1, "请输入合同编号");
        Screens.type(first, R.id.et_contact_code, "HT0001");
        stopped(first, R.id.tv_next1, "请输入客户编号");
        Screens.type(first, R.id.et_custom_code, "KH0001");
        stopped(first, R.id.tv_next1, "请选择产品类型");
        // Picking only a product type still leaves the product missing, so the next check is
        // 请选择产品.
        spinner(first, R.id.ns_product_type).selectItem(1);
        stopped(first, R.id.tv_next1, "请选择产品");
        EntrySteps.chooseProduct(first, 1, 0);
        stopped(first, R.id.tv_next1, "请输入贷款金额");
        Screens.type(first, R.id.et_loan_money, "50000");
        stopped(first, R.id.tv_next1, "请选择分期期限");
        spinner(first, R.id.ns_fenqi_list).selectItem(1);
        stopped(first, R.id.tv_next1, "请选择还款方式");
        spinner(first, R.id.ns_pay_back_money).selectItem(0);
        stopped(first, R.id.tv_next1, "请输入还款日期(1~31)");
        Screens.type(first, R.id.et_give_money_date, "32");
        // A day outside 1 to 31 gets its own toast, separate from the empty-field one.
        stopped(first, R.id.tv_next1, "还款日期请输入1~31中的数字");
        Screens.type(first, R.id.et_give_money_date, "31");
        stopped(first, R.id.tv_next1, "请选择客户类型");
        // No failed press writes a draft; the ContractModel is saved only when step 1 moves on.
        assertEquals(0, AppApplication.getInstance().getDaoSession().getContractModelDao().count());
    }
}
