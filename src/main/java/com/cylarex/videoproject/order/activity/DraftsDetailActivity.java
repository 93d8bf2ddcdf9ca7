/*
 * Shows a read-only detail screen for one saved loan order, found by the contract id passed in the
 * launching Intent. onCreate stores that id and calls init. init binds every view, registers the
 * click handlers and then calls initData, which reads the contract row, the person rows for people
 * types 1, 2 and 3, and the company row from the DaoSession. showView then copies their fields
 * into the views. The same stored strings decide which sections and sub-layouts are visible:
 * repayment type, customer type, each person's card type, marital status, guarantor choice and the
 * driving-licence flag. The screen is filled once, from onCreate, and onClick only navigates:
 * back, to the edit flow for the same id, or to a per-month amount list.
 */
package com.cylarex.videoproject.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.BusinessModelDao;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.CustomerModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.order.adapter.ShowImagesAdapter;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.utils.ComUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so a single onClick dispatches on the id of the tapped
 * view. Its fields hold the loaded database rows and the bound views. All of them are assigned in
 * onCreate, init, initData or showView, one after another on the main thread, before the user can
 * tap anything.
 */
public class DraftsDetailActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Refers to this activity. It serves as the Context for the Intents built in onClick and for
     * every ShowImagesAdapter built in showView, so onCreate must set it before init runs.
     */
    private DraftsDetailActivity mContext;
    private DaoSession daoSession;
    /**
     * Key for all five queries in initData, and the extra passed on to the edit screen. The
     * empty-string start value is always overwritten in onCreate by getStringExtra, which yields
     * null when the launching Intent has no "contractModelId" extra.
     */
    private String contractModelId = "";
    /**
     * contractModelDb holds the contract row loaded in initData. If no row matches the id it stays
     * null, and the whole body of showView is skipped.
     */
    private ContractModel contractModelDb,contractModel;
    /**
     * Rows of the same contract in one table, split by the PeopleType string: "1" fills
     * customerModelDb, "2" fills spouseModelDb and "3" fills guarantorModelDb. showView checks
     * each for null before reading it.
     */
    private CustomerModel customerModelDb,spouseModelDb,guarantorModelDb;
    /**
     * Company row for the contract. showView reads it only in the branch where the contract's
     * customer type is exactly 企业.
     */
    private BusinessModel businessModelDb;
    private TextView tvEditOrder,tvOrderTypeTxt,tvOrderTimeTxt,tvContract_number,tvContract_client_number,tvContract_area,
            tvContract_product_type_name,tvContract_product_name,tvContract_dkje,tvContract_fqqx,tvContract_hkfs,tvContract_nll,
            tvContract_hkrq,tvContract_hkze,tvContract_lxze,tvContract_myhk,tvContract_khlx;
    /**
     * Containers whose visibility showView switches. Each person has one outer section plus four
     * card-type sub-layouts (idcard, huzhao, gat, other), and when that person's row is present
     * exactly one of the four is made visible. The company section has two sub-layouts.
     */
    private LinearLayout llDebxMyhk,llCustom_person,llCustom_idcard,llCustom_huzhao,llCustom_gat,llCustom_other,llSpouse,llSpouse_idcard,
    llSpouse_huzhao,llSpouse_gat,llSpouse_other,llGuarantor,llGuarantor_idcard,llGuarantor_huzhao,llGuarantor_gao,llGuarantor_other,
            llBusiness,llBusiness_yyzz,llBusiness_zzjg,llDrive_car,llPawn_car,llPawn_house,llPawn_other;
    /**
     * Row shown instead of the inline monthly amount when the repayment type is 等额本金. It is one of
     * the three click targets, and tapping it opens the per-month list.
     */
    private RelativeLayout rlDebjMyhk;
    private ImageView ivOrderTypeImg;
    /**
     * Image grids. Each grid that showView fills gets a three-column GridLayoutManager and a
     * ShowImagesAdapter, but only when its image string is non-empty. Otherwise the grid keeps no
     * adapter and shows nothing.
     */
    private RecyclerView rvCustom_show_imgs,rvJiashi_imgs,rvSpouse_imgs, rvGuarantor_imgs,rvBusiness_imgs_show, rvBusiness_jbr_imgs,rvCar_imgs,rvCar_jdcdjz_imgs,rvCar_gcpz_imgs,rvCar_clbxd_imgs,rvCar_other_imgs,rvHouse_imgs_show,rvHouse_other_imgs,rvOther_fapiao_imgs_show,rvOther_other_imgs,rvProcessInfo;
    /**
     * Raw monthly-amount string, assigned only in the 等额本金 branch of showView. For any other
     * repayment type it stays null, and onClick then ignores taps on rlDebjMyhk.
     */
    private String everyMonthPay;
    /**
     * Detail views grouped by prefix: tvCustom_, tvSpouse_, tvGuarantor_, tvJiashi_, tvBusiness_,
     * tvCar_ and tvHouse_. Within each person, the idcard, huzhao, gat and other groups sit inside
     * the sub-layout of the same name. Only the group matching the stored card type is written.
     */
    private TextView tvCustom_name,tvCustom_card_type,tvCustom_idcard_num,tvCustom_idcard_sex,tvCustom_idcard_birth,tvCustom_idcard_nation,tvCustom_idcard_address,tvCustom_idcard_qfjg,tvCustom_idcard_yxq,
            tvCustom_huzhao_sex,tvCustom_huzhao_num,tvCustom_huzhao_birth,tvCustom_huzhao_address,tvCustom_huzhao_qfdd,tvCustom_huzhao_qfrq,tvCustom_huzhao_yxq,tvCustom_huzhao_qfjg,
            tvCustom_gat_sex,tvCustom_gat_num,tvCustom_gat_birth,tvCustom_gat_qfdd,tvCustom_gat_yxq,tvCustom_gat_qfjg,
            tvCustom_other_sex,tvCustom_other_num,tvCustom_other_birth,tvCustom_phone,tvCustom_hyzk,tvCustom_dbr,tvCustom_drive,
            tvSpouse_name,tvSpouse_card_type,tvSpouse_idcard_num,tvSpouse_idcard_sex,tvSpouse_idcard_birth,tvSpouse_idcard_nation,tvSpouse_idcard_address,tvSpouse_idcard_qfjg,tvSpouse_idcard_yxq,
            tvSpouse_huzhao_sex,tvSpouse_huzhao_num,tvSpouse_huzhao_birth,tvSpouse_huzhao_csdd,tvSpouse_huzhao_qfdd,tvSpouse_huzhao_qfrq,tvSpouse_huzhao_yxq,tvSpouse_huzhao_qfjg,
            tvSpouse_gat_sex,tvSpouse_gat_num,tvSpouse_gat_birth,tvSpouse_gat_qfdd,tvSpouse_gat_yxq,tvSpouse_gat_qfjg,
            tvSpouse_other_sex,tvSpouse_other_num,tvSpouse_other_birth,tvSpouse_iphone,
            tvGuarantor_name,tvGuarantor_card_type,tvGuarantor_idcard_num,tvGuarantor_idcard_sex,tvGuarantor_idcard_birth,tvGuarantor_idcard_nation,tvGuarantor_idcard_address,tvGuarantor_idcard_qfjg,tvGuarantor_idcard_yxq,
            tvGuarantor_huzhao_sex,tvGuarantor_huzhao_num,tvGuarantor_huzhao_birth,tvGuarantor_huzhao_csdd,tvGuarantor_huzhao_qfdd,tvGuarantor_huzhao_qfrq,tvGuarantor_huzhao_yxq,tvGuarantor_huzhao_qfjg,
            tvGuarantor_gat_sex,tvGuarantor_gat_num,tvGuarantor_gat_birth,tvGuarantor_gat_qfdd,tvGuarantor_gat_yxq,tvGuarantor_gat_qfjg,
            tvGuarantor_other_sex,tvGuarantor_other_num,tvGuarantor_other_birth,tvGuarantor_iphone,
            tvJiashi_num,tvJiashi_name,tvJiashi_sex,tvJiashi_zjcx,tvJiashi_cclzrq,tvJiashi_yxqx,tvJiashi_address,
            tvBusiness_yyzz_name,tvBusiness_yyzz_shxydm,tvBusiness_yyzz_faren,tvBusiness_yyzz_address,tvBusiness_yyzz_zczb,tvBusiness_yyzz_zcrq,
            tvBusiness_jg_num,tvBusiness_jg_name,tvBusiness_jg_type,tvBusiness_jg_address,tvBusiness_jg_yxq,tvBusiness_jg_djh,tvBusiness_jg_bfdw,
            tvBusiness_jbr_name,tvBusiness_jbr_num,tvBusiness_jbr_phone,tvBusiness_jbr_sex,tvBusiness_jbr_birth,tvBusiness_jbr_address,
            tvCar_name,tvCar_num,tvCar_clsbh,tvCar_fdjhm,tvCar_address,tvCar_syxz,tvCar_ppxh,tvCar_zcrq,tvCar_fzrq,tvCar_cllx,
            tvHouse_name,tvHouse_cqzh,tvHouse_fwwz,tvHouse_jzmj,tvHouse_fwyt,tvHouse_qlly;
    /**
     * The order of steps matters. The layout must be inflated before init looks up views. mContext
     * and contractModelId must be set before init, because init ends by calling initData, which
     * queries by the id and builds adapters with mContext.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts_detail);
        mContext = this;
        // The id goes to the queries unchanged, with no check for null or empty. If nothing
        // matches, contractModelDb is null and every view keeps the content and visibility the
        // layout defines.
        contractModelId = getIntent().getStringExtra("contractModelId");
        init();
    }

    /**
     * Binds every view by id, sets the title, wires three click targets to this activity, and
     * loads data last. initData has to stay at the end: showView writes straight into the fields
     * assigned here. A field still unassigned would be null when setText or setVisibility is
     * called on it.
     */
    private void init() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is set once in code and nothing in this class changes it later.
        tvTitle.setText("订单详情");
        // Also a click target: onClick uses it to open the edit flow for this contract.
        tvEditOrder = (TextView) findViewById(R.id.tv_edit_order);
        ivOrderTypeImg = (ImageView)findViewById(R.id.iv_order_type_img);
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
        // llDebxMyhk and rlDebjMyhk are alternative displays of the monthly repayment. showView
        // makes exactly one of them visible for the two recognised repayment types and leaves both
        // alone otherwise.
        llDebxMyhk = (LinearLayout) findViewById(R.id.ll_debx_myhk);
        rlDebjMyhk = (RelativeLayout) findViewById(R.id.rl_debj_myhk);
        // Outer section for an individual customer. It is shown or hidden together with
        // llBusiness, depending on the customer type.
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
        tvCustom_drive = (TextView)findViewById(R.id.tv_custom_drive);
        // Customer card-image grid, filled from getCardImgsStr when that string is non-empty.
        rvCustom_show_imgs = (RecyclerView) findViewById(R.id.rv_custom_show_imgs);
        // Spouse section. Its visibility depends only on the customer's marital status, not on
        // whether a spouse row exists.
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
        // Guarantor section. Its card-type sub-layout for the two travel passes is bound to
        // llGuarantor_gao rather than a gat-named field.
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
        // Container for driving-licence details. It is toggled by the customer's
        // getIsHaveJiaShiCard flag.
        llDrive_car = (LinearLayout) findViewById(R.id.ll_drive_car);
        tvJiashi_num = (TextView) findViewById(R.id.tv_jiashi_num);
        tvJiashi_name = (TextView) findViewById(R.id.tv_jiashi_name);
        tvJiashi_sex = (TextView) findViewById(R.id.tv_jiashi_sex);
        tvJiashi_zjcx = (TextView) findViewById(R.id.tv_jiashi_zjcx);
        tvJiashi_cclzrq = (TextView) findViewById(R.id.tv_jiashi_cclzrq);
        tvJiashi_yxqx = (TextView) findViewById(R.id.tv_jiashi_yxqx);
        tvJiashi_address = (TextView) findViewById(R.id.tv_jiashi_address);
        rvJiashi_imgs = (RecyclerView) findViewById(R.id.rv_jiashi_imgs);
        // Company section and its two card-type sub-layouts, used only when the customer type is
        // 企业.
        llBusiness = (LinearLayout) findViewById(R.id.ll_business);
        llBusiness_yyzz = (LinearLayout) findViewById(R.id.ll_business_yyzz);
        llBusiness_zzjg = (LinearLayout) findViewById(R.id.ll_business_zzjg);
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
        rvProcessInfo = (RecyclerView) findViewById(R.id.rv_process_info);



        // Only these three views route taps to onClick. rlDebjMyhk can be tapped only while
        // visible, since a GONE view gets no touch events, and onClick also checks everyMonthPay.
        ivBack.setOnClickListener(this);
        tvEditOrder.setOnClickListener(this);
        rlDebjMyhk.setOnClickListener(this);
        // Must come after every findViewById above, because showView reads the fields they assign.
        initData();

    }
    /**
     * 从数据库读取订单数据
     */
    private void initData(){
        // The session comes from the application singleton. If it is null, no query runs and
        // showView is never called, so the screen keeps the layout's default texts and
        // visibilities.
        daoSession = AppApplication.getInstance().getDaoSession();
        if(daoSession!=null){
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            BusinessModelDao businessModelDao = daoSession.getBusinessModelDao();
            // The contract is matched on its own Id. Every other query below matches
            // ContractModelId, the column in the other tables that refers back to this contract.
            contractModelDb = contractModelDao.queryBuilder().where(ContractModelDao.Properties.Id.eq(contractModelId)).unique();
            // The customer table can hold several people per contract, told apart by PeopleType:
            // "1" is read here, "2" and "3" in the next two queries. Each query expects at most
            // one row, and a missing one leaves the field null.
            customerModelDb = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId), CustomerModelDao.Properties.PeopleType.eq("1")).unique();
            spouseModelDb = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId), CustomerModelDao.Properties.PeopleType.eq("2")).unique();
            guarantorModelDb = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId), CustomerModelDao.Properties.PeopleType.eq("3")).unique();
            // One company row per contract is expected. It is loaded whatever the customer type,
            // but showView reads it only for 企业 contracts.
            businessModelDb = businessModelDao.queryBuilder().where(BusinessModelDao.Properties.ContractModelId.eq(contractModelId)).unique();
            // Called only after all five reads, because showView mixes them. For example, it fills
            // the spouse and guarantor sections based on values in the main customer row.
            showView();
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatch on the id of the clicked view. Only the three views registered in init can
        // reach here.
        switch (v.getId()){
            case R.id.iv_back://返回
                // Closes the screen without setting a result.
                finish();
                break;
            case R.id.tv_edit_order://修改订单
                // Opens the first input screen with the same contractModelId, so edits apply to
                // this stored order. This activity stays on the back stack. It reloads data only
                // in onCreate, so changes made there show here only when this activity is created
                // again.
                Intent intentTozRt = new Intent(mContext, OrderInputFirstActivity.class);
                intentTozRt.putExtra("contractModelId",contractModelId);
                startActivity(intentTozRt);
                break;
            case R.id.rl_debj_myhk://等额本金每月还款金额
                // everyMonthPay is non-empty only if showView took the 等额本金 branch and the stored
                // string was non-empty. In every other case the tap does nothing.
                if(!TextUtils.isEmpty(everyMonthPay)){
                    // The single stored string is split into one entry per month by
                    // ComUtils.strToList. The cast below requires the list returned at runtime to
                    // be an ArrayList, since putStringArrayListExtra only takes ArrayList<String>.
                    List<String> everyMonthMoney = ComUtils.strToList(everyMonthPay);
                    Intent intent = new Intent(mContext, AverageCapitalEveryMonthMoneyShowActivity.class);
                    // The receiving screen reads the list back under the key "everyMonthMoney", so
                    // both sides must use the same key.
                    intent.putStringArrayListExtra("everyMonthMoney", (ArrayList<String>) everyMonthMoney);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Copies the loaded rows into the views, top to bottom: contract terms, the monthly-repayment
     * display, the customer-type label, then either the person sections or the company sections.
     * Each block is guarded by a null check on its row. A missing row leaves that block's views at
     * their layout defaults instead of throwing.
     */
    private void showView(){
        if(contractModelDb!=null){
            tvContract_number.setText(contractModelDb.getContactCodeStr());
            tvContract_client_number.setText(contractModelDb.getCustomCodeStr());
            tvContract_area.setText(contractModelDb.getAreaSelectStr());
            tvContract_product_type_name.setText(contractModelDb.getProductTypeStr());
            tvContract_product_name.setText(contractModelDb.getProductInfoStr());
            // Loan amount, annual rate and repayment date pass through ComUtils helpers before
            // display. The other contract strings are shown exactly as stored.
            tvContract_dkje.setText(ComUtils.judgePayTotalContent(contractModelDb.getLoanMoneyStr()));
            tvContract_fqqx.setText(contractModelDb.getFenQiQiXian());
            tvContract_hkfs.setText(contractModelDb.getPayMoneyType());
            tvContract_nll.setText(ComUtils.judgeNllContent(contractModelDb.getEtArpStr()));
            tvContract_hkrq.setText(ComUtils.judgePayDateContent(contractModelDb.getGiveMoneyDateStr()));
            tvContract_hkze.setText(contractModelDb.getPayTotalMoneyStr());
            tvContract_lxze.setText(contractModelDb.getPayTotalInterestStr());
            // Only the exact strings 等额本息 and 等额本金 switch the monthly display. Any other value,
            // including null, leaves both llDebxMyhk and rlDebjMyhk at their layout visibility,
            // tvContract_myhk unset and everyMonthPay null.
            String payMoneyType = contractModelDb.getPayMoneyType();
            // Here the stored monthly string is written inline into tvContract_myhk, and the
            // tappable list row is hidden.
            if("等额本息".equals(payMoneyType)){
                llDebxMyhk.setVisibility(View.VISIBLE);
                rlDebjMyhk.setVisibility(View.GONE);
                tvContract_myhk.setText(contractModelDb.getEveryMonthMoneyStr());
            }
            else if("等额本金".equals(payMoneyType)){
                // Here the string is kept rather than shown. onClick later turns it into a list
                // and opens a separate screen, reached through the now-visible rlDebjMyhk.
                everyMonthPay = contractModelDb.getEveryMonthMoneyStr();
                llDebxMyhk.setVisibility(View.GONE);
                rlDebjMyhk.setVisibility(View.VISIBLE);
            }
            // The label has only two outcomes: 个人 shows 个人, and every other value, null included,
            // shows 企业. The section branches below are stricter. For example, a null customer type
            // gets the 企业 label, but neither the 个人 nor the 企业 branch runs, so neither section is
            // filled or toggled.
            tvContract_khlx.setText("个人".equals(contractModelDb.getCustomType()) ? "个人":"企业");
            if("个人".equals(contractModelDb.getCustomType())){//如果客户类型是个人
                llCustom_person.setVisibility(View.VISIBLE);
                llBusiness.setVisibility(View.GONE);
                // Without a main customer row, the person section is shown but left empty. The
                // spouse, guarantor and driving-licence blocks are skipped as well, since they all
                // sit inside this check.
                if(customerModelDb!=null){
                    //客户基本信息（根据证件类型展示）
                    String selectCard = customerModelDb.getSelectCard();
                    // The card type picks which of the four sub-layouts is visible and which
                    // getters supply name and phone. 身份证 and 临时身份证 share the id-card fields, and
                    // the label shows whichever of the two was stored.
                    if("身份证".equals(selectCard)||"临时身份证".equals(selectCard)){//身份证或者临时身份证
                        tvCustom_card_type.setText(selectCard);
                        llCustom_idcard.setVisibility(View.VISIBLE);
                        llCustom_huzhao.setVisibility(View.GONE);
                        llCustom_gat.setVisibility(View.GONE);
                        llCustom_other.setVisibility(View.GONE);
                        // Name and phone come from the id-card fields. Each card type keeps its
                        // own copy of name and phone in the row, so they must be read from the set
                        // that matches the card type.
                        tvCustom_name.setText(customerModelDb.getIdCardName());
                        tvCustom_phone.setText(customerModelDb.getIdPhone());
                        tvCustom_idcard_num.setText(customerModelDb.getIdCard());
                        tvCustom_idcard_sex.setText(customerModelDb.getIdSex());
                        tvCustom_idcard_birth.setText(customerModelDb.getIdBirthday());
                        tvCustom_idcard_nation.setText(customerModelDb.getIdMinzu());
                        tvCustom_idcard_address.setText(customerModelDb.getIdAddress());
                        tvCustom_idcard_qfjg.setText(customerModelDb.getIdQfjg());
                        tvCustom_idcard_yxq.setText(customerModelDb.getIdYouXiaoQi());

                    }
                    else if("护照".equals(selectCard)){//护照
                        // Passport case: the huzhao getters fill the customer's huzhao views,
                        // including the issue place and issue date.
                        tvCustom_card_type.setText("护照");
                        llCustom_idcard.setVisibility(View.GONE);
                        llCustom_huzhao.setVisibility(View.VISIBLE);
                        llCustom_gat.setVisibility(View.GONE);
                        llCustom_other.setVisibility(View.GONE);
                        tvCustom_name.setText(customerModelDb.getHuZhaoName());
                        tvCustom_phone.setText(customerModelDb.getHuZhaoPhone());
                        tvCustom_huzhao_num.setText(customerModelDb.getHuZhaoCard());
                        tvCustom_huzhao_sex.setText(customerModelDb.getHuZhaoSex());
                        tvCustom_huzhao_birth.setText(customerModelDb.getHuZhaoBirthday());
                        // For the customer, getHuZhaoAddress goes to tvCustom_huzhao_address. The
                        // spouse and guarantor passport branches write the same getter into their
                        // _huzhao_csdd views.
                        tvCustom_huzhao_address.setText(customerModelDb.getHuZhaoAddress());
                        tvCustom_huzhao_qfjg.setText(customerModelDb.getHuZhaoQfjg());
                        tvCustom_huzhao_yxq.setText(customerModelDb.getHuZhaoYxq());
                        tvCustom_huzhao_qfdd.setText(customerModelDb.getHuZhaoQfdd());
                        tvCustom_huzhao_qfrq.setText(customerModelDb.getHuZhaoQfrq());

                    }
                    else if("港澳居民往来内地通行证".equals(selectCard)){//港澳居民往来内地通行证
                        // The 港澳 pass and the 台湾 pass below both use llCustom_gat and the same Gat
                        // getters. Only the label text differs between the two branches.
                        tvCustom_card_type.setText("港澳居民往来内地通行证");
                        llCustom_idcard.setVisibility(View.GONE);
                        llCustom_huzhao.setVisibility(View.GONE);
                        llCustom_gat.setVisibility(View.VISIBLE);
                        llCustom_other.setVisibility(View.GONE);
                        tvCustom_name.setText(customerModelDb.getGatName());
                        tvCustom_phone.setText(customerModelDb.getGatPhone());
                        tvCustom_gat_num.setText(customerModelDb.getGatCard());
                        tvCustom_gat_sex.setText(customerModelDb.getGatSex());
                        tvCustom_gat_birth.setText(customerModelDb.getGatBirthday());
                        tvCustom_gat_qfjg.setText(customerModelDb.getGatQfjg());
                        tvCustom_gat_yxq.setText(customerModelDb.getGatYxq());
                        tvCustom_gat_qfdd.setText(customerModelDb.getGatQfdd());

                    }
                    else if("台湾居民往来内地通行证".equals(selectCard)){//台湾居民往来内地通行证
                        tvCustom_card_type.setText("台湾居民往来内地通行证");
                        llCustom_idcard.setVisibility(View.GONE);
                        llCustom_huzhao.setVisibility(View.GONE);
                        llCustom_gat.setVisibility(View.VISIBLE);
                        llCustom_other.setVisibility(View.GONE);
                        tvCustom_name.setText(customerModelDb.getGatName());
                        tvCustom_phone.setText(customerModelDb.getGatPhone());
                        tvCustom_gat_num.setText(customerModelDb.getGatCard());
                        tvCustom_gat_sex.setText(customerModelDb.getGatSex());
                        tvCustom_gat_birth.setText(customerModelDb.getGatBirthday());
                        tvCustom_gat_qfjg.setText(customerModelDb.getGatQfjg());
                        tvCustom_gat_yxq.setText(customerModelDb.getGatYxq());
                        tvCustom_gat_qfdd.setText(customerModelDb.getGatQfdd());

                    }
                    else {
                        // Fallback for every other card type, including null or empty. The label
                        // is forced to 其它证件, and besides name and phone only number, sex and
                        // birthday are shown.
                        tvCustom_card_type.setText("其它证件");
                        llCustom_idcard.setVisibility(View.GONE);
                        llCustom_huzhao.setVisibility(View.GONE);
                        llCustom_gat.setVisibility(View.GONE);
                        llCustom_other.setVisibility(View.VISIBLE);
                        tvCustom_name.setText(customerModelDb.getOtherName());
                        tvCustom_phone.setText(customerModelDb.getOtherPhone());
                        tvCustom_other_num.setText(customerModelDb.getOtherCard());
                        tvCustom_other_sex.setText(customerModelDb.getOtherSex());
                        tvCustom_other_birth.setText(customerModelDb.getOtherBirthday());
                    }
                    //证件图片
                    String cardImgsStr = customerModelDb.getCardImgsStr();
                    // All card images are stored as one string and split by ComUtils.strToList. A
                    // null or empty string skips the grid setup, so rvCustom_show_imgs gets no
                    // adapter and shows nothing. Otherwise the images are laid out three per row.
                    if(!TextUtils.isEmpty(cardImgsStr)){
                        List<String> customImgsList = ComUtils.strToList(cardImgsStr);
                        ShowImagesAdapter showImagesAdapter = new ShowImagesAdapter(mContext,customImgsList);
                        rvCustom_show_imgs.setLayoutManager(new GridLayoutManager(this,3));
                        rvCustom_show_imgs.setAdapter(showImagesAdapter);
                    }
                    //是否已婚
                    String marryStyle = customerModelDb.getMarryStyle();
                    // The marital status is shown as stored. The spouse section is visible only
                    // for the exact value 已婚, and any other value, null included, hides it.
                    tvCustom_hyzk.setText(marryStyle);
                    if("已婚".equals(marryStyle)){//已婚
                        llSpouse.setVisibility(View.VISIBLE);
                    }
                    else {
                        llSpouse.setVisibility(View.GONE);
                    }
                    //是否有担保人
                    if("有担保人".equals(customerModelDb.getDanBaoRen())){//有担保人
                        tvCustom_dbr.setText("有");
                        llGuarantor.setVisibility(View.VISIBLE);
                    }
                    else {//无担保人
                        tvCustom_dbr.setText("无");
                        llGuarantor.setVisibility(View.GONE);
                    }
                    //是否必须提交驾驶本
                    if(customerModelDb.getIsHaveJiaShiCard()){//必须提交
                        tvCustom_drive.setText("必须提供");
                        llDrive_car.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvCustom_drive.setText("不需提供");
                        llDrive_car.setVisibility(View.GONE);
                    }
                    //配偶信息
                    if("已婚".equals(customerModelDb.getMarryStyle())){//已婚
                        if(spouseModelDb!=null){
                            String selectCard1 = spouseModelDb.getSelectCard();
                            // The card-type dispatch used for the customer is applied here to the
                            // spouse row and the llSpouse_* sub-layouts. Name and phone again come
                            // from the field set matching the card type.
                            if("身份证".equals(selectCard1)||"临时身份证".equals(selectCard1)){//身份证或者临时身份证
                                tvSpouse_card_type.setText(selectCard1);
                                llSpouse_idcard.setVisibility(View.VISIBLE);
                                llSpouse_huzhao.setVisibility(View.GONE);
                                llSpouse_gat.setVisibility(View.GONE);
                                llSpouse_other.setVisibility(View.GONE);
                                tvSpouse_name.setText(spouseModelDb.getIdCardName());
                                tvSpouse_iphone.setText(spouseModelDb.getIdPhone());
                                tvSpouse_idcard_num.setText(spouseModelDb.getIdCard());
                                tvSpouse_idcard_sex.setText(spouseModelDb.getIdSex());
                                tvSpouse_idcard_birth.setText(spouseModelDb.getIdBirthday());
                                tvSpouse_idcard_nation.setText(spouseModelDb.getIdMinzu());
                                tvSpouse_idcard_address.setText(spouseModelDb.getIdAddress());
                                tvSpouse_idcard_qfjg.setText(spouseModelDb.getIdQfjg());
                                tvSpouse_idcard_yxq.setText(spouseModelDb.getIdYouXiaoQi());

                            }
                            else if("护照".equals(selectCard1)){//护照
                                tvSpouse_card_type.setText("护照");
                                llSpouse_idcard.setVisibility(View.GONE);
                                llSpouse_huzhao.setVisibility(View.VISIBLE);
                                llSpouse_gat.setVisibility(View.GONE);
                                llSpouse_other.setVisibility(View.GONE);
                                tvSpouse_name.setText(spouseModelDb.getHuZhaoName());
                                tvSpouse_iphone.setText(spouseModelDb.getHuZhaoPhone());
                                tvSpouse_huzhao_num.setText(spouseModelDb.getHuZhaoCard());
                                tvSpouse_huzhao_sex.setText(spouseModelDb.getHuZhaoSex());
                                tvSpouse_huzhao_birth.setText(spouseModelDb.getHuZhaoBirthday());
                                tvSpouse_huzhao_csdd.setText(spouseModelDb.getHuZhaoAddress());
                                tvSpouse_huzhao_qfjg.setText(spouseModelDb.getHuZhaoQfjg());
                                tvSpouse_huzhao_yxq.setText(spouseModelDb.getHuZhaoYxq());
                                tvSpouse_huzhao_qfdd.setText(spouseModelDb.getHuZhaoQfdd());
                                tvSpouse_huzhao_qfrq.setText(spouseModelDb.getHuZhaoQfrq());
                            }
                            else if("港澳居民往来内地通行证".equals(selectCard1)){//港澳居民往来内地通行证
                                tvSpouse_card_type.setText("港澳居民往来内地通行证");
                                llSpouse_idcard.setVisibility(View.GONE);
                                llSpouse_huzhao.setVisibility(View.GONE);
                                llSpouse_gat.setVisibility(View.VISIBLE);
                                llSpouse_other.setVisibility(View.GONE);
                                tvSpouse_name.setText(spouseModelDb.getGatName());
                                tvSpouse_iphone.setText(spouseModelDb.getGatPhone());
                                tvSpouse_gat_num.setText(spouseModelDb.getGatCard());
                                tvSpouse_gat_sex.setText(spouseModelDb.getGatSex());
                                tvSpouse_gat_birth.setText(spouseModelDb.getGatBirthday());
                                tvSpouse_gat_qfjg.setText(spouseModelDb.getGatQfjg());
                                tvSpouse_gat_yxq.setText(spouseModelDb.getGatYxq());
                                tvSpouse_gat_qfdd.setText(spouseModelDb.getGatQfdd());
                            }
                            else if("台湾居民往来内地通行证".equals(selectCard1)){//台湾居民往来内地通行证
                                tvSpouse_card_type.setText("台湾居民往来内地通行证");
                                llSpouse_idcard.setVisibility(View.GONE);
                                llSpouse_huzhao.setVisibility(View.GONE);
                                llSpouse_gat.setVisibility(View.VISIBLE);
                                llSpouse_other.setVisibility(View.GONE);
                                tvSpouse_name.setText(spouseModelDb.getGatName());
                                tvSpouse_iphone.setText(spouseModelDb.getGatPhone());
                                tvSpouse_gat_num.setText(spouseModelDb.getGatCard());
                                tvSpouse_gat_sex.setText(spouseModelDb.getGatSex());
                                tvSpouse_gat_birth.setText(spouseModelDb.getGatBirthday());
                                tvSpouse_gat_qfjg.setText(spouseModelDb.getGatQfjg());
                                tvSpouse_gat_yxq.setText(spouseModelDb.getGatYxq());
                                tvSpouse_gat_qfdd.setText(spouseModelDb.getGatQfdd());
                            }
                            else {
                                // Spouse fallback: any unrecognised or missing card type is
                                // labelled 其它证件 and uses the Other getters.
                                tvSpouse_card_type.setText("其它证件");
                                llSpouse_idcard.setVisibility(View.GONE);
                                llSpouse_huzhao.setVisibility(View.GONE);
                                llSpouse_gat.setVisibility(View.GONE);
                                llSpouse_other.setVisibility(View.VISIBLE);
                                tvSpouse_name.setText(spouseModelDb.getOtherName());
                                tvSpouse_iphone.setText(spouseModelDb.getOtherPhone());
                                tvSpouse_other_num.setText(spouseModelDb.getOtherCard());
                                tvSpouse_other_sex.setText(spouseModelDb.getOtherSex());
                                tvSpouse_other_birth.setText(spouseModelDb.getOtherBirthday());
                            }
                            //证件图片
                            String cardImgsStr1 = spouseModelDb.getCardImgsStr();
                            // Spouse card images get their own grid and follow the same rule: an
                            // empty string leaves rvSpouse_imgs without an adapter.
                            if(!TextUtils.isEmpty(cardImgsStr1)){
                                List<String> spouseImgsList = ComUtils.strToList(cardImgsStr1);
                                ShowImagesAdapter showImagesAdapter = new ShowImagesAdapter(mContext,spouseImgsList);
                                rvSpouse_imgs.setLayoutManager(new GridLayoutManager(this,3));
                                rvSpouse_imgs.setAdapter(showImagesAdapter);
                            }

                        }

                    }
                    //担保人信息
                    if("有担保人".equals(customerModelDb.getDanBaoRen())){//有担保人
                        if(guarantorModelDb!=null){
                            String selectCard1 = guarantorModelDb.getSelectCard();
                            // The card-type dispatch for the guarantor uses llGuarantor_gao as the
                            // sub-layout for both travel-pass types.
                            if("身份证".equals(selectCard1)||"临时身份证".equals(selectCard1)){//身份证或者临时身份证
                                tvGuarantor_card_type.setText(selectCard1);
                                llGuarantor_idcard.setVisibility(View.VISIBLE);
                                llGuarantor_huzhao.setVisibility(View.GONE);
                                llGuarantor_gao.setVisibility(View.GONE);
                                llGuarantor_other.setVisibility(View.GONE);
                                tvGuarantor_name.setText(guarantorModelDb.getIdCardName());
                                tvGuarantor_iphone.setText(guarantorModelDb.getIdPhone());
                                tvGuarantor_idcard_num.setText(guarantorModelDb.getIdCard());
                                tvGuarantor_idcard_sex.setText(guarantorModelDb.getIdSex());
                                tvGuarantor_idcard_birth.setText(guarantorModelDb.getIdBirthday());
                                tvGuarantor_idcard_nation.setText(guarantorModelDb.getIdMinzu());
                                tvGuarantor_idcard_address.setText(guarantorModelDb.getIdAddress());
                                tvGuarantor_idcard_qfjg.setText(guarantorModelDb.getIdQfjg());
                                tvGuarantor_idcard_yxq.setText(guarantorModelDb.getIdYouXiaoQi());

                            }
                            else if("护照".equals(selectCard1)){//护照
                                tvGuarantor_card_type.setText("护照");
                                llGuarantor_idcard.setVisibility(View.GONE);
                                llGuarantor_huzhao.setVisibility(View.VISIBLE);
                                llGuarantor_gao.setVisibility(View.GONE);
                                llGuarantor_other.setVisibility(View.GONE);
                                tvGuarantor_name.setText(guarantorModelDb.getHuZhaoName());
                                tvGuarantor_iphone.setText(guarantorModelDb.getHuZhaoPhone());
                                tvGuarantor_huzhao_num.setText(guarantorModelDb.getHuZhaoCard());
                                tvGuarantor_huzhao_sex.setText(guarantorModelDb.getHuZhaoSex());
                                tvGuarantor_huzhao_birth.setText(guarantorModelDb.getHuZhaoBirthday());
                                tvGuarantor_huzhao_csdd.setText(guarantorModelDb.getHuZhaoAddress());
                                tvGuarantor_huzhao_qfjg.setText(guarantorModelDb.getHuZhaoQfjg());
                                tvGuarantor_huzhao_yxq.setText(guarantorModelDb.getHuZhaoYxq());
                                tvGuarantor_huzhao_qfdd.setText(guarantorModelDb.getHuZhaoQfdd());
                                tvGuarantor_huzhao_qfrq.setText(guarantorModelDb.getHuZhaoQfrq());
                            }
                            else if("港澳居民往来内地通行证".equals(selectCard1)){//港澳居民往来内地通行证
                                tvGuarantor_card_type.setText("港澳居民往来内地通行证");
                                llGuarantor_idcard.setVisibility(View.GONE);
                                llGuarantor_huzhao.setVisibility(View.GONE);
                                llGuarantor_gao.setVisibility(View.VISIBLE);
                                llGuarantor_other.setVisibility(View.GONE);
                                tvGuarantor_name.setText(guarantorModelDb.getGatName());
                                tvGuarantor_iphone.setText(guarantorModelDb.getGatPhone());
                                tvGuarantor_gat_num.setText(guarantorModelDb.getGatCard());
                                tvGuarantor_gat_sex.setText(guarantorModelDb.getGatSex());
                                tvGuarantor_gat_birth.setText(guarantorModelDb.getGatBirthday());
                                tvGuarantor_gat_qfjg.setText(guarantorModelDb.getGatQfjg());
                                tvGuarantor_gat_yxq.setText(guarantorModelDb.getGatYxq());
                                tvGuarantor_gat_qfdd.setText(guarantorModelDb.getGatQfdd());
                            }
                            else if("台湾居民往来内地通行证".equals(selectCard1)){//台湾居民往来内地通行证
                                tvGuarantor_card_type.setText("台湾居民往来内地通行证");
                                llGuarantor_idcard.setVisibility(View.GONE);
                                llGuarantor_huzhao.setVisibility(View.GONE);
                                llGuarantor_gao.setVisibility(View.VISIBLE);
                                llGuarantor_other.setVisibility(View.GONE);
                                tvGuarantor_name.setText(guarantorModelDb.getGatName());
                                tvGuarantor_iphone.setText(guarantorModelDb.getGatPhone());
                                tvGuarantor_gat_num.setText(guarantorModelDb.getGatCard());
                                tvGuarantor_gat_sex.setText(guarantorModelDb.getGatSex());
                                tvGuarantor_gat_birth.setText(guarantorModelDb.getGatBirthday());
                                tvGuarantor_gat_qfjg.setText(guarantorModelDb.getGatQfjg());
                                tvGuarantor_gat_yxq.setText(guarantorModelDb.getGatYxq());
                                tvGuarantor_gat_qfdd.setText(guarantorModelDb.getGatQfdd());
                            }
                            else {
                                // Guarantor fallback. It sets the visibilities before the label,
                                // unlike the other fallbacks, which makes no difference because
                                // nothing is drawn until this method returns.
                                llGuarantor_idcard.setVisibility(View.GONE);
                                llGuarantor_huzhao.setVisibility(View.GONE);
                                llGuarantor_gao.setVisibility(View.GONE);
                                llGuarantor_other.setVisibility(View.VISIBLE);
                                tvGuarantor_card_type.setText("其它证件");
                                tvGuarantor_name.setText(guarantorModelDb.getOtherName());
                                tvGuarantor_iphone.setText(guarantorModelDb.getOtherPhone());
                                tvGuarantor_other_num.setText(guarantorModelDb.getOtherCard());
                                tvGuarantor_other_sex.setText(guarantorModelDb.getOtherSex());
                                tvGuarantor_other_birth.setText(guarantorModelDb.getOtherBirthday());
                            }
                            //证件图片
                            String cardImgsStr1 = guarantorModelDb.getCardImgsStr();
                            // Guarantor card images follow the same empty-string rule as the
                            // customer and spouse grids.
                            if(!TextUtils.isEmpty(cardImgsStr1)){
                                List<String> guarantorImgsList = ComUtils.strToList(cardImgsStr1);
                                ShowImagesAdapter showImagesAdapter = new ShowImagesAdapter(mContext,guarantorImgsList);
                                rvGuarantor_imgs.setLayoutManager(new GridLayoutManager(this,3));
                                rvGuarantor_imgs.setAdapter(showImagesAdapter);
                            }

                        }

                    }
                    //驾驶本信息
                    if(customerModelDb.getIsHaveJiaShiCard()){//必须提交驾驶本
                        tvJiashi_num.setText(customerModelDb.getJiaShiCard());
                        tvJiashi_name.setText(customerModelDb.getJiaShiName());
                        tvJiashi_sex.setText(customerModelDb.getJiaShiSex());
                        tvJiashi_zjcx.setText(customerModelDb.getJiaShiZJCX());
                        tvJiashi_cclzrq.setText(customerModelDb.getJiaShiGetDate());
                        tvJiashi_yxqx.setText(customerModelDb.getJiaShiYxq());
                        tvJiashi_address.setText(customerModelDb.getJiaShiAddress());

                        // Licence images are stored in their own string, separate from the card
                        // images, and get their own three-column grid.
                        String jiashiImgsStr = customerModelDb.getJiashiImgsStr();
                        if(!TextUtils.isEmpty(jiashiImgsStr)){
                            List<String> jiashiImgsList = ComUtils.strToList(jiashiImgsStr);
                            ShowImagesAdapter showImagesAdapter = new ShowImagesAdapter(mContext,jiashiImgsList);
                            rvJiashi_imgs.setLayoutManager(new GridLayoutManager(this,3));
                            rvJiashi_imgs.setAdapter(showImagesAdapter);
                        }

                    }
                }

            }
            else if("企业".equals(contractModelDb.getCustomType())){//如果客户类型是企业
                llCustom_person.setVisibility(View.GONE);
                llBusiness.setVisibility(View.VISIBLE);
                if(businessModelDb!=null){
                    String selectCard = businessModelDb.getSelectCard();
                    // Only 营业执照 and 组织机构代码证 are recognised. For any other value, neither
                    // sub-layout's visibility changes and neither field group is filled, while the
                    // image grid and operator fields below are still filled.
                    if("营业执照".equals(selectCard)){//营业执照
                        llBusiness_yyzz.setVisibility(View.VISIBLE);
                        llBusiness_zzjg.setVisibility(View.GONE);
                        tvBusiness_yyzz_name.setText(businessModelDb.getNameBusiness());
                        tvBusiness_yyzz_shxydm.setText(businessModelDb.getsHXYcodeBusiness());
                        tvBusiness_yyzz_faren.setText(businessModelDb.getFaRenBusiness());
                        tvBusiness_yyzz_address.setText(businessModelDb.getAddressBusiness());
                        tvBusiness_yyzz_zczb.setText(businessModelDb.getZczbBusiness());
                        tvBusiness_yyzz_zcrq.setText(businessModelDb.getZcrqBusiness());

                    }
                    else if("组织机构代码证".equals(selectCard)){//组织机构代码证
                        llBusiness_yyzz.setVisibility(View.GONE);
                        llBusiness_zzjg.setVisibility(View.VISIBLE);
                        // The organisation-code branch uses the Jg getters exclusively, and the
                        // licence group in llBusiness_yyzz stays hidden and unfilled.
                        tvBusiness_jg_num.setText(businessModelDb.getJgCodeBusiness());
                        tvBusiness_jg_name.setText(businessModelDb.getJgNameBusiness());
                        tvBusiness_jg_type.setText(businessModelDb.getJgTypeBusiness());
                        tvBusiness_jg_address.setText(businessModelDb.getJgAddressBusiness());
                        tvBusiness_jg_yxq.setText(businessModelDb.getJgYxqBusiness());
                        tvBusiness_jg_djh.setText(businessModelDb.getJgDjhBusiness());
                        tvBusiness_jg_bfdw.setText(businessModelDb.getJgBfdwBusiness());

                    }
                    //营业执照等图片
                    String businessCardImgsStr = businessModelDb.getBusinessCardImgsStr();
                    // Company card images are stored in one string and shown in a three-column
                    // grid only when that string is non-empty.
                    if(!TextUtils.isEmpty(businessCardImgsStr)){
                        List<String> businessImgsList = ComUtils.strToList(businessCardImgsStr);
                        ShowImagesAdapter showImagesAdapter = new ShowImagesAdapter(mContext,businessImgsList);
                        rvBusiness_imgs_show.setLayoutManager(new GridLayoutManager(this,3));
                        rvBusiness_imgs_show.setAdapter(showImagesAdapter);
                    }
                    //经办人信息
                    tvBusiness_jbr_name.setText(businessModelDb.getJbNameBusiness());
                    tvBusiness_jbr_num.setText(businessModelDb.getJbCardNumBusiness());
                    tvBusiness_jbr_phone.setText(businessModelDb.getJbPhoneBusiness());
                    tvBusiness_jbr_sex.setText(businessModelDb.getJbSexBusiness());
                    tvBusiness_jbr_birth.setText(businessModelDb.getJbBirthBusiness());
                    tvBusiness_jbr_address.setText(businessModelDb.getJbAddressBusiness());
                    //经办人证件图片
                    String idCardImgsStr = businessModelDb.getIdCardImgsStr();
                    // The operator's ID images have their own stored string and their own grid,
                    // separate from the company card images.
                    if(!TextUtils.isEmpty(idCardImgsStr)){
                        List<String> jbCardImgsList = ComUtils.strToList(idCardImgsStr);
                        ShowImagesAdapter showImagesAdapter = new ShowImagesAdapter(mContext,jbCardImgsList);
                        rvBusiness_jbr_imgs.setLayoutManager(new GridLayoutManager(this,3));
                        rvBusiness_jbr_imgs.setAdapter(showImagesAdapter);
                    }

                }
            }
        }


    }

    private void showDetileView() {
    }

    private void deleteOrder(){

    }
}
