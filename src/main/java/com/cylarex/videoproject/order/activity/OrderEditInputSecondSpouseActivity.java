/*
 * Collects the spouse's identity document details as one step of a multi-screen order edit, then
 * forwards them with the order data to the next screen. onCreate reads the order detail, contract
 * and customer models from the launching intent, wires the views in init, asks for camera and
 * storage permissions and prefills the form from the order detail. A spinner picks the document
 * type, which decides both the visible panel and which fields nextOption validates. Scan buttons
 * and image tiles set imageType and open the camera; the photo is cropped with UCrop and uploaded,
 * OCR replies fill the form, and every route updates the shared mCardImgs list.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 二次录单-用户信息录入-配偶
 */
public class OrderEditInputSecondSpouseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This activity itself, kept as a field so the anonymous listeners and network callbacks can
     * use it as a Context.
     */
    private OrderEditInputSecondSpouseActivity mContext;
    private ImageView iv_back;
    private ImageView iv_close;
    private TextView tv_pre3;
    private TextView tv_next3;
    /**
     * One scan button each for the ID, passport and travel-permit panels; no scan button is wired
     * for the other-document panel, so its data is typed by hand.
     */
    private ImageView iv_id_scan, iv_huzhao_scan, iv_gat_scan;
    private NiceSpinner nsCard;
    /**
     * Four groups of fields, one per panel; nextOption reads only the group that matches
     * selectCard, and text left in the other groups is ignored.
     */
    private EditText etIdName, etIdCard, etIdBirthday, etIdMinzu, etIdAddress, etIdQfjg, etIdYouXiaoQi, etIdPhone;
    private EditText etHuZhaoName, etHuZhaoCard, etHuZhaoBirthday, etHuZhaoPhone, etHuZhaoAddress, etHuZhaoQfdd, etHuZhaoQfrq, etHuZhaoYxq, etHuZhaoQfjg;
    private EditText etGatName, etGatCard, etGatBirthday, etGatPhone, etGatQfdd, etGatYxq, etGatQfjg;
    private EditText etOtherName, etOtherCard, etOtherBirthday, etOtherPhone;
    private LinearLayout llIdCard, llHuZhaoCard, llGATCard, llOtherCard;
    private RecyclerView rvCustomImgs;
    /**
     * The sex fields are spinners, but they are written and read through setText and getText just
     * like the edit texts around them.
     */
    private NiceSpinner etIdSex, etHuZhaoSex, etGatSex, etOtherSex;

    /**
     * Full order detail from the "orderDetail" extra; initData reads it for prefill, and
     * nextOption passes it on unchanged to whichever screen it opens.
     */
    private OrderDetailResult orderDetailResult;
    private ContractModel contractModel;//合同详情数据
    /**
     * Must be present in the intent: nextOption reads its guarantor and driving-licence flags to
     * choose the next screen, and a missing extra makes that step fail on null.
     */
    private CustomerModel customerModel;//上个页面传来的客户数据
    /**
     * Created lazily by nextOption on the first tap of next and reused on later taps, so a second
     * attempt writes into the same object; it is passed on as "customerModel_spouse".
     */
    CustomerModel customerModelSpouse;//配偶数据
    /**
     * Created in init around mCardImgs; every change to that list in this activity is followed by
     * notifyDataSetChanged so the grid matches the list.
     */
    private UploadImagesAdapter uploadImagesAdapter;
    private boolean mCardFrontSuccess = false;
    private boolean mCardBackSuccess = false;
    private boolean mCardModifySuccess = false;
    /**
     * Image URLs for the spouse's document. The prefill string, the two ID-scanner URLs or the
     * single OCR image URL replace or seed it, and non-OCR uploads append to it; nextOption
     * refuses to continue while it is empty.
     */
    private List<String> mCardImgs = new ArrayList<>();//证件扫描件

    /**
     * Current document type label. It starts at the spinner's default, so the ID-card fields are
     * the ones checked if the user never touches the spinner; initData and the spinner listener
     * overwrite it.
     */
    private String selectCard = "身份证";//证件类别

    /**
     * Kind of capture in progress. Each scan button or tile click sets it before opening the
     * camera, and onActivityResult and the upload callbacks read it afterwards to pick the upload
     * call and the panel to fill.
     */
    private enum ImageType {
        HUZHAO, LS_IDCARD, JIASHIZHENG, JIASHIZHENG_NOOCR, ALL_CARD_NOOCR, XGAM, TAIWAN;
    }

    /**
     * Stays null until the first capture is started, and keeps the last assigned value after that.
     */
    private ImageType imageType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_spouse);
        mContext = OrderEditInputSecondSpouseActivity.this;
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");
        // init must run before initData below, because initData writes into the views and the
        // adapter that init creates.
        init();
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");

        // The permission request answers asynchronously; initData runs without waiting for it, and
        // a refusal shows a toast and closes the screen.
        RxPermissions rxPermissions = new RxPermissions(OrderEditInputSecondSpouseActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            Toast.makeText(mContext, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        initData();
    }

    /**
     * Prefills the form from the order detail when the contract's client type is 0 and a spouse
     * record exists. Each missing piece (order detail, contract, client, spouse certificate) ends
     * the method quietly, leaving the ID-card defaults set in init.
     */
    private void initData() {
        if (orderDetailResult != null) {
            Contract contract = orderDetailResult.getContract();
            if (contract != null) {
                int clientType = contract.getClientType();
                if (clientType == 0) {
                    Client client = orderDetailResult.getClient();
                    if (client != null) {
                        Client clientWifeInfo = orderDetailResult.getClientWifeInfo();
                        String maritalStatus = client.getMaritalStatus();
                        // Returns when the client is not "已婚" and there is no spouse record; a
                        // married client without a spouse record passes this test, but the next
                        // check skips the prefill as well, so only a non-null spouse record leads
                        // to prefill.
                        if (!"已婚".equals(maritalStatus) && clientWifeInfo == null) {
                            return;
                        }
                        if (clientWifeInfo != null) {
                            PersonalCertificate wifePersonalCertificateInfo = orderDetailResult.getWifePersonalCertificateInfo();
                            if (wifePersonalCertificateInfo == null) {
                                return;
                            }
                            String type = wifePersonalCertificateInfo.getType();
                            // The stored type is shown in the spinner and copied into selectCard,
                            // so nextOption validates the same panel that is filled here.
                            nsCard.setText(type);
                            selectCard = type;

                            // Visibility is set here by hand with the same mapping as the spinner
                            // listener in init: both ID types share the ID panel, both travel
                            // permits share the GAT panel, and any other label goes to the other
                            // panel. Example: "台湾居民往来内地通行证" leaves only llGATCard visible.
                            if (type.equals("身份证") || type.equals("临时身份证")) {
                                llIdCard.setVisibility(View.VISIBLE);
                                llHuZhaoCard.setVisibility(View.GONE);
                                llGATCard.setVisibility(View.GONE);
                                llOtherCard.setVisibility(View.GONE);

                                etIdName.setText(clientWifeInfo.getName());
                                etIdSex.setText(clientWifeInfo.getSex());
                                etIdCard.setText(wifePersonalCertificateInfo.getNumber());
                                etIdBirthday.setText(wifePersonalCertificateInfo.getBirthDate());
                                etIdMinzu.setText(clientWifeInfo.getNation());
                                etIdAddress.setText(clientWifeInfo.getAddress());
                                etIdQfjg.setText(wifePersonalCertificateInfo.getIssuingAuthority());
                                etIdYouXiaoQi.setText(wifePersonalCertificateInfo.getPeriodValidity());
                                etIdPhone.setText(clientWifeInfo.getIphone());
                            } else if (type.equals("护照")) {
                                llIdCard.setVisibility(View.GONE);
                                llHuZhaoCard.setVisibility(View.VISIBLE);
                                llGATCard.setVisibility(View.GONE);
                                llOtherCard.setVisibility(View.GONE);
                                etHuZhaoName.setText(clientWifeInfo.getName());
                                etHuZhaoSex.setText(clientWifeInfo.getSex());
                                etHuZhaoCard.setText(wifePersonalCertificateInfo.getNumber());
                                etHuZhaoBirthday.setText(wifePersonalCertificateInfo.getBirthDate());
                                etHuZhaoPhone.setText(clientWifeInfo.getIphone());
                                etHuZhaoAddress.setText(clientWifeInfo.getAddress());//证件上的地址
                                // The issue-place field takes the certificate's address, while the
                                // address field above takes the spouse record's address.
                                etHuZhaoQfdd.setText(wifePersonalCertificateInfo.getAddress());
                                etHuZhaoQfrq.setText(wifePersonalCertificateInfo.getIssuingDate());
                                etHuZhaoYxq.setText(wifePersonalCertificateInfo.getPeriodValidity());
                                etHuZhaoQfjg.setText(wifePersonalCertificateInfo.getIssuingAuthority());
                            } else if (type.equals("港澳居民往来内地通行证") || type.equals("台湾居民往来内地通行证")) {
                                llIdCard.setVisibility(View.GONE);
                                llHuZhaoCard.setVisibility(View.GONE);
                                llGATCard.setVisibility(View.VISIBLE);
                                llOtherCard.setVisibility(View.GONE);
                                etGatName.setText(clientWifeInfo.getName());
                                etGatSex.setText(clientWifeInfo.getSex());
                                etGatCard.setText(wifePersonalCertificateInfo.getNumber());
                                etGatBirthday.setText(wifePersonalCertificateInfo.getBirthDate());
                                etGatPhone.setText(clientWifeInfo.getIphone());
                                etGatQfdd.setText(wifePersonalCertificateInfo.getAddress());
                                etGatYxq.setText(wifePersonalCertificateInfo.getPeriodValidity());
                                etGatQfjg.setText(wifePersonalCertificateInfo.getIssuingAuthority());
                            } else {
                                llIdCard.setVisibility(View.GONE);
                                llHuZhaoCard.setVisibility(View.GONE);
                                llGATCard.setVisibility(View.GONE);
                                llOtherCard.setVisibility(View.VISIBLE);
                                etOtherName.setText(clientWifeInfo.getName());
                                etOtherSex.setText(clientWifeInfo.getSex());
                                etOtherCard.setText(wifePersonalCertificateInfo.getNumber());
                                etOtherBirthday.setText(wifePersonalCertificateInfo.getBirthDate());
                                etOtherPhone.setText(clientWifeInfo.getIphone());
                            }
                            // The stored picture string is split by ComUtils.strToList and
                            // appended to mCardImgs, so existing document images show in the grid
                            // and satisfy nextOption's image check without a new photo.
                            String pictureUrl = wifePersonalCertificateInfo.getPictureUrl();
                            if (!TextUtils.isEmpty(pictureUrl)) {
                                List<String> list = ComUtils.strToList(pictureUrl);
                                mCardImgs.addAll(list);
                                if (uploadImagesAdapter != null) {
                                    uploadImagesAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up every view, fills the document-type spinner, and attaches the spinner, image-grid
     * and click listeners. The close icon is made visible and clickable here.
     */
    private void init() {
        iv_back = findViewById(R.id.iv_back);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setOnClickListener(this);
        tv_pre3 = findViewById(R.id.tv_pre3);
        tv_next3 = findViewById(R.id.tv_next3);

        nsCard = findViewById(R.id.ns_spouse_card);
        iv_id_scan = findViewById(R.id.iv_id_scan_spouse);
        iv_huzhao_scan = findViewById(R.id.iv_huzhao_scan_spouse);
        iv_gat_scan = findViewById(R.id.iv_gat_scan_spouse);

        rvCustomImgs = findViewById(R.id.rv_custom_imgs_spouse);

        llIdCard = findViewById(R.id.ll_idcard_spouse);
        llHuZhaoCard = findViewById(R.id.ll_huzhao_card_spouse);
        llGATCard = findViewById(R.id.ll_gat_card_spouse);
        llOtherCard = findViewById(R.id.ll_other_card_spouse);

        etIdName = findViewById(R.id.et_id_name_spouse);
        etIdSex = findViewById(R.id.et_id_sex_spouse);
        etIdCard = findViewById(R.id.et_id_card_spouse);
        etIdBirthday = findViewById(R.id.et_id_birthday_spouse);
        etIdMinzu = findViewById(R.id.et_id_minzu_spouse);
        etIdAddress = findViewById(R.id.et_id_address_spouse);
        etIdQfjg = findViewById(R.id.et_id_qfjg_spouse);
        etIdYouXiaoQi = findViewById(R.id.et_id_youxiaoqi_spouse);
        etIdPhone = findViewById(R.id.et_id_phone_spouse);

        etHuZhaoName = findViewById(R.id.et_huzhao_name_spouse);
        etHuZhaoSex = findViewById(R.id.et_huzhao_sex_spouse);
        etHuZhaoCard = findViewById(R.id.et_huzhao_card_spouse);
        etHuZhaoBirthday = findViewById(R.id.et_huzhao_birthday_spouse);
        etHuZhaoPhone = findViewById(R.id.et_huzhao_phone_spouse);
        etHuZhaoAddress = findViewById(R.id.et_huzhao_address_spouse);
        etHuZhaoQfdd = findViewById(R.id.et_huzhao_qfdd_spouse);
        etHuZhaoQfrq = findViewById(R.id.et_huzhao_qfrq_spouse);
        etHuZhaoYxq = findViewById(R.id.et_huzhao_yxq_spouse);
        etHuZhaoQfjg = findViewById(R.id.et_huzhao_qfjg_spouse);

        etGatName = findViewById(R.id.et_gat_name_spouse);
        etGatSex = findViewById(R.id.et_gat_sex_spouse);
        etGatCard = findViewById(R.id.et_gat_card_spouse);
        etGatBirthday = findViewById(R.id.et_gat_birthday_spouse);
        etGatPhone = findViewById(R.id.et_gat_phone_spouse);
        etGatQfdd = findViewById(R.id.et_gat_qfdd_spouse);
        etGatYxq = findViewById(R.id.et_gat_yxq_spouse);
        etGatQfjg = findViewById(R.id.et_gat_qfjg_spouse);

        etOtherName = findViewById(R.id.et_other_name_spouse);
        etOtherSex = findViewById(R.id.et_other_sex_spouse);
        etOtherCard = findViewById(R.id.et_other_card_spouse);
        etOtherBirthday = findViewById(R.id.et_other_birthday_spouse);
        etOtherPhone = findViewById(R.id.et_other_phone_spouse);

        // These six labels are the exact strings compared in initData, onClick, nextOption and the
        // listener below; renaming one means changing every comparison.
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList(
                "身份证",
                "临时身份证",
                "护照",
                "港澳居民往来内地通行证",
                "台湾居民往来内地通行证",
                "其它证件"));
        nsCard.attachDataSource(dataset);
        nsCard.setText("身份证");
        nsCard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The chosen label becomes selectCard; the branches below only switch panels and
                // leave text already typed into the hidden panels untouched.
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
        // Shows the document images in a three-column grid backed by mCardImgs.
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
                    Toast.makeText(mContext, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelImgClick(int position) {
                // Deletes the entry at the tapped position from mCardImgs and redraws the grid.
                mCardImgs.remove(position);
                if (uploadImagesAdapter != null) {
                    uploadImagesAdapter.notifyDataSetChanged();
                }
            }
        });

        // The previous-step button, back arrow, next button and the three scan buttons all go
        // through onClick below; the close icon was registered at the top of init.
        tv_pre3.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        iv_id_scan.setOnClickListener(this);
        iv_huzhao_scan.setOnClickListener(this);
        iv_gat_scan.setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and previous both just finish, returning to the screen that launched this one;
            // nothing typed here is kept.
            case R.id.iv_back:
            case R.id.tv_pre3:
                finish();
                break;
            case R.id.tv_next3:
                nextOption();
                break;
            case R.id.iv_id_scan_spouse://身份证拍照
                if (!TextUtils.isEmpty(selectCard)) {
                    // Only the standard ID card uses the dedicated scanner, whose reply arrives
                    // under request code 111; the temporary ID goes through camera, crop and OCR
                    // upload as LS_IDCARD. With any other type selected this button does nothing.
                    if ("身份证".equals(selectCard)) {
                        startActivityForResult(new Intent(mContext, IdCardScanActivity.class), 111);
                    } else if ("临时身份证".equals(selectCard)) {
                        imageType = ImageType.LS_IDCARD;
                        ComUtils.getPicFromCamera(mContext);
                    }
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_huzhao_scan_spouse://护照证件识别
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.HUZHAO;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_gat_scan_spouse://港澳台证件识别
                if (!TextUtils.isEmpty(selectCard)) {
                    // The Hong Kong and Macau permit maps to XGAM and the Taiwan permit to TAIWAN;
                    // the camera is opened afterwards in either case.
                    if ("港澳居民往来内地通行证".equals(selectCard)) {
                        imageType = ImageType.XGAM;
                    } else if ("台湾居民往来内地通行证".equals(selectCard)) {
                        imageType = ImageType.TAIWAN;
                    }
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_close:
                // Opens MainActivity on top without finishing this screen.
                startActivity(new Intent(mContext, MainActivity.class));
                break;
        }
    }

    /**
     * 下一步的操作
     */
    private void nextOption() {
        if (customerModelSpouse == null) {
            customerModelSpouse = new CustomerModel();
        }
        //选择的证件类型
        if (TextUtils.isEmpty(selectCard)) {
            Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        String strIdName;
        String strIdSex;
        String strIdCard;
        String strIdBirthday;
        String strIdMinzu;
        String strIdAddress;
        String strIdQfjg;
        String strIdYouXiaoQi;
        String strIdPhone;

        String strHuZhaoName;
        String strHuZhaoSex;
        String strHuZhaoCard;
        String strHuZhaoBirthday;
        String strHuZhaoPhone;
        String strHuZhaoAddress;
        String strHuZhaoQfdd;
        String strHuZhaoQfrq;
        String strHuZhaoYxq;
        String strHuZhaoQfjg;

        String strGatName;
        String strGatSex;
        String strGatCard;
        String strGatBirthday;
        String strGatPhone;
        String strGatQfdd;
        String strGatYxq;
        String strGatQfjg;

        String strOtherName;
        String strOtherSex;
        String strOtherCard;
        String strOtherBirthday;
        String strOtherPhone;

        // Only the branch matching selectCard is read and validated. Checks run in field order and
        // the first failure shows a toast and returns, so the user sees one message per tap; for
        // example an empty name and a bad phone report only "请输入姓名".
        if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {//配偶信息-身份证
            strIdName = etIdName.getText().toString().trim();
            strIdSex = etIdSex.getText().toString().trim();
            strIdCard = etIdCard.getText().toString().trim();
            strIdBirthday = etIdBirthday.getText().toString().trim();
            strIdMinzu = etIdMinzu.getText().toString().trim();
            strIdAddress = etIdAddress.getText().toString().trim();
            strIdQfjg = etIdQfjg.getText().toString().trim();
            strIdYouXiaoQi = etIdYouXiaoQi.getText().toString().trim();
            strIdPhone = etIdPhone.getText().toString().trim();

            if (TextUtils.isEmpty(strIdName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(strIdSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(strIdCard)) {
                ComUtils.showToast("请输入身份证号");
                return;
            }
            // Both ID types pass through RxRegTool.validateIdCard, so a temporary ID number must
            // satisfy the same format check.
            if (!RxRegTool.validateIdCard(strIdCard)) {
                ComUtils.showToast("身份证号格式不正确");
                return;
            }
            if (TextUtils.isEmpty(strIdBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(strIdBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(strIdMinzu)) {
                ComUtils.showToast("请输入民族");
                return;
            }
            if (TextUtils.isEmpty(strIdAddress)) {
                ComUtils.showToast("请输入住址");
                return;
            }
            if (TextUtils.isEmpty(strIdQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            }
            if (TextUtils.isEmpty(strIdYouXiaoQi)) {
                ComUtils.showToast("请输入有效期");
                return;
            }
            if (TextUtils.isEmpty(strIdPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            // The phone must be non-empty and pass RxRegTool.isMobileSimple; the same pair of
            // checks appears in every branch.
            if (!RxRegTool.isMobileSimple(strIdPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            // Values are written only after every check has passed, so a failed tap leaves the
            // spouse model's ID fields as they were.
            customerModelSpouse.setIdCardName(strIdName);
            customerModelSpouse.setIdSex(strIdSex);
            customerModelSpouse.setIdCard(strIdCard);
            customerModelSpouse.setIdBirthday(strIdBirthday);
            customerModelSpouse.setIdMinzu(strIdMinzu);
            customerModelSpouse.setIdAddress(strIdAddress);
            customerModelSpouse.setIdQfjg(strIdQfjg);
            customerModelSpouse.setIdYouXiaoQi(strIdYouXiaoQi);
            customerModelSpouse.setIdPhone(strIdPhone);
        } else if (selectCard.equals("护照")) {//配偶信息-护照
            strHuZhaoName = etHuZhaoName.getText().toString().trim();
            strHuZhaoSex = etHuZhaoSex.getText().toString().trim();
            strHuZhaoCard = etHuZhaoCard.getText().toString().trim();
            strHuZhaoBirthday = etHuZhaoBirthday.getText().toString().trim();
            strHuZhaoPhone = etHuZhaoPhone.getText().toString().trim();
            strHuZhaoAddress = etHuZhaoAddress.getText().toString().trim();
            strHuZhaoQfdd = etHuZhaoQfdd.getText().toString().trim();
            strHuZhaoQfrq = etHuZhaoQfrq.getText().toString().trim();
            strHuZhaoYxq = etHuZhaoYxq.getText().toString().trim();
            strHuZhaoQfjg = etHuZhaoQfjg.getText().toString().trim();

            // For passports only name, sex, number, birth date and phone are checked; address,
            // issue place, issue date, validity and authority may be stored empty.
            if (TextUtils.isEmpty(strHuZhaoName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(strHuZhaoSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(strHuZhaoCard)) {
                ComUtils.showToast("请输入护照号");
                return;
            }
            if (TextUtils.isEmpty(strHuZhaoBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(strHuZhaoBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(strHuZhaoPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(strHuZhaoPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            customerModelSpouse.setHuZhaoName(strHuZhaoName);
            customerModelSpouse.setHuZhaoSex(strHuZhaoSex);
            customerModelSpouse.setHuZhaoCard(strHuZhaoCard);
            customerModelSpouse.setHuZhaoBirthday(strHuZhaoBirthday);
            customerModelSpouse.setHuZhaoPhone(strHuZhaoPhone);
            customerModelSpouse.setHuZhaoAddress(strHuZhaoAddress);
            customerModelSpouse.setHuZhaoQfdd(strHuZhaoQfdd);
            customerModelSpouse.setHuZhaoQfrq(strHuZhaoQfrq);
            customerModelSpouse.setHuZhaoYxq(strHuZhaoYxq);
            customerModelSpouse.setHuZhaoQfjg(strHuZhaoQfjg);
        } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {//配偶信息-港澳台通行证
            strGatName = etGatName.getText().toString().trim();
            strGatSex = etGatSex.getText().toString().trim();
            strGatCard = etGatCard.getText().toString().trim();
            strGatBirthday = etGatBirthday.getText().toString().trim();
            strGatPhone = etGatPhone.getText().toString().trim();
            strGatQfdd = etGatQfdd.getText().toString().trim();
            strGatYxq = etGatYxq.getText().toString().trim();
            strGatQfjg = etGatQfjg.getText().toString().trim();

            if (TextUtils.isEmpty(strGatName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(strGatSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(strGatCard)) {
                ComUtils.showToast("请输入证件号");
                return;
            }
            if (TextUtils.isEmpty(strGatBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(strGatBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(strGatPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(strGatPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            // For travel permits the issuing authority is required and is checked after the phone;
            // issue place and validity may be stored empty.
            if (TextUtils.isEmpty(strGatQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            }
            customerModelSpouse.setGatName(strGatName);
            customerModelSpouse.setGatSex(strGatSex);
            customerModelSpouse.setGatCard(strGatCard);
            customerModelSpouse.setGatBirthday(strGatBirthday);
            customerModelSpouse.setGatPhone(strGatPhone);
            customerModelSpouse.setGatQfdd(strGatQfdd);
            customerModelSpouse.setGatYxq(strGatYxq);
            customerModelSpouse.setGatQfjg(strGatQfjg);
        } else {//配偶信息-其它证件
            strOtherName = etOtherName.getText().toString().trim();
            strOtherSex = etOtherSex.getText().toString().trim();
            strOtherCard = etOtherCard.getText().toString().trim();
            strOtherBirthday = etOtherBirthday.getText().toString().trim();
            strOtherPhone = etOtherPhone.getText().toString().trim();
            // For other documents the card number is not checked and may be stored empty.
            if (TextUtils.isEmpty(strOtherName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(strOtherSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(strOtherBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(strOtherBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(strOtherPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            if (!RxRegTool.isMobileSimple(strOtherPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            customerModelSpouse.setOtherName(strOtherName);
            customerModelSpouse.setOtherSex(strOtherSex);
            customerModelSpouse.setOtherCard(strOtherCard);
            customerModelSpouse.setOtherBirthday(strOtherBirthday);
            customerModelSpouse.setOtherPhone(strOtherPhone);
        }
        //证件扫描件
        if (mCardImgs.size() == 0) {
            ComUtils.showToast("请将个人证件拍照上传");
            return;
        }
        // The image list and the chosen type label are stored with the spouse data before it is
        // passed on.
        customerModelSpouse.setCardImgs(mCardImgs);
        if (customerModelSpouse != null) {
            customerModelSpouse.setSelectCard(selectCard);
        }

        // Routing: "有担保人" in the customer's guarantor field opens the guarantor screen; otherwise
        // the driving-licence flag opens the licence screen; otherwise the third step opens. The
        // guarantor wins when both hold, and a null guarantor field counts as no guarantor.
        String danBaoRen = customerModel.getDanBaoRen();
        boolean haveJiaShiCard = customerModel.isHaveJiaShiCard();
        Intent intent;
        if (danBaoRen != null && danBaoRen.equals("有担保人")) {
            intent = new Intent(this, OrderEditInputSecondGuarantorActivity.class);//担保人
            intent.putExtra("contractModel", contractModel);//合同详情数据
            intent.putExtra("customerModel_custom", customerModel);//客户数据
            intent.putExtra("customerModel_spouse", customerModelSpouse);
        } else if (haveJiaShiCard) {
            intent = new Intent(this, OrderEditInputSecondDriveInfoActivity.class);//驾驶证信息
            intent.putExtra("contractModel", contractModel);//合同详情数据
            intent.putExtra("customerModel_custom", customerModel);//客户数据
            intent.putExtra("customerModel_spouse", customerModelSpouse);
        } else {
            intent = new Intent(this, OrderEditInputThirdActivity.class);
            intent.putExtra("contractModel", contractModel);//合同详情数据
            intent.putExtra("customerModel_custom", customerModel);//客户数据
            intent.putExtra("customerModel_spouse", customerModelSpouse);
        }
        // All three targets receive the same four extras; this activity is not finished, so going
        // back returns here with the entered values.
        intent.putExtra("orderDetail", orderDetailResult);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image is the cache file chosen in initUCrop; RxPhotoTool
                    // resolves its URI to a path so it can be wrapped in a File for upload.
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    //请求上传
                    if (imageType == ImageType.LS_IDCARD || imageType == ImageType.HUZHAO
                            || imageType == ImageType.XGAM || imageType == ImageType.TAIWAN) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);
                    } else if (imageType == ImageType.ALL_CARD_NOOCR) {
                        //上传证件拍照
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        uploadPicture("证件", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
            // Request code 6001 is treated as the camera return; the captured image URI is read
            // from ComUtils.imageUriFromCamera and handed to cropping, and a cancelled capture
            // does nothing.
            case 6001://拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case 111:
                // Only IdCardScanActivity.IDCARD_OK is handled; any other result code leaves the
                // form as it was.
                if (resultCode == IdCardScanActivity.IDCARD_OK) {//身份证识别成功
                    OCRResult idCardInfo = (OCRResult) data.getSerializableExtra("idCardInfo");
                    String name = idCardInfo.getName();
                    String sex = idCardInfo.getSex();
                    String number = idCardInfo.getNumber();
                    String birthDate = idCardInfo.getBirthDate();
                    String nature = idCardInfo.getNature();
                    String address = idCardInfo.getAddress();
                    String issueAuthority = idCardInfo.getIssueAuthority();
                    String validDate = idCardInfo.getValidDate();

                    // The phone field is not touched, since the scan result carries no phone
                    // number.
                    etIdName.setText(name);
                    etIdSex.setText(sex);
                    etIdCard.setText(number);
                    etIdBirthday.setText(birthDate);
                    etIdMinzu.setText(nature);
                    etIdAddress.setText(address);
                    etIdQfjg.setText(issueAuthority);
                    etIdYouXiaoQi.setText(validDate);
                    //前后身份证地址
                    String frontUrl = idCardInfo.getFrontUrl();
                    String backUrl = idCardInfo.getBackUrl();

                    // The scanned front and back URLs replace any earlier images, so the list
                    // holds exactly two entries after a scan.
                    mCardImgs.clear();
                    mCardImgs.add(frontUrl);
                    mCardImgs.add(backUrl);
                    if (uploadImagesAdapter != null) {
                        uploadImagesAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Opens UCrop on the captured image; start(this) makes the result come back to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timeMillis = System.currentTimeMillis();
        // The file name is the current time to the second inside the cache directory, so two crops
        // started in the same second would share one file name.
        String imageName = dateFormat.format(new Date(timeMillis));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // Lets the user scale and rotate the image while cropping, with the toolbar and status bar
        // tinted from the app's primary colors.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        // Zoom is limited to 5x, the image animates back inside the frame over 666 ms, and
        // free-style cropping lets the user resize the frame from its initial 4:3 shape.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setFreeStyleCropEnabled(true);
        // withMaxResultSize caps the cropped output at 1440 by 2960 pixels, so larger crops are
        // scaled down before upload.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(4, 3)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }

    /**
     * 临时身份证+护照+港澳台通行证的识别
     *
     * @param file 图片文件
     */
    private void uploadPic(File file) {
        // Maps the capture kind to the type code string sent with the file; an imageType not
        // listed here sends an empty string.
        String type = "";
        if (imageType == ImageType.HUZHAO) {
            type = "13";
        } else if (imageType == ImageType.XGAM) {
            type = "14";
        } else if (imageType == ImageType.TAIWAN) {
            type = "25";
        } else if (imageType == ImageType.LS_IDCARD) {
            type = "4";
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> fileBodyMap = new HashMap<>();
        fileBodyMap.put("file\"; filename=\"" + file.getName(), requestBody);
        HttpHelper.getApiService().uploadPic(type, fileBodyMap)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult result) {
                        // The server's copy of the photo replaces all earlier images, so after an
                        // OCR scan the list holds a single URL.
                        String picUrl = result.getPicUrl();
                        mCardImgs.clear();
                        mCardImgs.add(picUrl);
                        if (uploadImagesAdapter != null) {
                            uploadImagesAdapter.notifyDataSetChanged();
                        }

                        // imageType is read when the reply arrives, not when the upload started,
                        // so it reflects the latest capture begun if two overlap.
                        if (imageType == ImageType.HUZHAO) {
                            etHuZhaoName.setText(result.getCname());
                            etHuZhaoSex.setText(result.getSex());
                            etHuZhaoCard.setText(result.getPnumber());
                            etHuZhaoBirthday.setText(result.getBirthDate());
                            etHuZhaoAddress.setText(result.getBaddress());
                            etHuZhaoQfdd.setText(result.getIssuePlace());
                            etHuZhaoQfrq.setText(result.getIssueDate());
                            // The passport's issuing authority is filled with a fixed text rather
                            // than read from the reply.
                            etHuZhaoQfjg.setText("公安部出入境管理局");
                            etHuZhaoYxq.setText(result.getValidity());
                        } else if (imageType == ImageType.XGAM) {
                            etGatName.setText(result.getCname());
                            etGatSex.setText(result.getSex());
                            etGatCard.setText(result.getNumber());
                            etGatBirthday.setText(result.getBirthDate());
                            etGatQfdd.setText(result.getIssuePlace());
                            etGatYxq.setText(result.getValidityTime());
                            etGatQfjg.setText(result.getIssueAuthority());
                        } else if (imageType == ImageType.TAIWAN) {
                            etGatName.setText(result.getCname());
                            etGatSex.setText(result.getSex());
                            etGatCard.setText(result.getNumber());
                            etGatBirthday.setText(result.getBirthDate());
                            etGatQfdd.setText(result.getIssueAddress());
                            etGatYxq.setText(result.getValidityTime());
                            etGatQfjg.setText(result.getIssueAuthority());
                        } else if (imageType == ImageType.LS_IDCARD) {
                            etIdName.setText(result.getName());
                            etIdSex.setText(result.getSex());
                            etIdCard.setText(result.getNumber());
                            etIdBirthday.setText(result.getBirthDate());
                            etIdMinzu.setText(result.getNature());
                            etIdAddress.setText(result.getAddress());
                            etIdQfjg.setText(result.getIssueAuthority());
                            etIdYouXiaoQi.setText(result.getValidDate());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        //上传失败
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 图片上传
     *
     * @param type 图片类型
     * @param file 图片文件
     */
    private void uploadPicture(final String type, File file) {
        // Uploads a photo without recognition; the reply string is taken as the stored image URL.
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> fileBodyMap = new HashMap<>();
        // Uses the same header-building key as uploadPic, so the server receives the file under
        // the part name "file".
        fileBodyMap.put("file\"; filename=\"" + file.getName(), requestBody);
        HttpHelper.getApiService().uploadPicture(fileBodyMap)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        Log.e("返回数据", "-----   " + s);
                        // Only "证件" is handled, which is the only value passed in this activity;
                        // the URL is appended so earlier images are kept.
                        if (type.equals("证件")) {
                            mCardImgs.add(s);
                            if (uploadImagesAdapter != null) {
                                uploadImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        //上传失败
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
