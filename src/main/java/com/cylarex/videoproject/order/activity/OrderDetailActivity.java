/*
 * Shows one loan order fetched from the server by the "orderId" extra and lets the user edit,
 * delete or start the signing step for it. onCreate builds the face helper, then init() binds
 * every view and attaches listeners, then initData() requests the order detail, whose success
 * stores the result and calls showView() to fill the page. showView() also copies order, contract
 * and client values into fields such as headerImg, clientName, cardType and everyMonthPay, which
 * onClick and the face-result listener read later. Before the first successful load those fields
 * keep their empty or null start values. A broadcast on the action "com.cylarex.videoproject"
 * re-runs initData(), so the page can be refreshed from elsewhere until onDestroy unregisters the
 * receiver.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.base.MyBaseActivity;
import com.cylarex.videoproject.db.AutoVideoModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.face.FaceLicenseUtil;
import com.cylarex.videoproject.order.adapter.ProcessInfoAdapter;
import com.cylarex.videoproject.order.adapter.ShowImagesAdapter;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.model.ProcessRecordInfo;
import com.cylarex.videoproject.order.order_request.Client;
import com.cylarex.videoproject.order.order_request.ClientCompanyInformation;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.DrivingLicence;
import com.cylarex.videoproject.order.order_request.GeneralCertificate;
import com.cylarex.videoproject.order.order_request.InstitutionalFramework;
import com.cylarex.videoproject.order.order_request.Order;
import com.cylarex.videoproject.order.order_request.Pawn;
import com.cylarex.videoproject.order.order_request.PawnCar;
import com.cylarex.videoproject.order.order_request.PawnHouse;
import com.cylarex.videoproject.order.order_request.PawnOther;
import com.cylarex.videoproject.order.order_request.PersonalCertificate;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.video.LauncherVideoSignUtils;
import com.cylarex.videoproject.video.VideoActivity;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;
import com.webank.facelight.contants.WbFaceVerifyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * 订单详情
 */
public class OrderDetailActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so anonymous listeners and subscribers can pass it as a Context without
     * writing OrderDetailActivity.this.
     */
    private OrderDetailActivity mContext;
    /**
     * The last order detail from the server. It stays null until the first request succeeds, and
     * each refresh replaces it; the edit button passes it on as is, while the sign button returns
     * early while it is null.
     */
    private OrderDetailResult mOrderDetailResult;
    private ContractModel contractModel;
    /**
     * Values copied out of the detail by showView() for the face and video signing flows. orderId
     * may become null in onCreate if the extra is missing, and headerImg and everyMonthPay start
     * as null rather than "" so their checks use TextUtils.isEmpty, which treats null and "" the
     * same.
     */
    private String orderId = "", processNodeId = "", productId = "", headerImg, processNodeName = "", contractNumber = "", productName = "",
            clientName = "", cardType = "",everyMonthPay;
    /**
     * Header, action-button and contract labels. The three action buttons are enabled, disabled
     * and recoloured by showView() from the order state and the modification flag.
     */
    private TextView tvEditOrder, tvDeleteOrder, tvLaunchSignDetail, tvOrderTypeTxt, tvOrderTimeTxt,
            tvContract_number, tvContract_client_number, tvContract_area, tvContract_product_type_name, tvContract_product_name,
            tvContract_dkje, tvContract_fqqx, tvContract_hkfs, tvContract_nll, tvContract_hkrq, tvContract_hkze,
            tvContract_lxze, tvContract_myhk, tvContract_khlx;

    /**
     * Section containers that showView() switches between VISIBLE and GONE. Each certificate
     * section has one panel per certificate kind, and the code shows one of them and hides the
     * rest.
     */
    private LinearLayout llDebxMyhk,llCustom_person, llCustom_idcard, llCustom_huzhao, llCustom_gat, llCustom_other, llSpouse,
            llSpouse_idcard, llSpouse_huzhao, llSpouse_gat, llSpouse_other, llGuarantor, llGuarantor_idcard, llGuarantor_huzhao,
            llGuarantor_gao, llGuarantor_other, llDrive_car, llBusiness, llBusiness_yyzz, llBusiness_zzjg, llPawn_car,
            llPawn_house, llPawn_other;
    /**
     * Row shown only for the "等额本金" payment method; it is clickable and opens the per-month list
     * built from everyMonthPay.
     */
    private RelativeLayout rlDebjMyhk;

    private TextView tvCustom_name, tvCustom_card_type, tvCustom_idcard_num, tvCustom_idcard_sex, tvCustom_idcard_birth,
            tvCustom_idcard_nation, tvCustom_idcard_address, tvCustom_idcard_qfjg, tvCustom_idcard_yxq, tvCustom_huzhao_num,
            tvCustom_huzhao_sex, tvCustom_huzhao_birth, tvCustom_huzhao_address, tvCustom_huzhao_qfjg, tvCustom_huzhao_yxq, tvCustom_huzhao_qfdd, tvCustom_huzhao_qfrq,
            tvCustom_gat_num, tvCustom_gat_sex, tvCustom_gat_birth, tvCustom_gat_qfjg, tvCustom_gat_yxq, tvCustom_gat_qfdd, tvCustom_other_num,
            tvCustom_other_sex, tvCustom_other_birth, tvCustom_phone, tvCustom_hyzk, tvCustom_dbr, tvCustom_drive;

    private ImageView ivOrderTypeImg;
    private RecyclerView rvCustom_show_imgs, rvProcessInfo;

    private TextView tvSpouse_name, tvSpouse_card_type, tvSpouse_idcard_num, tvSpouse_idcard_sex, tvSpouse_idcard_birth, tvSpouse_idcard_nation,
            tvSpouse_idcard_address, tvSpouse_idcard_qfjg, tvSpouse_idcard_yxq, tvSpouse_huzhao_num, tvSpouse_huzhao_sex, tvSpouse_huzhao_birth,
            tvSpouse_huzhao_csdd, tvSpouse_huzhao_qfdd, tvSpouse_huzhao_qfrq, tvSpouse_huzhao_yxq, tvSpouse_huzhao_qfjg, tvSpouse_gat_num, tvSpouse_gat_sex,
            tvSpouse_gat_birth, tvSpouse_gat_qfdd, tvSpouse_gat_yxq, tvSpouse_gat_qfjg, tvSpouse_other_num, tvSpouse_other_sex, tvSpouse_other_birth, tvSpouse_iphone;
    private RecyclerView rvSpouse_imgs;

    private TextView tvGuarantor_name, tvGuarantor_card_type, tvGuarantor_idcard_num, tvGuarantor_idcard_sex, tvGuarantor_idcard_birth, tvGuarantor_idcard_nation,
            tvGuarantor_idcard_address, tvGuarantor_idcard_qfjg, tvGuarantor_idcard_yxq, tvGuarantor_huzhao_num, tvGuarantor_huzhao_sex, tvGuarantor_huzhao_birth,
            tvGuarantor_huzhao_csdd, tvGuarantor_huzhao_qfdd, tvGuarantor_huzhao_qfrq, tvGuarantor_huzhao_yxq, tvGuarantor_huzhao_qfjg, tvGuarantor_gat_num, tvGuarantor_gat_sex,
            tvGuarantor_gat_birth, tvGuarantor_gat_qfdd, tvGuarantor_gat_yxq, tvGuarantor_gat_qfjg, tvGuarantor_other_num, tvGuarantor_other_sex, tvGuarantor_other_birth, tvGuarantor_iphone;
    private RecyclerView rvGuarantor_imgs;

    private TextView tvJiashi_num, tvJiashi_name, tvJiashi_sex, tvJiashi_zjcx, tvJiashi_cclzrq, tvJiashi_yxqx, tvJiashi_address;
    private RecyclerView rvJiashi_imgs;

    private TextView tvBusinessCardType, tvBusiness_yyzz_name, tvBusiness_yyzz_shxydm, tvBusiness_yyzz_faren, tvBusiness_yyzz_address, tvBusiness_yyzz_zczb, tvBusiness_yyzz_zcrq,
            tvBusiness_jg_num, tvBusiness_jg_name, tvBusiness_jg_type, tvBusiness_jg_address, tvBusiness_jg_yxq, tvBusiness_jg_djh, tvBusiness_jg_bfdw,
            tvBusiness_jbr_name, tvBusiness_jbr_num, tvBusiness_jbr_phone, tvBusiness_jbr_sex, tvBusiness_jbr_birth, tvBusiness_jbr_address;

    private RecyclerView rvBusiness_jbr_imgs, rvBusiness_imgs_show;

    private TextView tvCar_name, tvCar_num, tvCar_clsbh, tvCar_fdjhm, tvCar_address,
            tvCar_syxz, tvCar_ppxh, tvCar_zcrq, tvCar_fzrq, tvCar_cllx;
    private RecyclerView rvCar_imgs, rvCar_jdcdjz_imgs, rvCar_gcpz_imgs, rvCar_clbxd_imgs, rvCar_other_imgs;

    private TextView tvHouse_name, tvHouse_cqzh, tvHouse_fwwz, tvHouse_jzmj, tvHouse_fwyt, tvHouse_qlly;
    private RecyclerView rvHouse_imgs_show, rvHouse_other_imgs;

    private RecyclerView rvOther_fapiao_imgs_show, rvOther_other_imgs;

    private TextView tvOrderTime;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the activity only hears refresh
     * broadcasts while it exists.
     */
    private OrderDetailRefreshReceiver orderDetailRefreshReceiver;

    private AutoVideoModelDao autoVideoModelDao;
    private DaoSession daoSession;
    /**
     * Local video records of the current user, read once in init(); showView() scans it for this
     * order to relabel the sign button.
     */
    private List<AutoVideoModel> videoList;
    /**
     * Created in onCreate before init(), because init() sets its result listener and would fail on
     * a null reference otherwise.
     */
    private FaceLicenseUtil faceLicenseUtil;
    public static final int DETAIL_REQUEST = 777;
    /**
     * Passed to setResult after a successful delete, so a caller that started this screen for a
     * result can tell that the order is gone.
     */
    public static final int DETAIL_RESULT_OK = 888;

    /**
     * Order of steps matters here: the extra must be read before init(), because init() ends by
     * calling initData(), which sends orderId to the server.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        mContext = this;
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the "" default and
        // is then sent to the request as null.
        orderId = intent.getStringExtra("orderId");
        // Must exist before init() runs, since init() calls setOnResultListener on it.
        faceLicenseUtil = new FaceLicenseUtil(OrderDetailActivity.this);
        init();
        // The receiver is registered only after the first request has been started; a broadcast on
        // this action simply runs initData() again.
        orderDetailRefreshReceiver=new OrderDetailRefreshReceiver();
        registerReceiver(orderDetailRefreshReceiver,new IntentFilter("com.cylarex.videoproject"));
    }

    /**
     * Looks up every view, wires click listeners and the face-result listener, and finally starts
     * the detail request, so it must run once, after setContentView.
     */
    private void init() {
        // The local query is done once here; records added later do not reach videoList, so the
        // re-sign label only reflects what existed when the screen opened.
        daoSession = AppApplication.getInstance().getDaoSession();
        autoVideoModelDao =daoSession.getAutoVideoModelDao();
        // Filters by the logged-in user's id and sorts newest first by create date; showView()
        // only needs to know whether any row matches the order, so the order is not relied on.
        videoList = autoVideoModelDao.queryBuilder().where(AutoVideoModelDao.Properties.UserId.eq(AppApplication.getInstance().getId())).orderDesc(AutoVideoModelDao.Properties.CreateDate).list();
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");

        tvEditOrder = (TextView) findViewById(R.id.tv_edit_order);
        tvDeleteOrder = (TextView) findViewById(R.id.tv_delete_order);
        tvLaunchSignDetail = (TextView) findViewById(R.id.tv_launch_sign_detail);
        ivOrderTypeImg = (ImageView) findViewById(R.id.iv_order_type_img);
        tvOrderTypeTxt = (TextView) findViewById(R.id.tv_order_type_txt);
        tvOrderTimeTxt = (TextView) findViewById(R.id.tv_order_time_txt);

        tvContract_number = (TextView) findViewById(R.id.tv_contract_number);
        tvContract_client_number = (TextView) findViewById(R.id.tv_contract_client_number);
        tvContract_area = (TextView) findViewById(R.id.tv_contract_area);
        tvContract_product_type_name = (TextView) findViewById(R.id.tv_contract_product_type_name);
        tvContract_product_name = (TextView) findViewById(R.id.tv_contract_product_name);
        tvContract_dkje = (TextView) findViewById(R.id.tv_contract_dkje);
        tvContract_fqqx = (TextView) findViewById(R.id.tv_contract_fqqx);
        tvContract_hkfs = (TextView) findViewById(R.id.tv_contract_hkfs);
        tvContract_nll = (TextView) findViewById(R.id.tv_contract_nll);
        tvContract_hkrq = (TextView) findViewById(R.id.tv_contract_hkrq);
        tvContract_hkze = (TextView) findViewById(R.id.tv_contract_hkze);
        tvContract_lxze = (TextView) findViewById(R.id.tv_contract_lxze);
        tvContract_myhk = (TextView) findViewById(R.id.tv_contract_myhk);
        tvContract_khlx = (TextView) findViewById(R.id.tv_contract_khlx);
        // Two alternative ways of showing the monthly payment: a single text row, or a clickable
        // row leading to the per-month list. showView() shows exactly one of them for each payment
        // method.
        llDebxMyhk = (LinearLayout) findViewById(R.id.ll_debx_myhk);
        rlDebjMyhk = (RelativeLayout) findViewById(R.id.rl_debj_myhk);

        // The individual-client block. Its idcard, huzhao, gat and other panels hold the fields
        // for each certificate kind, and showView() shows only the panel that matches the
        // certificate type.
        llCustom_person = (LinearLayout) findViewById(R.id.ll_custom_person);
        llCustom_idcard = (LinearLayout) findViewById(R.id.ll_custom_idcard);
        llCustom_huzhao = (LinearLayout) findViewById(R.id.ll_custom_huzhao);
        llCustom_gat = (LinearLayout) findViewById(R.id.ll_custom_gat);
        llCustom_other = (LinearLayout) findViewById(R.id.ll_custom_other);
        tvCustom_name = (TextView) findViewById(R.id.tv_custom_name);
        tvCustom_card_type = (TextView) findViewById(R.id.tv_custom_card_type);
        tvCustom_idcard_num = (TextView) findViewById(R.id.tv_custom_idcard_num);
        tvCustom_idcard_sex = (TextView) findViewById(R.id.tv_custom_idcard_sex);
        tvCustom_idcard_birth = (TextView) findViewById(R.id.tv_custom_idcard_birth);
        tvCustom_idcard_nation = (TextView) findViewById(R.id.tv_custom_idcard_nation);
        tvCustom_idcard_address = (TextView) findViewById(R.id.tv_custom_idcard_address);
        tvCustom_idcard_qfjg = (TextView) findViewById(R.id.tv_custom_idcard_qfjg);
        tvCustom_idcard_yxq = (TextView) findViewById(R.id.tv_custom_idcard_yxq);
        tvCustom_huzhao_sex = (TextView) findViewById(R.id.tv_custom_huzhao_sex);
        tvCustom_huzhao_num = (TextView) findViewById(R.id.tv_custom_huzhao_num);
        tvCustom_huzhao_birth = (TextView) findViewById(R.id.tv_custom_huzhao_birth);
        tvCustom_huzhao_address = (TextView) findViewById(R.id.tv_custom_huzhao_address);
        tvCustom_huzhao_qfdd = (TextView) findViewById(R.id.tv_custom_huzhao_qfdd);
        tvCustom_huzhao_qfrq = (TextView) findViewById(R.id.tv_custom_huzhao_qfrq);
        tvCustom_huzhao_yxq = (TextView) findViewById(R.id.tv_custom_huzhao_yxq);
        tvCustom_huzhao_qfjg = (TextView) findViewById(R.id.tv_custom_huzhao_qfjg);
        tvCustom_gat_sex = (TextView) findViewById(R.id.tv_custom_gat_sex);
        tvCustom_gat_num = (TextView) findViewById(R.id.tv_custom_gat_num);
        tvCustom_gat_birth = (TextView) findViewById(R.id.tv_custom_gat_birth);
        tvCustom_gat_qfdd = (TextView) findViewById(R.id.tv_custom_gat_qfdd);
        tvCustom_gat_yxq = (TextView) findViewById(R.id.tv_custom_gat_yxq);
        tvCustom_gat_qfjg = (TextView) findViewById(R.id.tv_custom_gat_qfjg);
        tvCustom_other_sex = (TextView) findViewById(R.id.tv_custom_other_sex);
        tvCustom_other_num = (TextView) findViewById(R.id.tv_custom_other_num);
        tvCustom_other_birth = (TextView) findViewById(R.id.tv_custom_other_birth);
        tvCustom_phone = (TextView) findViewById(R.id.tv_custom_phone);
        tvCustom_hyzk = (TextView) findViewById(R.id.tv_custom_hyzk);
        tvCustom_dbr = (TextView) findViewById(R.id.tv_custom_dbr);
        tvCustom_drive = (TextView) findViewById(R.id.tv_custom_drive);
        // Grid of certificate images for the main client; it gets an adapter only when the picture
        // string is not empty.
        rvCustom_show_imgs = (RecyclerView) findViewById(R.id.rv_custom_show_imgs);

        // Spouse block, laid out like the client block with its own certificate panels and image
        // grid.
        llSpouse = (LinearLayout) findViewById(R.id.ll_spouse);
        llSpouse_idcard = (LinearLayout) findViewById(R.id.ll_spouse_idcard);
        llSpouse_huzhao = (LinearLayout) findViewById(R.id.ll_spouse_huzhao);
        llSpouse_gat = (LinearLayout) findViewById(R.id.ll_spouse_gat);
        llSpouse_other = (LinearLayout) findViewById(R.id.ll_spouse_other);
        tvSpouse_name = (TextView) findViewById(R.id.tv_spouse_name);
        tvSpouse_card_type = (TextView) findViewById(R.id.tv_spouse_card_type);
        tvSpouse_idcard_num = (TextView) findViewById(R.id.tv_spouse_idcard_num);
        tvSpouse_idcard_sex = (TextView) findViewById(R.id.tv_spouse_idcard_sex);
        tvSpouse_idcard_birth = (TextView) findViewById(R.id.tv_spouse_idcard_birth);
        tvSpouse_idcard_nation = (TextView) findViewById(R.id.tv_spouse_idcard_nation);
        tvSpouse_idcard_address = (TextView) findViewById(R.id.tv_spouse_idcard_address);
        tvSpouse_idcard_qfjg = (TextView) findViewById(R.id.tv_spouse_idcard_qfjg);
        tvSpouse_idcard_yxq = (TextView) findViewById(R.id.tv_spouse_idcard_yxq);
        tvSpouse_huzhao_sex = (TextView) findViewById(R.id.tv_spouse_huzhao_sex);
        tvSpouse_huzhao_num = (TextView) findViewById(R.id.tv_spouse_huzhao_num);
        tvSpouse_huzhao_birth = (TextView) findViewById(R.id.tv_spouse_huzhao_birth);
        tvSpouse_huzhao_csdd = (TextView) findViewById(R.id.tv_spouse_huzhao_csdd);
        tvSpouse_huzhao_qfdd = (TextView) findViewById(R.id.tv_spouse_huzhao_qfdd);
        tvSpouse_huzhao_qfrq = (TextView) findViewById(R.id.tv_spouse_huzhao_qfrq);
        tvSpouse_huzhao_yxq = (TextView) findViewById(R.id.tv_spouse_huzhao_yxq);
        tvSpouse_huzhao_qfjg = (TextView) findViewById(R.id.tv_spouse_huzhao_qfjg);
        tvSpouse_gat_sex = (TextView) findViewById(R.id.tv_spouse_gat_sex);
        tvSpouse_gat_num = (TextView) findViewById(R.id.tv_spouse_gat_num);
        tvSpouse_gat_birth = (TextView) findViewById(R.id.tv_spouse_gat_birth);
        tvSpouse_gat_qfdd = (TextView) findViewById(R.id.tv_spouse_gat_qfdd);
        tvSpouse_gat_yxq = (TextView) findViewById(R.id.tv_spouse_gat_yxq);
        tvSpouse_gat_qfjg = (TextView) findViewById(R.id.tv_spouse_gat_qfjg);
        tvSpouse_other_sex = (TextView) findViewById(R.id.tv_spouse_other_sex);
        tvSpouse_other_num = (TextView) findViewById(R.id.tv_spouse_other_num);
        tvSpouse_other_birth = (TextView) findViewById(R.id.tv_spouse_other_birth);
        tvSpouse_iphone = (TextView) findViewById(R.id.tv_spouse_iphone);
        rvSpouse_imgs = (RecyclerView) findViewById(R.id.rv_spouse_imgs);

        // Guarantor block, with the same panel structure as the spouse block.
        llGuarantor = (LinearLayout) findViewById(R.id.ll_guarantor);
        llGuarantor_idcard = (LinearLayout) findViewById(R.id.ll_guarantor_idcard);
        llGuarantor_huzhao = (LinearLayout) findViewById(R.id.ll_guarantor_huzhao);
        llGuarantor_gao = (LinearLayout) findViewById(R.id.ll_guarantor_gao);
        llGuarantor_other = (LinearLayout) findViewById(R.id.ll_guarantor_other);
        tvGuarantor_name = (TextView) findViewById(R.id.tv_guarantor_name);
        tvGuarantor_card_type = (TextView) findViewById(R.id.tv_guarantor_card_type);
        tvGuarantor_idcard_num = (TextView) findViewById(R.id.tv_guarantor_idcard_num);
        tvGuarantor_idcard_sex = (TextView) findViewById(R.id.tv_guarantor_idcard_sex);
        tvGuarantor_idcard_birth = (TextView) findViewById(R.id.tv_guarantor_idcard_birth);
        tvGuarantor_idcard_nation = (TextView) findViewById(R.id.tv_guarantor_idcard_nation);
        tvGuarantor_idcard_address = (TextView) findViewById(R.id.tv_guarantor_idcard_address);
        tvGuarantor_idcard_qfjg = (TextView) findViewById(R.id.tv_guarantor_idcard_qfjg);
        tvGuarantor_idcard_yxq = (TextView) findViewById(R.id.tv_guarantor_idcard_yxq);
        tvGuarantor_huzhao_sex = (TextView) findViewById(R.id.tv_guarantor_huzhao_sex);
        tvGuarantor_huzhao_num = (TextView) findViewById(R.id.tv_guarantor_huzhao_num);
        tvGuarantor_huzhao_birth = (TextView) findViewById(R.id.tv_guarantor_huzhao_birth);
        tvGuarantor_huzhao_csdd = (TextView) findViewById(R.id.tv_guarantor_huzhao_csdd);
        tvGuarantor_huzhao_qfdd = (TextView) findViewById(R.id.tv_guarantor_huzhao_qfdd);
        tvGuarantor_huzhao_qfrq = (TextView) findViewById(R.id.tv_guarantor_huzhao_qfrq);
        tvGuarantor_huzhao_yxq = (TextView) findViewById(R.id.tv_guarantor_huzhao_yxq);
        tvGuarantor_huzhao_qfjg = (TextView) findViewById(R.id.tv_guarantor_huzhao_qfjg);
        tvGuarantor_gat_sex = (TextView) findViewById(R.id.tv_guarantor_gat_sex);
        tvGuarantor_gat_num = (TextView) findViewById(R.id.tv_guarantor_gat_num);
        tvGuarantor_gat_birth = (TextView) findViewById(R.id.tv_guarantor_gat_birth);
        tvGuarantor_gat_qfdd = (TextView) findViewById(R.id.tv_guarantor_gat_qfdd);
        tvGuarantor_gat_yxq = (TextView) findViewById(R.id.tv_guarantor_gat_yxq);
        tvGuarantor_gat_qfjg = (TextView) findViewById(R.id.tv_guarantor_gat_qfjg);
        tvGuarantor_other_sex = (TextView) findViewById(R.id.tv_guarantor_other_sex);
        tvGuarantor_other_num = (TextView) findViewById(R.id.tv_guarantor_other_num);
        tvGuarantor_other_birth = (TextView) findViewById(R.id.tv_guarantor_other_birth);
        tvGuarantor_iphone = (TextView) findViewById(R.id.tv_guarantor_iphone);
        rvGuarantor_imgs = (RecyclerView) findViewById(R.id.rv_guarantor_imgs);

        // Driving licence block; it is shown or hidden together with the "required" label set in
        // showView().
        llDrive_car = (LinearLayout) findViewById(R.id.ll_drive_car);
        tvJiashi_num = (TextView) findViewById(R.id.tv_jiashi_num);
        tvJiashi_name = (TextView) findViewById(R.id.tv_jiashi_name);
        tvJiashi_sex = (TextView) findViewById(R.id.tv_jiashi_sex);
        tvJiashi_zjcx = (TextView) findViewById(R.id.tv_jiashi_zjcx);
        tvJiashi_cclzrq = (TextView) findViewById(R.id.tv_jiashi_cclzrq);
        tvJiashi_yxqx = (TextView) findViewById(R.id.tv_jiashi_yxqx);
        tvJiashi_address = (TextView) findViewById(R.id.tv_jiashi_address);
        rvJiashi_imgs = (RecyclerView) findViewById(R.id.rv_jiashi_imgs);

        // Enterprise-client block. The licence and organisation-code panels share the single image
        // grid rvBusiness_imgs_show, and a second grid holds the handling person's images.
        llBusiness = (LinearLayout) findViewById(R.id.ll_business);
        llBusiness_yyzz = (LinearLayout) findViewById(R.id.ll_business_yyzz);
        llBusiness_zzjg = (LinearLayout) findViewById(R.id.ll_business_zzjg);
        tvBusinessCardType = (TextView) findViewById(R.id.tv_business_card_type);
        tvBusiness_yyzz_name = (TextView) findViewById(R.id.tv_business_yyzz_name);
        tvBusiness_yyzz_shxydm = (TextView) findViewById(R.id.tv_business_yyzz_shxydm);
        tvBusiness_yyzz_faren = (TextView) findViewById(R.id.tv_business_yyzz_faren);
        tvBusiness_yyzz_address = (TextView) findViewById(R.id.tv_business_yyzz_address);
        tvBusiness_yyzz_zczb = (TextView) findViewById(R.id.tv_business_yyzz_zczb);
        tvBusiness_yyzz_zcrq = (TextView) findViewById(R.id.tv_business_yyzz_zcrq);
        tvBusiness_jg_num = (TextView) findViewById(R.id.tv_business_jg_num);
        tvBusiness_jg_name = (TextView) findViewById(R.id.tv_business_jg_name);
        tvBusiness_jg_type = (TextView) findViewById(R.id.tv_business_jg_type);
        tvBusiness_jg_address = (TextView) findViewById(R.id.tv_business_jg_address);
        tvBusiness_jg_yxq = (TextView) findViewById(R.id.tv_business_jg_yxq);
        tvBusiness_jg_djh = (TextView) findViewById(R.id.tv_business_jg_djh);
        tvBusiness_jg_bfdw = (TextView) findViewById(R.id.tv_business_jg_bfdw);
        tvBusiness_jbr_name = (TextView) findViewById(R.id.tv_business_jbr_name);
        tvBusiness_jbr_num = (TextView) findViewById(R.id.tv_business_jbr_num);
        tvBusiness_jbr_phone = (TextView) findViewById(R.id.tv_business_jbr_phone);
        tvBusiness_jbr_sex = (TextView) findViewById(R.id.tv_business_jbr_sex);
        tvBusiness_jbr_birth = (TextView) findViewById(R.id.tv_business_jbr_birth);
        tvBusiness_jbr_address = (TextView) findViewById(R.id.tv_business_jbr_address);
        rvBusiness_imgs_show = (RecyclerView) findViewById(R.id.rv_business_imgs_show);
        rvBusiness_jbr_imgs = (RecyclerView) findViewById(R.id.rv_business_jbr_imgs);

        // Collateral blocks: car, house and other. showView() makes at most one of them visible,
        // and only when the matching detail object is present.
        llPawn_car = (LinearLayout) findViewById(R.id.ll_pawn_car);
        tvCar_name = (TextView) findViewById(R.id.tv_car_name);
        tvCar_num = (TextView) findViewById(R.id.tv_car_num);
        tvCar_clsbh = (TextView) findViewById(R.id.tv_car_clsbh);
        tvCar_fdjhm = (TextView) findViewById(R.id.tv_car_fdjhm);
        tvCar_address = (TextView) findViewById(R.id.tv_car_address);
        tvCar_syxz = (TextView) findViewById(R.id.tv_car_syxz);
        tvCar_ppxh = (TextView) findViewById(R.id.tv_car_ppxh);
        tvCar_zcrq = (TextView) findViewById(R.id.tv_car_zcrq);
        tvCar_fzrq = (TextView) findViewById(R.id.tv_car_fzrq);
        tvCar_cllx = (TextView) findViewById(R.id.tv_car_cllx);
        rvCar_imgs = (RecyclerView) findViewById(R.id.rv_car_imgs);
        rvCar_jdcdjz_imgs = (RecyclerView) findViewById(R.id.rv_car_jdcdjz_imgs);
        rvCar_gcpz_imgs = (RecyclerView) findViewById(R.id.rv_car_gcpz_imgs);
        rvCar_clbxd_imgs = (RecyclerView) findViewById(R.id.rv_car_clbxd_imgs);
        rvCar_other_imgs = (RecyclerView) findViewById(R.id.rv_car_other_imgs);

        llPawn_house = (LinearLayout) findViewById(R.id.ll_pawn_house);
        tvHouse_name = (TextView) findViewById(R.id.tv_house_name);
        tvHouse_cqzh = (TextView) findViewById(R.id.tv_house_cqzh);
        tvHouse_fwwz = (TextView) findViewById(R.id.tv_house_fwwz);
        tvHouse_jzmj = (TextView) findViewById(R.id.tv_house_jzmj);
        tvHouse_fwyt = (TextView) findViewById(R.id.tv_house_fwyt);
        tvHouse_qlly = (TextView) findViewById(R.id.tv_house_qlly);
        rvHouse_imgs_show = (RecyclerView) findViewById(R.id.rv_house_imgs_show);
        rvHouse_other_imgs = (RecyclerView) findViewById(R.id.rv_house_other_imgs);

        llPawn_other = (LinearLayout) findViewById(R.id.ll_pawn_other);
        rvOther_fapiao_imgs_show = (RecyclerView) findViewById(R.id.rv_other_fapiao_imgs_show);
        rvOther_other_imgs = (RecyclerView) findViewById(R.id.rv_other_other_imgs);

        // Vertical list of the order's process records.
        rvProcessInfo = (RecyclerView) findViewById(R.id.rv_process_info);

        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);

        // All five clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        iv_back.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        tvEditOrder.setOnClickListener(this);
        tvLaunchSignDetail.setOnClickListener(this);
        // Only this row of the two payment layouts is clickable; the single-amount row needs no
        // action.
        rlDebjMyhk.setOnClickListener(this);

        // Called when the face check started from the sign button finishes. It forwards the
        // outcome with the fields showView() filled in, so a face check run before the detail
        // loaded would carry empty values.
        faceLicenseUtil.setOnResultListener(new FaceLicenseUtil.OnResultListener() {
            @Override
            public void onFaceResult(WbFaceVerifyResult result) {
                Intent faceIntent = new Intent(mContext, FaceLivenessResultActivity.class);
                faceIntent.putExtra("headerImg", headerImg);
                // Both success and failure go to the same result screen, which receives the flag
                // and decides what to show.
                faceIntent.putExtra("isFaceSuccess", result.isSuccess());
                faceIntent.putExtra("orderId", orderId);
                faceIntent.putExtra("processNodeId", processNodeId);
                faceIntent.putExtra("productId", productId);
                faceIntent.putExtra("contractNumber", contractNumber);
                faceIntent.putExtra("productName", productName);
                faceIntent.putExtra("processNodeName", processNodeName);
                faceIntent.putExtra("clientName", clientName);
                // The similarity score from the face result is passed through unchanged for the
                // result screen.
                faceIntent.putExtra("similarity", result.getSimilarity());
                startActivity(faceIntent);
            }
        });
        // Started last, after every view reference is set, because its success path calls
        // showView(), which writes to those views.
        initData();
    }


    /**
     * Requests the detail for orderId. It runs once from init() and again on each refresh
     * broadcast; every success replaces mOrderDetailResult and redraws the whole page.
     */
    private void initData() {
        HttpHelper.getApiService().requestOrderDetail(orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OrderDetailResult>(mContext) {
                    @Override
                    protected void _onNext(OrderDetailResult orderDetailResult) {
                        Log.e("获取订单详情", "成功");
                        // Assigned before showView() because showView() reads the field rather
                        // than taking a parameter.
                        mOrderDetailResult = orderDetailResult;
                        showView();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Fills the page from mOrderDetailResult and copies the values the signing flow needs into
     * fields. Sections whose data is null keep their earlier state, so after a refresh a view can
     * still show values from an earlier load when the new data lacks them.
     */
    private void showView() {
        // If any local video record has this order's id, the sign button reads "重新面签". The text is
        // never set back, so once changed it stays for the life of the screen.
        if(videoList!=null&&videoList.size()>0){
            boolean isSign=false;
            // Stops at the first match; one record is enough to change the label.
            for (AutoVideoModel videoModel:videoList) {
                if(videoModel.getOrderId().equals(orderId)){
                    isSign=true;
                    break;
                }
            }
            if(isSign){
                tvLaunchSignDetail.setText("重新面签");
            }
        }
        // The rest of the page needs a loaded detail, so everything below is skipped while the
        // result is null.
        if (mOrderDetailResult != null) {
            Order orderInfo = mOrderDetailResult.getOrder();
            if (orderInfo != null) {
                //补充字段
                processNodeId = orderInfo.getProcessNodeId();
                processNodeName = orderInfo.getProcessNodeName();
                productId = orderInfo.getProductId();
                //订单状态 0.审批通过  1.待审批  2.待面签  3.已驳回 4.已失效
                int orderType = orderInfo.getOrderState();
                if (orderType == 0) {
                    ivOrderTypeImg.setImageResource(R.mipmap.order_pass);
                    tvOrderTypeTxt.setText("订单已通过");

                    // Disabling, a grey background and grey text are always applied together so
                    // the button looks the way it behaves.
                    tvLaunchSignDetail.setEnabled(false);
                    tvLaunchSignDetail.setBackgroundResource(R.drawable.dra_order_list_bg_gray_shape);
                    tvLaunchSignDetail.setTextColor(mContext.getResources().getColor(R.color.text_sign_color_gray));

                } else if (orderType == 1) {
                    ivOrderTypeImg.setImageResource(R.mipmap.order_examine);
                    tvOrderTypeTxt.setText("订单待审核");

                    tvLaunchSignDetail.setEnabled(false);
                    tvLaunchSignDetail.setBackgroundResource(R.drawable.dra_order_list_bg_gray_shape);
                    tvLaunchSignDetail.setTextColor(mContext.getResources().getColor(R.color.text_sign_color_gray));

                } else if (orderType == 2) {
                    ivOrderTypeImg.setImageResource(R.mipmap.order_waiting);
                    tvOrderTypeTxt.setText("订单待面签");

                    // The waiting-for-sign state is one of the two that enable the sign button.
                    tvLaunchSignDetail.setEnabled(true);
                    tvLaunchSignDetail.setBackgroundResource(R.drawable.dra_textviewbtn1_bg_shape_select);
                    tvLaunchSignDetail.setTextColor(mContext.getResources().getColor(R.color.white));

                } else if (orderType == 3) {
                    ivOrderTypeImg.setImageResource(R.mipmap.order_reject);
                    tvOrderTypeTxt.setText("订单已驳回");

                    tvLaunchSignDetail.setEnabled(true);
                    tvLaunchSignDetail.setBackgroundResource(R.drawable.dra_textviewbtn1_bg_shape_select);
                    tvLaunchSignDetail.setTextColor(mContext.getResources().getColor(R.color.white));

                } else if (orderType == 4) {
                    ivOrderTypeImg.setImageResource(R.mipmap.order_reject);
                    tvOrderTypeTxt.setText("订单已失效");

                    tvLaunchSignDetail.setEnabled(false);
                    tvLaunchSignDetail.setBackgroundResource(R.drawable.dra_order_list_bg_gray_shape);
                    tvLaunchSignDetail.setTextColor(mContext.getResources().getColor(R.color.text_sign_color_gray));

                }
                // The update time is shown in the header; the create time is shown separately at
                // the end of this method.
                String time = orderInfo.getUpdateTime();
                // This keeps the update time up to its last colon, which drops the seconds. For
                // example, "10:20:30" becomes "10:20". A time without a colon is shown whole.
                int colon = time == null ? -1 : time.lastIndexOf(":");
                tvOrderTimeTxt.setText(colon < 0 ? time : time.substring(0, colon));
                //修改状态   0 可改    1 不可改
                String modificationSate = orderInfo.getModificationSate();
                if ("0".equals(modificationSate)) {
                    tvDeleteOrder.setEnabled(true);
                    tvEditOrder.setEnabled(true);

                    tvDeleteOrder.setBackgroundResource(R.drawable.dra_textview_ring_pre_bg);
                    tvDeleteOrder.setTextColor(mContext.getResources().getColor(R.color.blue));

                    tvEditOrder.setBackgroundResource(R.drawable.dra_textviewbtn1_bg_shape_select);
                    tvEditOrder.setTextColor(mContext.getResources().getColor(R.color.white));

                } else if ("1".equals(modificationSate)) {
                    // A locked order cannot be edited or deleted, with one exception handled just
                    // below.
                    tvDeleteOrder.setEnabled(false);
                    tvEditOrder.setEnabled(false);

                    tvDeleteOrder.setBackgroundResource(R.drawable.dra_order_list_bg_gray_shape);
                    tvDeleteOrder.setTextColor(mContext.getResources().getColor(R.color.text_sign_color_gray));

                    tvEditOrder.setBackgroundResource(R.drawable.dra_order_list_bg_gray_shape);
                    tvEditOrder.setTextColor(mContext.getResources().getColor(R.color.text_sign_color_gray));

                    // An order in state 4 may still be deleted even when it is locked: the delete
                    // button is re-enabled and recoloured, while edit stays disabled.
                    if (orderType == 4) {
                        tvDeleteOrder.setEnabled(true);
                        tvDeleteOrder.setBackgroundResource(R.drawable.dra_textview_ring_pre_bg);
                        tvDeleteOrder.setTextColor(mContext.getResources().getColor(R.color.blue));
                    }
                }
            }
            /**合同基本信息*/
            Contract contract = mOrderDetailResult.getContract();
            // If the contract is null, the contract fields and both client sections are left
            // untouched, and headerImg, contractNumber and productName keep their earlier values.
            if (contract != null) {
                // headerImg comes from res02 and is later passed to the face check; an empty value
                // also decides which path the sign button takes.
                headerImg = contract.getRes02();
                contractNumber = contract.getContractNumber();
                productName = contract.getProductName();
                // ComUtils.judgeContent formats each value for display; the amount, rate and date
                // fields use their own judge methods instead.
                tvContract_number.setText(ComUtils.judgeContent(contract.getContractNumber()));
                tvContract_client_number.setText(ComUtils.judgeContent(contract.getClientNumber()));
                tvContract_area.setText(ComUtils.judgeContent(contract.getBusinessAre()));
                tvContract_product_type_name.setText(ComUtils.judgeContent(contract.getProductTypeName()));
                tvContract_product_name.setText(ComUtils.judgeContent(contract.getProductName()));
                tvContract_dkje.setText(ComUtils.judgePayTotalContent(contract.getLoanAmount()));
                tvContract_fqqx.setText(ComUtils.judgeContent(contract.getStagingPeriod()));
                tvContract_hkfs.setText(ComUtils.judgeContent(contract.getPaymentMethod()));
                tvContract_nll.setText(ComUtils.judgeNllContent(contract.getAnnualRate()));
                tvContract_hkrq.setText(ComUtils.judgePayDateContent(contract.getRepaymentDate()));
                tvContract_hkze.setText(ComUtils.judgePayTotalContent(contract.getTotalMoney()));
                tvContract_lxze.setText(ComUtils.judgePayTotalContent(contract.getTotalInterest()));
                // The payment method string picks which monthly-payment layout is shown; an
                // unknown or null method falls back to the single-amount row.
                String payType = contract.getPaymentMethod();
                // For this method one monthly amount is shown directly in the text row.
                if ("等额本息".equals(payType)) {
                    llDebxMyhk.setVisibility(View.VISIBLE);
                    rlDebjMyhk.setVisibility(View.GONE);
                    tvContract_myhk.setText(ComUtils.judgeContent(contract.getMonthlyPay()));
                } else if ("等额本金".equals(payType)) {
                    // For this method the monthly amounts are kept as one string; onClick splits
                    // it with ComUtils.strToList when the row is tapped. It is set only here, so a
                    // later load with another method leaves the old string, but that row is then
                    // hidden.
                    everyMonthPay = contract.getMonthlyPay();
                    llDebxMyhk.setVisibility(View.GONE);
                    rlDebjMyhk.setVisibility(View.VISIBLE);
                } else {
                    // Same as the first branch, so every method other than "等额本金" shows the single
                    // monthly amount.
                    llDebxMyhk.setVisibility(View.VISIBLE);
                    rlDebjMyhk.setVisibility(View.GONE);
                    tvContract_myhk.setText(ComUtils.judgeContent(contract.getMonthlyPay()));
                }

                // Only 0 prints "个人"; every other value prints "企业", although only 1 also fills
                // the enterprise section below.
                tvContract_khlx.setText(contract.getClientType() == 0 ? "个人" : "企业");

                /**客户类型 客户基本信息*/
                if (contract.getClientType() == 0) {
                    // Individual client: the person block is shown and the enterprise block
                    // hidden.
                    llCustom_person.setVisibility(View.VISIBLE);
                    llBusiness.setVisibility(View.GONE);
                    // With no client object, the person block stays visible but none of its
                    // fields, nor the spouse, guarantor or driving sections, are filled.
                    Client clientInfo = mOrderDetailResult.getClient();
                    if (clientInfo != null) {
                        // clientName is later sent to the face result screen; for enterprise
                        // clients it comes from the handling person instead.
                        clientName = clientInfo.getName();
                        tvCustom_name.setText(clientInfo.getName());
                        // All certificate fields and the certificate image grid depend on this
                        // object; without it only the name, phone and the sections after it are
                        // filled.
                        PersonalCertificate clientCertificateInfo = mOrderDetailResult.getPersonalCertificate();
                        if (clientCertificateInfo != null) {
                            String clientType = clientCertificateInfo.getType();
                            // cardType keeps the raw type string from the server, not the label
                            // shown. The sign check in onClick compares it with "其它证件", so it
                            // matches only when the server sends that exact text, not when the
                            // fallback branch below labels an unknown type.
                            cardType = clientCertificateInfo.getType();
                            // Both identity card kinds share the idcard panel; only the type label
                            // differs.
                            if ("身份证".equals(clientType) || "临时身份证".equals(clientType)) {
                                if ("身份证".equals(clientType)) {
                                    tvCustom_card_type.setText("身份证");
                                } else if ("临时身份证".equals(clientType)) {
                                    tvCustom_card_type.setText("临时身份证");
                                }
                                llCustom_idcard.setVisibility(View.VISIBLE);
                                llCustom_huzhao.setVisibility(View.GONE);
                                llCustom_gat.setVisibility(View.GONE);
                                llCustom_other.setVisibility(View.GONE);

                                tvCustom_idcard_num.setText(ComUtils.judgeContent(clientCertificateInfo.getNumber()));
                                tvCustom_idcard_sex.setText(ComUtils.judgeContent(clientInfo.getSex()));
                                tvCustom_idcard_birth.setText(ComUtils.judgeContent(clientCertificateInfo.getBirthDate()));
                                tvCustom_idcard_nation.setText(ComUtils.judgeContent(clientInfo.getNation()));
                                tvCustom_idcard_address.setText(ComUtils.judgeContent(clientInfo.getAddress()));
                                tvCustom_idcard_qfjg.setText(ComUtils.judgeContent(clientCertificateInfo.getIssuingAuthority()));
                                tvCustom_idcard_yxq.setText(ComUtils.judgeContent(clientCertificateInfo.getPeriodValidity()));
                            } else if ("护照".equals(clientType)) {
                                // Passport panel; it also shows the issuing place and issuing date
                                // taken from the certificate.
                                tvCustom_card_type.setText("护照");
                                llCustom_idcard.setVisibility(View.GONE);
                                llCustom_huzhao.setVisibility(View.VISIBLE);
                                llCustom_gat.setVisibility(View.GONE);
                                llCustom_other.setVisibility(View.GONE);

                                tvCustom_huzhao_num.setText(ComUtils.judgeContent(clientCertificateInfo.getNumber()));
                                tvCustom_huzhao_sex.setText(ComUtils.judgeContent(clientInfo.getSex()));
                                tvCustom_huzhao_birth.setText(ComUtils.judgeContent(clientCertificateInfo.getBirthDate()));
                                tvCustom_huzhao_address.setText(ComUtils.judgeContent(clientInfo.getAddress()));
                                tvCustom_huzhao_qfjg.setText(ComUtils.judgeContent(clientCertificateInfo.getIssuingAuthority()));
                                tvCustom_huzhao_yxq.setText(ComUtils.judgeContent(clientCertificateInfo.getPeriodValidity()));
                                tvCustom_huzhao_qfdd.setText(ComUtils.judgeContent(clientCertificateInfo.getAddress()));
                                tvCustom_huzhao_qfrq.setText(ComUtils.judgeContent(clientCertificateInfo.getIssuingDate()));
                            } else if ("港澳居民往来内地通行证".equals(clientType)) {
                                // Both travel-permit kinds use the same gat panel and the same
                                // fields; only the label differs.
                                tvCustom_card_type.setText("港澳居民往来内地通行证");
                                llCustom_idcard.setVisibility(View.GONE);
                                llCustom_huzhao.setVisibility(View.GONE);
                                llCustom_gat.setVisibility(View.VISIBLE);
                                llCustom_other.setVisibility(View.GONE);

                                tvCustom_gat_num.setText(ComUtils.judgeContent(clientCertificateInfo.getNumber()));
                                tvCustom_gat_sex.setText(ComUtils.judgeContent(clientInfo.getSex()));
                                tvCustom_gat_birth.setText(ComUtils.judgeContent(clientCertificateInfo.getBirthDate()));
                                tvCustom_gat_qfjg.setText(ComUtils.judgeContent(clientCertificateInfo.getIssuingAuthority()));
                                tvCustom_gat_yxq.setText(ComUtils.judgeContent(clientCertificateInfo.getPeriodValidity()));
                                tvCustom_gat_qfdd.setText(ComUtils.judgeContent(clientCertificateInfo.getAddress()));
                            } else if ("台湾居民往来内地通行证".equals(clientType)) {
                                tvCustom_card_type.setText("台湾居民往来内地通行证");
                                llCustom_idcard.setVisibility(View.GONE);
                                llCustom_huzhao.setVisibility(View.GONE);
                                llCustom_gat.setVisibility(View.VISIBLE);
                                llCustom_other.setVisibility(View.GONE);

                                tvCustom_gat_num.setText(ComUtils.judgeContent(clientCertificateInfo.getNumber()));
                                tvCustom_gat_sex.setText(ComUtils.judgeContent(clientInfo.getSex()));
                                tvCustom_gat_birth.setText(ComUtils.judgeContent(clientCertificateInfo.getBirthDate()));
                                tvCustom_gat_qfjg.setText(ComUtils.judgeContent(clientCertificateInfo.getIssuingAuthority()));
                                tvCustom_gat_yxq.setText(ComUtils.judgeContent(clientCertificateInfo.getPeriodValidity()));
                                tvCustom_gat_qfdd.setText(ComUtils.judgeContent(clientCertificateInfo.getAddress()));
                            } else {
                                // Any type not matched above, including null, gets the "其它证件"
                                // label and the other panel, which holds number, sex and birth
                                // date only.
                                tvCustom_card_type.setText("其它证件");
                                llCustom_idcard.setVisibility(View.GONE);
                                llCustom_huzhao.setVisibility(View.GONE);
                                llCustom_gat.setVisibility(View.GONE);
                                llCustom_other.setVisibility(View.VISIBLE);

                                tvCustom_other_num.setText(ComUtils.judgeContent(clientCertificateInfo.getNumber()));
                                tvCustom_other_sex.setText(ComUtils.judgeContent(clientInfo.getSex()));
                                tvCustom_other_birth.setText(ComUtils.judgeContent(clientCertificateInfo.getBirthDate()));
                            }
                            // The picture string is split into image entries by
                            // ComUtils.strToList; an empty or null string leaves the grid's
                            // current adapter in place.
                            String customCertificateImgs = clientCertificateInfo.getPictureUrl();
                            if (!TextUtils.isEmpty(customCertificateImgs)) {
                                List<String> customImgsList = ComUtils.strToList(customCertificateImgs);
                                ShowImagesAdapter showCustomImgsAdapter = new ShowImagesAdapter(mContext, customImgsList);
                                // A new three-column grid layout and adapter are set on every
                                // load, which replaces any from an earlier load.
                                rvCustom_show_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                                rvCustom_show_imgs.setAdapter(showCustomImgsAdapter);
                            }
                        }
                        // The phone number is filled even when no certificate object was returned.
                        tvCustom_phone.setText(ComUtils.judgeContent(clientInfo.getIphone()));

                        /**配偶信息*/
                        Client clientbondsmanInfo = mOrderDetailResult.getClientBondsmanInfo();
                        // Marital status alone decides whether the spouse block is visible; spouse
                        // data is filled further below under a wider condition.
                        String hyzk = clientInfo.getMaritalStatus();
                        tvCustom_hyzk.setText(ComUtils.judgeContent(hyzk));
                        // Only the exact string "已婚" shows the spouse block; any other value or
                        // null hides it.
                        if ("已婚".equals(hyzk)) {
                            llSpouse.setVisibility(View.VISIBLE);
                        } else {
                            llSpouse.setVisibility(View.GONE);
                        }
                        /**担保人信息*/
                        if ("1".equals(clientInfo.getIsHaveBondsman()) || clientbondsmanInfo != null) {
                            // The guarantor block is shown when the flag is "1" or when guarantor
                            // data exists, even if the flag says otherwise; the fields themselves
                            // are filled later.
                            tvCustom_dbr.setText("有");
                            llGuarantor.setVisibility(View.VISIBLE);
                        } else {
                            tvCustom_dbr.setText("无");
                            llGuarantor.setVisibility(View.GONE);
                        }
                        /**驾驶证信息*/
                        DrivingLicence clientDriving = mOrderDetailResult.getClientDrivingInfo();
                        // Same rule for the driving licence: a "1" flag or present licence data
                        // shows the block and prints "必须提供".
                        if ("1".equals(clientInfo.getIsHaveDrive()) || clientDriving != null) {
                            tvCustom_drive.setText("必须提供");
                            llDrive_car.setVisibility(View.VISIBLE);
                        } else {
                            tvCustom_drive.setText("不需提供");
                            llDrive_car.setVisibility(View.GONE);
                        }

                        //配偶
                        Client clientWifeInfo = mOrderDetailResult.getClientWifeInfo();
                        // The spouse fields are filled when married or when spouse data exists. If
                        // spouse data exists without "已婚", the fields are filled but the block
                        // stays hidden from the check above.
                        if ("已婚".equals(clientInfo.getMaritalStatus()) || clientWifeInfo != null) {
                            // The marital status alone can enter this block, so the spouse object
                            // is checked again before use.
                            if (clientWifeInfo != null) {
                                tvSpouse_name.setText(ComUtils.judgeContent(clientWifeInfo.getName()));
                                PersonalCertificate wifeCertificateInfo = mOrderDetailResult.getWifePersonalCertificateInfo();
                                if (wifeCertificateInfo != null) {
                                    String wifeType = wifeCertificateInfo.getType();
                                    // The spouse card label always shows the raw type, with no
                                    // fixed label for the travel permits or other types.
                                    tvSpouse_card_type.setText(wifeType);
                                    if ("身份证".equals(wifeType) || "临时身份证".equals(wifeType)) {
                                        llSpouse_idcard.setVisibility(View.VISIBLE);
                                        llSpouse_huzhao.setVisibility(View.GONE);
                                        llSpouse_gat.setVisibility(View.GONE);
                                        llSpouse_other.setVisibility(View.GONE);

                                        tvSpouse_idcard_num.setText(ComUtils.judgeContent(wifeCertificateInfo.getNumber()));
                                        tvSpouse_idcard_sex.setText(ComUtils.judgeContent(clientWifeInfo.getSex()));
                                        tvSpouse_idcard_birth.setText(ComUtils.judgeContent(wifeCertificateInfo.getBirthDate()));
                                        tvSpouse_idcard_nation.setText(ComUtils.judgeContent(clientWifeInfo.getNation()));
                                        tvSpouse_idcard_address.setText(ComUtils.judgeContent(clientWifeInfo.getAddress()));
                                        tvSpouse_idcard_qfjg.setText(ComUtils.judgeContent(wifeCertificateInfo.getIssuingAuthority()));
                                        tvSpouse_idcard_yxq.setText(ComUtils.judgeContent(wifeCertificateInfo.getPeriodValidity()));

                                    } else if ("护照".equals(wifeType)) {
                                        llSpouse_idcard.setVisibility(View.GONE);
                                        llSpouse_huzhao.setVisibility(View.VISIBLE);
                                        llSpouse_gat.setVisibility(View.GONE);
                                        llSpouse_other.setVisibility(View.GONE);

                                        tvSpouse_huzhao_num.setText(ComUtils.judgeContent(wifeCertificateInfo.getNumber()));
                                        tvSpouse_huzhao_sex.setText(ComUtils.judgeContent(clientWifeInfo.getSex()));
                                        tvSpouse_huzhao_birth.setText(ComUtils.judgeContent(wifeCertificateInfo.getBirthDate()));
                                        tvSpouse_huzhao_csdd.setText(ComUtils.judgeContent(clientWifeInfo.getAddress()));
                                        tvSpouse_huzhao_qfjg.setText(ComUtils.judgeContent(wifeCertificateInfo.getIssuingAuthority()));
                                        tvSpouse_huzhao_yxq.setText(ComUtils.judgeContent(wifeCertificateInfo.getPeriodValidity()));
                                        tvSpouse_huzhao_qfdd.setText(ComUtils.judgeContent(wifeCertificateInfo.getAddress()));
                                        tvSpouse_huzhao_qfrq.setText(ComUtils.judgeContent(wifeCertificateInfo.getIssuingDate()));

                                    } else if ("港澳居民往来内地通行证".equals(wifeType)) {
                                        llSpouse_idcard.setVisibility(View.GONE);
                                        llSpouse_huzhao.setVisibility(View.GONE);
                                        llSpouse_gat.setVisibility(View.VISIBLE);
                                        llSpouse_other.setVisibility(View.GONE);

                                        tvSpouse_gat_num.setText(ComUtils.judgeContent(wifeCertificateInfo.getNumber()));
                                        tvSpouse_gat_sex.setText(ComUtils.judgeContent(clientWifeInfo.getSex()));
                                        tvSpouse_gat_birth.setText(ComUtils.judgeContent(wifeCertificateInfo.getBirthDate()));
                                        tvSpouse_gat_qfjg.setText(ComUtils.judgeContent(wifeCertificateInfo.getIssuingAuthority()));
                                        tvSpouse_gat_yxq.setText(ComUtils.judgeContent(wifeCertificateInfo.getPeriodValidity()));
                                        tvSpouse_gat_qfdd.setText(ComUtils.judgeContent(wifeCertificateInfo.getAddress()));

                                    } else if ("台湾居民往来内地通行证".equals(wifeType)) {
                                        llSpouse_idcard.setVisibility(View.GONE);
                                        llSpouse_huzhao.setVisibility(View.GONE);
                                        llSpouse_gat.setVisibility(View.VISIBLE);
                                        llSpouse_other.setVisibility(View.GONE);

                                        tvSpouse_gat_num.setText(ComUtils.judgeContent(wifeCertificateInfo.getNumber()));
                                        tvSpouse_gat_sex.setText(ComUtils.judgeContent(clientWifeInfo.getSex()));
                                        tvSpouse_gat_birth.setText(ComUtils.judgeContent(wifeCertificateInfo.getBirthDate()));
                                        tvSpouse_gat_qfjg.setText(ComUtils.judgeContent(wifeCertificateInfo.getIssuingAuthority()));
                                        tvSpouse_gat_yxq.setText(ComUtils.judgeContent(wifeCertificateInfo.getPeriodValidity()));
                                        tvSpouse_gat_qfdd.setText(ComUtils.judgeContent(wifeCertificateInfo.getAddress()));
                                    } else {
                                        llSpouse_idcard.setVisibility(View.GONE);
                                        llSpouse_huzhao.setVisibility(View.GONE);
                                        llSpouse_gat.setVisibility(View.GONE);
                                        llSpouse_other.setVisibility(View.VISIBLE);

                                        tvSpouse_other_num.setText(ComUtils.judgeContent(wifeCertificateInfo.getNumber()));
                                        tvSpouse_other_sex.setText(ComUtils.judgeContent(clientWifeInfo.getSex()));
                                        tvSpouse_other_birth.setText(ComUtils.judgeContent(wifeCertificateInfo.getBirthDate()));
                                    }
                                    String wifeCertificateImgs = wifeCertificateInfo.getPictureUrl();
                                    if (!TextUtils.isEmpty(wifeCertificateImgs)) {
                                        List<String> wifeImgsList = ComUtils.strToList(wifeCertificateImgs);
                                        ShowImagesAdapter showImgsAdapter = new ShowImagesAdapter(mContext, wifeImgsList);
                                        rvSpouse_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                                        rvSpouse_imgs.setAdapter(showImgsAdapter);
                                    }
                                }
                                // The spouse phone is filled even when the spouse certificate is
                                // missing.
                                tvSpouse_iphone.setText(ComUtils.judgeContent(clientWifeInfo.getIphone()));
                            }
                        }
                        //担保人信息
                        if ("1".equals(clientInfo.getIsHaveBondsman()) || clientbondsmanInfo != null) {
                            // The flag alone can enter this block, so the guarantor object must
                            // still be checked for null.
                            if (clientbondsmanInfo != null) {
                                tvGuarantor_name.setText(ComUtils.judgeContent(clientbondsmanInfo.getName()));
                                PersonalCertificate bondsmanCertificateInfo = mOrderDetailResult.getBondsmanCertificateInfo();
                                if (bondsmanCertificateInfo != null) {
                                    String bondsmanType = bondsmanCertificateInfo.getType();
                                    // The raw type is set first; the passport, permit and fallback
                                    // branches then overwrite it with a fixed label, while the
                                    // identity card branch keeps the raw text.
                                    tvGuarantor_card_type.setText(bondsmanType);
                                    if ("身份证".equals(bondsmanType) || "临时身份证".equals(bondsmanType)) {
                                        llGuarantor_idcard.setVisibility(View.VISIBLE);
                                        llGuarantor_huzhao.setVisibility(View.GONE);
                                        llGuarantor_gao.setVisibility(View.GONE);
                                        llGuarantor_other.setVisibility(View.GONE);

                                        tvGuarantor_idcard_num.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getNumber()));
                                        tvGuarantor_idcard_sex.setText(ComUtils.judgeContent(clientbondsmanInfo.getSex()));
                                        tvGuarantor_idcard_birth.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getBirthDate()));
                                        tvGuarantor_idcard_nation.setText(ComUtils.judgeContent(clientbondsmanInfo.getNation()));
                                        tvGuarantor_idcard_address.setText(ComUtils.judgeContent(clientbondsmanInfo.getAddress()));
                                        tvGuarantor_idcard_qfjg.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getIssuingAuthority()));
                                        tvGuarantor_idcard_yxq.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getPeriodValidity()));

                                    } else if ("护照".equals(bondsmanType)) {
                                        // The passport panel also fills the place of birth from
                                        // the guarantor's address.
                                        tvGuarantor_card_type.setText("护照");
                                        llGuarantor_idcard.setVisibility(View.GONE);
                                        llGuarantor_huzhao.setVisibility(View.VISIBLE);
                                        llGuarantor_gao.setVisibility(View.GONE);
                                        llGuarantor_other.setVisibility(View.GONE);

                                        tvGuarantor_huzhao_num.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getNumber()));
                                        tvGuarantor_huzhao_sex.setText(ComUtils.judgeContent(clientbondsmanInfo.getSex()));
                                        tvGuarantor_huzhao_birth.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getBirthDate()));
                                        tvGuarantor_huzhao_csdd.setText(ComUtils.judgeContent(clientbondsmanInfo.getAddress()));
                                        tvGuarantor_huzhao_qfjg.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getIssuingAuthority()));
                                        tvGuarantor_huzhao_yxq.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getPeriodValidity()));
                                        tvGuarantor_huzhao_qfdd.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getAddress()));
                                        tvGuarantor_huzhao_qfrq.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getIssuingDate()));

                                    } else if ("港澳居民往来内地通行证".equals(bondsmanType)) {
                                        tvGuarantor_card_type.setText("港澳居民往来内地通行证");
                                        llGuarantor_idcard.setVisibility(View.GONE);
                                        llGuarantor_huzhao.setVisibility(View.GONE);
                                        llGuarantor_gao.setVisibility(View.VISIBLE);
                                        llGuarantor_other.setVisibility(View.GONE);

                                        tvGuarantor_gat_num.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getNumber()));
                                        tvGuarantor_gat_sex.setText(ComUtils.judgeContent(clientbondsmanInfo.getSex()));
                                        tvGuarantor_gat_birth.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getBirthDate()));
                                        tvGuarantor_gat_qfjg.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getIssuingAuthority()));
                                        tvGuarantor_gat_yxq.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getPeriodValidity()));
                                        tvGuarantor_gat_qfdd.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getAddress()));

                                    } else if ("台湾居民往来内地通行证".equals(bondsmanType)) {
                                        tvGuarantor_card_type.setText("台湾居民往来内地通行证");
                                        llGuarantor_idcard.setVisibility(View.GONE);
                                        llGuarantor_huzhao.setVisibility(View.GONE);
                                        llGuarantor_gao.setVisibility(View.VISIBLE);
                                        llGuarantor_other.setVisibility(View.GONE);

                                        tvGuarantor_gat_num.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getNumber()));
                                        tvGuarantor_gat_sex.setText(ComUtils.judgeContent(clientbondsmanInfo.getSex()));
                                        tvGuarantor_gat_birth.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getBirthDate()));
                                        tvGuarantor_gat_qfjg.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getIssuingAuthority()));
                                        tvGuarantor_gat_yxq.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getPeriodValidity()));
                                        tvGuarantor_gat_qfdd.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getAddress()));
                                    } else {
                                        llGuarantor_idcard.setVisibility(View.GONE);
                                        llGuarantor_huzhao.setVisibility(View.GONE);
                                        llGuarantor_gao.setVisibility(View.GONE);
                                        llGuarantor_other.setVisibility(View.VISIBLE);

                                        // Unknown or null types are labelled "其它证件" here, matching
                                        // the client block.
                                        tvGuarantor_card_type.setText("其它证件");
                                        tvGuarantor_other_num.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getNumber()));
                                        tvGuarantor_other_sex.setText(ComUtils.judgeContent(clientbondsmanInfo.getSex()));
                                        tvGuarantor_other_birth.setText(ComUtils.judgeContent(bondsmanCertificateInfo.getBirthDate()));
                                    }
                                    String bondsmanCertificateImgs = bondsmanCertificateInfo.getPictureUrl();
                                    if (!TextUtils.isEmpty(bondsmanCertificateImgs)) {
                                        List<String> bondsmanImgsList = ComUtils.strToList(bondsmanCertificateImgs);
                                        ShowImagesAdapter bondsmanImgsAdapter = new ShowImagesAdapter(mContext, bondsmanImgsList);
                                        rvGuarantor_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                                        rvGuarantor_imgs.setAdapter(bondsmanImgsAdapter);
                                    }
                                }
                                // Filled whenever guarantor data exists, regardless of whether a
                                // certificate was returned.
                                tvGuarantor_iphone.setText(ComUtils.judgeContent(clientbondsmanInfo.getIphone()));
                            }
                        }
                        //驾驶证
                        if (("1".equals(clientInfo.getIsHaveDrive()) || clientDriving != null) && clientDriving != null) {
                            // This block runs only when the licence data is non-null, because that
                            // test is part of the condition; the "1" flag alone shows an empty
                            // block.
                            tvJiashi_num.setText(ComUtils.judgeContent(clientDriving.getIdNumber()));
                            tvJiashi_name.setText(ComUtils.judgeContent(clientDriving.getName()));
                            tvJiashi_sex.setText(ComUtils.judgeContent(clientDriving.getSex()));
                            tvJiashi_zjcx.setText(ComUtils.judgeContent(clientDriving.getDrivingType()));
                            tvJiashi_cclzrq.setText(ComUtils.judgeContent(clientDriving.getDateFirstApplication()));
                            tvJiashi_yxqx.setText(ComUtils.judgeContent(clientDriving.getValidPeriod()));
                            tvJiashi_address.setText(ComUtils.judgeContent(clientDriving.getAddress()));
                            String drivingImgs = clientDriving.getPictureUrl();
                            if (!TextUtils.isEmpty(drivingImgs)) {
                                List<String> drivingImgsList = ComUtils.strToList(drivingImgs);
                                ShowImagesAdapter showImgsAdapter = new ShowImagesAdapter(mContext, drivingImgsList);
                                rvJiashi_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                                rvJiashi_imgs.setAdapter(showImgsAdapter);
                            }
                        }
                    }
                } else if (contract.getClientType() == 1) {
                    // Enterprise client: the person block is hidden. Its fields keep whatever an
                    // earlier load wrote into them.
                    llCustom_person.setVisibility(View.GONE);
                    llBusiness.setVisibility(View.VISIBLE);
                    // Both certificate objects are read up front because each one can select its
                    // branch even when companyType says otherwise.
                    ClientCompanyInformation clientCompanyInformation = mOrderDetailResult.getClientCompanyInformation();
                    InstitutionalFramework institutionalFrameworkInfo = mOrderDetailResult.getInstitutionalFrameworkInfo();
                    /**营业执照*/
                    if (contract.getCompanyType() == 1 || clientCompanyInformation != null) {
                        // Company type 1 or present licence data picks this branch first, so when
                        // both certificate objects exist the licence wins and the
                        // organisation-code data is not shown.
                        tvBusinessCardType.setText("营业执照");
                        // The label is set even without data, but the licence panel is made
                        // visible only when the object exists.
                        if (clientCompanyInformation != null) {
                            llBusiness_yyzz.setVisibility(View.VISIBLE);
                            llBusiness_zzjg.setVisibility(View.GONE);
                            tvBusiness_yyzz_name.setText(ComUtils.judgeContent(clientCompanyInformation.getCompanyName()));
                            tvBusiness_yyzz_shxydm.setText(ComUtils.judgeContent(clientCompanyInformation.getSocialCreditCode()));
                            tvBusiness_yyzz_faren.setText(ComUtils.judgeContent(clientCompanyInformation.getJuridicalPerson()));
                            tvBusiness_yyzz_address.setText(ComUtils.judgeContent(clientCompanyInformation.getAddress()));
                            tvBusiness_yyzz_zczb.setText(ComUtils.judgeContent(clientCompanyInformation.getRegisteredCapital()));
                            tvBusiness_yyzz_zcrq.setText(ComUtils.judgeContent(clientCompanyInformation.getRegistrationDate()));
                            String businessImgs = clientCompanyInformation.getCompanyImage();
                            if (!TextUtils.isEmpty(businessImgs)) {
                                List<String> businessImgsList = ComUtils.strToList(businessImgs);
                                ShowImagesAdapter showBusinessImgsAdapter = new ShowImagesAdapter(mContext, businessImgsList);
                                rvBusiness_imgs_show.setLayoutManager(new GridLayoutManager(this, 3));
                                rvBusiness_imgs_show.setAdapter(showBusinessImgsAdapter);
                            }
                        }
                    } else if (contract.getCompanyType() == 2 || institutionalFrameworkInfo != null) {
                        // Reached only when the licence branch did not apply; type 2 or present
                        // organisation-code data selects it.
                        tvBusinessCardType.setText("组织机构代码证");
                        /**组织机构代码证*/
                        if (institutionalFrameworkInfo != null) {
                            llBusiness_yyzz.setVisibility(View.GONE);
                            llBusiness_zzjg.setVisibility(View.VISIBLE);
                            tvBusiness_jg_num.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getInstitutionCode()));
                            tvBusiness_jg_name.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getInstitutionName()));
                            tvBusiness_jg_type.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getInstitutionType()));
                            tvBusiness_jg_address.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getAddress()));
                            tvBusiness_jg_yxq.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getPeriodValidity()));
                            tvBusiness_jg_djh.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getRegisterNumber()));
                            tvBusiness_jg_bfdw.setText(ComUtils.judgeContent(institutionalFrameworkInfo.getUnitsAwarded()));
                            String jgDmzImgs = institutionalFrameworkInfo.getInstitutionImage();
                            if (!TextUtils.isEmpty(jgDmzImgs)) {
                                List<String> jgDmzImgsList = ComUtils.strToList(jgDmzImgs);
                                ShowImagesAdapter showBusinessImgsAdapter = new ShowImagesAdapter(mContext, jgDmzImgsList);
                                // Uses the same grid as the licence images; only one of the two
                                // branches runs per load, so they do not overwrite each other in
                                // one pass.
                                rvBusiness_imgs_show.setLayoutManager(new GridLayoutManager(this, 3));
                                rvBusiness_imgs_show.setAdapter(showBusinessImgsAdapter);
                            }
                        }
                    } else {
                        // Neither type matched and neither object exists, so only the label
                        // changes and both panels keep their current visibility.
                        tvBusinessCardType.setText("其它证件");
                    }

                    /**经办人信息*/
                    GeneralCertificate generalCertificateInfo = mOrderDetailResult.getGeneralCertificateInfo();
                    // Handling-person details; clientName is taken from here so the face result
                    // screen gets a name for enterprise clients too.
                    if (generalCertificateInfo != null) {
                        // Overwrites clientName, which otherwise keeps any value from an earlier
                        // load.
                        clientName = generalCertificateInfo.getName();
                        tvBusiness_jbr_name.setText(ComUtils.judgeContent(generalCertificateInfo.getName()));
                        tvBusiness_jbr_num.setText(ComUtils.judgeContent(generalCertificateInfo.getGeneralNumber()));
                        tvBusiness_jbr_phone.setText(ComUtils.judgeContent(generalCertificateInfo.getIphone()));
                        tvBusiness_jbr_sex.setText(ComUtils.judgeContent(generalCertificateInfo.getSex()));
                        tvBusiness_jbr_birth.setText(ComUtils.judgeContent(generalCertificateInfo.getDateBirth()));
                        tvBusiness_jbr_address.setText(ComUtils.judgeContent(generalCertificateInfo.getAddress()));
                        String jbrImgs = generalCertificateInfo.getPictureUrl();
                        if (!TextUtils.isEmpty(jbrImgs)) {
                            List<String> jbrImgsList = ComUtils.strToList(jbrImgs);
                            ShowImagesAdapter showJbrImgsAdapter = new ShowImagesAdapter(mContext, jbrImgsList);
                            rvBusiness_jbr_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                            rvBusiness_jbr_imgs.setAdapter(showJbrImgsAdapter);
                        }
                    }
                }
            }
            /**质押信息*/
            Pawn pawnInfo = mOrderDetailResult.getClientPawnInfo();
            // Missing collateral info leaves the type at 0, so the car branch is the default
            // choice.
            int type=0;
            if(pawnInfo!=null){
                type=pawnInfo.getPawnType();
            }
            // All three collateral objects are read so a present object can win over the type
            // number.
            PawnCar pawnCar = mOrderDetailResult.getPawnCarInfo();
            PawnHouse pawnHouse = mOrderDetailResult.getPawnHouseInfo();
            PawnOther pawnOther = mOrderDetailResult.getPawnOtherInfo();
            // The first matching condition wins. For example, type 1 with both car and house data
            // present still shows the car, because pawnCar being non-null matches this branch
            // first.
            if (type == 0 || pawnCar != null) {
                // The branch can be entered by type alone, so the data is checked; with no car
                // data none of the three panels changes visibility.
                if (pawnCar != null) {
                    llPawn_car.setVisibility(View.VISIBLE);
                    llPawn_house.setVisibility(View.GONE);
                    llPawn_other.setVisibility(View.GONE);

                    tvCar_name.setText(ComUtils.judgeContent(pawnCar.getName()));
                    tvCar_num.setText(ComUtils.judgeContent(pawnCar.getCarNumber()));
                    tvCar_clsbh.setText(ComUtils.judgeContent(pawnCar.getCarDiscern()));
                    tvCar_fdjhm.setText(ComUtils.judgeContent(pawnCar.getEngine()));
                    tvCar_address.setText(ComUtils.judgeContent(pawnCar.getAddress()));
                    tvCar_syxz.setText(ComUtils.judgeContent(pawnCar.getNature()));
                    tvCar_ppxh.setText(ComUtils.judgeContent(pawnCar.getBrand()));
                    tvCar_zcrq.setText(ComUtils.judgeContent(pawnCar.getRegisterDate()));
                    tvCar_fzrq.setText(ComUtils.judgeContent(pawnCar.getCertificateDate()));
                    tvCar_cllx.setText(ComUtils.judgeContent(pawnCar.getCarType()));

                    String carImgs = pawnCar.getCarDrivingUrl();
                    if (!TextUtils.isEmpty(carImgs)) {
                        List<String> carImgsList = ComUtils.strToList(carImgs);
                        ShowImagesAdapter showCarImgsAdapter = new ShowImagesAdapter(mContext, carImgsList);
                        rvCar_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvCar_imgs.setAdapter(showCarImgsAdapter);
                    }

                    String jdcImgs = pawnCar.getRegistrationUrl();
                    if (!TextUtils.isEmpty(jdcImgs)) {
                        List<String> jdcImgsList = ComUtils.strToList(jdcImgs);
                        ShowImagesAdapter showJdcImgsAdapter = new ShowImagesAdapter(mContext, jdcImgsList);
                        rvCar_jdcdjz_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvCar_jdcdjz_imgs.setAdapter(showJdcImgsAdapter);
                    }

                    String gcpzImgs = pawnCar.getPayCarUrl();
                    if (!TextUtils.isEmpty(gcpzImgs)) {
                        List<String> gcpzImgsList = ComUtils.strToList(gcpzImgs);
                        ShowImagesAdapter showGcpzdImgsAdapter = new ShowImagesAdapter(mContext, gcpzImgsList);
                        rvCar_gcpz_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvCar_gcpz_imgs.setAdapter(showGcpzdImgsAdapter);
                    }

                    String clbxdImgs = pawnCar.getInsuranceUrl();
                    if (!TextUtils.isEmpty(clbxdImgs)) {
                        List<String> clbxdImgsList = ComUtils.strToList(clbxdImgs);
                        ShowImagesAdapter showClxdImgsAdapter = new ShowImagesAdapter(mContext, clbxdImgsList);
                        rvCar_clbxd_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvCar_clbxd_imgs.setAdapter(showClxdImgsAdapter);
                    }

                    String otherImgs = pawnCar.getOtherUrl();
                    if (!TextUtils.isEmpty(otherImgs)) {
                        List<String> otherImgsList = ComUtils.strToList(otherImgs);
                        ShowImagesAdapter showOtherImgsAdapter = new ShowImagesAdapter(mContext, otherImgsList);
                        rvCar_other_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvCar_other_imgs.setAdapter(showOtherImgsAdapter);
                    }
                }
            } else if (type == 1 || pawnHouse != null) {
                // House panel: shown only when house data exists, and the other two panels are
                // hidden.
                if (pawnHouse != null) {
                    llPawn_car.setVisibility(View.GONE);
                    llPawn_house.setVisibility(View.VISIBLE);
                    llPawn_other.setVisibility(View.GONE);

                    tvHouse_name.setText(ComUtils.judgeContent(pawnHouse.getName()));
                    tvHouse_cqzh.setText(ComUtils.judgeContent(pawnHouse.getHouseNumber()));
                    tvHouse_fwwz.setText(ComUtils.judgeContent(pawnHouse.getAddress()));
                    tvHouse_jzmj.setText(ComUtils.judgeContent(pawnHouse.getHouseArea()));
                    tvHouse_fwyt.setText(ComUtils.judgeContent(pawnHouse.getPurpose()));
                    tvHouse_qlly.setText(ComUtils.judgeContent(pawnHouse.getSource()));
                    String houseImgs = pawnHouse.getHouseUrl();
                    if (!TextUtils.isEmpty(houseImgs)) {
                        List<String> houseImgsList = ComUtils.strToList(houseImgs);
                        ShowImagesAdapter showHouseImgsAdapter = new ShowImagesAdapter(mContext, houseImgsList);
                        rvHouse_imgs_show.setLayoutManager(new GridLayoutManager(this, 3));
                        rvHouse_imgs_show.setAdapter(showHouseImgsAdapter);
                    }

                    String otherImgs = pawnHouse.getOtherUrl();
                    if (!TextUtils.isEmpty(otherImgs)) {
                        List<String> otherImgsList = ComUtils.strToList(otherImgs);
                        ShowImagesAdapter showOtherImgsAdapter = new ShowImagesAdapter(mContext, otherImgsList);
                        rvHouse_other_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvHouse_other_imgs.setAdapter(showOtherImgsAdapter);
                    }
                }
            } else if (type == 2 || pawnOther != null) {
                // Other collateral panel, holding only two image grids: invoice images and other
                // images.
                if (pawnOther != null) {
                    llPawn_car.setVisibility(View.GONE);
                    llPawn_house.setVisibility(View.GONE);
                    llPawn_other.setVisibility(View.VISIBLE);

                    String fpImgs = pawnOther.getInvoiceUrl();
                    if (!TextUtils.isEmpty(fpImgs)) {
                        List<String> fpImgsList = ComUtils.strToList(fpImgs);
                        ShowImagesAdapter showFpImgsAdapter = new ShowImagesAdapter(mContext, fpImgsList);
                        rvOther_fapiao_imgs_show.setLayoutManager(new GridLayoutManager(this, 3));
                        rvOther_fapiao_imgs_show.setAdapter(showFpImgsAdapter);
                    }
                    String otherImgs = pawnOther.getOtherUrl();
                    if (!TextUtils.isEmpty(otherImgs)) {
                        List<String> otherImgsList = ComUtils.strToList(otherImgs);
                        ShowImagesAdapter showOtherImgsAdapter = new ShowImagesAdapter(mContext, otherImgsList);
                        rvOther_other_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                        rvOther_other_imgs.setAdapter(showOtherImgsAdapter);
                    }
                }
            }

            /**订单进件节点信息*/
            List<ProcessRecordInfo> processRecordInfoList = mOrderDetailResult.getProcessRecordInfo();
            // A null list leaves any earlier adapter in place; a non-null list, even an empty one,
            // gets a new adapter.
            if (processRecordInfoList != null) {
                // A default LinearLayoutManager stacks the records vertically.
                rvProcessInfo.setLayoutManager(new LinearLayoutManager(this));
                rvProcessInfo.setAdapter(new ProcessInfoAdapter(mContext, processRecordInfoList));
            }

            // Uses the same order object read at the top; without it the create time keeps its
            // layout default.
            if (orderInfo != null) {
                String time = orderInfo.getCreateTime();
                // The create time gets the same cut at its last colon.
                int colon = time == null ? -1 : time.lastIndexOf(":");
                tvOrderTime.setText(colon < 0 ? time : time.substring(0, colon));
            }
        }
    }

    /**
     * Dispatches on view id for the five views registered in init().
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Shows the per-month amounts saved by showView(); nothing happens when everyMonthPay
            // is empty or null, which is the case for other payment methods or before the detail
            // has loaded.
            case R.id.rl_debj_myhk:
                if(!TextUtils.isEmpty(everyMonthPay)){
                    // The cast needs ComUtils.strToList to return an ArrayList instance, because
                    // putStringArrayListExtra accepts only that type.
                    ArrayList<String> moneys = (ArrayList<String>) ComUtils.strToList(everyMonthPay);
                    Intent everyMonthMoney=new Intent(mContext,AverageCapitalEveryMonthMoneyShowActivity.class);
                    everyMonthMoney.putStringArrayListExtra("everyMonthMoney",moneys);
                    startActivity(everyMonthMoney);
                }
                break;
            // Deletion always goes through the confirmation dialog first.
            case R.id.tv_delete_order:
                showVerifyPromptDialog();
                break;
            // Hands the whole loaded detail to the edit screen; the button is only enabled by
            // showView() after a detail has loaded.
            case R.id.tv_edit_order:
                Intent editOrderIntent = new Intent(mContext, OrderEditInputFirstActivity.class);
                editOrderIntent.putExtra("orderDetail", mOrderDetailResult);
                startActivity(editOrderIntent);
                break;
            // Picks one of three paths: refuse self-service signing, go straight to a video sign,
            // or run a face check after permissions are granted.
            case R.id.tv_launch_sign_detail:
                // Every path below reads the order from the detail, so nothing happens until it
                // has loaded.
                if (mOrderDetailResult == null) return;
                Log.e("订单详情返回的面签方式   ==",mOrderDetailResult.getOrder().getType());
                // An empty headerImg with type "0" and an other-certificate client cannot
                // self-sign, so the user only gets a message.
                if (TextUtils.isEmpty(headerImg)&&"0".equals(mOrderDetailResult.getOrder().getType())&&"其它证件".equals(cardType)) {
                    ComUtils.showToast("其它证件,不支持自助面签");
                    return;
                }
                // An empty headerImg with any type other than "0" and an other-certificate client
                // skips the face check and goes straight to the video room.
                if (TextUtils.isEmpty(headerImg)&&!"0".equals(mOrderDetailResult.getOrder().getType())&&"其它证件".equals(cardType)) {
                    // The helper is obtained through getIntence and set up with this order before
                    // logging in; the login listener is attached right after.
                    LauncherVideoSignUtils launcherVideoSignUtils = LauncherVideoSignUtils.getIntence();
                    launcherVideoSignUtils.init(orderId,mContext);
                    launcherVideoSignUtils.loginCloudRoom();//登录云房间
                    launcherVideoSignUtils.setOnCloudLoginListener(new LauncherVideoSignUtils.OnCloudLoginListener() {
                        @Override
                        public void onLoginSuccess(VideoActivity.ServiceMode mServiceMode, int meetID, String password, int timeout, String queId) {
                            //注销回调
                            launcherVideoSignUtils.unRegisterCallBack();
                            // The callback is removed before opening the video screen so this
                            // listener is not called again.
                            Intent videoIntent = new Intent(mContext, VideoActivity.class);
                            // The service mode is handed over through a static field on
                            // VideoActivity, so it must be set before startActivity; the other
                            // values go in as extras.
                            VideoActivity.mServiceMode = mServiceMode;
                            videoIntent.putExtra("meetID", meetID);
                            videoIntent.putExtra("password", password);
                            videoIntent.putExtra("orderId",orderId);
                            videoIntent.putExtra("queID", queId);
                            videoIntent.putExtra("stayTime",timeout);
                            // The video path never runs a face check, so the flag is always false
                            // here.
                            videoIntent.putExtra("isFaceSuccess",false);
                            Log.e("等待时间",""+timeout);
                            startActivity(videoIntent);
                        }
                    });
                    return;
                }
                // Any case not handled above reaches the face check, which needs these permissions
                // first.
                RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
                // RxPermissions emits a single Boolean for this request, which is true only when
                // every listed permission was granted.
                rxPermissions
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        )
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // On success the face check starts with headerImg; its result
                                // comes back through the listener set in init(), which opens the
                                // result screen.
                                if (aBoolean) {
                                    if (faceLicenseUtil != null) {
                                        faceLicenseUtil.requestFaceResult(headerImg);
                                    }
                                } else {
                                    // A refusal of any of the permissions only shows a message;
                                    // the face check is not started.
                                    Toast.makeText(mContext,"授权失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 弹窗提示
     */
    private void showVerifyPromptDialog() {
        // Confirmation before deleting. The button labelled "否" only closes the dialog, and the
        // button labelled "是" closes it and starts the delete.
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.getTitleView().setVisibility(View.GONE);
        // Not cancelable, so the user must choose one of the two buttons.
        rxDialogSureCancel.setCancelable(false);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.colorDark));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.colorDark));
        rxDialogSureCancel.setContent("是否要删除订单？");
        // setSure shows "否" and setCancel shows "是"; the listeners below follow these labels, not
        // the method names.
        rxDialogSureCancel.setSure("否");
        rxDialogSureCancel.setCancel("是");

        // The "否" button: it closes the dialog and nothing else.
        rxDialogSureCancel.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });

        // The "是" button: it closes the dialog, then sends the delete request.
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                // The dialog is dismissed first, so a failed delete leaves the user on the detail
                // page with only a message.
                deleteOrder();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Sends the delete request for orderId. On success the activity reports DETAIL_RESULT_OK
        // and closes; on failure it stays open.
        HttpHelper.getApiService().deleteOrder(orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        Log.e("订单删除", "成功");
                        // The result is set before finish() so it reaches the caller.
                        setResult(DETAIL_RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed delete keeps the page and the shown data unchanged.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Unregisters the refresh receiver so it is not left registered after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check only matters if onCreate did not get as far as creating the receiver.
        if(orderDetailRefreshReceiver!=null){
            unregisterReceiver(orderDetailRefreshReceiver);
        }
    }

    /**
     * 广播接收者
     */
    private class OrderDetailRefreshReceiver extends BroadcastReceiver{
        /**
         * Reacts to broadcasts on the action registered in onCreate; the intent's contents are not
         * read, so any such broadcast triggers a refresh.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("详情监听到了","详情页面刷新");
            // Re-fetches the detail and redraws the page through showView(), using the same
            // orderId; the local video list is not read again.
            initData();
        }
    }
}
