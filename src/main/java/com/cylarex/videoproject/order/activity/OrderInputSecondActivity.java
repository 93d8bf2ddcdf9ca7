/*
 * Collects and saves the main customer's identity details for a contract, with one form panel for
 * each document type chosen in the top spinner. Data can be filled in three ways. The mainland ID
 * card comes from a separate scan screen that returns an OCRResult. The other OCR-capable types go
 * through camera capture, a uCrop crop and an upload whose OCR reply fills the panel. Extra photos
 * are uploaded without OCR into a three-column grid. On Next the visible panel is validated and
 * written as a CustomerModel with people type "1", the contract's progress is updated, and the
 * flow moves to the spouse, guarantor, driving-licence or third step. The fields selectCard,
 * imageType, headerImg, the per-type header images and mCardImgs tie these paths together.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.CustomerModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.adapter.UploadImagesAdapter;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxRegTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

import rx.functions.Action1;

/**
 * 客户信息录入
 */
public class OrderInputSecondActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, handed to the adapter, the camera helper and the RxSubscribe callbacks
     * as their context.
     */
    private OrderInputSecondActivity mContext;
    private ImageView ivIdScan;
    private ImageView ivHuZhaoScan;
    private ImageView ivGatScan;
    private NiceSpinner nsCard;
    /**
     * Arrives as the "contractModel" extra in onCreate. Its id links the saved customer row, its
     * currentType is rewritten and stored in nextOption, and it is forwarded to the next screen.
     */
    private ContractModel contractModel;
    private DaoSession daoSession;
    /**
     * Key of this customer's stored row. It is null until showView restores a record or nextOption
     * inserts one. Once set, nextOption reuses it so insertOrReplace overwrites the same row
     * instead of adding another.
     */
    private Long idDb;
    /**
     * Progress marker read from the stored contract in initData. nextOption keeps it only when it
     * parses to more than 1, otherwise it writes "1". For example, "3" stays "3", while null or
     * "1" becomes "1".
     */
    private String currentType;
    /**
     * Taken from the "contractModelId" extra, or else from contractModel's id, and passed on to
     * the next screen.
     */
    private String contractModelId;
    //身份证相关信息
    private EditText etIdName;
    private NiceSpinner etIdSex;
    private EditText etIdCard;
    private EditText etIdBirthday;
    private EditText etIdMinzu;
    private EditText etIdAddress;
    private EditText etIdQfjg;
    private EditText etIdYouXiaoQi;
    private EditText etIdPhone;
    private RadioButton rbMarried;
    private RadioButton rbNomarried;
    private RadioButton rbLiyi;
    private RadioButton rbSangou;
    private RecyclerView rvCustomImgs;
    private UploadImagesAdapter uploadImagesAdapter;
    /**
     * URLs of the uploaded document photos. The adapter gets this same list, so every change here
     * is followed by notifyDataSetChanged. OCR results replace the whole list, non-OCR uploads
     * append to it and the grid's delete removes by position. nextOption refuses to continue while
     * it is empty.
     */
    private List<String> mCardImgs = new ArrayList<>();
    /**
     * Label of the current document type. It starts as the ID card label to match the spinner's
     * first text. It decides which panel is visible, which scan path runs, and which fields are
     * validated and saved.
     */
    private String selectCard = "身份证";
    /**
     * Whether the customer has a driving licence. When true and there is no spouse or guarantor
     * step first, nextOption goes to the driving-licence screen.
     */
    private boolean isHaveJiaShiCard = false;
    /**
     * Becomes true on any change in the licence radio group or on restore, and nextOption blocks
     * until it is true. It keeps "not answered" apart from "answered no".
     */
    private boolean isSelectJiaShiCard = false;
    /**
     * Image value from the most recent OCR result of any type. nextOption saves it as the header
     * image for every type except other documents.
     */
    private String headerImg = "";
    //身份证,临时身份证,护照,港澳居民往来内地通行证,台湾居民往来内地通行证,其它证件
    private String IdHeaderImg = ""; //身份证header图片
    private String lSHeaderImg = ""; //临时身份证header图片
    private String hZHeaderImg = ""; //护照header图片
    private String gAHeaderImg = ""; //港澳header图片
    private String tWHeaderImg = ""; //台湾header图片
    private RadioButton rbHaveDanBaoRen;
    private RadioButton rbNoDanBaoRen;
    private RadioButton rbHaveJiaZhao;
    private RadioButton rbNoJiaZhao;
    /**
     * Null until a marital radio is checked or a record is restored. The married value sends
     * nextOption to the spouse step before any other.
     */
    private String marryStyle;
    /**
     * Either the with-guarantor or the without-guarantor label, set by the radio group or on
     * restore. nextOption requires it to be non-empty.
     */
    private String danBaoRen;
    //护照相关信息
    private EditText etHuZhaoName;
    private NiceSpinner etHuZhaoSex;
    private EditText etHuZhaoCard;
    private EditText etHuZhaoBirthday;
    private EditText etHuZhaoPhone;
    private EditText etHuZhaoAddress;
    private EditText etHuZhaoQfdd;
    private EditText etHuZhaoQfrq;
    private EditText etHuZhaoYxq;
    private EditText etHuZhaoQfjg;
    //港澳相关信息
    private EditText etGatName;
    private NiceSpinner etGatSex;
    private EditText etGatCard;
    private EditText etGatBirthday;
    private EditText etGatPhone;
    private EditText etGatQfdd;
    private EditText etGatYxq;
    private EditText etGatQfjg;
    //其它证件
    private EditText etOtherName;
    private NiceSpinner etOtherSex;
    private EditText etOtherCard;
    private EditText etOtherBirthday;
    private EditText etOtherPhone;
    /**
     * Set just before the camera opens. It is read again when the crop returns and inside the
     * upload callback, and it chooses the OCR type code and which panel the reply fills.
     */
    private OrderInputSecondActivity.ImageType imageType;
    private LinearLayout llIdCard;
    private LinearLayout llHuZhaoCard;
    private LinearLayout llGATCard;
    private LinearLayout llOtherCard;
    /**
     * Rebuilt from scratch on each Next tap, so only the fields of the selected panel are set on
     * it.
     */
    private CustomerModel customerModel = null;
    /**
     * Stored customer row for this contract with people type "1". nextOption reloads it by idDb
     * and copies its driving-licence fields onto the new model.
     */
    private CustomerModel customerModelDb;

    /**
     * init must run before initData, because showView writes into the views and uses the
     * daoSession that init looks up. contractModel is read before initData because initData falls
     * back to its id. The permission request answers asynchronously, and a denial closes the
     * screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_second);
        mContext = this;
        init();
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        //相机权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // The callback gets one combined result for all three permissions. A single denied
        // permission yields false, which shows a toast and finishes the activity.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (!aBoolean) {
                    ComUtils.showToast("授权失败，无法拍照");
                    finish();
                }
            }
        });
        //会进行数据还原
        initData();
        // The longer toast reminds the user that scanning is the expected way to fill the form.
        ComUtils.showToast("请通过扫描识别身份信息!", 1);

    }

    /**
     * Looks up the contract and its people-type "1" customer by contractModelId. The form is
     * restored only when the contract's customer type is the personal label and a customer row
     * exists, and only then are currentType and idDb taken. customerModelDb is assigned before
     * that check, so nextOption can still copy licence data from it when no restore took place.
     */
    private void initData() {
        contractModelId = getIntent().getStringExtra("contractModelId");
        if (TextUtils.isEmpty(contractModelId)) {
            contractModelId = String.valueOf(contractModel.getId());
        }
        // The lookups are skipped when there is no session, which leaves the form at its defaults.
        if (!TextUtils.isEmpty(contractModelId) && daoSession != null) {
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            ContractModel unique = contractModelDao.queryBuilder()
                    .where(ContractModelDao.Properties.Id.eq(contractModelId))
                    .unique();
            this.customerModelDb = customerModelDao.queryBuilder()
                    .where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId), CustomerModelDao.Properties.PeopleType.eq("1"))
                    .unique();
            if (unique != null && "个人".equals(unique.getCustomType())) {
                currentType = unique.getCurrentType();
                if (customerModelDb != null) {
                    idDb = customerModelDb.getId();
                    showView(customerModelDb);
                }
            }
        }

    }

    /**
     * 数据还原
     *
     * @param customerModelDb
     */
    private void showView(CustomerModel customerModelDb) {
        // Puts a stored record back into the form. It sets the type, shows the matching panel,
        // fills that panel's fields and places the header image in the matching per-type slot, so
        // nextOption passes without a new scan. It then appends the saved photos and checks the
        // marital, guarantor and licence radios.
        String selectCard = customerModelDb.getSelectCard();
        // setText only changes the text shown, so the spinner's selection listener does not run
        // and the panels are switched by hand below.
        nsCard.setText(selectCard);
        this.selectCard = selectCard;
        // The temporary ID card shares the ID card panel, and the two travel-pass types share one
        // panel. Any other label, including the other-documents label, falls through to the last
        // branch.
        if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {
            llIdCard.setVisibility(View.VISIBLE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.GONE);
            etIdName.setText(customerModelDb.getIdCardName());
            etIdSex.setText(customerModelDb.getIdSex());
            etIdCard.setText(customerModelDb.getIdCard());
            etIdBirthday.setText(customerModelDb.getIdBirthday());
            etIdMinzu.setText(customerModelDb.getIdMinzu());
            etIdAddress.setText(customerModelDb.getIdAddress());
            etIdQfjg.setText(customerModelDb.getIdQfjg());
            etIdYouXiaoQi.setText(customerModelDb.getIdYouXiaoQi());
            etIdPhone.setText(customerModelDb.getIdPhone());
        } else if (selectCard.equals("护照")) {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.VISIBLE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.GONE);
            etHuZhaoName.setText(customerModelDb.getHuZhaoName());
            etHuZhaoSex.setText(customerModelDb.getHuZhaoSex());
            etHuZhaoCard.setText(customerModelDb.getHuZhaoCard());
            etHuZhaoBirthday.setText(customerModelDb.getHuZhaoBirthday());
            etHuZhaoPhone.setText(customerModelDb.getHuZhaoPhone());
            etHuZhaoAddress.setText(customerModelDb.getHuZhaoAddress());
            etHuZhaoQfdd.setText(customerModelDb.getHuZhaoQfdd());
            etHuZhaoQfrq.setText(customerModelDb.getHuZhaoQfrq());
            etHuZhaoYxq.setText(customerModelDb.getHuZhaoYxq());
            etHuZhaoQfjg.setText(customerModelDb.getHuZhaoQfjg());

        } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.VISIBLE);
            llOtherCard.setVisibility(View.GONE);
            etGatName.setText(customerModelDb.getGatName());
            etGatSex.setText(customerModelDb.getGatSex());
            etGatCard.setText(customerModelDb.getGatCard());
            etGatBirthday.setText(customerModelDb.getGatBirthday());
            etGatPhone.setText(customerModelDb.getGatPhone());
            etGatQfdd.setText(customerModelDb.getGatQfdd());
            etGatYxq.setText(customerModelDb.getGatYxq());
            etGatQfjg.setText(customerModelDb.getGatQfjg());
        } else {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.VISIBLE);
            etOtherName.setText(customerModelDb.getOtherName());
            etOtherSex.setText(customerModelDb.getOtherSex());
            etOtherCard.setText(customerModelDb.getOtherCard());
            etOtherBirthday.setText(customerModelDb.getOtherBirthday());
            etOtherPhone.setText(customerModelDb.getOtherPhone());
        }
        this.headerImg = customerModelDb.getHeaderImg();
        // Only the slot for the stored type is filled. Other-documents records fill no slot, which
        // matches nextOption skipping the header check for that type.
        if (selectCard.equals("身份证")) {
            IdHeaderImg = customerModelDb.getHeaderImg();
        } else if (selectCard.equals("临时身份证")) {
            lSHeaderImg = customerModelDb.getHeaderImg();
        } else if (selectCard.equals("护照")) {
            hZHeaderImg = customerModelDb.getHeaderImg();
        } else if (selectCard.equals("港澳居民往来内地通行证")) {
            gAHeaderImg = customerModelDb.getHeaderImg();
        } else if (selectCard.equals("台湾居民往来内地通行证")) {
            tWHeaderImg = customerModelDb.getHeaderImg();
        }
        // nextOption stores this string as the photo list joined with commas.
        String cardImgs = customerModelDb.getCardImgsStr();
        if (!TextUtils.isEmpty(cardImgs)) {
            List<String> cardImgsList = ComUtils.strToList(cardImgs);
            // Appends to the list the adapter already holds, so the grid shows the restored photos
            // after the notify.
            this.mCardImgs.addAll(cardImgsList);
            if (uploadImagesAdapter != null) {
                uploadImagesAdapter.notifyDataSetChanged();
            }
        }
        this.marryStyle = customerModelDb.getMarryStyle();
        if ("已婚".equals(marryStyle)) {
            rbMarried.setChecked(true);
        } else if ("未婚".equals(marryStyle)) {
            rbNomarried.setChecked(true);
        } else if ("离异".equals(marryStyle)) {
            rbLiyi.setChecked(true);
        } else if ("丧偶".equals(marryStyle)) {
            rbSangou.setChecked(true);
        }
        // Any stored value other than the with-guarantor label, null included, restores as "no
        // guarantor", so a restored form always has a guarantor answer.
        if ("有担保人".equals(customerModelDb.getDanBaoRen())) {
            rbHaveDanBaoRen.setChecked(true);
            danBaoRen = "有担保人";
        } else {
            rbNoDanBaoRen.setChecked(true);
            danBaoRen = "无担保人";
        }

        boolean haveJiaShiCard = customerModelDb.getIsHaveJiaShiCard();
        // A restored record counts as having answered the licence question, so nextOption does not
        // ask for it again.
        isSelectJiaShiCard = true;
        if (haveJiaShiCard) {
            rbHaveJiaZhao.setChecked(true);
            this.isHaveJiaShiCard = true;
        } else {
            rbNoJiaZhao.setChecked(true);
            this.isHaveJiaShiCard = false;
        }

    }


    /**
     * Finds every view, loads the six document labels into the spinner and wires the listeners and
     * the photo grid. The adapter is built on mCardImgs itself, which is why later code edits that
     * list and only calls notifyDataSetChanged.
     */
    private void init() {
        daoSession = AppApplication.getInstance().getDaoSession();
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvPre2 = (TextView) findViewById(R.id.tv_pre2);
        TextView tvNext2 = (TextView) findViewById(R.id.tv_next2);
        nsCard = (NiceSpinner) findViewById(R.id.ns_id_card);
        ivIdScan = (ImageView) findViewById(R.id.iv_id_scan);
        ivHuZhaoScan = (ImageView) findViewById(R.id.iv_huzhao_scan);
        ivGatScan = (ImageView) findViewById(R.id.iv_gat_scan);
        RadioGroup rgJiaZhao = (RadioGroup) findViewById(R.id.rg_isshow_jiazhao);
        RadioGroup rgMarry = (RadioGroup) findViewById(R.id.rg_hunyin_select);
        RadioGroup rgDanBaoRen = (RadioGroup) findViewById(R.id.rg_dbr_select);
        rbMarried = (RadioButton) findViewById(R.id.rb_married);
        rbNomarried = (RadioButton) findViewById(R.id.rb_nomarried);
        rbLiyi = (RadioButton) findViewById(R.id.rb_liyi);
        rbSangou = (RadioButton) findViewById(R.id.rb_sangou);
        rvCustomImgs = (RecyclerView) findViewById(R.id.rv_custom_imgs);
        rbHaveDanBaoRen = (RadioButton) findViewById(R.id.rb_have_danbaoren);
        rbNoDanBaoRen = (RadioButton) findViewById(R.id.rb_no_danbaoren);

        rbHaveJiaZhao = (RadioButton) findViewById(R.id.rb_have_jiazhao);
        rbNoJiaZhao = (RadioButton) findViewById(R.id.rb_no_jiazhao);

        llIdCard = (LinearLayout) findViewById(R.id.ll_idcard);
        llHuZhaoCard = (LinearLayout) findViewById(R.id.ll_huzhao_card);
        llGATCard = (LinearLayout) findViewById(R.id.ll_gat_card);
        llOtherCard = (LinearLayout) findViewById(R.id.ll_other_card);

        etIdName = (EditText) findViewById(R.id.et_id_name);
        etIdSex = (NiceSpinner) findViewById(R.id.et_id_sex);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        etIdBirthday = (EditText) findViewById(R.id.et_id_birthday);
        etIdMinzu = (EditText) findViewById(R.id.et_id_minzu);
        etIdAddress = (EditText) findViewById(R.id.et_id_address);
        etIdQfjg = (EditText) findViewById(R.id.et_id_qfjg);
        etIdYouXiaoQi = (EditText) findViewById(R.id.et_id_youxiaoqi);
        etIdPhone = (EditText) findViewById(R.id.et_id_phone);
        etHuZhaoName = (EditText) findViewById(R.id.et_huzhao_name);
        etHuZhaoSex = (NiceSpinner) findViewById(R.id.et_huzhao_sex);
        etHuZhaoCard = (EditText) findViewById(R.id.et_huzhao_card);
        etHuZhaoBirthday = (EditText) findViewById(R.id.et_huzhao_birthday);
        etHuZhaoPhone = (EditText) findViewById(R.id.et_huzhao_phone);
        etHuZhaoAddress = (EditText) findViewById(R.id.et_huzhao_address);
        etHuZhaoQfdd = (EditText) findViewById(R.id.et_huzhao_qfdd);
        etHuZhaoQfrq = (EditText) findViewById(R.id.et_huzhao_qfrq);
        etHuZhaoYxq = (EditText) findViewById(R.id.et_huzhao_yxq);
        etHuZhaoQfjg = (EditText) findViewById(R.id.et_huzhao_qfjg);
        etGatName = (EditText) findViewById(R.id.et_gat_name);
        etGatSex = (NiceSpinner) findViewById(R.id.et_gat_sex);
        etGatCard = (EditText) findViewById(R.id.et_gat_card);
        etGatBirthday = (EditText) findViewById(R.id.et_gat_birthday);
        etGatPhone = (EditText) findViewById(R.id.et_gat_phone);
        etGatQfdd = (EditText) findViewById(R.id.et_gat_qfdd);
        etGatYxq = (EditText) findViewById(R.id.et_gat_yxq);
        etGatQfjg = (EditText) findViewById(R.id.et_gat_qfjg);
        etOtherName = (EditText) findViewById(R.id.et_other_name);
        etOtherSex = (NiceSpinner) findViewById(R.id.et_other_sex);
        etOtherCard = (EditText) findViewById(R.id.et_other_card);
        etOtherBirthday = (EditText) findViewById(R.id.et_other_birthday);
        etOtherPhone = (EditText) findViewById(R.id.et_other_phone);


        // These labels must match exactly the strings compared throughout the class. Changing one
        // here without the others would send that type down the other-documents branch.
        LinkedList<String> list = new LinkedList<>(Arrays
                .asList("身份证", "临时身份证", "护照", "港澳居民往来内地通行证", "台湾居民往来内地通行证", "其它证件"));
        nsCard.attachDataSource(list);
        // Matches the initial value of selectCard, so the shown text and the state agree before
        // any selection is made.
        nsCard.setText("身份证");
        nsCard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Switching type only changes selectCard and the visible panel. Field contents,
                // photos and header images stay as they were.
                selectCard = parent.getItemAtPosition(position).toString();
                if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {
                    llIdCard.setVisibility(View.VISIBLE);
                    llHuZhaoCard.setVisibility(View.GONE);
                    llGATCard.setVisibility(View.GONE);
                    llOtherCard.setVisibility(View.GONE);
                } else if (selectCard.equals("护照")) {
                    llIdCard.setVisibility(View.GONE);
                    llHuZhaoCard.setVisibility(View.VISIBLE);
                    llGATCard.setVisibility(View.GONE);
                    llOtherCard.setVisibility(View.GONE);
                } else if (selectCard.equals("港澳居民往来内地通行证")) {
                    llIdCard.setVisibility(View.GONE);
                    llHuZhaoCard.setVisibility(View.GONE);
                    llGATCard.setVisibility(View.VISIBLE);
                    llOtherCard.setVisibility(View.GONE);
                } else if (selectCard.equals("台湾居民往来内地通行证")) {
                    llIdCard.setVisibility(View.GONE);
                    llHuZhaoCard.setVisibility(View.GONE);
                    llGATCard.setVisibility(View.VISIBLE);
                    llOtherCard.setVisibility(View.GONE);
                } else {
                    llIdCard.setVisibility(View.GONE);
                    llHuZhaoCard.setVisibility(View.GONE);
                    llGATCard.setVisibility(View.GONE);
                    llOtherCard.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any check in this group marks the licence question as answered. The checked id picks yes
        // or no.
        rgJiaZhao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("i", checkedId + "");
                isSelectJiaShiCard = true;
                if (checkedId == R.id.rb_have_jiazhao) {
                    isHaveJiaShiCard = true;
                } else if (checkedId == R.id.rb_no_jiazhao) {
                    isHaveJiaShiCard = false;
                }

            }
        });
        // Maps each marital radio id to the label stored on the customer, and nextOption compares
        // that label when choosing the next step.
        rgMarry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_married) {
                    Log.e("状况", checkedId + "已婚");
                    marryStyle = "已婚";
                } else if (checkedId == R.id.rb_nomarried) {
                    Log.e("状况", checkedId + "未婚");
                    marryStyle = "未婚";
                } else if (checkedId == R.id.rb_liyi) {
                    Log.e("状况", checkedId + "离异");
                    marryStyle = "离异";
                } else if (checkedId == R.id.rb_sangou) {
                    Log.e("状况", checkedId + "丧偶");
                    marryStyle = "丧偶";
                }
            }
        });
        // Stores the guarantor label. nextOption routes to the guarantor step only for the
        // with-guarantor value.
        rgDanBaoRen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_have_danbaoren) {
                    Log.e("担保人", checkedId + "有");
                    danBaoRen = "有担保人";
                } else if (checkedId == R.id.rb_no_danbaoren) {
                    Log.e("状况", checkedId + "无");
                    danBaoRen = "无担保人";
                }
            }
        });
        // Three photos per row.
        rvCustomImgs.setLayoutManager(new GridLayoutManager(this, 3));
        uploadImagesAdapter = new UploadImagesAdapter(mContext, mCardImgs);
        rvCustomImgs.setAdapter(uploadImagesAdapter);
        // Tapping a grid cell opens the camera marked ALL_CARD_NOOCR. The cropped result is then
        // uploaded without OCR and appended, not used to replace the list.
        uploadImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int pos) {
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.ALL_CARD_NOOCR;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    ComUtils.showToast("请先选择证件类型");
                }
            }

            @Override
            public void onDelImgClick(int pos) {
                // pos must be an index into mCardImgs, since the list is removed from directly.
                mCardImgs.remove(pos);
                if (uploadImagesAdapter != null) {
                    uploadImagesAdapter.notifyDataSetChanged();
                }
            }
        });

        tvPre2.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNext2.setOnClickListener(this);
        ivIdScan.setOnClickListener(this);
        ivHuZhaoScan.setOnClickListener(this);
        ivGatScan.setOnClickListener(this);
    }

    /**
     * Back and Previous both just finish. Close starts MainActivity without finishing this screen.
     * Next runs the validation and save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pre2:
                finish();
                break;
            case R.id.tv_next2:
                nextOption();
                break;
            // The ID card goes to the dedicated scan activity under request code 111. The
            // temporary ID card takes the camera, crop and OCR upload path with LS_IDCARD. For any
            // other label this button does nothing.
            case R.id.iv_id_scan:
                //身份证，临时身份证，护照，港澳居民往来内地通行证，台湾居民往来内地通行证，其它证件
                if (!TextUtils.isEmpty(selectCard)) {
                    if ("身份证".equals(selectCard)) {
                        Intent ocrIntent = new Intent(mContext, IdCardScanActivity.class);
                        startActivityForResult(ocrIntent, 111);
                    } else if ("临时身份证".equals(selectCard)) {
                        imageType = ImageType.LS_IDCARD;
                        ComUtils.getPicFromCamera(mContext);
                    }
                } else {
                    ComUtils.showToast("请先选择证件类型");
                }
                break;
            case R.id.iv_huzhao_scan:
                if (!TextUtils.isEmpty(selectCard)) {
                    //护照
                    imageType = ImageType.HUZHAO;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    ComUtils.showToast("请先选择证件类型");
                }
                break;
            case R.id.iv_gat_scan:
                //港澳/台湾居民往来内地通行证
                if (!TextUtils.isEmpty(selectCard)) {
                    // Picks the OCR type for the selected pass, and the camera opens after the
                    // type is set.
                    if ("港澳居民往来内地通行证".equals(selectCard)) {
                        imageType = ImageType.XGAM;
                    } else if ("台湾居民往来内地通行证".equals(selectCard)) {
                        imageType = ImageType.TAIWAN;
                    }
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    ComUtils.showToast("请先选择证件类型");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入下一个流程
     */
    private void nextOption() {
        // Validation runs in a fixed order, and the first failure shows a toast and returns
        // without saving. The order is: the type is chosen; the type's own recognition is done
        // (not needed for other documents); the panel's required fields are filled; at least one
        // photo exists; the marital, guarantor and licence answers are given. Only then is the row
        // written, the contract updated and the next screen started.
        if (TextUtils.isEmpty(selectCard)) {
            ComUtils.showToast("请先选择证件类型");
            return;
        } else if (!selectCard.equals("其它证件")) {
//          身份证,临时身份证,护照,港澳居民往来内地通行证,台湾居民往来内地通行证,其它证件
            if (selectCard.equals("身份证")) {
                // Each OCR-capable type needs its own header slot filled, and scanning or
                // restoring is the only thing that fills it.
                if (TextUtils.isEmpty(IdHeaderImg)) {
                    ComUtils.showToast("请进行身份证证件识别");
                    return;
                }
            } else if (selectCard.equals("临时身份证")) {
                if (TextUtils.isEmpty(lSHeaderImg)) {
                    ComUtils.showToast("请进行临时身份证证件识别");
                    return;
                }
            } else if (selectCard.equals("护照")) {
                if (TextUtils.isEmpty(hZHeaderImg)) {
                    ComUtils.showToast("请进行护照证件识别");
                    return;
                }
            } else if (selectCard.equals("港澳居民往来内地通行证")) {
                if (TextUtils.isEmpty(gAHeaderImg)) {
                    ComUtils.showToast("请进行港澳居民往来内地通行证证件识别");
                    return;
                }
            } else if (selectCard.equals("台湾居民往来内地通行证")) {
                if (TextUtils.isEmpty(tWHeaderImg)) {
                    ComUtils.showToast("请进行台湾居民往来内地通行证证件识别");
                    return;
                }
            }
        }
        // Only the visible panel's fields are read. For the ID panels every field is required, and
        // the number, birth date and phone also go through RxRegTool format checks.
        if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {
            String idCardName = etIdName.getText().toString().trim();
            String idSex = etIdSex.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            String idBirthday = etIdBirthday.getText().toString().trim();
            String idMinzu = etIdMinzu.getText().toString().trim();
            String idAddress = etIdAddress.getText().toString().trim();
            String idQfjg = etIdQfjg.getText().toString().trim();
            String idYouXiaoQi = etIdYouXiaoQi.getText().toString().trim();
            String idPhone = etIdPhone.getText().toString().trim();
            if (TextUtils.isEmpty(idCardName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(idSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ComUtils.showToast("请输入身份证号");
                return;
            }
            // A number that is filled in but fails the ID format check is rejected before the
            // remaining fields are looked at.
            if (!RxRegTool.validateIdCard(idCard)) {
                ComUtils.showToast("身份证号格式不正确");
                return;
            }

            if (TextUtils.isEmpty(idBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(idBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(idMinzu)) {
                ComUtils.showToast("请输入民族");
                return;
            }

            if (TextUtils.isEmpty(idAddress)) {
                ComUtils.showToast("请输入住址");
                return;
            }
            if (TextUtils.isEmpty(idQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            }
            if (TextUtils.isEmpty(idYouXiaoQi)) {
                ComUtils.showToast("请输入有效期");
                return;
            }
            if (TextUtils.isEmpty(idPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(idPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            // A fresh model holds only this panel's values. Because insertOrReplace later writes
            // the whole object, values stored earlier for another document type are not kept.
            customerModel = new CustomerModel();
            customerModel.setIdCardName(idCardName);
            customerModel.setIdSex(idSex);
            customerModel.setIdCard(idCard);
            customerModel.setIdBirthday(idBirthday);
            customerModel.setIdMinzu(idMinzu);
            customerModel.setIdAddress(idAddress);
            customerModel.setIdQfjg(idQfjg);
            customerModel.setIdYouXiaoQi(idYouXiaoQi);
            customerModel.setIdPhone(idPhone);
        } else if (selectCard.equals("护照")) {
            String huZhaoName = etHuZhaoName.getText().toString().trim();
            String huZhaoSex = etHuZhaoSex.getText().toString().trim();
            String huZhaoCard = etHuZhaoCard.getText().toString().trim();
            String huZhaoBirthday = etHuZhaoBirthday.getText().toString().trim();
            String huZhaoPhone = etHuZhaoPhone.getText().toString().trim();
            String huZhaoAddress = etHuZhaoAddress.getText().toString().trim();
            String huZhaoQfdd = etHuZhaoQfdd.getText().toString().trim();
            String huZhaoQfrq = etHuZhaoQfrq.getText().toString().trim();
            String huZhaoYxq = etHuZhaoYxq.getText().toString().trim();
            String huZhaoQfjg = etHuZhaoQfjg.getText().toString().trim();
            // Address, issue place, issue date, validity and authority are saved for passports but
            // not required.
            if (TextUtils.isEmpty(huZhaoName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(huZhaoSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(huZhaoCard)) {
                ComUtils.showToast("请输入护照号");
                return;
            }
            if (TextUtils.isEmpty(huZhaoBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(huZhaoBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(huZhaoPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(huZhaoPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            customerModel = new CustomerModel();
            customerModel.setHuZhaoName(huZhaoName);
            customerModel.setHuZhaoSex(huZhaoSex);
            customerModel.setHuZhaoCard(huZhaoCard);
            customerModel.setHuZhaoBirthday(huZhaoBirthday);
            customerModel.setHuZhaoPhone(huZhaoPhone);
            customerModel.setHuZhaoAddress(huZhaoAddress);
            customerModel.setHuZhaoQfdd(huZhaoQfdd);
            customerModel.setHuZhaoQfrq(huZhaoQfrq);
            customerModel.setHuZhaoYxq(huZhaoYxq);
            customerModel.setHuZhaoQfjg(huZhaoQfjg);

        } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {
            String gatName = etGatName.getText().toString().trim();
            String gatSex = etGatSex.getText().toString().trim();
            String gatCard = etGatCard.getText().toString().trim();
            String gatBirthday = etGatBirthday.getText().toString().trim();
            String gatPhone = etGatPhone.getText().toString().trim();
            String gatQfdd = etGatQfdd.getText().toString().trim();
            String gatYxq = etGatYxq.getText().toString().trim();
            String gatQfjg = etGatQfjg.getText().toString().trim();
            if (TextUtils.isEmpty(gatName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(gatSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }

            if (TextUtils.isEmpty(gatCard)) {
                ComUtils.showToast("请输入证件号");
                return;
            }
            if (TextUtils.isEmpty(gatBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(gatBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }

            if (TextUtils.isEmpty(gatPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(gatPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            // Unlike the passport, the issuing authority is required here, and it is checked after
            // the phone number.
            if (TextUtils.isEmpty(gatQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            }
            customerModel = new CustomerModel();
            customerModel.setGatName(gatName);
            customerModel.setGatSex(gatSex);
            customerModel.setGatCard(gatCard);
            customerModel.setGatBirthday(gatBirthday);
            customerModel.setGatPhone(gatPhone);
            customerModel.setGatQfdd(gatQfdd);
            customerModel.setGatYxq(gatYxq);
            customerModel.setGatQfjg(gatQfjg);
        } else {
            String otherName = etOtherName.getText().toString().trim();
            String otherSex = etOtherSex.getText().toString().trim();
            String otherCard = etOtherCard.getText().toString().trim();
            String otherBirthday = etOtherBirthday.getText().toString().trim();
            String otherPhone = etOtherPhone.getText().toString().trim();
            if (TextUtils.isEmpty(otherName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(otherSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            // The document number is saved but not required for other documents.
            if (TextUtils.isEmpty(otherBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(otherBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(otherPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(otherPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            customerModel = new CustomerModel();
            customerModel.setOtherName(otherName);
            customerModel.setOtherSex(otherSex);
            customerModel.setOtherCard(otherCard);
            customerModel.setOtherBirthday(otherBirthday);
            customerModel.setOtherPhone(otherPhone);
        }

        // This check comes after the model is built, so an early return leaves that model unsaved.
        if (mCardImgs.size() == 0) {
            ComUtils.showToast("请将个人证件拍照上传");
            return;
        }
        customerModel.setCardImgs(mCardImgs);
        // The comma-joined string is what showView later turns back into the list.
        customerModel.setCardImgsStr(ComUtils.listToString(mCardImgs, ","));
        // Other documents always store an empty header image, whatever the last OCR left in
        // headerImg.
        if (!selectCard.equals("其它证件")) {
            customerModel.setHeaderImg(headerImg);
        }else{
            customerModel.setHeaderImg("");
        }
        // These answers are checked after the photos, so the toasts appear in that order.
        if (TextUtils.isEmpty(this.marryStyle)) {
            ComUtils.showToast("请选择婚姻状况");
            return;
        }
        if (TextUtils.isEmpty(this.danBaoRen)) {
            ComUtils.showToast("请选择有无担保人");
            return;
        }

        if (!isSelectJiaShiCard) {
            ComUtils.showToast("请选择驾照信息");
            return;
        }
        // customerModel was assigned in whichever branch ran above, so this block always runs.
        if (customerModel != null) {
            customerModel.setSelectCard(selectCard);
            customerModel.setHaveJiaShiCard(isHaveJiaShiCard);
            customerModel.setMarryStyle(marryStyle);
            customerModel.setDanBaoRen(danBaoRen);
        }
        // Reloads by key so that licence data saved by a later screen since this one opened is
        // picked up.
        if (daoSession != null && idDb != null) {
            customerModelDb = daoSession.getCustomerModelDao().load(idDb);
        }
        // Copies the stored licence details onto the new model, so re-saving this step keeps them.
        // The condition uses the stored licence flag, not the current radio choice.
        if (customerModelDb != null && customerModelDb.getIsHaveJiaShiCard()) {
            customerModel.setJiaShiCard(customerModelDb.getJiaShiCard());
            customerModel.setJiaShiName(customerModelDb.getJiaShiName());
            customerModel.setJiaShiSex(customerModelDb.getJiaShiSex());
            customerModel.setJiaShiZJCX(customerModelDb.getJiaShiZJCX());
            customerModel.setJiaShiGetDate(customerModelDb.getJiaShiGetDate());
            customerModel.setJiaShiYxq(customerModelDb.getJiaShiYxq());
            customerModel.setJiaShiAddress(customerModelDb.getJiaShiAddress());
            customerModel.setJiashiImgs(customerModelDb.getJiashiImgs());
            customerModel.setJiashiImgsStr(customerModelDb.getJiashiImgsStr());
        }
        if (daoSession != null) {
            // With a known key the existing row is overwritten. Otherwise insertOrReplace inserts
            // a new row, and its returned key is kept in idDb so a second tap on Next updates that
            // row.
            if (!TextUtils.isEmpty(contractModelId) && idDb != null) {
                customerModel.setId(idDb);
            }
            customerModel.setContractModelId(contractModel.getId());
            customerModel.setPeopleType("1");
            idDb = daoSession.getCustomerModelDao().insertOrReplace(customerModel);
            // currentType must be numeric here. For example, "2" keeps the contract at step 2,
            // while "1" or an empty value stores "1".
            if (!TextUtils.isEmpty(currentType) && 1 < Integer.parseInt(currentType)) {
                contractModel.setCurrentType(currentType);
            } else {
                contractModel.setCurrentType("1");
            }
            daoSession.getContractModelDao().update(contractModel);
        }
        // Routing priority is married, then with a guarantor, then holding a licence, then the
        // third step. Each target gets the contract, this model as "customerModel_custom" and
        // contractModelId. This activity is not finished, so going back returns here with the form
        // intact.
        Intent intent = null;
        if (marryStyle != null && marryStyle.equals("已婚")) {
            intent = new Intent(this, OrderInputSecondSpouseActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        } else if (danBaoRen != null && danBaoRen.equals("有担保人")) {
            intent = new Intent(this, OrderInputSecondGuarantorActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        } else if (isHaveJiaShiCard) {
            intent = new Intent(this, OrderInputSecondDriveInfoActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        } else {
            intent = new Intent(this, OrderInputThirdActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        }
        intent.putExtra("contractModelId", contractModelId);
        startActivity(intent);
    }


    /**
     * Three results matter: the camera capture, which starts a crop; the crop, which starts an
     * upload chosen by imageType; and the ID card scan, which fills the ID panel directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6001: //拍照返回
                if (resultCode == RESULT_OK) {
                    // The capture's URI is read from ComUtils.imageUriFromCamera, not from the
                    // result intent.
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP: //裁剪返回
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    // The four OCR types go to the type-coded OCR upload, and grid photos go to
                    // the plain upload. Any other imageType value leaves the cropped file unused.
                    if (imageType == ImageType.LS_IDCARD || imageType == ImageType.HUZHAO || imageType == ImageType.XGAM || imageType == ImageType.TAIWAN) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(mContext, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        //临时身份证，护照，港澳居民往来内地通行证，台湾居民往来内地通行证
                        uploadPic(file);
                    } else if (imageType == ImageType.ALL_CARD_NOOCR) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(mContext, resultUri));
                        uploadPicture("证件", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    ComUtils.showToast("图片裁剪失败");
                }
                break;
            // Only IdCardScanActivity.IDCARD_OK is handled, so a cancelled scan changes nothing.
            // The phone field is not filled, because the scan result carries no phone.
            case 111: //OCR身份证返回
                if (resultCode == IdCardScanActivity.IDCARD_OK) {
                    OCRResult idCardInfo = (OCRResult) data.getSerializableExtra("idCardInfo");
                    etIdName.setText(idCardInfo.getName());
                    etIdSex.setText(idCardInfo.getSex());
                    etIdCard.setText(idCardInfo.getNumber());
                    etIdBirthday.setText(idCardInfo.getBirthDate());
                    etIdMinzu.setText(idCardInfo.getNature());
                    etIdAddress.setText(idCardInfo.getAddress());
                    etIdQfjg.setText(idCardInfo.getIssueAuthority());
                    etIdYouXiaoQi.setText(idCardInfo.getValidDate());
                    headerImg = "";
                    // The list is cleared first, so after a scan the grid holds exactly the front
                    // and back images and any earlier photos are dropped.
                    mCardImgs.clear();
                    headerImg = idCardInfo.getImage();
                    IdHeaderImg = idCardInfo.getImage();
                    mCardImgs.add(idCardInfo.getFrontUrl());
                    mCardImgs.add(idCardInfo.getBackUrl());
                    if (uploadImagesAdapter != null) {
                        uploadImagesAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
            default:
                break;
        }
    }

    /**
     * 图片剪切
     *
     * @param sourceUri
     */
    private void initUCrop(Uri sourceUri) {
        /**
         * 初始化uCrop剪切
         */
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timestamp = System.currentTimeMillis();
        // The file name is the current time formatted to the second with a .jpeg suffix, written
        // into the app cache directory.
        String result = timeStampFormat.format(new Date(timestamp));
        String destinationFileName = result;
        Uri destinationUri = Uri.fromFile(new File(this.getCacheDir(), (destinationFileName + ".jpeg")));
        UCrop.Options options = new UCrop.Options();
        // Lets the user scale and rotate the image in the crop screen.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        //设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        //设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);
        //设置裁剪窗口是否可以移动 false禁止
        options.setFreeStyleCropEnabled(true);
        //设置是否展示矩形裁剪框
        options.setShowCropFrame(true);
        // The crop starts at 4:3, but freestyle cropping lets the frame be changed, and the output
        // is capped at 1440 by 2960 pixels. The result comes back to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(4, 3)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }


    /**
     * Sends the cropped file together with a string type code chosen from imageType; the comments
     * name the document for each code. On success it stores the returned image as headerImg and in
     * the matching per-type slot. It then replaces the photo list with the single returned picture
     * URL and fills the panel for that type from the OCR fields.
     */
    private void uploadPic(File file) {
        String type = "";
        if (imageType == ImageType.HUZHAO) {
            //护照
            type = "13";
        } else if (imageType == ImageType.XGAM) {
            //港澳居民往来内地通行证
            type = "14";
        } else if (imageType == ImageType.TAIWAN) {
            //台湾居民往来内地通行证
            type = "25";
        } else if (imageType == ImageType.LS_IDCARD) {
            //临时身份证
            type = "4";
        }
        // The map key places a closing quote and a filename parameter inside the part name. When
        // it is written as name="<key>" in the Content-Disposition header, the part reads as a
        // file named after the local file.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("file\"; filename=\"" + file.getName(), requestFile);
        HttpHelper.getApiService().uploadPic(type, params)
                .compose(RxHelper.<OCRResult>handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ocrResult) {
                        Log.e("返回数据", "-----");
                        String picUrl = ocrResult.getPicUrl();
                        headerImg = ocrResult.getImage();
                        if (imageType == ImageType.HUZHAO) {
                            hZHeaderImg = ocrResult.getImage();
                        } else if (imageType == ImageType.XGAM) {
                            gAHeaderImg = ocrResult.getImage();
                        } else if (imageType == ImageType.TAIWAN) {
                            tWHeaderImg = ocrResult.getImage();
                        } else if (imageType == ImageType.LS_IDCARD) {
                            lSHeaderImg = ocrResult.getImage();
                        }
                        // The OCR result replaces any earlier photos rather than adding to them.
                        mCardImgs.clear();
                        mCardImgs.add(picUrl);
                        if (uploadImagesAdapter != null) {
                            uploadImagesAdapter.notifyDataSetChanged();
                        }
                        // The two travel passes share one panel but read the issue place from
                        // different OCR fields. The passport's issuing authority is a fixed text,
                        // not taken from the OCR reply.
                        if (imageType == ImageType.HUZHAO) {
                            //客户名称
                            etHuZhaoName.setText(ocrResult.getCname());
                            //性别
                            etHuZhaoSex.setText(ocrResult.getSex());
                            //证件号
                            etHuZhaoCard.setText(ocrResult.getPnumber());

                            //出生日期
                            etHuZhaoBirthday.setText(ocrResult.getBirthDate());

                            //住址
                            etHuZhaoAddress.setText(ocrResult.getBaddress());
                            //签发地点
                            etHuZhaoQfdd.setText(ocrResult.getIssuePlace());
                            //签发日期
                            etHuZhaoQfrq.setText(ocrResult.getIssueDate());
                            //签发机关
                            etHuZhaoQfjg.setText("公安部出入境管理局");
                            //有效期
                            etHuZhaoYxq.setText(ocrResult.getValidity());
                        } else if (imageType == ImageType.XGAM) {
                            etGatName.setText(ocrResult.getCname());
                            //性别
                            etGatSex.setText(ocrResult.getSex());
                            //证件号
                            etGatCard.setText(ocrResult.getNumber());
                            //出生日期
                            etGatBirthday.setText(ocrResult.getBirthDate());
                            //签发地点
                            etGatQfdd.setText(ocrResult.getIssuePlace());
                            //有效期
                            etGatYxq.setText(ocrResult.getValidityTime());
                            //签发机关
                            etGatQfjg.setText(ocrResult.getIssueAuthority());

                        } else if (imageType == ImageType.TAIWAN) {
                            //客户名称
                            etGatName.setText(ocrResult.getCname());
                            //性别
                            etGatSex.setText(ocrResult.getSex());
                            //证件号
                            etGatCard.setText(ocrResult.getNumber());
                            //出生日期
                            etGatBirthday.setText(ocrResult.getBirthDate());
                            //签发地点
                            etGatQfdd.setText(ocrResult.getIssueAddress());
                            //有效期
                            etGatYxq.setText(ocrResult.getValidityTime());
                            //签发机关
                            etGatQfjg.setText(ocrResult.getIssueAuthority());
                        } else if (imageType == ImageType.LS_IDCARD) {
                            //姓名
                            etIdName.setText(ocrResult.getName());
                            //性别
                            etIdSex.setText(ocrResult.getSex());
                            //证件号
                            etIdCard.setText(ocrResult.getNumber());
                            //出生日期
                            etIdBirthday.setText(ocrResult.getBirthDate());
                            //民族
                            etIdMinzu.setText(ocrResult.getNature());
                            //住址
                            etIdAddress.setText(ocrResult.getAddress());
                            //签发机关
                            etIdQfjg.setText(ocrResult.getIssueAuthority());
                            //有效期
                            etIdYouXiaoQi.setText(ocrResult.getValidDate());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed upload or recognition only shows the message, and the form and
                        // photo list keep their previous contents.
                        ComUtils.showToast(message);
                    }
                });
    }

    /**
     * Uploads a photo with no OCR and gets back its URL. Only the "证件" type, which is what the
     * grid passes, appends that URL to the photo list and refreshes the grid.
     */
    private void uploadPicture(final String type, final File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> params = new HashMap<>();
        // Same part-name construction as uploadPic, so the server receives the file under the
        // "file" field with its local name.
        params.put("file\"; filename=\"" + file.getName(), requestFile);
        HttpHelper.getApiService().uploadPicture(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String url) {
                        Log.e("返回数据", "-----   " + url);
                        if (type.equals("证件")) {
                            mCardImgs.add(url);
                            if (uploadImagesAdapter != null) {
                                uploadImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ComUtils.showToast(message);
                    }
                });
    }


    /**
     * Tags what the pending camera capture is for. This class sets LS_IDCARD, HUZHAO, XGAM, TAIWAN
     * and ALL_CARD_NOOCR.
     */
    private enum ImageType {
        HUZHAO, LS_IDCARD, JIASHIZHENG, JIASHIZHENG_NOOCR, ALL_CARD_NOOCR, XGAM, TAIWAN
    }
}
