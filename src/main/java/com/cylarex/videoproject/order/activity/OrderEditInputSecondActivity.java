/*
 * Collects and validates the customer's identity details for an order being edited, then passes
 * them to the next screen of the flow. On start it reads the order detail and contract model from
 * the intent. When the contract's client type is 0 it fills the form from the stored client and
 * certificate, and it shows one of four field groups according to the chosen certificate type.
 * Photos go from the camera to a crop screen, and then either to an OCR upload that fills the
 * fields or to a plain upload that adds an image URL to the grid. The next button runs nextOption,
 * which builds a CustomerModel and picks the following screen from the marital status, guarantor
 * and licence answers.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.adapter.UploadImagesAdapter;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.order_request.Client;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.DrivingLicence;
import com.cylarex.videoproject.order.order_request.PersonalCertificate;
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
 * Shared fields tie the callbacks together: selectCard decides which field group is read and
 * checked, imageType is set before the camera opens and is read again when the crop and the upload
 * return, and mCardImgs backs the image grid.
 */
public class OrderEditInputSecondActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivIdScan, ivHuZhaoScan, ivGatScan;
    private NiceSpinner nsCard;
    private RadioButton rbHaveDanBaoRen, rbNoDanBaoRen, rbHaveJiaZhao, rbNoJiaZhao;
    private RadioButton rbMarried, rbNomarried, rbLiyi, rbSangou;
    private LinearLayout llIdCard, llHuZhaoCard, llGATCard, llOtherCard;
    private EditText etIdName, etIdCard, etIdBirthday, etIdMinzu, etIdAddress, etIdQfjg, etIdYouXiaoQi,
            etIdPhone;
    private NiceSpinner etIdSex;
    private EditText etHuZhaoName, etHuZhaoCard, etHuZhaoBirthday, etHuZhaoPhone, etHuZhaoAddress, etHuZhaoQfdd,
            etHuZhaoQfrq, etHuZhaoYxq, etHuZhaoQfjg;
    private NiceSpinner etHuZhaoSex;
    private EditText etGatName, etGatCard, etGatBirthday, etGatPhone, etGatQfdd, etGatYxq, etGatQfjg;
    private NiceSpinner etGatSex;
    private EditText etOtherName, etOtherCard, etOtherBirthday, etOtherPhone;
    private NiceSpinner etOtherSex;

    private RecyclerView rvCustomImgs;
    private UploadImagesAdapter uploadImagesAdapter;
    /**
     * Image URLs shown in the grid and later handed to CustomerModel as the card images; every
     * place that changes this list calls notifyDataSetChanged on the adapter afterwards.
     */
    private List<String> mCardImgs = new ArrayList<>();

    private OrderEditInputSecondActivity mContext;
    /**
     * Matches the text the spinner gets in init, so the ID-card field group and its checks apply
     * until the spinner or a loaded order changes it; nextOption and the scan buttons compare
     * against these exact strings.
     */
    private String selectCard = "身份证";//默认选择身份证
    /**
     * Holds the licence answer itself, while isSelectJiaShiCard only records that some answer was
     * given; nextOption refuses to continue while that second flag is false.
     */
    private boolean isHaveJiaShiCard = false;
    private boolean isSelectJiaShiCard = false;
    /**
     * One of the four status strings set by the radio listener, or whatever value the loaded
     * client carries; null or empty blocks nextOption.
     */
    private String marryStyle;
    /**
     * Holds the guarantor answer as text, and nextOption compares it with "有担保人" to decide whether
     * the guarantor screen comes next.
     */
    private String danBaoRen;
    /**
     * Passed to CustomerModel as its header image for every type except 其它证件, and replaced by each
     * OCR result.
     */
    private String headerImg = "";//首次识别上传的照片

    /**
     * These five per-type values exist so that nextOption can check that the currently selected
     * type has been recognised; switching types does not clear them, so a type recognised earlier
     * still passes after the user switches back to it.
     */
    private String IdHeaderImg = ""; //身份证头像
    private String lSHeaderImg = ""; //临时身份证头像
    private String hZHeaderImg = ""; //护照头像
    private String gAHeaderImg = ""; //港澳头像
    private String tWHeaderImg = ""; //台湾头像

    /**
     * Forwarded unchanged, together with contractModel, to whichever screen nextOption opens.
     */
    private OrderDetailResult orderDetailResult;
    private ContractModel contractModel;

    /**
     * In onActivityResult, HUZHAO, LS_IDCARD, XGAM and TAIWAN lead to the OCR upload, and
     * ALL_CARD_NOOCR leads to the plain image upload.
     */
    private enum ImageType {HUZHAO, LS_IDCARD, JIASHIZHENG, JIASHIZHENG_NOOCR, ALL_CARD_NOOCR, XGAM, TAIWAN}//上传图片类型

    /**
     * Set just before the camera is opened; onActivityResult and the upload callback read it later
     * to decide what to do with the cropped image.
     */
    private ImageType imageType;
    /**
     * Built anew on every press of next, once the field checks of the selected type pass.
     */
    CustomerModel customerModel = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // init must run first, because initData writes into the views that init looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_second);
        mContext = this;

        init();

        // Either extra may be absent; initData then returns early and leaves the empty form.
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");

        // RxPermissions emits one combined result for the three permissions; if any is refused, a
        // toast is shown and the screen closes, since both the camera and file access are needed
        // for the photo steps.
        new RxPermissions(OrderEditInputSecondActivity.this).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) { // 未获取权限
                    Toast.makeText(mContext, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        // Runs straight after the permission request is made, without waiting for its answer.
        initData();
    }

    /**
     * Each guard returns silently and leaves the defaults from init: the ID-card type, empty
     * fields and no radio checked. A contract whose client type is not 0 is also skipped, so only
     * those orders are prefilled here.
     */
    private void initData() {
        if (orderDetailResult == null) return;
        Contract contract = orderDetailResult.getContract();
        if (contract == null) return;
        if (contract.getClientType() != 0) return;
        Client client = orderDetailResult.getClient();
        if (client == null) return;
        PersonalCertificate personalCertificate = orderDetailResult.getPersonalCertificate();
        if (personalCertificate == null) return;

        // The stored type becomes both the spinner text and selectCard, so later checks and the
        // visible group match it; for example "护照" shows only the passport group and fills its ten
        // fields.
        String type = personalCertificate.getType();
        nsCard.setText(type);
        selectCard = type;
        // Repeats the visibility rule of the spinner listener in init, so the two must be kept in
        // step when a type is added or renamed.
        if (type.equals("身份证") || type.equals("临时身份证")) {
            llIdCard.setVisibility(View.VISIBLE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.GONE);

            etIdName.setText(client.getName());
            etIdSex.setText(client.getSex());
            etIdCard.setText(personalCertificate.getNumber());
            etIdBirthday.setText(personalCertificate.getBirthDate());
            etIdMinzu.setText(client.getNation());
            etIdAddress.setText(client.getAddress());
            etIdQfjg.setText(personalCertificate.getIssuingAuthority());
            etIdYouXiaoQi.setText(personalCertificate.getPeriodValidity());
            etIdPhone.setText(client.getIphone());
        } else if (type.equals("护照")) {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.VISIBLE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.GONE);

            etHuZhaoName.setText(client.getName());
            etHuZhaoSex.setText(client.getSex());
            etHuZhaoCard.setText(personalCertificate.getNumber());
            etHuZhaoBirthday.setText(personalCertificate.getBirthDate());
            etHuZhaoPhone.setText(client.getIphone());
            etHuZhaoAddress.setText(client.getAddress());
            // For a passport, the certificate's address fills the issue-place field, while the
            // client's address fills the home-address field.
            etHuZhaoQfdd.setText(personalCertificate.getAddress());
            etHuZhaoQfrq.setText(personalCertificate.getIssuingDate());
            etHuZhaoYxq.setText(personalCertificate.getPeriodValidity());
            etHuZhaoQfjg.setText(personalCertificate.getIssuingAuthority());
        } else if (type.equals("港澳居民往来内地通行证") || type.equals("台湾居民往来内地通行证")) {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.VISIBLE);
            llOtherCard.setVisibility(View.GONE);

            etGatName.setText(client.getName());
            etGatSex.setText(client.getSex());
            etGatCard.setText(personalCertificate.getNumber());
            etGatBirthday.setText(personalCertificate.getBirthDate());
            etGatPhone.setText(client.getIphone());
            etGatQfdd.setText(personalCertificate.getAddress());
            etGatYxq.setText(personalCertificate.getPeriodValidity());
            etGatQfjg.setText(personalCertificate.getIssuingAuthority());
        } else {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.VISIBLE);

            etOtherName.setText(client.getName());
            etOtherSex.setText(client.getSex());
            etOtherCard.setText(personalCertificate.getNumber());
            etOtherBirthday.setText(personalCertificate.getBirthDate());
            etOtherPhone.setText(client.getIphone());
        }
        // The contract's res02 value is reused as the header image, and also as the per-type value
        // for the stored type, so a loaded order passes nextOption's recognition check without a
        // new scan; for 其它证件 only headerImg is set.
        headerImg = contract.getRes02();
        if (type.equals("身份证"))
            IdHeaderImg = contract.getRes02();
        else if (type.equals("临时身份证"))
            lSHeaderImg = contract.getRes02();
        else if (type.equals("护照"))
            hZHeaderImg = contract.getRes02();
        else if (type.equals("港澳居民往来内地通行证"))
            gAHeaderImg = contract.getRes02();
        else if (type.equals("台湾居民往来内地通行证"))
            tWHeaderImg = contract.getRes02();

        //证件图片
        String pictureUrl = personalCertificate.getPictureUrl();
        // The stored picture string is split by ComUtils.strToList and appended to the grid list,
        // after anything already in it.
        if (!TextUtils.isEmpty(pictureUrl)) {
            List<String> list = ComUtils.strToList(pictureUrl);
            mCardImgs.addAll(list);
            // The adapter already exists because init ran before this method.
            if (uploadImagesAdapter != null)
                uploadImagesAdapter.notifyDataSetChanged();
        }

        //婚姻状况
        String strMarryStyle = client.getMaritalStatus();
        // Stored as it is even when it matches none of the four options; then no radio is checked,
        // but nextOption still sees a non-empty status and lets it through.
        marryStyle = strMarryStyle;
        if ("已婚".equals(strMarryStyle)) {
            rbMarried.setChecked(true);
        } else if ("未婚".equals(strMarryStyle)) {
            rbNomarried.setChecked(true);
        } else if ("离异".equals(strMarryStyle)) {
            rbLiyi.setChecked(true);
        } else if ("丧偶".equals(strMarryStyle)) {
            rbSangou.setChecked(true);
        }

        //担保人
        Client clientBondsmanInfo = orderDetailResult.getClientBondsmanInfo();
        // Either the flag "1" on the client or a stored guarantor record counts as having a
        // guarantor. Checking the radio also fires the group listener from init, which sets the
        // same text.
        if ("1".equals(client.getIsHaveBondsman()) || clientBondsmanInfo != null) {
            rbHaveDanBaoRen.setChecked(true);
            danBaoRen = "有担保人";
        } else {
            rbNoDanBaoRen.setChecked(true);
            danBaoRen = "无担保人";
        }

        //驾照
        DrivingLicence clientDrivingInfo = orderDetailResult.getClientDrivingInfo();
        // A loaded order always carries a licence answer, so the answer is marked as given before
        // deciding which radio to check.
        isSelectJiaShiCard = true;
        if ("1".equals(client.getIsHaveDrive()) || clientDrivingInfo != null) {
            rbHaveJiaZhao.setChecked(true);
            isHaveJiaShiCard = true;
        } else {
            rbNoJiaZhao.setChecked(true);
            isHaveJiaShiCard = false;
        }
    }

    /**
     * Looks up every view, fills the certificate spinner, attaches the radio and grid listeners
     * and routes all button clicks to onClick.
     */
    private void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvPre = findViewById(R.id.tv_pre2);
        TextView tvNext = findViewById(R.id.tv_next2);

        nsCard = findViewById(R.id.ns_id_card);
        ivIdScan = findViewById(R.id.iv_id_scan);
        ivHuZhaoScan = findViewById(R.id.iv_huzhao_scan);
        ivGatScan = findViewById(R.id.iv_gat_scan);
        RadioGroup rgJiaZhao = findViewById(R.id.rg_isshow_jiazhao);
        RadioGroup rgMarry = findViewById(R.id.rg_hunyin_select);
        RadioGroup rgDanBao = findViewById(R.id.rg_dbr_select);
        rbMarried = findViewById(R.id.rb_married);
        rbNomarried = findViewById(R.id.rb_nomarried);
        rbLiyi = findViewById(R.id.rb_liyi);
        rbSangou = findViewById(R.id.rb_sangou);
        rvCustomImgs = findViewById(R.id.rv_custom_imgs);
        rbHaveDanBaoRen = findViewById(R.id.rb_have_danbaoren);
        rbNoDanBaoRen = findViewById(R.id.rb_no_danbaoren);
        rbHaveJiaZhao = findViewById(R.id.rb_have_jiazhao);
        rbNoJiaZhao = findViewById(R.id.rb_no_jiazhao);
        llIdCard = findViewById(R.id.ll_idcard);
        llHuZhaoCard = findViewById(R.id.ll_huzhao_card);
        llGATCard = findViewById(R.id.ll_gat_card);
        llOtherCard = findViewById(R.id.ll_other_card);
        etIdName = findViewById(R.id.et_id_name);
        etIdSex = findViewById(R.id.et_id_sex);
        etIdCard = findViewById(R.id.et_id_card);
        etIdBirthday = findViewById(R.id.et_id_birthday);
        etIdMinzu = findViewById(R.id.et_id_minzu);
        etIdAddress = findViewById(R.id.et_id_address);
        etIdQfjg = findViewById(R.id.et_id_qfjg);
        etIdYouXiaoQi = findViewById(R.id.et_id_youxiaoqi);
        etIdPhone = findViewById(R.id.et_id_phone);
        etHuZhaoName = findViewById(R.id.et_huzhao_name);
        etHuZhaoSex = findViewById(R.id.et_huzhao_sex);
        etHuZhaoCard = findViewById(R.id.et_huzhao_card);
        etHuZhaoBirthday = findViewById(R.id.et_huzhao_birthday);
        etHuZhaoPhone = findViewById(R.id.et_huzhao_phone);
        etHuZhaoAddress = findViewById(R.id.et_huzhao_address);
        etHuZhaoQfdd = findViewById(R.id.et_huzhao_qfdd);
        etHuZhaoQfrq = findViewById(R.id.et_huzhao_qfrq);
        etHuZhaoYxq = findViewById(R.id.et_huzhao_yxq);
        etHuZhaoQfjg = findViewById(R.id.et_huzhao_qfjg);
        etGatName = findViewById(R.id.et_gat_name);
        etGatSex = findViewById(R.id.et_gat_sex);
        etGatCard = findViewById(R.id.et_gat_card);
        etGatBirthday = findViewById(R.id.et_gat_birthday);
        etGatPhone = findViewById(R.id.et_gat_phone);
        etGatQfdd = findViewById(R.id.et_gat_qfdd);
        etGatYxq = findViewById(R.id.et_gat_yxq);
        etGatQfjg = findViewById(R.id.et_gat_qfjg);
        etOtherName = findViewById(R.id.et_other_name);
        etOtherSex = findViewById(R.id.et_other_sex);
        etOtherCard = findViewById(R.id.et_other_card);
        etOtherBirthday = findViewById(R.id.et_other_birthday);
        etOtherPhone = findViewById(R.id.et_other_phone);

        // Wrapping Arrays.asList in a LinkedList gives a list that can be changed. These six
        // strings are the exact values compared everywhere else, so renaming one means updating
        // all those comparisons.
        List<String> idCardList = new LinkedList<>(Arrays.asList("身份证", "临时身份证", "护照",
                "港澳居民往来内地通行证", "台湾居民往来内地通行证", "其它证件"));
        nsCard.attachDataSource(idCardList);
        nsCard.setText("身份证");
        nsCard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Choosing a type only switches the visible field group; text already typed, the
                // grid images and any recognised header images all stay.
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

        rgJiaZhao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change in this group counts as the licence question being answered,
                // whichever button ends up checked.
                Log.e("i", checkedId + "");
                isSelectJiaShiCard = true;
                if (checkedId == R.id.rb_have_jiazhao) {
                    isHaveJiaShiCard = true;
                } else if (checkedId == R.id.rb_no_jiazhao) {
                    isHaveJiaShiCard = false;
                }
            }
        });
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

        rgDanBao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

        // A three-column grid whose adapter draws from mCardImgs.
        rvCustomImgs.setLayoutManager(new GridLayoutManager(this, 3));
        uploadImagesAdapter = new UploadImagesAdapter(mContext, mCardImgs);
        rvCustomImgs.setAdapter(uploadImagesAdapter);

        uploadImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.ALL_CARD_NOOCR;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    ComUtils.showToast("请先选择证件类型");
                }
            }

            @Override
            public void onDelImgClick(int position) {
                // Removes the URL from the local list only; no request is made here.
                mCardImgs.remove(position);
                if (uploadImagesAdapter != null)
                    uploadImagesAdapter.notifyDataSetChanged();
            }
        });

        tvPre.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivIdScan.setOnClickListener(this);
        ivHuZhaoScan.setOnClickListener(this);
        ivGatScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All six clickable views registered in init arrive here and are told apart by id.
        switch (v.getId()) {
            case R.id.tv_pre2:
            // Previous and back both just close this screen and return to the one beneath it.
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Opens the main screen on top of this one; this activity is not finished here.
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.iv_id_scan:
                // Only the two ID types react. The ID card opens IdCardScanActivity under request
                // code 111, whose result onActivityResult handles. The temporary ID goes through
                // the camera, the crop and the OCR upload. Any other type does nothing.
                if (!TextUtils.isEmpty(selectCard)) {
                    if ("身份证".equals(selectCard)) {
                        Intent intent = new Intent(OrderEditInputSecondActivity.this, IdCardScanActivity.class);
                        startActivityForResult(intent, 111);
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
                    // Sets the passport image type whatever type is selected, so the OCR result
                    // always fills the passport group.
                    imageType = ImageType.HUZHAO;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    ComUtils.showToast("请先选择证件类型");
                }
                break;
            case R.id.iv_gat_scan:
                if (!TextUtils.isEmpty(selectCard)) {
                    // The Hong Kong and Macau pass and the Taiwan pass share this button;
                    // selectCard picks which image type, and so which upload code and fields,
                    // applies.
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
            case R.id.tv_next2:
                // Validation, building of the model and moving on all happen in nextOption.
                nextOption();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: recognition, the
     * fields of the selected type, card images, marital status, guarantor, licence. Only when all
     * pass is the next screen opened.
     */
    private void nextOption() {
        if (TextUtils.isEmpty(selectCard)) {
            ComUtils.showToast("请先选择证件类型");
            return;
        } else if (!selectCard.equals("其它证件") && selectCard.equals("身份证") && TextUtils.isEmpty(IdHeaderImg)) {
            ComUtils.showToast("请进行身份证证件识别");
            return;
        } else if (!selectCard.equals("其它证件") && selectCard.equals("临时身份证") && TextUtils.isEmpty(lSHeaderImg)) {
            ComUtils.showToast("请进行临时身份证证件识别");
            return;
        } else if (!selectCard.equals("其它证件") && selectCard.equals("护照") && TextUtils.isEmpty(hZHeaderImg)) {
            ComUtils.showToast("请进行护照证件识别");
            return;
        } else if (!selectCard.equals("其它证件") && selectCard.equals("港澳居民往来内地通行证") && TextUtils.isEmpty(gAHeaderImg)) {
            ComUtils.showToast("请进行港澳居民往来内地通行证证件识别");
            return;
        } else if (!selectCard.equals("其它证件") && selectCard.equals("台湾居民往来内地通行证") && TextUtils.isEmpty(tWHeaderImg)) {
            ComUtils.showToast("请进行台湾居民往来内地通行证证件识别");
            return;
        }

        //身份证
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
            // Only this group checks the number's format, through RxRegTool's ID-card rule; the
            // other groups only require a number or do not check it at all.
            if (!RxRegTool.validateIdCard(idCard)) {
                ComUtils.showToast("身份证号格式不正确");
                return;
            }
            if (TextUtils.isEmpty(idBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            // Every group checks the birthday both for presence and with RxRegTool.isDate before
            // accepting it.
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
            // Every group runs the phone number through RxRegTool.isMobileSimple after checking
            // that it is present.
            if (!RxRegTool.isMobileSimple(idPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }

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
            //护照
            String huName = etHuZhaoName.getText().toString().trim();
            String huSex = etHuZhaoSex.getText().toString().trim();
            String huCard = etHuZhaoCard.getText().toString().trim();
            String huBirthday = etHuZhaoBirthday.getText().toString().trim();
            String huPhone = etHuZhaoPhone.getText().toString().trim();
            String huAddress = etHuZhaoAddress.getText().toString().trim();
            String huQfdd = etHuZhaoQfdd.getText().toString().trim();
            String huQfrq = etHuZhaoQfrq.getText().toString().trim();
            String huYxq = etHuZhaoYxq.getText().toString().trim();
            String huQfjg = etHuZhaoQfjg.getText().toString().trim();
            if (TextUtils.isEmpty(huName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(huSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            // For a passport, the home address, issue place, issue date, validity and authority
            // are copied into the model even when empty; only name, sex, number, birthday and
            // phone are required.
            if (TextUtils.isEmpty(huCard)) {
                ComUtils.showToast("请输入护照号");
                return;
            }
            if (TextUtils.isEmpty(huBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(huBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(huPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(huPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }

            customerModel = new CustomerModel();
            customerModel.setHuZhaoName(huName);
            customerModel.setHuZhaoSex(huSex);
            customerModel.setHuZhaoCard(huCard);
            customerModel.setHuZhaoBirthday(huBirthday);
            customerModel.setHuZhaoPhone(huPhone);
            customerModel.setHuZhaoAddress(huAddress);
            customerModel.setHuZhaoQfdd(huQfdd);
            customerModel.setHuZhaoQfrq(huQfrq);
            customerModel.setHuZhaoYxq(huYxq);
            customerModel.setHuZhaoQfjg(huQfjg);
        } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {
            // The Hong Kong, Macau and Taiwan passes share these fields; issue place and validity
            // may be empty, while the issuing authority is required and is checked last.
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
            //其它证件
            String oName = etOtherName.getText().toString().trim();
            String oSex = etOtherSex.getText().toString().trim();
            String oCard = etOtherCard.getText().toString().trim();
            String oBirthday = etOtherBirthday.getText().toString().trim();
            // The other-certificate number is not required and is copied as typed.
            String oPhone = etOtherPhone.getText().toString().trim();
            if (TextUtils.isEmpty(oName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(oSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(oBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(oBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(oPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(oPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }

            customerModel = new CustomerModel();
            customerModel.setOtherName(oName);
            customerModel.setOtherSex(oSex);
            customerModel.setOtherCard(oCard);
            customerModel.setOtherBirthday(oBirthday);
            customerModel.setOtherPhone(oPhone);
        }

        // At least one card image is required; the list object itself is passed to the model.
        if (mCardImgs.size() == 0) {
            ComUtils.showToast("请将个人证件拍照上传");
            return;
        } else {
            customerModel.setCardImgs(mCardImgs);
        }
        // The other-certificate type is sent with an empty header image, since it has no
        // recognition step.
        if (!selectCard.equals("其它证件")) {
            customerModel.setHeaderImg(headerImg);
        } else {
            customerModel.setHeaderImg("");
        }
        // These three answers are checked only after the model has been built, so a failure here
        // still leaves a partly filled customerModel until the next press.
        if (TextUtils.isEmpty(marryStyle)) {
            ComUtils.showToast("请选择婚姻状况");
            return;
        }
        if (TextUtils.isEmpty(danBaoRen)) {
            ComUtils.showToast("请选择有无担保人");
            return;
        }
        if (!isSelectJiaShiCard) {
            ComUtils.showToast("请选择驾照信息");
            return;
        }
        // Every branch above assigns customerModel before reaching this point.
        if (customerModel != null) {
            customerModel.setSelectCard(selectCard);
            customerModel.setHaveJiaShiCard(isHaveJiaShiCard);
            customerModel.setMarryStyle(marryStyle);
            customerModel.setDanBaoRen(danBaoRen);
        }

        Intent intent;
        // The next screen follows a fixed order: married goes to the spouse screen first, then
        // having a guarantor, then having a licence, and otherwise straight to the third step. For
        // example, unmarried, no guarantor and a licence opens the driving-info screen; married
        // with a guarantor opens the spouse screen, and the guarantor answer travels on inside the
        // model.
        if (marryStyle != null && marryStyle.equals("已婚")) {
            intent = new Intent(this, OrderEditInputSecondSpouseActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        } else if (danBaoRen != null && danBaoRen.equals("有担保人")) {
            intent = new Intent(this, OrderEditInputSecondGuarantorActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        } else if (isHaveJiaShiCard) {
            intent = new Intent(this, OrderEditInputSecondDriveInfoActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        } else {
            intent = new Intent(this, OrderEditInputThirdActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
        }
        // Every route also gets the loaded order. This screen is not finished, so going back
        // returns here with its state.
        intent.putExtra("orderDetail", orderDetailResult);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled: the crop result, the camera result that starts the
        // crop, and 111 from IdCardScanActivity.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                // UCrop.getOutput reads the cropped image's URI from the result intent.
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    // The four OCR image types send the cropped file for recognition; a grid photo
                    // is uploaded as a plain image.
                    if (imageType == ImageType.LS_IDCARD || imageType == ImageType.HUZHAO
                            || imageType == ImageType.XGAM || imageType == ImageType.TAIWAN) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);
                    } else if (imageType == ImageType.ALL_CARD_NOOCR) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(mContext, resultUri));
                        uploadPicture("证件", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // On a crop error only a toast is shown; the state is left as it was.
                    UCrop.getError(data);
                    ComUtils.showToast("图片裁剪失败");
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data).printStackTrace();
                break;
            // A successful camera result starts the crop on ComUtils.imageUriFromCamera, so that
            // URI has to point at the photo just taken.
            case 6001:
                if (resultCode == RESULT_OK) {
                    //启动裁剪
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case 111:
                // IdCardScanActivity reports success with its own IDCARD_OK code rather than
                // RESULT_OK, and puts the recognised data under "idCardInfo".
                if (resultCode == IdCardScanActivity.IDCARD_OK) {
                    OCRResult ocrResult = (OCRResult) data.getSerializableExtra("idCardInfo");

                    // Fills every ID field except the phone, which is left as the user typed it.
                    etIdName.setText(ocrResult.getName());
                    etIdSex.setText(ocrResult.getSex());
                    etIdCard.setText(ocrResult.getNumber());
                    etIdBirthday.setText(ocrResult.getBirthDate());
                    etIdMinzu.setText(ocrResult.getNature());
                    etIdAddress.setText(ocrResult.getAddress());
                    etIdQfjg.setText(ocrResult.getIssueAuthority());
                    etIdYouXiaoQi.setText(ocrResult.getValidDate());
                    headerImg = "";
                    // Earlier images are dropped, so the grid then holds exactly two entries: the
                    // front URL followed by the back URL.
                    mCardImgs.clear();
                    headerImg = ocrResult.getImage();
                    IdHeaderImg = ocrResult.getImage();
                    mCardImgs.add(ocrResult.getFrontUrl());
                    mCardImgs.add(ocrResult.getBackUrl());
                    if (uploadImagesAdapter != null)
                        uploadImagesAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initUCrop(Uri sourceUri) {
        // The file name is the current time formatted as yyyyMMdd_HHmmss in the app's cache
        // directory, so two crops started within the same second use the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timestamp = System.currentTimeMillis();
        String date = sdf.format(new Date(timestamp));
        String mIconSaveName = date;

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), mIconSaveName + ".jpeg"));

        UCrop.Options options = new UCrop.Options();
        //设置用户可以选择手势操作方式-图片的缩放、倾斜、剪裁
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        //设置工具栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        //状态栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        //图片在裁剪过程中允许的最大伸展比例
        options.setMaxScaleMultiplier(5);
        //裁剪窗口和图像之间的动画持续时间值
        options.setImageToCropBoundsAnimDuration(666);
        //允许自由缩放裁剪窗口
        options.setFreeStyleCropEnabled(true);

        // The frame starts at 4:3, but free-style crop lets the user resize it. The output is
        // capped at 1440 wide by 2960 high, and UCrop reports back to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(4f, 3f)
                .withMaxResultSize(1440, 2960)//设置长宽裁剪最大值
                .withOptions(options)
                .start(this);

    }

    /**
     * 上传识别图片
     */
    private void uploadPic(File file) {

        // The code sent with the file depends only on imageType and stays empty when none of the
        // four types matches.
        String idType = "";
        if (imageType == ImageType.HUZHAO) idType = "13";
        else if (imageType == ImageType.XGAM) idType = "14"; //港澳通行证
        else if (imageType == ImageType.TAIWAN) idType = "25";
        else if (imageType == ImageType.LS_IDCARD) idType = "4"; //临时身份证

        // The whole file becomes one form-data body.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> params = new HashMap<>();
        // The key is meant to sit inside name="..." in the part's Content-Disposition header; its
        // embedded quotes close the name as file and add a filename parameter holding the file's
        // own name.
        params.put("file\"; filename=\"" + file.getName(), photoRequestBody);

        // RxHelper.handleResult turns the response into an OCRResult for _onNext, or an error
        // message for _onError.
        HttpHelper.getApiService().uploadPic(idType, params)
                .compose(RxHelper.<OCRResult>handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ocrResult) {
                        Log.e("返回数据", "-----");
                        String url = ocrResult.getPicUrl();
                        // imageType is read when the response arrives, not when the request was
                        // sent, so the fields filled are those of whatever type is set at that
                        // moment.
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

                        // Recognition replaces all earlier images with the single picture URL it
                        // returns.
                        mCardImgs.clear();
                        mCardImgs.add(url);
                        if (uploadImagesAdapter != null)
                            uploadImagesAdapter.notifyDataSetChanged();
                        if (imageType == ImageType.HUZHAO) {
                            etHuZhaoName.setText(ocrResult.getCname());
                            etHuZhaoSex.setText(ocrResult.getSex());
                            etHuZhaoCard.setText(ocrResult.getPnumber());
                            etHuZhaoBirthday.setText(ocrResult.getBirthDate());
                            etHuZhaoAddress.setText(ocrResult.getBaddress());
                            etHuZhaoQfdd.setText(ocrResult.getIssuePlace());
                            etHuZhaoQfrq.setText(ocrResult.getIssueDate());
                            // The passport's issuing authority is set to fixed text, while the
                            // other fields come from the OCR result.
                            etHuZhaoQfjg.setText("公安部出入境管理局");
                            etHuZhaoYxq.setText(ocrResult.getValidity());
                        } else if (imageType == ImageType.XGAM) {
                            etGatName.setText(ocrResult.getCname());
                            etGatSex.setText(ocrResult.getSex());
                            etGatCard.setText(ocrResult.getNumber());
                            etGatBirthday.setText(ocrResult.getBirthDate());
                            etGatQfdd.setText(ocrResult.getIssuePlace());
                            etGatYxq.setText(ocrResult.getValidityTime());
                            etGatQfjg.setText(ocrResult.getIssueAuthority());
                        } else if (imageType == ImageType.TAIWAN) {
                            etGatName.setText(ocrResult.getCname());
                            etGatSex.setText(ocrResult.getSex());
                            etGatCard.setText(ocrResult.getNumber());
                            etGatBirthday.setText(ocrResult.getBirthDate());
                            etGatQfdd.setText(ocrResult.getIssueAddress());
                            etGatYxq.setText(ocrResult.getValidityTime());
                            etGatQfjg.setText(ocrResult.getIssueAuthority());
                        } else if (imageType == ImageType.LS_IDCARD) {
                            etIdName.setText(ocrResult.getName());
                            etIdSex.setText(ocrResult.getSex());
                            etIdCard.setText(ocrResult.getNumber());
                            etIdBirthday.setText(ocrResult.getBirthDate());
                            etIdMinzu.setText(ocrResult.getNature());
                            etIdAddress.setText(ocrResult.getAddress());
                            etIdQfjg.setText(ocrResult.getIssueAuthority());
                            etIdYouXiaoQi.setText(ocrResult.getValidDate());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the message is shown; fields, images and header images
                        // are unchanged.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    //上传普通图片
    private void uploadPicture(final String type, File file) {
        // Uploads a cropped photo as a plain image and receives its URL; only the type "证件" adds
        // that URL to the grid.
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // The part is declared with an image/png media type.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> params = new HashMap<>();
        // Uses the same name-and-filename key as the OCR upload.
        params.put("file\"; filename=\"" + file.getName(), fileRequestBody);

        HttpHelper.getApiService().uploadPicture(params).compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String url) {
                        Log.e("返回数据", "-----   " + url);
                        // Each successful upload appends one URL, so the grid grows by one entry
                        // for each photo taken.
                        if (type.equals("证件")) {
                            mCardImgs.add(url);
                            if (uploadImagesAdapter != null)
                                uploadImagesAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed upload shows the message and leaves the grid as it was.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

}
