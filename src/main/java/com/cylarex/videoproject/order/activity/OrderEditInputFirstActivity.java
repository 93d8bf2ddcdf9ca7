/*
 * First step of creating or editing an order: the user enters contract and client numbers, picks a
 * product type, a product, a staging period and a repayment method through cascading spinners, and
 * types a loan amount and a repayment day, while the screen computes totals and monthly amounts.
 * When an "orderDetail" extra is present, initData prefills every field from its contract. Each
 * spinner listener and the loan-amount watcher reset the state that depends on them (productType,
 * productInfo, fenQiQiXian, payMoneyType, everyMonthMoneyList) and then call
 * computeEveryMonthMoney. The next button validates the inputs, packs them into a ContractModel
 * and opens one of two follow-up screens depending on the client type.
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

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.model.ProductInfo;
import com.cylarex.videoproject.order.model.ProductType;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.Pawn;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.AverageCapitalPlusInterestUtils;
import com.cylarex.videoproject.utils.AverageCapitalUtils;
import com.cylarex.videoproject.utils.ComUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.angmarch.views.SpinnerTextFormatter;

public class OrderEditInputFirstActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds this activity so that it can serve as the Context for the Intents built in onClick.
     */
    private OrderEditInputFirstActivity mContext;

    private EditText etContectCode, etCustomCode, etAreaSelect, etArp, etLoanMoney, etGiveMoneyDate, etEveryMonthMoney, etPayTotalMoney, etPayTotalInterest;
    private NiceSpinner nsProductType, nsProductList, nsFenQiList, nsPayBackMoney;
    private LinearLayout llEveryMonthDebx;
    private RelativeLayout rlEveryMonthDebj;
    private RadioButton rbPeople, rbCompany;

    /**
     * An empty string (or null before any choice or prefill) means nothing is chosen, and both
     * computeEveryMonthMoney and nextOption test for that. fenQiQiXian keeps the spinner text
     * including its "个月" suffix, for example "12个月".
     */
    private String fenQiQiXian,payMoneyType;    //分期期限，还款方式（等额本息，等额本金）
    /**
     * Set by the product-type spinner or by the prefill. Its id is sent to requestProduct, and
     * nextOption refuses to continue while the id is empty.
     */
    private ProductType productType;
    /**
     * The selected product. Its getArp string is the only rate computeEveryMonthMoney uses, so a
     * null product or an empty rate stops the computation.
     */
    private ProductInfo productInfo;
    /**
     * Per-month amounts for the equal-principal method (等额本金). They come from
     * computeEveryMonthMoney or from the prefilled contract, are shown by the breakdown screen and
     * are joined with commas in nextOption. initData may replace the list object, so do not keep
     * references to it.
     */
    private ArrayList<String> everyMonthMoneyList = new ArrayList<>();

    private OrderDetailResult orderDetailResult;    //订单详情对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_first);
        mContext = this;
        // May be null, for example when the extra was not passed. In that case initData skips the
        // prefill and only loads the product types.
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");
        // Must run before initData, because initData writes into the views that init looks up and
        // attaches listeners to.
        init();
        initData();
    }

    private void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvNext1 = findViewById(R.id.tv_next1);
        etContectCode = findViewById(R.id.et_contact_code);
        etCustomCode = findViewById(R.id.et_custom_code);
        etAreaSelect = findViewById(R.id.et_area_select);
        etArp = findViewById(R.id.et_arp);
        etLoanMoney = findViewById(R.id.et_loan_money);
        etGiveMoneyDate = findViewById(R.id.et_give_money_date);    //还款日期
        etEveryMonthMoney = findViewById(R.id.et_everymonth_money);
        etPayTotalMoney = findViewById(R.id.et_pay_total_money);
        etPayTotalInterest = findViewById(R.id.et_pay_total_interest);
        llEveryMonthDebx = findViewById(R.id.ll_every_month_debx);  //每月应还款
        rlEveryMonthDebj = findViewById(R.id.rl_every_month_debj);  //每月付款明细
        //产品类型
        nsProductType = findViewById(R.id.ns_product_type);
        //产品
        nsProductList = findViewById(R.id.ns_product_list);
        //分期期限
        nsFenQiList = findViewById(R.id.ns_fenqi_list);
        //回款方式
        nsPayBackMoney = findViewById(R.id.ns_pay_back_money);
        //客户类型切换
        RadioGroup rgSelect = findViewById(R.id.rg_select);
        rbPeople = findViewById(R.id.rb_people);
        rbCompany = findViewById(R.id.rb_company);

        ivBack.setOnClickListener(this);
        tvNext1.setOnClickListener(this);
        rlEveryMonthDebj.setOnClickListener(this);
        //产品类型
        SpinnerTextFormatter productTypeFormatter = new SpinnerTextFormatter<ProductType>() {
            @Override
            public Spannable format(ProductType productType) {
                return new SpannableString(productType.getProductTypeName() + "");
            }
        };
        nsProductType.setSpinnerTextFormatter(productTypeFormatter);
        nsProductType.setSelectedTextFormatter(productTypeFormatter);
        // Choosing a product type makes the product and everything derived from it stale. This
        // listener wipes those values, empties the period and method spinners, and then loads the
        // products of the new type.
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
                // Empty data sources keep the periods and methods of the previous product from
                // being selected again.
                nsFenQiList.attachDataSource(new ArrayList());
                nsPayBackMoney.attachDataSource(new ArrayList());
                if (productType != null) {
                    requestProduct(productType.getId());
                }
            }
        });

        //产品
        SpinnerTextFormatter productInfoFormatter = new SpinnerTextFormatter<ProductInfo>() {
            @Override
            public Spannable format(ProductInfo productInfo) {
                return new SpannableString(productInfo.getProductName() + "");
            }
        };
        nsProductList.setSpinnerTextFormatter(productInfoFormatter);
        nsProductList.setSelectedTextFormatter(productInfoFormatter);
        nsProductList.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Choosing a product fills the period and method spinners from the product's own
                // comma-separated strings, and shows its organisation name and rate. The old
                // computed values are cleared first.
                productInfo = (ProductInfo) parent.getItemAtPosition(position);
                fenQiQiXian = "";
                payMoneyType = "";
                etAreaSelect.setText("");
                etArp.setText("");
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                everyMonthMoneyList.clear();
                if (productInfo != null) {
                    String stagingPeriod = productInfo.getStagingPeriod();
                    // Each staging period is normalised to end in "个月". For example, "3,6个月,12"
                    // becomes "3个月", "6个月" and "12个月", and computeEveryMonthMoney strips the
                    // suffix again before parsing.
                    String[] spqxlist = stagingPeriod.split(",");
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < spqxlist.length; i++) {
                        if (!spqxlist[i].contains("个月")) {
                            stringList.add(spqxlist[i] + "个月");
                        }else{
                            stringList.add(spqxlist[i]);
                        }
                    }
                    nsFenQiList.attachDataSource(stringList);

                    String repayStr = productInfo.getRepaymentModel();
                    // Repayment method names are used as given. Later code only reacts to the
                    // exact strings "等额本息" and "等额本金".
                    String[] repayStrList = repayStr.split(",");
                    List<String> repayStringList = new ArrayList<>(Arrays.asList(repayStrList));
                    nsPayBackMoney.attachDataSource(repayStringList);


                    //机构名称，执行利率
                    etAreaSelect.setText(productInfo.getOwnershipName());
                    // The rate is shown with a "%" appended, and nextOption strips the "%" before
                    // storing the rate in the model.
                    etArp.setText(productInfo.getArp()+"%");



                }
            }
        });

        //分期期限
        nsFenQiList.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // A period of "0个月" means no instalments. The repayment method is cleared and
                // disabled, and the single-amount row is shown instead of the breakdown row. Any
                // other period re-enables the method spinner.
                fenQiQiXian = parent.getItemAtPosition(position).toString();
                if (!TextUtils.isEmpty(fenQiQiXian) && "0个月".equals(fenQiQiXian)) {
                    nsPayBackMoney.setText("");
                    payMoneyType = "";
                    nsPayBackMoney.setEnabled(false);
                    llEveryMonthDebx.setVisibility(View.VISIBLE);
                    rlEveryMonthDebj.setVisibility(View.GONE);
                } else {
                    nsPayBackMoney.setHint("请选择");
                    nsPayBackMoney.setEnabled(true);
                }
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                computeEveryMonthMoney();
            }
        });
        //还款方式
        nsPayBackMoney.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // "等额本息" (equal payment) shows one monthly amount. "等额本金" (equal principal) hides
                // that row and shows a tappable row that opens the month-by-month list. Any other
                // name leaves the visibility unchanged.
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

        //贷款金额
        etLoanMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Normalises the typed amount to a plain decimal number. The checks run one after
                // another on the same captured string. Each setText re-triggers this watcher, and
                // the cursor is moved back to the end of the text.
                String loanMoneyStr = s.toString().trim();
                if (loanMoneyStr.length() > 0) {
                    // A leading "00" collapses to "0". For example, "00" becomes "0".
                    if (loanMoneyStr.length() > 1 && "0".equals(String.valueOf(loanMoneyStr.charAt(0))) && "0".equals(String.valueOf(loanMoneyStr.charAt(1)))) {
                        etLoanMoney.setText("0");
                        Editable editable = etLoanMoney.getText();
                        int newlen = editable.length();
                        Selection.setSelection(editable, newlen);
                    }
                    // A lone "." is rejected, because the text would otherwise start with the
                    // separator.
                    if (loanMoneyStr.length() == 1 && ".".equals(String.valueOf(loanMoneyStr.charAt(0)))) {
                        etLoanMoney.setText("");
                    }
                    // A leading zero before a digit is dropped, while "0." is kept. For example,
                    // "05" becomes "5" and "0.5" stays as it is.
                    if (loanMoneyStr.length() > 1 && "0".equals(String.valueOf(loanMoneyStr.charAt(0))) && !".".equals(String.valueOf(loanMoneyStr.charAt(1)))) {
                        String nTempStr = loanMoneyStr.substring(1, loanMoneyStr.length());
                        etLoanMoney.setText(nTempStr);
                        Editable editable = etLoanMoney.getText();
                        int newlen = editable.length();
                        Selection.setSelection(editable, newlen);
                    }
                    // A second decimal point is removed. For example, "1.2." is cut back to "1.2",
                    // because the text before the last character already contains ".".
                    if (loanMoneyStr.length() > 1) {
                        String nTempStr = loanMoneyStr.substring(0, loanMoneyStr.length() - 1);
                        if (nTempStr.contains(".") && ".".equals(String.valueOf(loanMoneyStr.charAt(loanMoneyStr.length() - 1)))) {
                            etLoanMoney.setText(nTempStr);
                            Editable editable = etLoanMoney.getText();
                            int newlen = editable.length();
                            Selection.setSelection(editable, newlen);
                        }
                    }
                    // At most two decimal places are kept. For example, "1.234" has "234" after
                    // the point, which is longer than 2, so the text becomes "1.23".
                    if (loanMoneyStr.length() > 1 && loanMoneyStr.contains(".")) {
                        String loanMoneyIndex = loanMoneyStr.substring(loanMoneyStr.indexOf(".") + 1, loanMoneyStr.length());
                        if (loanMoneyIndex.length() > 2) {
                            String nTempStr = loanMoneyStr.substring(0, loanMoneyStr.length() - 1);
                            etLoanMoney.setText(nTempStr);
                            Editable editable = etLoanMoney.getText();
                            int newlen = editable.length();
                            Selection.setSelection(editable, newlen);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic ones from setText in
                // onTextChanged and in initData. The totals are blanked, and
                // computeEveryMonthMoney refills them only when enough inputs are known.
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                computeEveryMonthMoney();
            }
        });
        //还款日期
        etGiveMoneyDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The repayment day may not start with "0": a lone "0" is cleared. The 1 to 31
                // range is checked only in nextOption.
                String dateStr = s.toString().trim();
                if (dateStr.length() == 1 && "0".equals(String.valueOf(dateStr.charAt(0)))) {
                    etGiveMoneyDate.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        if (orderDetailResult != null) {
            // Prefills the form from the existing contract. Setting the loan amount fires the loan
            // watcher, which blanks the two total fields. That is why the totals are written near
            // the end of this block: moved above the loan amount, they would be wiped.
            Contract contract = orderDetailResult.getContract();
            if (contract != null) {
                etContectCode.setText(contract.getContractNumber());
                etCustomCode.setText(contract.getClientNumber());
                etAreaSelect.setText(contract.getBusinessAre());
                etArp.setText(contract.getAnnualRate());
                etLoanMoney.setText(contract.getLoanAmount());
                etGiveMoneyDate.setText(contract.getRepaymentDate());
                if ("等额本息".equals(contract.getPaymentMethod())) {
                    llEveryMonthDebx.setVisibility(View.VISIBLE);
                    rlEveryMonthDebj.setVisibility(View.GONE);
                    etEveryMonthMoney.setText(contract.getMonthlyPay());
                } else if ("等额本金".equals(contract.getPaymentMethod())) {
                    llEveryMonthDebx.setVisibility(View.GONE);
                    rlEveryMonthDebj.setVisibility(View.VISIBLE);
                    // Replaces the list field with one parsed from the stored monthly-pay string.
                    // The field object therefore changes here.
                    everyMonthMoneyList = (ArrayList<String>) ComUtils.strToList(contract.getMonthlyPay());
                }

                if (productType == null) {
                    productType = new ProductType();
                }
                //按抵押物类型设置产品类型的 res01
                Pawn clientPawnInfo = orderDetailResult.getClientPawnInfo();
                // A missing pawn record counts as type 0. Only types 0, 1 and 2 set res01, to "0",
                // "1" or "2"; any other type leaves res01 unchanged.
                int pawnType = 0;
                if (clientPawnInfo != null) {
                    pawnType = clientPawnInfo.getPawnType();
                }
                if(pawnType == 0){
                    productType.setRes01("0");
                }else if(pawnType == 1){
                    productType.setRes01("1");
                }else if(pawnType == 2){
                    productType.setRes01("2");
                }

                productType.setId(contract.getProductTypeId());
                productType.setProductTypeName(contract.getProductTypeName());
                nsProductType.setText(contract.getProductTypeName());

                if (productInfo == null) {
                    productInfo = new ProductInfo();
                }
                productInfo.setId(contract.getProductId());
                productInfo.setProductName(contract.getProductName());
                productInfo.setArp(contract.getAnnualRate());
                nsProductList.setText(contract.getProductName());

                fenQiQiXian = contract.getStagingPeriod();
                // Only the spinner's text is set, without attaching its list. The field is
                // assigned directly so that computeEveryMonthMoney and nextOption see the stored
                // period.
                nsFenQiList.setText(contract.getStagingPeriod());
                payMoneyType = contract.getPaymentMethod();
                nsPayBackMoney.setText(contract.getPaymentMethod());
                etPayTotalMoney.setText(contract.getTotalMoney());
                etPayTotalInterest.setText(contract.getTotalInterest());
                // Client type 0 checks the person button; every other value checks the company
                // button.
                if (contract.getClientType() == 0) {
                    rbPeople.setChecked(true);
                } else {
                    rbCompany.setChecked(true);
                }
            }
        }
        //获取产品类型
        requestProductType();

    }

    //产品类型
    private void requestProductType() {
        // The product-type list arrives through RxSubscribe's _onNext or _onError. After the list
        // is attached, the contract's type id, name and spinner text are applied again, so the
        // prefilled type stays shown and productType keeps the contract's id. An existing
        // productType object is reused, so the res01 value set in initData is kept.
        HttpHelper.getApiService().requestProductType().compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ArrayList<ProductType>>(this) {
            @Override
            protected void _onNext(ArrayList<ProductType> productTypes) {
                Log.e("产品类型", "成功返回");
                nsProductType.attachDataSource(productTypes);
                if (orderDetailResult != null) {
                    Contract contract = orderDetailResult.getContract();
                    if (contract != null) {
                        if (productType == null) {
                            productType = new ProductType();
                        }
                        productType.setId(contract.getProductTypeId());
                        productType.setProductTypeName(contract.getProductTypeName());
                        nsProductType.setText(contract.getProductTypeName());
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ComUtils.showToast(message);
            }
        });
    }

    //产品
    private void requestProduct(String id) {
        // Loads the products of one type into the product spinner. On failure, every
        // product-dependent value and spinner is reset, so no stale product, period or method can
        // be submitted.
        HttpHelper.getApiService().requestProductList(id).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ArrayList<ProductInfo>>(this) {
            @Override
            protected void _onNext(ArrayList<ProductInfo> productInfos) {
                Log.e("产品", "成功返回");
                nsProductList.attachDataSource(productInfos);
            }

            @Override
            protected void _onError(String message) {
                ComUtils.showToast(message);
                productInfo = null;
                fenQiQiXian = "";
                payMoneyType = "";
                everyMonthMoneyList.clear();
                etArp.setText("");
                etPayTotalMoney.setText("");
                etPayTotalInterest.setText("");
                nsProductList.attachDataSource(new ArrayList());
                nsFenQiList.attachDataSource(new ArrayList());
                nsPayBackMoney.attachDataSource(new ArrayList());
            }
        });
    }


    /**
     * Derives the totals and monthly amounts from the loan amount, the period, the repayment
     * method and the product rate. The text fields are filled with a "元" suffix, and for equal
     * principal everyMonthMoneyList is filled as well.
     */
    private void computeEveryMonthMoney() {
        everyMonthMoneyList.clear();
        String loanMoneyStr = etLoanMoney.getText().toString().trim();//贷款金额
        // The zero-month case is handled before the loan amount is checked. For example, loan
        // "5000" gives the total "5000元" with no interest and no monthly amount; an empty loan
        // gives just "元".
        if(!TextUtils.isEmpty(fenQiQiXian) && "0个月".equals(fenQiQiXian)){
            etPayTotalMoney.setText(loanMoneyStr+"元");
            nsPayBackMoney.setText("");
            nsPayBackMoney.setEnabled(false);
            etPayTotalInterest.setText("");
            etEveryMonthMoney.setText("");
            return;
        }

        // When any input is missing, the method returns with the list already cleared and leaves
        // the fields as the caller blanked them.
        if (TextUtils.isEmpty(loanMoneyStr) || TextUtils.isEmpty(payMoneyType) || TextUtils.isEmpty(fenQiQiXian)) {
            return;
        }
        if(productInfo == null || TextUtils.isEmpty(productInfo.getArp())){
            return;
        }

        everyMonthMoneyList.clear();

        String fenQiQiXianStr = fenQiQiXian.replace("个月","");//分期期限
        String arpStr = productInfo.getArp();

        // For example, "12个月" becomes "12" and then 12. A period that is not an integer after
        // stripping the suffix makes parseInt throw NumberFormatException.
        int s = Integer.parseInt(fenQiQiXianStr);

        double loanMoneyDou = AverageCapitalUtils.strToDouble(loanMoneyStr);//贷款金额

        //年利率
        double arpDou = AverageCapitalUtils.getPercentageTodecimal(arpStr);
        Log.e("年利率  ", ""+arpDou);
        // The equal-payment branch passes the loan as its original string, while the
        // equal-principal branch below uses the parsed double. Both use the same rate and month
        // count.
        if (payMoneyType.equals("等额本息")) {//等额本息
            //等额本息方式：每月本息总金额一致

            //还款总额
            String everyMonthMoneyStr = AverageCapitalPlusInterestUtils.getPrincipalInterestCount(loanMoneyStr,arpDou,s);
            etPayTotalMoney.setText(everyMonthMoneyStr+"元");
            //总利息
            String countInterest = AverageCapitalPlusInterestUtils.getInterestCount(loanMoneyStr,arpDou,s);
            etPayTotalInterest.setText(countInterest+"元");
            //每月应还本息
            String monthPrincipalInterest = AverageCapitalPlusInterestUtils.getPerMonthPrincipalInterest(loanMoneyStr,arpDou,s);
            etEveryMonthMoney.setText(monthPrincipalInterest+"元");


        } else if (payMoneyType.equals("等额本金")) {
            //等额本金方式：平均每月本金一致，利息一直在降低
            //还款总额
            String meigeyueMoneyStr = AverageCapitalUtils.getPrincipalInterestCount(loanMoneyDou,arpDou,s);
            etPayTotalMoney.setText(meigeyueMoneyStr+"元");
            //总利息
            String allInterestStr = AverageCapitalUtils.getCountInterest(AverageCapitalUtils.getInterestCount(loanMoneyDou,arpDou,s));
            etPayTotalInterest.setText(allInterestStr+"元");
            //每月应还本息
            Map mouthMap = AverageCapitalUtils.getMouth(AverageCapitalUtils.getPerMonthPrincipalInterest(loanMoneyDou, arpDou, s));
            Set set = mouthMap.keySet();
            for (int i = set.size() - (set.size() - 1); i <= set.size(); i++) {
                ((ArrayList) everyMonthMoneyList).add(mouthMap.get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes only this screen. Close starts MainActivity without finishing this one. The
        // breakdown row passes the current list under "everyMonthMoney". Next delegates to
        // nextOption.
        switch (view.getId()) {
            case R.id.iv_back:
                OrderEditInputFirstActivity.this.finish();
                break;
            case R.id.iv_close:
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.rl_every_month_debj://每月应还具体金额
                Intent intent = new Intent(mContext, AverageCapitalEveryMonthMoneyShowActivity.class);
                intent.putStringArrayListExtra("everyMonthMoney", everyMonthMoneyList);
                startActivity(intent);
                break;
            case R.id.tv_next1:
                nextOption();
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order. The first failure shows a toast and stops, so only one
     * message appears at a time.
     */
    private void nextOption() {
        String etContectCodeStr = etContectCode.getText().toString().trim();//合同编号
        String etCustomCodeStr = etCustomCode.getText().toString().trim();//客户编号
        String etAreaSelectStr = etAreaSelect.getText().toString().trim();//机构名称
        if (TextUtils.isEmpty(etContectCodeStr)) {
            ComUtils.showToast("请输入合同编号");
            return;
        }
        if (TextUtils.isEmpty(etCustomCodeStr)) {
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

        if (TextUtils.isEmpty(etAreaSelectStr)) {
            ComUtils.showToast("机构名称不能为空");
            return;
        }

        String etLoanMoneyStr = etLoanMoney.getText().toString().trim();//贷款金额
        if (TextUtils.isEmpty(etLoanMoneyStr)) {
            ComUtils.showToast("请输入贷款金额");
            return;
        }
        if (TextUtils.isEmpty(fenQiQiXian)) {
            ComUtils.showToast("请选择分期期限");
            return;
        }
        String etArpStr = "";//年利率
        // For a zero-month period, both the method check and the rate check are skipped, and the
        // rate stays "". Otherwise the rate is read from the visible field with "%" stripped, so
        // "5.6%" becomes "5.6".
        if(!"0个月".equals(fenQiQiXian)){
            if (TextUtils.isEmpty(payMoneyType)) {
                ComUtils.showToast("请选择还款方式");
                return;
            }
            etArpStr = etArp.getText().toString().trim().replace("%","");
            if (TextUtils.isEmpty(etArpStr)) {
                ComUtils.showToast("年利率不能为空");
                return;
            }
        }

        String etGiveMoneyDateStr = etGiveMoneyDate.getText().toString().trim();//还款日期
        if (TextUtils.isEmpty(etGiveMoneyDateStr)) {
            ComUtils.showToast("请输入还款日期(1~31)");
            return;
        } else {
            // The repayment day must parse as an int between 1 and 31. For example, "32" is
            // rejected with a toast, and text that is not an integer makes parseInt throw
            // NumberFormatException.
            int moneyDate = Integer.parseInt(etGiveMoneyDateStr);
            if (moneyDate > 31 || moneyDate < 1) {
                ComUtils.showToast("还款日期请输入1~31中的数字");
                return;
            }
        }

        if (!rbPeople.isChecked() && !rbCompany.isChecked()) {
            ComUtils.showToast("请选择客户类型");
            return;
        }
        // The totals are sent as displayed, including the "元" suffix that computeEveryMonthMoney
        // adds, or the value from the prefilled contract.
        String etPayTotalMoneyStr = etPayTotalMoney.getText().toString().trim();//还款总额
        String etPayTotalInterestStr = etPayTotalInterest.getText().toString().trim();//总利息
        ContractModel contractModel = new ContractModel();
        contractModel.setContactCodeStr(etContectCodeStr);
        contractModel.setCustomCodeStr(etCustomCodeStr);
        contractModel.setAreaSelectStr(etAreaSelectStr);
        contractModel.setProductType(productType);
        contractModel.setProductInfo(productInfo);
        contractModel.setLoanMoneyStr(etLoanMoneyStr);
        contractModel.setFenQiQiXian(fenQiQiXian);
        contractModel.setPayMoneyType(payMoneyType);
        contractModel.setEtArpStr(etArpStr);
        contractModel.setGiveMoneyDateStr(etGiveMoneyDateStr);
        contractModel.setPayTotalMoneyStr(etPayTotalMoneyStr);
        contractModel.setPayTotalInterestStr(etPayTotalInterestStr);
        // For equal payment, the single displayed monthly amount is used. For equal principal, the
        // monthly list is joined with commas. For any other method, including a zero-month period,
        // the value stays "".
        String everyMonthMoneyStr = "";
        if ("等额本息".equals(payMoneyType)) {
            everyMonthMoneyStr = etEveryMonthMoney.getText().toString().trim();
        } else if ("等额本金".equals(payMoneyType)) {
            everyMonthMoneyStr = ComUtils.listToString(everyMonthMoneyList, ",");
        }
        contractModel.setEveryMonthMoneyStr(everyMonthMoneyStr);

        Intent intent = null;
        // Person clients go to OrderEditInputSecondActivity and company clients to
        // OrderEditInputTwoActivity, with the matching client-type label. Both screens receive the
        // model and the possibly null order detail.
        if (rbPeople.isChecked()) {
            intent = new Intent(this, OrderEditInputSecondActivity.class);
            contractModel.setCustomType("个人");
        } else if (rbCompany.isChecked()) {
            intent = new Intent(this, OrderEditInputTwoActivity.class);
            contractModel.setCustomType("企业");
        }
        if (intent != null) {
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("orderDetail", orderDetailResult);
            startActivity(intent);
        }
    }
}
