/*
 * First screen of order entry: it collects contract, customer, product and loan terms, computes
 * repayment totals and saves the contract as a local draft before moving to the next screen.
 * Product types load from the server, and choosing one loads that type's products. Choosing a
 * product fills the period and repayment-method spinners, the institution name and the annual
 * rate. Any change to the loan amount, period or method recomputes the totals through the two
 * repayment utility classes. When an existing draft id arrives in the intent, the stored row is
 * read back into the form, and the Next button writes the form to the same row.
 */
package com.cylarex.videoproject.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.ProductInfo;
import com.cylarex.videoproject.order.model.ProductType;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.AverageCapitalPlusInterestUtils;
import com.cylarex.videoproject.utils.AverageCapitalUtils;
import com.cylarex.videoproject.utils.ComUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.angmarch.views.SpinnerTextFormatter;

/**
 * 订单录入第一步
 */
public class OrderInputFirstActivity extends AppCompatActivity implements View.OnClickListener {
    private OrderInputFirstActivity mContext;
    private EditText etContectCode;//合同编号
    private EditText etCustomCode;//客户编号
    private NiceSpinner nsProductType;//产品类型
    private NiceSpinner nsProductList;//产品列表
    private EditText etAreaSelect;//机构名称
    private NiceSpinner nsFenQiList;//分期期限
    private NiceSpinner nsPayBackMoney;//还款方式
    private EditText etArp;//年利率
    private EditText etLoanMoney;//贷款金额
    private EditText etGiveMoneyDate;//每月还款日
    private EditText etEveryMonthMoney;//每月还款额度
    private EditText etPayTotalMoney;//还款总额
    private EditText etPayTotalInterest;//总利息
    private RadioButton rbPeople;//个人
    private RadioButton rbCompany;//企业
    private LinearLayout llEveryMonthDebx;//每月还款金额 等额本息布局
    private RelativeLayout rlEveryMonthDebj;//每月还款金额 等额本金布局
    /**
     * Filled by computeEveryMonthMoney only for equal-principal repayment, one string per month in
     * month order. It is sent to the detail screen on tap and joined with commas when saved.
     * Restoring a draft replaces this reference with the list parsed from the stored string.
     */
    private ArrayList<String> everyMonthMoneyList = new ArrayList<>();//每月还款金额数据 等额本金
    /**
     * Holds the spinner text including the month suffix, for example "12个月". The value "0个月" means
     * no instalments, and several methods treat it as a special case.
     */
    private String fenQiQiXian;//获取的分期期限
    /**
     * Empty whenever no method applies. This happens after a product change or when the period is
     * "0个月".
     */
    private String payMoneyType;//获取还款方式
    /**
     * Copied from the stored draft in initData; stays empty for a new contract. nextOption uses it
     * to decide what status value the saved row carries.
     */
    private String currentType = "";

    /**
     * Non-null only when a draft id was passed in and a matching row exists. The product-type
     * callback checks it to re-apply the draft's choice after the list arrives.
     */
    private ContractModel contractModelDb;//合同表实体

    private DaoSession daoSession;

    //本地合同id
    private String contractModelId;

    //选择的产品类型
    private ProductType productType;
    //选择的产品列表
    private ProductInfo productInfo;

    /**
     * init must run before initData, because restoring a draft in initData writes into the views
     * that init looks up and wires.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_first);
        mContext = this;
        init();
        initData();
    }

    /**
     * 初始化视图
     */
    private void init() {
        // Both the back icon and the close icon finish the activity through onClick; the close
        // icon is hidden in the layout until made visible here.
        ImageView ivClose = findViewById(R.id.iv_back);
        ImageView ivClose2 = findViewById(R.id.iv_close);
        ivClose2.setVisibility(View.VISIBLE);
        ivClose2.setOnClickListener(this);
        TextView tvNext1 = findViewById(R.id.tv_next1);
        etContectCode = findViewById(R.id.et_contact_code);
        etCustomCode = findViewById(R.id.et_custom_code);
        etAreaSelect = findViewById(R.id.et_area_select);
        etArp = findViewById(R.id.et_arp);
        etLoanMoney = findViewById(R.id.et_loan_money);
        etGiveMoneyDate = findViewById(R.id.et_give_money_date);
        etEveryMonthMoney = findViewById(R.id.et_everymonth_money);
        etPayTotalMoney = findViewById(R.id.et_pay_total_money);
        etPayTotalInterest = findViewById(R.id.et_pay_total_interest);
        llEveryMonthDebx = findViewById(R.id.ll_every_month_debx);
        rlEveryMonthDebj = findViewById(R.id.rl_every_month_debj);
        nsProductType = findViewById(R.id.ns_product_type);
        nsProductList = findViewById(R.id.ns_product_list);
        nsFenQiList = findViewById(R.id.ns_fenqi_list);
        nsPayBackMoney = findViewById(R.id.ns_pay_back_money);
        RadioGroup rgSelectPeople = findViewById(R.id.rg_select);
        rbPeople = findViewById(R.id.rb_people);
        rbCompany = findViewById(R.id.rb_company);

        ivClose.setOnClickListener(this);
        tvNext1.setOnClickListener(this);
        rlEveryMonthDebj.setOnClickListener(this);


        // The same formatter serves the dropdown rows and the selected text, so the spinner shows
        // the type name instead of the object's toString. Concatenating with "" turns a null name
        // into the text "null" rather than throwing.
        SpinnerTextFormatter spinnerTextFormatter1 = new SpinnerTextFormatter<ProductType>() {
            @Override
            public Spannable format(ProductType product) {
                return new SpannableString("" + product.getProductTypeName());
            }
        };
        nsProductType.setSpinnerTextFormatter(spinnerTextFormatter1);
        nsProductType.setSelectedTextFormatter(spinnerTextFormatter1);
        // Picking a type discards everything that depends on the product: the chosen product,
        // period, method, monthly list, derived fields and the period and method spinners. Values
        // from the old type cannot leak into the save.
        nsProductType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                productType = (ProductType) parent.getItemAtPosition(position);
                productInfo = null;
                fenQiQiXian = "";
                payMoneyType = "";
                everyMonthMoneyList.clear();
                etAreaSelect.setText("");
                etArp.setText("");
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                nsFenQiList.attachDataSource(new ArrayList<>());
                nsPayBackMoney.attachDataSource(new ArrayList<>());
                // The product list spinner is refilled only when the request succeeds; on failure
                // requestProduct clears it.
                if (productType != null) {
                    //请求产品列表
                    requestProduct(productType.getId());
                }
            }
        });

        SpinnerTextFormatter spinnerTextFormatter2 = new SpinnerTextFormatter<ProductInfo>() {
            @Override
            public Spannable format(ProductInfo product) {
                return new SpannableString("" + product.getProductName());
            }
        };
        nsProductList.setSpinnerTextFormatter(spinnerTextFormatter2);
        nsProductList.setSelectedTextFormatter(spinnerTextFormatter2);
        // Picking a product resets the period, method and totals, then derives the period and
        // method choices from comma-separated product fields.
        nsProductList.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                productInfo = (ProductInfo) parent.getItemAtPosition(position);
                fenQiQiXian = "";
                payMoneyType = "";
                etAreaSelect.setText("");
                etArp.setText("");
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                everyMonthMoneyList.clear();
                if (productInfo != null) {
                    //设置分期期限下拉框
                    String[] monthLimitArr = productInfo.getStagingPeriod().split(",");
                    List<String> monthList = new ArrayList<>();
                    for (int i = 0; i < monthLimitArr.length; i++) {
                        if (!monthLimitArr[i].contains("个月")) {
                            monthList.add(monthLimitArr[i] + "个月");
                        } else {
                            monthList.add(monthLimitArr[i]);
                        }
                    }
                    nsFenQiList.attachDataSource(monthList);
                    //设置还款方式
                    String[] payMoneyArr = productInfo.getRepaymentModel().split(",");
                    // The repayment methods are shown exactly as the product lists them. Only the
                    // two known method strings change the layout or the calculation.
                    ArrayList<String> payMoneyList = new ArrayList<>(Arrays.asList(payMoneyArr));
                    nsPayBackMoney.attachDataSource(payMoneyList);
                    //设置机构名称
                    etAreaSelect.setText(productInfo.getOwnershipName());
                    //设置年利率
                    etArp.setText(productInfo.getArp() + "%");
                }
            }
        });

        // A "0个月" period clears and disables the method spinner and shows the single-amount
        // layout. Any other period re-enables the spinner with a prompt. Both paths clear the
        // totals before recomputing.
        nsFenQiList.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                fenQiQiXian = parent.getItemAtPosition(position).toString();
                if (!TextUtils.isEmpty(fenQiQiXian) && "0个月".equals(fenQiQiXian)) {
                    nsPayBackMoney.setText("");
                    payMoneyType = "";
                    nsPayBackMoney.setEnabled(false);
                    llEveryMonthDebx.setVisibility(View.VISIBLE);
                    rlEveryMonthDebj.setVisibility(View.GONE);
                } else {
                    // Only the hint is reset here; a method already picked before the period
                    // changed stays in payMoneyType.
                    nsPayBackMoney.setHint("请选择");
                    nsPayBackMoney.setEnabled(true);
                }
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                computeEveryMonthMoney();
            }
        });

        // The method decides which monthly layout is visible. Equal principal plus interest shows
        // one monthly amount, and equal principal shows a tappable row that opens the per-month
        // list. An unrecognised method leaves the layout as it was.
        nsPayBackMoney.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                payMoneyType = parent.getItemAtPosition(position).toString();
                if ("等额本息".equals(payMoneyType)) {
                    llEveryMonthDebx.setVisibility(View.VISIBLE);
                    rlEveryMonthDebj.setVisibility(View.GONE);
                } else if ("等额本金".equals(payMoneyType)) {
                    llEveryMonthDebx.setVisibility(View.GONE);
                    rlEveryMonthDebj.setVisibility(View.VISIBLE);
                }
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                computeEveryMonthMoney();
            }
        });

        rgSelectPeople.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The customer-type choice is only logged here. nextOption reads the two radio
                // buttons directly when saving.
                Log.e("选择的是第几", group.getCheckedRadioButtonId() + "");
            }
        });

        // The loan amount watcher keeps the text a plain amount with at most two decimals. Each
        // correcting setText re-enters this watcher with the new text, and afterTextChanged then
        // recomputes the totals.
        etLoanMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String moneyStr = s.toString().trim();
                int length = moneyStr.length();
                if (length > 0) {
                    // Two leading zeros collapse to one. For example, "00" becomes "0".
                    if (length > 1 && "0".equals(String.valueOf(moneyStr.charAt(0))) && "0".equals(String.valueOf(moneyStr.charAt(1)))) {
                        etLoanMoney.setText("0");
                        Editable ea = etLoanMoney.getText();
                        Selection.setSelection(ea, ea.length());
                    }

                    // A lone decimal point is cleared, so the amount can never start with ".".
                    if (length == 1 && ".".equals(String.valueOf(moneyStr.charAt(0)))) {
                        etLoanMoney.setText("");
                    }

                    // A leading zero followed by a digit is dropped. For example, "05" becomes
                    // "5", while "0.5" is kept.
                    if (length > 1 && "0".equals(String.valueOf(moneyStr.charAt(0))) && !".".equals(String.valueOf(moneyStr.charAt(1)))) {
                        String temp = moneyStr.substring(1, moneyStr.length());
                        etLoanMoney.setText(temp);
                        Editable ea = etLoanMoney.getText();
                        Selection.setSelection(ea, ea.length());
                    }

                    // A second decimal point is rejected. For example, "1.2." is cut back to
                    // "1.2", because the text before the new character already contains a point.
                    if (length > 1) {
                        String temp = moneyStr.substring(0, moneyStr.length() - 1);
                        if (temp.contains(".") && ".".equals(String.valueOf(moneyStr.charAt(moneyStr.length() - 1)))) {
                            etLoanMoney.setText(temp);
                            Editable ea = etLoanMoney.getText();
                            Selection.setSelection(ea, ea.length());
                        }
                    }

                    // Only two digits may follow the point. For example, "1.234" has three
                    // decimals, so its last character is removed, giving "1.23".
                    if (length > 1 && moneyStr.contains(".")) {
                        String tempStr = moneyStr.substring(moneyStr.indexOf(".") + 1, moneyStr.length());
                        if (tempStr.length() > 2) {
                            String temp = moneyStr.substring(0, moneyStr.length() - 1);
                            etLoanMoney.setText(temp);
                            Editable ea = etLoanMoney.getText();
                            Selection.setSelection(ea, ea.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The totals are blanked before computing. When computeEveryMonthMoney returns
                // early for missing inputs, no stale totals stay on screen.
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                computeEveryMonthMoney();
            }
        });


        // The repayment day field rejects a first digit of zero by clearing it. nextOption later
        // enforces the 1–31 range.
        etGiveMoneyDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String moneyStr = s.toString().trim();
                int length = moneyStr.length();
                if (length == 1 && "0".equals(String.valueOf(moneyStr.charAt(0)))) {
                    etGiveMoneyDate.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //请求产品类型
        requestProductType();
        //初始化数据库
        daoSession = AppApplication.getInstance().getDaoSession();
        // The product-type request is sent before this lookup, but its response arrives
        // asynchronously. Its callback may run after showView and re-applies the draft's type once
        // the list is attached.
        contractModelId = getIntent().getStringExtra("contractModelId");
        if (!TextUtils.isEmpty(contractModelId) && daoSession != null) {
            // The draft is looked up by id and must match at most one row for unique to succeed.
            contractModelDb = daoSession.getContractModelDao().queryBuilder().where(ContractModelDao.Properties.Id.eq(contractModelId)).unique();
            if (contractModelDb != null) {
                currentType = contractModelDb.getCurrentType();
                showView();
            }
        }
    }

    //重新显示数据
    private void showView() {
        // Restores the saved form. The type and product objects are rebuilt from stored ids and
        // names rather than taken from server lists, so nextOption's checks pass without the user
        // choosing them again.
        etContectCode.setText(contractModelDb.getContactCodeStr());
        etCustomCode.setText(contractModelDb.getCustomCodeStr());
        etAreaSelect.setText(contractModelDb.getAreaSelectStr());
        etArp.setText(contractModelDb.getEtArpStr());
        // Setting the loan amount fires its watcher, which blanks both totals and clears
        // everyMonthMoneyList. The totals and the monthly list are therefore restored after this
        // line.
        etLoanMoney.setText(contractModelDb.getLoanMoneyStr());
        etGiveMoneyDate.setText(contractModelDb.getGiveMoneyDateStr());
        etPayTotalInterest.setText(contractModelDb.getPayTotalInterestStr());
        etPayTotalMoney.setText(contractModelDb.getPayTotalMoneyStr());
        String repayType = contractModelDb.getPayMoneyType();
        if ("等额本息".equals(repayType)) {
            llEveryMonthDebx.setVisibility(View.VISIBLE);
            rlEveryMonthDebj.setVisibility(View.GONE);
            etEveryMonthMoney.setText(contractModelDb.getEveryMonthMoneyStr());
        } else if ("等额本金".equals(repayType)) {
            llEveryMonthDebx.setVisibility(View.GONE);
            rlEveryMonthDebj.setVisibility(View.VISIBLE);
            // The stored equal-principal months are a comma-joined string, parsed back into the
            // list that the detail screen and the next save use.
            everyMonthMoneyList = (ArrayList<String>) ComUtils.strToList(contractModelDb.getEveryMonthMoneyStr());
        }

        // productType may already exist if the type request answered first. Either way, it ends up
        // holding the draft's id, name and extra field.
        if (productType == null) {
            productType = new ProductType();
        }
        productType.setRes01(contractModelDb.getRes01());
        productType.setId(contractModelDb.getProductTypeId());
        productType.setProductTypeName(contractModelDb.getProductTypeStr());
        nsProductType.setText(contractModelDb.getProductTypeStr());

        if (productInfo == null) {
            productInfo = new ProductInfo();
        }

        // The rebuilt product carries only id, name and rate. It has no period or method lists
        // until the user picks a product from the spinner again.
        productInfo.setId(contractModelDb.getProductInfoId());
        productInfo.setProductName(contractModelDb.getProductInfoStr());
        productInfo.setArp(contractModelDb.getEtArpStr());
        nsProductList.setText(contractModelDb.getProductInfoStr());

        // Setting the spinner text here does not go through the period listener, so the totals
        // restored above are not recomputed.
        fenQiQiXian = contractModelDb.getFenQiQiXian();
        nsFenQiList.setText(contractModelDb.getFenQiQiXian());

        payMoneyType = contractModelDb.getPayMoneyType();
        nsPayBackMoney.setText(contractModelDb.getPayMoneyType());

        // Only the exact stored values "个人" or "企业" check a radio button; anything else leaves
        // both unchecked.
        String customType = contractModelDb.getCustomType();
        if ("个人".equals(customType)) {
            rbPeople.setChecked(true);
        } else if ("企业".equals(customType)) {
            rbCompany.setChecked(true);
        }
    }

    //请求产品类型下拉列表
    private void requestProductType() {
        // The result passes through RxHelper.handleResult before reaching the subscriber's success
        // or error callback.
        HttpHelper.getApiService().requestProductType()
                .compose(RxHelper.<ArrayList<ProductType>>handleResult())
                .subscribe(new RxSubscribe<ArrayList<ProductType>>(OrderInputFirstActivity.this) {
                    @Override
                    protected void _onNext(ArrayList<ProductType> productTypes) {
                        Log.e("产品类型", "成功返回");
                        nsProductType.attachDataSource(productTypes);
                        //初始化之前选择的值
                        if (!TextUtils.isEmpty(contractModelId) && contractModelDb != null) {
                            // Repeats the draft restore done in showView, so the type spinner
                            // shows the draft's type even after the list has been attached.
                            if (productType == null) {
                                productType = new ProductType();
                            }

                            productType.setRes01(contractModelDb.getRes01());
                            productType.setId(contractModelDb.getProductTypeId());
                            productType.setProductTypeName(contractModelDb.getProductTypeStr());
                            nsProductType.setText(contractModelDb.getProductTypeStr());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ComUtils.showToast(message);
                    }
                });
    }

    //请求产品列表
    private void requestProduct(String id) {
        // The id is the selected product type's id; the response replaces the product spinner's
        // list.
        HttpHelper.getApiService().requestProductList(id)
                .compose(RxHelper.<ArrayList<ProductInfo>>handleResult())
                .subscribe(new RxSubscribe<ArrayList<ProductInfo>>(OrderInputFirstActivity.this) {
                    @Override
                    protected void _onNext(ArrayList<ProductInfo> productInfos) {
                        Log.e("产品", "成功返回");
                        nsProductList.attachDataSource(productInfos);
                    }

                    @Override
                    protected void _onError(String message) {
                        ComUtils.showToast(message);
                        // On failure every product-dependent value and spinner is emptied, leaving
                        // the form as if no product were chosen.
                        productInfo = null;
                        fenQiQiXian = "";
                        payMoneyType = "";
                        everyMonthMoneyList.clear();
                        etArp.setText("");
                        etPayTotalMoney.setText("");
                        etPayTotalInterest.setText("");
                        nsProductList.attachDataSource(new ArrayList<>());
                        nsFenQiList.attachDataSource(new ArrayList<>());
                        nsPayBackMoney.attachDataSource(new ArrayList<>());
                    }
                });
    }

    //计算每月还款总额相关
    private void computeEveryMonthMoney() {
        // Cleared first, so the equal-principal list never keeps months from earlier inputs, even
        // when the method returns early.
        everyMonthMoneyList.clear();
        String moneyStr = etLoanMoney.getText().toString().trim();
        // With "0个月" there is no schedule: the total repayment equals the loan amount as typed,
        // interest and monthly amount are blank, and the method spinner is disabled. For example,
        // an amount of "5000" shows "5000元".
        if (!TextUtils.isEmpty(fenQiQiXian) && "0个月".equals(fenQiQiXian)) {
            etPayTotalMoney.setText(moneyStr + "元");
            nsPayBackMoney.setText("");
            nsPayBackMoney.setEnabled(false);
            etPayTotalInterest.setText("");
            etEveryMonthMoney.setText("");
            return;
        }

        // All of amount, method, period and the product's rate must be present; otherwise nothing
        // is computed and the totals stay blank.
        if (TextUtils.isEmpty(moneyStr) || TextUtils.isEmpty(payMoneyType) || TextUtils.isEmpty(fenQiQiXian) || productInfo == null || TextUtils.isEmpty(productInfo.getArp())) {
            return;
        }
        everyMonthMoneyList.clear();
        // The period text minus its suffix is the number of months. For example, "12个月" gives 12.
        String monthStr = fenQiQiXian.replace("个月", ""); // 分几期
        String arp = productInfo.getArp();  //年利率
        int month = Integer.parseInt(monthStr);
        double money = AverageCapitalUtils.strToDouble(moneyStr);
        double moneyPercent = AverageCapitalUtils.getPercentageTodecimal(arp);
        Log.e("年利率  ", moneyPercent + "");
        // Equal principal plus interest passes the amount as text; equal principal passes it as a
        // double. In each case the returned strings are shown with the yuan suffix.
        if (payMoneyType.equals("等额本息")) {
            String totalMoney = AverageCapitalPlusInterestUtils.getPrincipalInterestCount(moneyStr, moneyPercent, month);
            etPayTotalMoney.setText(totalMoney + "元");
            String countInterest = AverageCapitalPlusInterestUtils.getInterestCount(moneyStr, moneyPercent, month);
            etPayTotalInterest.setText(countInterest + "元");
            String everyMouth = AverageCapitalPlusInterestUtils.getPerMonthPrincipalInterest(moneyStr, moneyPercent, month);
            etEveryMonthMoney.setText(everyMouth + "元");
        } else if (payMoneyType.equals("等额本金")) {
            String totalMoney = AverageCapitalUtils.getPrincipalInterestCount(money, moneyPercent, month);
            etPayTotalMoney.setText(totalMoney + "元");
            String countInterest = AverageCapitalUtils.getCountInterest(AverageCapitalUtils.getInterestCount(money, moneyPercent, month));
            etPayTotalInterest.setText(countInterest + "元");
            // The per-month amounts come back in a map keyed by month number.
            Map<Integer, String> map = AverageCapitalUtils.getMouth(AverageCapitalUtils.getPerMonthPrincipalInterest(money, moneyPercent, month));
            Set<Integer> set = map.keySet();
            // The start expression always equals 1, so the loop reads keys 1 through the map size
            // in month order. For example, a 12-entry map yields months 1..12. An empty map adds
            // nothing.
            for (int k = set.size() - (set.size() - 1); k <= set.size(); k++) {
                everyMonthMoneyList.add(map.get(k));
            }
        }

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // One listener serves every clickable view; it dispatches on the view id.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_next1:
                nextOption();
                break;
            // Opens the equal-principal month list with the values from the last calculation.
            case R.id.rl_every_month_debj:
                intent = new Intent(mContext, AverageCapitalEveryMonthMoneyShowActivity.class);
                intent.putStringArrayListExtra("everyMonthMoney", everyMonthMoneyList);
                startActivity(intent);
                break;
        }
    }

    /**
     * Validates the form in order and stops at the first failure with a toast. When the form is
     * valid, it saves the contract as a draft row and opens the screen for the chosen customer
     * type.
     */
    private void nextOption() {
        String contractCodeStr = etContectCode.getText().toString().trim();
        String customCodeStr = etCustomCode.getText().toString().trim();
        String areaSelectStr = etAreaSelect.getText().toString().trim();

        // The checks run in screen order: codes, product type, product, institution, amount, then
        // period.
        if (TextUtils.isEmpty(contractCodeStr)) {
            ComUtils.showToast("请输入合同编号");
            return;
        }
        if (TextUtils.isEmpty(customCodeStr)) {
            ComUtils.showToast("请输入客户编号");
            return;
        }
        if (productType == null || TextUtils.isEmpty(productType.getId())) {
            ComUtils.showToast("请选择产品类型");
            return;
        }
        if (productInfo == null || TextUtils.isEmpty(productInfo.getId())) {
            ComUtils.showToast("请选择产品");
            return;
        }


        if (TextUtils.isEmpty(areaSelectStr)) {
            ComUtils.showToast("机构名称不能为空");
            return;
        }


        String loanMoneyStr = etLoanMoney.getText().toString().trim();
        if (TextUtils.isEmpty(loanMoneyStr)) {
            ComUtils.showToast("请输入贷款金额");
            return;
        }
        if (TextUtils.isEmpty(fenQiQiXian)) {
            ComUtils.showToast("请选择分期期限");
            return;
        }

        // Rate and method are required only when there are instalments. For "0个月" the saved rate
        // stays empty.
        String arpStr = "";
        if (!"0个月".equals(fenQiQiXian)) {
            if (TextUtils.isEmpty(payMoneyType)) {
                ComUtils.showToast("请选择还款方式");
                return;
            }
            arpStr = etArp.getText().toString().trim();
            // The shown rate carries a percent sign, which is stripped for storage. For example,
            // "4.35%" is saved as "4.35".
            arpStr = arpStr.replace("%", "");
            if (TextUtils.isEmpty(arpStr)) {
                ComUtils.showToast("年利率不能为空");
                return;
            }
        }
        String GiveMoneyDateStr = etGiveMoneyDate.getText().toString().trim();
        if (TextUtils.isEmpty(GiveMoneyDateStr)) {
            ComUtils.showToast("请输入还款日期(1~31)");
            return;
        }
        // The repayment day must parse as an integer between 1 and 31 inclusive. For example, 0
        // and 32 are both rejected.
        int giveDate = Integer.parseInt(GiveMoneyDateStr);
        if (giveDate > 31 || giveDate < 1) {
            ComUtils.showToast("还款日期请输入1~31中的数字");
            return;
        }

        if (!rbPeople.isChecked() && !rbCompany.isChecked()) {
            ComUtils.showToast("请选择客户类型");
            return;
        }

        String payTotalMoneyStr = etPayTotalMoney.getText().toString().trim();
        String payTotalInterestStr = etPayTotalInterest.getText().toString().trim();


        ContractModel contractModel = new ContractModel();
        // Reusing the draft id makes insertOrReplace overwrite that row instead of adding a new
        // one.
        if (!TextUtils.isEmpty(contractModelId)) {
            contractModel.setId(Long.parseLong(contractModelId));
        }
        contractModel.setUserId(AppApplication.getInstance().getId());
        contractModel.setContactCodeStr(contractCodeStr);
        contractModel.setCustomCodeStr(customCodeStr);
        contractModel.setAreaSelectStr(areaSelectStr);
        contractModel.setProductType(productType);
        contractModel.setProductInfo(productInfo);
        contractModel.setLoanMoneyStr(loanMoneyStr);
        contractModel.setFenQiQiXian(fenQiQiXian);
        contractModel.setPayMoneyType(payMoneyType);
        contractModel.setEtArpStr(arpStr);
        contractModel.setGiveMoneyDateStr(GiveMoneyDateStr);
        contractModel.setPayTotalMoneyStr(payTotalMoneyStr);
        contractModel.setPayTotalInterestStr(payTotalInterestStr);
        //每月还款金额记录
        String everyMonthMoneyStr = "";
        // Equal principal plus interest stores the single shown amount; equal principal stores the
        // month list joined with commas. With no method the stored value is empty.
        if ("等额本息".equals(payMoneyType)) {
            everyMonthMoneyStr = etEveryMonthMoney.getText().toString().trim();
        } else if ("等额本金".equals(payMoneyType)) {
            everyMonthMoneyStr = ComUtils.listToString(everyMonthMoneyList, ",");
        }
        contractModel.setEveryMonthMoneyStr(everyMonthMoneyStr);

        // Ids and names are stored as flat columns as well, so showView can rebuild the type and
        // product without a server call.
        contractModel.setProductTypeId(productType.getId());
        contractModel.setProductTypeStr(productType.getProductTypeName());
        contractModel.setRes01(productType.getRes01());
        contractModel.setProductInfoId(productInfo.getId());
        contractModel.setProductInfoStr(productInfo.getProductName());
        contractModel.setCreateTime(new Date());


        // A stored value of zero or above is carried over. A draft with no stored value starts at "0".
        if (!TextUtils.isEmpty(currentType)) {
            // A negative stored value leaves the status unset on the new row; a non-numeric value
            // makes parseInt throw.
            if (Integer.parseInt(currentType) >= 0) {
                contractModel.setCurrentType(currentType);
            }
        } else {
            contractModel.setCurrentType("0");
        }

        // Individual customers go to OrderInputSecondActivity and companies to
        // OrderInputTwoActivity; the customer type is saved together with the choice.
        Intent intent = null;
        if (rbPeople.isChecked()) {
            intent = new Intent(OrderInputFirstActivity.this, OrderInputSecondActivity.class);
            contractModel.setCustomType("个人");
        } else if (rbCompany.isChecked()) {
            intent = new Intent(OrderInputFirstActivity.this, OrderInputTwoActivity.class);
            contractModel.setCustomType("企业");
        }

        // Nothing is saved unless a customer type is checked, although the earlier check already
        // guarantees one.
        if (intent != null) {
            long id = daoSession.getContractModelDao().insertOrReplace(contractModel);
            // The returned row id is kept, so pressing Next again after coming back replaces the
            // same draft rather than inserting another.
            contractModelId = String.valueOf(id);
            contractModel.setId(id);
            intent.putExtra("contractModelId", contractModelId);
            intent.putExtra("contractModel", contractModel);
            startActivity(intent);
        }

    }
}
