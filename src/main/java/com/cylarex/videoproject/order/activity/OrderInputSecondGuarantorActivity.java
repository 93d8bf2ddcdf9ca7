/*
 * Collects a guarantor's identity details for a contract, restores a saved guarantor if one
 * exists, saves the entered guarantor to the local database and moves on to the next step.
 * onCreate reads the contract and customer models from the intent and wires the views in init.
 * initData then looks up the saved guarantor (PeopleType "3") and fills the matching panel through
 * showView. The card-type spinner shows one of four field panels. Scan buttons and image taps set
 * imageType and start either IdCardScanActivity or ComUtils.getPicFromCamera; onActivityResult
 * sends the photo through UCrop and then to uploadPic (OCR that fills fields) or to uploadPicture
 * (URL only). nextOption validates the visible panel, writes the guarantor with insertOrReplace,
 * advances the contract's currentType and opens either OrderInputSecondDriveInfoActivity or
 * OrderInputThirdActivity.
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
import android.widget.TextView;
import android.widget.Toast;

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
 * 保证人信息界面
 */
public class OrderInputSecondGuarantorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Spinner listing the six card types. Its selection sets selectCard and decides which of the
     * four panels is visible.
     */
    private NiceSpinner nsCard;
    /**
     * Current card type text. It starts as "身份证" to match the spinner's initial text and is
     * overwritten by showView and by spinner selection. It decides which panel nextOption reads
     * and validates.
     */
    private String selectCard = "身份证";
    /**
     * One panel per card group. 身份证 and 临时身份证 share llIdCard, the two 通行证 types share llGATCard,
     * 护照 has llHuZhaoCard, and every other type uses llOtherCard; each branch that switches panels
     * leaves exactly one VISIBLE.
     */
    private LinearLayout llIdCard;
    private LinearLayout llHuZhaoCard;
    private LinearLayout llGATCard;
    private LinearLayout llOtherCard;

    /**
     * Fields of the llIdCard panel. They are filled from a saved row, from IdCardScanActivity
     * (request code 111) or from OCR for LS_IDCARD. The sex fields here and in the other panels
     * are NiceSpinners read through getText like the EditTexts.
     */
    private EditText etIdName;
    private NiceSpinner etIdSex;
    private EditText etIdCard;
    private EditText etIdBirthday;
    private EditText etIdMinzu;
    private EditText etIdAddress;
    private EditText etIdQfjg;
    private EditText etIdYouXiaoQi;
    private EditText etIdPhone;

    /**
     * Fields of the llHuZhaoCard panel. OCR for HUZHAO fills all of them except the phone.
     */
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

    /**
     * Fields of the llGATCard panel, shared by both 通行证 types. OCR for XGAM or TAIWAN fills all of
     * them except the phone.
     */
    private EditText etGatName;
    private NiceSpinner etGatSex;
    private EditText etGatCard;
    private EditText etGatBirthday;
    private EditText etGatPhone;
    private EditText etGatQfdd;
    private EditText etGatYxq;
    private EditText etGatQfjg;

    /**
     * Fields of the llOtherCard panel. No scan path fills them, so they come only from typing or
     * from a saved row.
     */
    private EditText etOtherName;
    private NiceSpinner etOtherSex;
    private EditText etOtherCard;
    private EditText etOtherBirthday;
    private EditText etOtherPhone;


    /**
     * Set just before a photo is taken. After the crop, onActivityResult and uploadPic read it to
     * choose between OCR and a plain upload and to pick which panel to fill. It stays null until
     * the first scan or image tap.
     */
    private ImageType imageType;

    /**
     * Three-column grid of card images backed by mCardImgs.
     */
    private RecyclerView rvCustomImgs;
    /**
     * Card image URLs. uploadPicture and showView append to it, OCR and ID scan results replace
     * its contents, and the adapter's delete callback removes entries. nextOption refuses to
     * continue while it is empty and stores it both as a list and as a comma-joined string.
     */
    private List<String> mCardImgs = new ArrayList<>();
    private UploadImagesAdapter uploadImagesAdapter;

    /**
     * Same object as this. It is used as the Context for toasts, intents and RxSubscribe
     * callbacks.
     */
    private OrderInputSecondGuarantorActivity mContext;

    /**
     * Passed in by the previous screen: the contract, the main customer and the spouse. nextOption
     * updates the contract's currentType in the database and forwards all three models to the next
     * screen.
     */
    private ContractModel contractModel;
    /**
     * Main customer. Its isHaveJiaShiCard flag chooses the next screen; it is not the guarantor
     * model that nextOption builds in a local variable of the same name.
     */
    private CustomerModel customerModel;
    private CustomerModel customerModelSpouse;

    /**
     * Database session from AppApplication. When it is null, nothing is loaded or saved, but
     * nextOption still navigates.
     */
    private DaoSession daoSession;
    /**
     * Contract id as text, taken from the intent extra or else from contractModel. It is used in
     * the queries and forwarded to the next screen.
     */
    private String contractModelId;
    /**
     * Row id of the saved guarantor. It is set when a saved row is found and after each
     * insertOrReplace, so pressing Next again replaces the same row instead of adding another.
     */
    private Long idDb;
    /**
     * The stored contract's progress value. It is read only when a saved 个人 contract is found and
     * stays null otherwise, which nextOption treats like a value of 3 or below.
     */
    private String currentType;

    /**
     * Scan buttons of the id, 护照 and 通行证 panels, all handled in onClick.
     */
    private ImageView ivScan;
    private ImageView ivHuZhaoScan;
    private ImageView ivGatScan;


    /**
     * init must run before initData, so that showView finds the views and the adapter it fills.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_guarantor);
        mContext = this;
        init();

        // The three models are read after init but before initData, which falls back to
        // contractModel's id when no contractModelId extra is present.
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        customerModelSpouse = (CustomerModel) getIntent().getSerializableExtra("customerModel_spouse");

        // Camera and storage permissions are requested on every creation. A denial shows a toast
        // and closes the screen; initData below runs in either case.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Action1<Boolean>() {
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
     * Restores a saved guarantor only when three conditions hold: the stored contract has custom
     * type "个人", the stored PeopleType "1" customer has DanBaoRen "有担保人", and a PeopleType "3" row
     * exists for the contract. Otherwise the screen starts blank.
     */
    private void initData() {
        daoSession = AppApplication.getInstance().getDaoSession();

        // The intent extra takes priority; when it is empty or missing, the id of the passed
        // contractModel is used.
        contractModelId = getIntent().getStringExtra("contractModelId");
        if (TextUtils.isEmpty(contractModelId)) {
            contractModelId = String.valueOf(contractModel.getId());
        }

        if (!TextUtils.isEmpty(contractModelId)) {
            if (daoSession != null) {
                ContractModelDao contractModelDao = daoSession.getContractModelDao();
                CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();

                // Each of the three queries uses unique(), which gives null when no row matches;
                // each result is null-checked below before use.
                ContractModel contractModelDB = contractModelDao.queryBuilder()
                        .where(ContractModelDao.Properties.Id.eq(contractModelId))
                        .unique();

                // The contract's PeopleType "1" customer, whose DanBaoRen value decides whether a
                // guarantor is restored.
                CustomerModel customerModelDb = customerModelDao.queryBuilder()
                        .where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId),
                                CustomerModelDao.Properties.PeopleType.eq("1"))
                        .unique();

                // The row this screen writes, matched by contract id and the PeopleType "3" that
                // nextOption sets.
                CustomerModel customerModelGuarantor = customerModelDao.queryBuilder()
                        .where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId),
                                CustomerModelDao.Properties.PeopleType.eq("3"))
                        .unique();

                // currentType is taken only from a 个人 contract; for any other custom type it stays
                // null.
                if (contractModelDB != null && "个人".equals(contractModelDB.getCustomType())) {
                    currentType = contractModelDB.getCurrentType();
                    if (customerModelDb != null && "有担保人".equals(customerModelDb.getDanBaoRen())) {
                        if (customerModelGuarantor != null) {
                            // Keeping the row id lets nextOption overwrite this guarantor rather
                            // than insert a second one.
                            idDb = customerModelGuarantor.getId();
                            showView(customerModelGuarantor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the panel for the saved card type, fills only that panel's fields and appends the
     * saved images. For example, a saved type of "台湾居民往来内地通行证" shows llGATCard and fills the eight
     * Gat fields. selectCard is also set, so nextOption validates the same panel.
     */
    private void showView(CustomerModel customerModelDb) {
        String selectCardDb = customerModelDb.getSelectCard();
        nsCard.setText(selectCardDb);
        selectCard = selectCardDb;

        // Same grouping as the spinner listener in init, so the visible panel is the one
        // nextOption will read.
        if (selectCardDb.equals("身份证") || selectCard.equals("临时身份证")) {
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
        } else if (selectCardDb.equals("护照")) {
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
        } else if (selectCardDb.equals("港澳居民往来内地通行证") || selectCardDb.equals("台湾居民往来内地通行证")) {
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

        // cardImgsStr is the comma-joined form that nextOption writes, and ComUtils.strToList
        // turns it back into URLs. The list is still empty here, because showView runs once from
        // onCreate before any image is added.
        String cardImgsStr = customerModelDb.getCardImgsStr();
        if (!TextUtils.isEmpty(cardImgsStr)) {
            List<String> strings = ComUtils.strToList(cardImgsStr);
            mCardImgs.addAll(strings);
            if (uploadImagesAdapter != null) {
                uploadImagesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds every view and sets up the spinner, the image grid and the click handlers. This must
     * run before showView or any result handler touches these fields.
     */
    private void init() {

        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        // The close button is made visible here and, like back, previous, next and the scan
        // buttons, is handled in onClick.
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);

        TextView tvPre4 = findViewById(R.id.tv_pre4);
        TextView tvNext4 = findViewById(R.id.tv_next4);

        nsCard = findViewById(R.id.ns_id_card_guarantor);
        ivScan = findViewById(R.id.iv_id_scan_guarantor);
        ivHuZhaoScan = findViewById(R.id.iv_huzhao_scan_guarantor);
        ivGatScan = findViewById(R.id.iv_gat_scan_guarantor);
        rvCustomImgs = findViewById(R.id.rv_custom_imgs_guarantor);

        llIdCard = findViewById(R.id.ll_idcard_guarantor);
        llHuZhaoCard = findViewById(R.id.ll_huzhao_card_guarantor);
        llGATCard = findViewById(R.id.ll_gat_card_guarantor);
        llOtherCard = findViewById(R.id.ll_other_card_guarantor);

        etIdName = findViewById(R.id.et_id_name_guarantor);
        etIdSex = findViewById(R.id.et_id_sex_guarantor);
        etIdCard = findViewById(R.id.et_id_card_guarantor);
        etIdBirthday = findViewById(R.id.et_id_birthday_guarantor);
        etIdMinzu = findViewById(R.id.et_id_minzu_guarantor);
        etIdAddress = findViewById(R.id.et_id_address_guarantor);
        etIdQfjg = findViewById(R.id.et_id_qfjg_guarantor);
        etIdYouXiaoQi = findViewById(R.id.et_id_youxiaoqi_guarantor);
        etIdPhone = findViewById(R.id.et_id_phone_guarantor);

        etHuZhaoName = findViewById(R.id.et_huzhao_name_guarantor);
        etHuZhaoSex = findViewById(R.id.et_huzhao_sex_guarantor);
        etHuZhaoCard = findViewById(R.id.et_huzhao_card_guarantor);
        etHuZhaoBirthday = findViewById(R.id.et_huzhao_birthday_guarantor);
        etHuZhaoPhone = findViewById(R.id.et_huzhao_phone_guarantor);
        etHuZhaoAddress = findViewById(R.id.et_huzhao_address_guarantor);
        etHuZhaoQfdd = findViewById(R.id.et_huzhao_qfdd_guarantor);
        etHuZhaoQfrq = findViewById(R.id.et_huzhao_qfrq_guarantor);
        etHuZhaoYxq = findViewById(R.id.et_huzhao_yxq_guarantor);
        etHuZhaoQfjg = findViewById(R.id.et_huzhao_qfjg_guarantor);

        etGatName = findViewById(R.id.et_gat_name_guarantor);
        etGatSex = findViewById(R.id.et_gat_sex_guarantor);
        etGatCard = findViewById(R.id.et_gat_card_guarantor);
        etGatBirthday = findViewById(R.id.et_gat_birthday_guarantor);
        etGatPhone = findViewById(R.id.et_gat_phone_guarantor);
        etGatQfdd = findViewById(R.id.et_gat_qfdd_guarantor);
        etGatYxq = findViewById(R.id.et_gat_yxq_guarantor);
        etGatQfjg = findViewById(R.id.et_gat_qfjg_guarantor);

        etOtherName = findViewById(R.id.et_other_name_guarantor);
        etOtherSex = findViewById(R.id.et_other_sex_guarantor);
        etOtherCard = findViewById(R.id.et_other_card_guarantor);
        etOtherBirthday = findViewById(R.id.et_other_birthday_guarantor);
        etOtherPhone = findViewById(R.id.et_other_phone_guarantor);


        // The six card types. These strings must match exactly those compared in the listener,
        // showView, onClick and nextOption, since panels are chosen with equals.
        List<String> cardArrays = new LinkedList<>(Arrays.asList("身份证", "临时身份证", "护照"
                , "港澳居民往来内地通行证", "台湾居民往来内地通行证", "其它证件"));
        nsCard.attachDataSource(cardArrays);
        // The initial text agrees with the selectCard default, so the id fields are the ones
        // validated before any selection is made.
        nsCard.setText("身份证");

        nsCard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner niceSpinner, View view, int position, long l) {
                // Reads the chosen item's text. The branches below only switch visibility and
                // leave the fields of hidden panels untouched, so switching back shows what was
                // typed earlier.
                selectCard = niceSpinner.getItemAtPosition(position).toString();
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

        // Three images per row. mCardImgs is given to the adapter, and every change to it in this
        // class is followed by notifyDataSetChanged.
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
                mCardImgs.remove(position);
                if (uploadImagesAdapter != null) {
                    uploadImagesAdapter.notifyDataSetChanged();
                }
            }
        });

        tvPre4.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNext4.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivHuZhaoScan.setOnClickListener(this);
        ivGatScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_pre4:
                finish();
                break;
            case R.id.iv_close:
                // Opens MainActivity; this screen is not finished here.
                Intent intentClose = new Intent(mContext, MainActivity.class);
                startActivity(intentClose);
                break;
            // The 通行证 scan button picks XGAM or TAIWAN from selectCard. uploadPic then sends the
            // matching scan type and fills the Gat fields with the matching getters.
            case R.id.iv_gat_scan_guarantor:
                if (!TextUtils.isEmpty(selectCard)) {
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
            // For 护照, the photo goes through cropping and OCR as HUZHAO.
            case R.id.iv_huzhao_scan_guarantor:
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.HUZHAO;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            // For "身份证", IdCardScanActivity returns its result under request code 111. For
            // "临时身份证", a camera photo is cropped and sent to OCR as LS_IDCARD.
            case R.id.iv_id_scan_guarantor:
                if (!TextUtils.isEmpty(selectCard)) {
                    if ("身份证".equals(selectCard)) {
                        Intent intent = new Intent(mContext, IdCardScanActivity.class);
                        startActivityForResult(intent, 111);
                    } else if ("临时身份证".equals(selectCard)) {
                        imageType = ImageType.LS_IDCARD;
                        ComUtils.getPicFromCamera(mContext);
                    }
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_next4:
                nextOption();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh guarantor CustomerModel from the visible panel and stops at the first failed
     * check with a toast. For example, an empty name shows "请输入姓名" and nothing is saved. It then
     * requires at least one card image, saves the guarantor, advances the contract's step and
     * opens the next screen.
     */
    private void nextOption() {
        // This local shadows the field. The guarantor is written into it, while this.customerModel
        // keeps the main customer from the intent.
        CustomerModel customerModel = new CustomerModel();
        if (TextUtils.isEmpty(selectCard)) {
            Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        } else if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {
            String idName = etIdName.getText().toString().trim();
            String idSex = etIdSex.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            String idBirthday = etIdBirthday.getText().toString().trim();
            String idMinzu = etIdMinzu.getText().toString().trim();
            String idAddress = etIdAddress.getText().toString().trim();
            String idQfjg = etIdQfjg.getText().toString().trim();
            String idYouXiaoQi = etIdYouXiaoQi.getText().toString().trim();
            String idPhone = etIdPhone.getText().toString().trim();
            if (TextUtils.isEmpty(idName)) {
                ComUtils.showToast("请输入姓名");
                return;
            } else if (TextUtils.isEmpty(idSex)) {
                ComUtils.showToast("请选择性别");
                return;
            } else if (TextUtils.isEmpty(idCard)) {
                ComUtils.showToast("请输入身份证号");
                return;
            } else if (!RxRegTool.validateIdCard(idCard)) {
                ComUtils.showToast("身份证号格式不正确");
                return;
            } else if (TextUtils.isEmpty(idBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            } else if (TextUtils.isEmpty(idMinzu)) {
                ComUtils.showToast("请输入民族");
                return;
            } else if (TextUtils.isEmpty(idAddress)) {
                ComUtils.showToast("请输入住址");
                return;
            } else if (TextUtils.isEmpty(idQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            } else if (TextUtils.isEmpty(idYouXiaoQi)) {
                ComUtils.showToast("请输入有效期");
                return;
            } else if (TextUtils.isEmpty(idPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            } else if (!RxRegTool.isMobileSimple(idPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            } else {
                customerModel.setIdCardName(idName);
                customerModel.setIdSex(idSex);
                customerModel.setIdCard(idCard);
                customerModel.setIdBirthday(idBirthday);
                customerModel.setIdMinzu(idMinzu);
                customerModel.setIdAddress(idAddress);
                customerModel.setIdQfjg(idQfjg);
                customerModel.setIdYouXiaoQi(idYouXiaoQi);
                customerModel.setIdPhone(idPhone);
            }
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
            if (TextUtils.isEmpty(huZhaoName)) {
                ComUtils.showToast("请输入姓名");
                return;
            } else if (TextUtils.isEmpty(huZhaoSex)) {
                ComUtils.showToast("请选择性别");
                return;
            } else if (TextUtils.isEmpty(huZhaoCard)) {
                ComUtils.showToast("请输入护照号");
                return;
            } else if (TextUtils.isEmpty(huZhaoBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            } else if (TextUtils.isEmpty(huZhaoPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            } else if (!RxRegTool.isMobileSimple(huZhaoPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            } else {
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
            }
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
            } else if (TextUtils.isEmpty(gatSex)) {
                ComUtils.showToast("请选择性别");
                return;
            } else if (TextUtils.isEmpty(gatCard)) {
                ComUtils.showToast("请输入证件号");
                return;
            } else if (TextUtils.isEmpty(gatBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            } else if (TextUtils.isEmpty(gatPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            } else if (!RxRegTool.isMobileSimple(gatPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            } else if (TextUtils.isEmpty(gatQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            } else {
                customerModel.setGatName(gatName);
                customerModel.setGatSex(gatSex);
                customerModel.setGatCard(gatCard);
                customerModel.setGatBirthday(gatBirthday);
                customerModel.setGatPhone(gatPhone);
                customerModel.setGatQfdd(gatQfdd);
                customerModel.setGatYxq(gatYxq);
                customerModel.setGatQfjg(gatQfjg);
            }
        } else {
            String otherName = etOtherName.getText().toString().trim();
            String otherSex = etOtherSex.getText().toString().trim();
            String otherCard = etOtherCard.getText().toString().trim();
            String otherBirthday = etOtherBirthday.getText().toString().trim();
            String otherPhone = etOtherPhone.getText().toString().trim();
            if (TextUtils.isEmpty(otherName)) {
                ComUtils.showToast("请输入姓名");
                return;
            } else if (TextUtils.isEmpty(otherSex)) {
                ComUtils.showToast("请选择性别");
                return;
            } else if (TextUtils.isEmpty(otherBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            } else if (!RxRegTool.isDate(otherBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            } else if (TextUtils.isEmpty(otherPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            } else if (!RxRegTool.isMobileSimple(otherPhone)) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            } else {
                customerModel.setOtherName(otherName);
                customerModel.setOtherSex(otherSex);
                customerModel.setOtherCard(otherCard);
                customerModel.setOtherBirthday(otherBirthday);
                customerModel.setOtherPhone(otherPhone);
            }
        }

        // At least one image URL is required. The list is stored as is and as a comma-joined
        // string, which showView later splits with ComUtils.strToList.
        if (mCardImgs.size() == 0) {
            ComUtils.showToast("请将个人证件拍照上传");
            return;
        } else {
            customerModel.setCardImgs(mCardImgs);
            customerModel.setCardImgsStr(ComUtils.listToString(mCardImgs, ","));
        }

        // The card type is saved so showView can reopen the same panel.
        customerModel.setSelectCard(selectCard);

        // Read from the main customer, not the guarantor; it decides the next screen.
        boolean haveJiaShiCard = this.customerModel.isHaveJiaShiCard();

        if (daoSession != null) {
            // With a known row id, insertOrReplace overwrites that row; without one, a new row is
            // inserted.
            if (!TextUtils.isEmpty(contractModelId) && idDb != null) {
                customerModel.setId(idDb);
            }
            // The contract id comes from contractModel rather than contractModelId, so the intent
            // must carry contractModel.
            customerModel.setContractModelId(contractModel.getId());
            // initData finds this row again by ContractModelId plus this PeopleType.
            customerModel.setPeopleType("3");// 3 为保证人
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            // insertOrReplace returns the row id. Keeping it means that pressing Next again after
            // coming back replaces the same row.
            idDb = customerModelDao.insertOrReplace(customerModel);

            // currentType never moves backwards here. An empty value or anything up to 3 becomes
            // "3", and a larger value is kept: "2" gives "3" and "5" stays "5". A non-empty value
            // must be numeric text, since Integer.parseInt throws otherwise.
            if (TextUtils.isEmpty(currentType) || 3 >= Integer.parseInt(currentType)) {
                contractModel.setCurrentType("3");
            } else {
                contractModel.setCurrentType(currentType);
            }
            // Writes the passed-in contract object, which also goes to the next screen carrying
            // the new currentType.
            daoSession.getContractModelDao().update(contractModel);
        }

        Intent intent;
        // Both branches forward the same four models; only the target activity differs.
        if (haveJiaShiCard) {
            intent = new Intent(this, OrderInputSecondDriveInfoActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", this.customerModel);
            intent.putExtra("customerModel_spouse", customerModelSpouse);
            intent.putExtra("customerModel_guarantor", customerModel);
        } else {
            intent = new Intent(this, OrderInputThirdActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", this.customerModel);
            intent.putExtra("customerModel_spouse", customerModelSpouse);
            intent.putExtra("customerModel_guarantor", customerModel);
        }
        // Forwarded so the next screen can query by the same contract id.
        intent.putExtra("contractModelId", contractModelId);
        startActivity(intent);
    }



    /**
     * Tells onActivityResult and uploadPic how to treat the next cropped photo. HUZHAO, LS_IDCARD,
     * XGAM and TAIWAN go to OCR and ALL_CARD_NOOCR to a plain upload; any other value makes the
     * crop result do nothing here.
     */
    private enum ImageType {
        HUZHAO,//护照
        LS_IDCARD,//临时身份证
        JIASHIZHENG,//驾驶证
        JIASHIZHENG_NOOCR,//驾驶证无OCR

        ALL_CARD_NOOCR,//适用于所有的证件

        XGAM,//香港澳门
        TAIWAN//台湾
    }

    /**
     * Handles three results: the camera photo, the crop, and the id scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After a successful crop, the output Uri is converted to an absolute file path with
            // RxPhotoTool. OCR types go to uploadPic, and ALL_CARD_NOOCR goes to uploadPicture as
            // "证件".
            case UCrop.REQUEST_CROP://剪裁图片意图
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    if (imageType == ImageType.LS_IDCARD || imageType == ImageType.HUZHAO
                            || imageType == ImageType.XGAM || imageType == ImageType.TAIWAN) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(OrderInputSecondGuarantorActivity.this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);
                    } else if (imageType == ImageType.ALL_CARD_NOOCR) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(OrderInputSecondGuarantorActivity.this, resultUri));
                        uploadPicture("证件", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data).printStackTrace();
                break;
            // A RESULT_OK here takes the photo Uri kept in ComUtils.imageUriFromCamera and opens
            // the cropper; the crop then returns under UCrop.REQUEST_CROP.
            case 6001:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = ComUtils.imageUriFromCamera;
                    initUCrop(imageUri);
                }
                break;
            // IdCardScanActivity answers with IDCARD_OK and an OCRResult under "idCardInfo". The
            // phone is left for the user to type.
            case 111:
                if (resultCode == IdCardScanActivity.IDCARD_OK) {
                    OCRResult ocrResult = (OCRResult) data.getSerializableExtra("idCardInfo");
                    etIdName.setText(ocrResult.getName());
                    etIdSex.setText(ocrResult.getSex());
                    etIdCard.setText(ocrResult.getNumber());
                    etIdBirthday.setText(ocrResult.getBirthDate());
                    etIdMinzu.setText(ocrResult.getNature());
                    etIdAddress.setText(ocrResult.getAddress());
                    etIdQfjg.setText(ocrResult.getIssueAuthority());
                    etIdYouXiaoQi.setText(ocrResult.getValidDate());

                    // The two scanned sides replace any earlier images, leaving exactly the front
                    // and back URLs.
                    mCardImgs.clear();
                    mCardImgs.add(ocrResult.getFrontUrl());
                    mCardImgs.add(ocrResult.getBackUrl());
                    if (uploadImagesAdapter != null) {
                        uploadImagesAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * 加载第三方图片剪裁库
     *
     * @param imageUri 原图Uri
     */
    private void initUCrop(Uri imageUri) {
        // The destination is a JPEG in the cache dir named by the current time in yyyyMMdd_HHmmss,
        // so two crops started in the same second write the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long millis = System.currentTimeMillis();
        String format = sdf.format(new Date(millis));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), format + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // The user can scale and rotate the image while cropping.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary)); //设置标题栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark)); //设置状态栏颜色
        // Zoom is allowed up to 5x, and the snap-back animation to the crop bounds runs for 666
        // ms.
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // Free-style cropping lets the user change the 4:3 starting ratio set below.
        options.setFreeStyleCropEnabled(true);

        // Output is limited to 1440 by 2960 pixels. start(this) delivers the result to
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(imageUri, destinationUri)
                .withAspectRatio(4, 3)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }

    /**
     * 上传图片识别
     *
     * @param file 图片
     */
    private void uploadPic(File file) {
        // 按证件类型选择识别类型代码
        String scanType = imageType == ImageType.HUZHAO ? "13" : imageType == ImageType.XGAM ? "14" : imageType == ImageType.TAIWAN ? "25" :  imageType == ImageType.LS_IDCARD ? "4" : "";
        // scanType above is empty for any imageType other than the four OCR types. The file is
        // sent as a request body; the map key closes the quoted part name and appends filename=,
        // so the part is named file and carries this file's name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(), requestFile);
        HttpHelper.getApiService()
                .uploadPic(scanType, map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ocrResult) {
                        // On success, the recognised picture's URL replaces all earlier images,
                        // unlike uploadPicture, which appends.
                        String picUrl = ocrResult.getPicUrl();
                        mCardImgs.clear();
                        mCardImgs.add(picUrl);
                        if (uploadImagesAdapter != null) {
                            uploadImagesAdapter.notifyDataSetChanged();
                        }

                        // Each type reads different getters. 护照 uses getCname and getPnumber, and
                        // its Qfjg gets fixed text rather than a value from the result. TAIWAN
                        // takes Qfdd from getIssueAddress where XGAM uses getIssuePlace. No branch
                        // fills a phone field.
                        if (imageType == ImageType.HUZHAO) {
                            etHuZhaoName.setText(ocrResult.getCname());
                            etHuZhaoSex.setText(ocrResult.getSex());
                            etHuZhaoCard.setText(ocrResult.getPnumber());
                            etHuZhaoBirthday.setText(ocrResult.getBirthDate());
                            etHuZhaoAddress.setText(ocrResult.getBaddress());
                            etHuZhaoQfdd.setText(ocrResult.getIssuePlace());
                            etHuZhaoQfrq.setText(ocrResult.getIssueDate());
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
                        // Errors only show the message; images and fields stay as they were.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 上传图片（不识别，纯拿网址）
     *
     * @param type 类型
     * @param file 图片文件
     */
    private void uploadPicture(String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // Sent as image/png whatever the file is, using the same filename-in-key map as uploadPic.
        // The returned string is used as the image URL.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(), requestFile);
        HttpHelper.getApiService()
                .uploadPicture(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String data) {
                        Log.e("返回数据", "-----   " + data);
                        // Only "证件" uploads touch the list. Each success appends one URL, so
                        // repeated taps add more images.
                        if (type.equals("证件")) {
                            mCardImgs.add(data);
                            if (uploadImagesAdapter != null) {
                                uploadImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
