/*
 * Collects the spouse's identity-document details for a personal contract, fills the form from OCR
 * results and photos, and saves it to the local database through the generated DAOs before moving
 * on to the next input step. onCreate calls init to bind the views and wire the document-type
 * spinner and photo grid, then initDate looks up the contract and loads any saved spouse row
 * (people type "2") into the form. Photos go from the camera to UCrop cropping, then to one of two
 * uploads. The OCR upload fills the form and replaces the image list; the plain upload appends to
 * it. imageType, set before each capture, decides which path a crop result takes. nextOption
 * validates the visible panel, writes the spouse row with insertOrReplace, advances the contract's
 * step marker and routes to the guarantor, driver-info or third step, based on the applicant model
 * received in the intent.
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

/**
 * 此页面用于输入配偶信息
 * */
public class OrderInputSecondSpouseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Points at this activity and serves as the Context for toasts, permissions, the adapter and
     * the upload subscribers, including inside anonymous listeners where this would refer to the
     * listener.
     */
    private OrderInputSecondSpouseActivity mContext;
    /**
     * Primary key of the spouse row in the customer table. It stays null until initDate finds a
     * saved row or nextOption inserts one. After that, every later save replaces the same row
     * instead of adding another.
     */
    private Long idDb;
    private DaoSession daoSession;
    /**
     * Contract received in the intent. Its id links the spouse row to it, nextOption updates its
     * current step, and it is forwarded to the next screen.
     */
    private ContractModel contractModel;
    /**
     * Main applicant received in the intent under customerModel_custom. This page only reads its
     * guarantor and driving-licence values to choose the next screen, then forwards it as it came.
     */
    private CustomerModel customerModel;
    /**
     * Contract id as a string, taken from the intent or, when that extra is empty, from
     * contractModel. It is the query key for both DAOs and is passed on to the next screen.
     */
    private String contractModelId;
    /**
     * Step marker read from the stored contract. nextOption keeps it when it is already past step
     * 2, so coming back to this page never moves the contract backwards.
     */
    private String currentType;


    private boolean mCardFrontSuccess = false;
    private boolean mCardBackSuccess = false;
    private boolean mCardModifySuccess = false;
    private NiceSpinner nsCard;
    private ImageView ivScan;
    private RecyclerView rvCustomImgs;

    /**
     * Holds a reference to mCardImgs itself, so every change to that list must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private UploadImagesAdapter uploadImagesAdapter;
    /**
     * Image URLs in display order. OCR uploads and the ID-card scan replace the contents, plain
     * uploads append, and the comma-joined form of this list is what gets stored.
     */
    private List<String> mCardImgs = new ArrayList<>();//证件照
    /**
     * Set just before each camera launch. It is read when the crop returns and again when an
     * upload response arrives, so it decides both the upload call and which panel an OCR result
     * fills.
     */
    private ImageType imageType;//拍照的类型
    /**
     * Must equal one of the spinner entries exactly, since the same string picks the visible
     * panel, the scan behaviour, the validation branch and the stored selectCard value; the
     * default matches the spinner's initial text.
     */
    private String selectCard = "身份证";//选择的证件类型
    private EditText etIdName;
    private NiceSpinner etIdSex;
    private EditText etIdCard;
    private EditText etIdBirthday;
    private EditText etIdMinzu;
    private EditText etIdAddress;
    private EditText etIdQfjg;
    private EditText etIdYouXiaoQi;
    private EditText etIdPhone;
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
    private EditText etGatName;
    private NiceSpinner etGatSex;
    private EditText etGatCard;
    private EditText etGatBirthday;
    private EditText etGatPhone;
    private EditText etGatQfdd;
    private EditText etGatYxq;
    private EditText etGatQfjg;
    private EditText etOtherName;
    private NiceSpinner etOtherSex;
    private EditText etOtherCard;
    private EditText etOtherBirthday;
    private EditText etOtherPhone;
    /**
     * One panel per document group; showView and the spinner listener always leave exactly one of
     * these four visible.
     */
    private LinearLayout llIdCard;
    private LinearLayout llHuZhaoCard;
    private LinearLayout llGATCard;
    private LinearLayout llOtherCard;

    private ImageView ivHuZhaoScan;
    private ImageView ivGatScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_spouse);
        mContext = this;
        // init must run first: showView, reached from initDate, writes into views and the adapter
        // that init creates.
        init();
        // Read after init but before initDate, which falls back to this model's id when no
        // contractModelId extra is present.
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        // Camera and storage permissions are requested on every launch. A denial shows a toast and
        // closes the page; a grant needs no further action.
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(mContext, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
        // Called right after the permission request is issued, without depending on its outcome.
        initDate();
    }

    //初始化数据
    private void initDate(){
        // When the session is null, nothing is loaded here and nextOption also skips every
        // database write.
        daoSession = AppApplication.getInstance().getDaoSession();
        contractModelId = getIntent().getStringExtra("contractModelId");
        // An empty or missing extra falls back to the contract model's id, so the intent is
        // expected to carry at least one of the two.
        if (TextUtils.isEmpty(contractModelId)){
            contractModelId = String.valueOf(contractModel.getId());
        }
        if (!TextUtils.isEmpty(contractModelId) && daoSession!=null){
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            // unique() yields the single matching row or null when none matches, and each result
            // is null-checked below before use.
            ContractModel unicContractModel = contractModelDao.queryBuilder()
                    .where(ContractModelDao.Properties.Id.eq(contractModelId))
                    .unique();
            // People type "1" selects the contract's main applicant and "2" the spouse; nextOption
            // saves with type "2", so the second query finds what an earlier visit stored.
            CustomerModel masterCustomerModel = customerModelDao.queryBuilder()
                    .where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId),
                            CustomerModelDao.Properties.PeopleType.eq("1"))
                    .unique();
            CustomerModel uniqueCustomerModel = customerModelDao.queryBuilder()
                    .where(CustomerModelDao.Properties.ContractModelId.eq(contractModelId),
                            CustomerModelDao.Properties.PeopleType.eq("2"))
                    .unique();

            // currentType is taken from any personal contract. The saved spouse row is shown only
            // when the main applicant is marked married; otherwise the form stays blank even if a
            // spouse row exists.
            if (unicContractModel!=null && "个人".equals(unicContractModel.getCustomType())){
                currentType = unicContractModel.getCurrentType();
                if (masterCustomerModel !=null &&
                        "已婚".equals(masterCustomerModel.getMarryStyle()) && uniqueCustomerModel != null){
                    // Keeping the id makes the next save replace this row instead of inserting a
                    // second spouse row.
                    idDb = uniqueCustomerModel.getId();
                    showView(uniqueCustomerModel);
                }
            }
        }
    }

    //数据库查询后加载到页面上
    private void showView(CustomerModel customerModel) {
        // Restores both the spinner text and the selectCard field, so the panel, the scan buttons
        // and validation agree with the stored document type.
        String selectCard = customerModel.getSelectCard();
        nsCard.setText(selectCard);
        this.selectCard = selectCard;
        // Same grouping as the spinner listener and nextOption: any type not in the first three
        // groups falls through to the other-document panel.
        if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {
            llIdCard.setVisibility(View.VISIBLE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.GONE);
            etIdName.setText(customerModel.getIdCardName());
            etIdSex.setText(customerModel.getIdSex());
            etIdCard.setText(customerModel.getIdCard());
            etIdBirthday.setText(customerModel.getIdBirthday());
            etIdMinzu.setText(customerModel.getIdMinzu());
            etIdAddress.setText(customerModel.getIdAddress());
            etIdQfjg.setText(customerModel.getIdQfjg());
            etIdYouXiaoQi.setText(customerModel.getIdYouXiaoQi());
            etIdPhone.setText(customerModel.getIdPhone());
        } else if (selectCard.equals("护照")) {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.VISIBLE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.GONE);
            etHuZhaoName.setText(customerModel.getHuZhaoName());
            etHuZhaoSex.setText(customerModel.getHuZhaoSex());
            etHuZhaoCard.setText(customerModel.getHuZhaoCard());
            etHuZhaoBirthday.setText(customerModel.getHuZhaoBirthday());
            etHuZhaoPhone.setText(customerModel.getHuZhaoPhone());
            etHuZhaoAddress.setText(customerModel.getHuZhaoAddress());
            etHuZhaoQfdd.setText(customerModel.getHuZhaoQfdd());
            etHuZhaoQfrq.setText(customerModel.getHuZhaoQfrq());
            etHuZhaoYxq.setText(customerModel.getHuZhaoYxq());
            etHuZhaoQfjg.setText(customerModel.getHuZhaoQfjg());
        } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.VISIBLE);
            llOtherCard.setVisibility(View.GONE);
            etGatName.setText(customerModel.getGatName());
            etGatSex.setText(customerModel.getGatSex());
            etGatCard.setText(customerModel.getGatCard());
            etGatBirthday.setText(customerModel.getGatBirthday());
            etGatPhone.setText(customerModel.getGatPhone());
            etGatQfdd.setText(customerModel.getGatQfdd());
            etGatYxq.setText(customerModel.getGatYxq());
            etGatQfjg.setText(customerModel.getGatQfjg());
        } else {
            llIdCard.setVisibility(View.GONE);
            llHuZhaoCard.setVisibility(View.GONE);
            llGATCard.setVisibility(View.GONE);
            llOtherCard.setVisibility(View.VISIBLE);
            etOtherName.setText(customerModel.getOtherName());
            etOtherSex.setText(customerModel.getOtherSex());
            etOtherCard.setText(customerModel.getOtherCard());
            etOtherBirthday.setText(customerModel.getOtherBirthday());
            etOtherPhone.setText(customerModel.getOtherPhone());
        }
        // Images are stored as one comma-joined string by nextOption and split back here; addAll
        // appends, which gives the stored list only because this runs once at start-up on the
        // still empty list.
        String cardImgsStr = customerModel.getCardImgsStr();
        if (!TextUtils.isEmpty(cardImgsStr)){
            List<String> cardImgList = ComUtils.strToList(cardImgsStr);
            mCardImgs.addAll(cardImgList);
            // The adapter already exists at this point because init runs before initDate.
            if (uploadImagesAdapter !=null)
                uploadImagesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds every view, fills the document-type spinner, sets up the photo grid and registers this
     * activity as the click listener. It reads no stored data; the list it hands to the adapter is
     * still empty.
     */
    private void init() {
        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_close = findViewById(R.id.iv_close);
        // Shown explicitly on this page; its click opens the main screen.
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setOnClickListener(this);
        TextView tv_pre3 = findViewById(R.id.tv_pre3);
        TextView tv_next3 = findViewById(R.id.tv_next3);
        nsCard = findViewById(R.id.ns_spouse_card);
        ivScan = findViewById(R.id.iv_id_scan_spouse);
        ivHuZhaoScan = findViewById(R.id.iv_huzhao_scan_spouse);
        ivGatScan = findViewById(R.id.iv_gat_scan_spouse);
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

        //-----------证件类型下拉框-------------------
        List<String> dataset = new LinkedList<>(Arrays.asList("身份证", "临时身份证", "护照", "港澳居民往来内地通行证",
                "台湾居民往来内地通行证","其它证件"));
        // The listener reads the chosen item's text rather than its position, so the branching
        // elsewhere relies on these exact strings, not on their order.
        nsCard.attachDataSource(dataset);

        // Starts with the same text as the default of selectCard, so both agree before the user
        // picks anything.
        nsCard.setText("身份证");
        nsCard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {

            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Only switches panels. Values typed into a hidden panel stay in their views, but
                // nextOption reads only the panel of the type selected at that moment.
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
                } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {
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
        //证件照
        rvCustomImgs.setLayoutManager(new GridLayoutManager(this,3));
        // The grid shows three cells per row, backed directly by mCardImgs.
        uploadImagesAdapter = new UploadImagesAdapter(mContext,mCardImgs);
        rvCustomImgs.setAdapter(uploadImagesAdapter);
        uploadImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {

            @Override
            public void onImgClick(int position) {
                // Tapping a cell starts a plain capture whatever its position; its upload appends
                // a URL instead of running recognition.
                if (!TextUtils.isEmpty(selectCard)){
                    imageType = ImageType.ALL_CARD_NOOCR;
                    ComUtils.getPicFromCamera(mContext);
                }else {
                    Toast.makeText(mContext,"请先选择证件类型",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelImgClick(int position) {
                // The adapter position is used directly as the index into mCardImgs, and the grid
                // is refreshed right after.
                mCardImgs.remove(position);
                if (uploadImagesAdapter !=null)
                    uploadImagesAdapter.notifyDataSetChanged();
            }
        });

        // tv_pre3 and iv_back share one case in onClick and both just close this page, leaving the
        // previous screen in place.
        tv_pre3.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivHuZhaoScan.setOnClickListener(this);
        ivGatScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Scan buttons set imageType before any camera launch
        // so onActivityResult can route the cropped photo.
        switch (view.getId()) {
            case R.id.tv_pre3:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Opens the main screen without finishing this one.
                startActivity(new Intent(mContext,MainActivity.class));
                break;
            case R.id.tv_next3:
                nextOption();
                break;
            case R.id.iv_id_scan_spouse:    //身份证或者临时身份证
                if (!TextUtils.isEmpty(selectCard)){
                    if ("身份证".equals(selectCard)){
                        // A regular ID card goes through IdCardScanActivity rather than the
                        // camera. Its result comes back under request code 111 and fills the ID
                        // panel directly.
                        startActivityForResult(new Intent(mContext,IdCardScanActivity.class),111);
                    }else if ("临时身份证".equals(selectCard)){
                        // A temporary ID card is photographed and cropped, then sent to the OCR
                        // upload with its own type code; for any other selection this button does
                        // nothing.
                        imageType = ImageType.LS_IDCARD;
                        ComUtils.getPicFromCamera(mContext);
                    }
                }else {
                    Toast.makeText(this,"请先选择证件类型",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_huzhao_scan_spouse:    //护照
                if (!TextUtils.isEmpty(selectCard)){
                    // A passport photo is cropped and sent to the OCR upload, whose result fills
                    // the passport panel.
                    imageType = ImageType.HUZHAO;
                    ComUtils.getPicFromCamera(mContext);
                }else {
                    Toast.makeText(this,"请先选择证件类型",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_gat_scan_spouse:   //港澳通行证或台湾通行证
                if (!TextUtils.isEmpty(selectCard)){
                    if ("港澳居民往来内地通行证".equals(selectCard)){
                        // The two passes share one panel but get separate type values, so
                        // uploadPic sends a different type code and maps a few result fields
                        // differently.
                        imageType = ImageType.XGAM;
                    }else if ("台湾居民往来内地通行证".equals(selectCard)){
                        imageType = ImageType.TAIWAN;
                    }
                    ComUtils.getPicFromCamera(mContext);
                }else {
                    Toast.makeText(this,"请先选择证件类型",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    //下一步
    private void nextOption() {
        // A fresh model is built on every press and only the chosen type's fields are filled. When
        // it replaces an earlier row, values stored for other document types are not carried over.
        CustomerModel customerModel = new CustomerModel();
        // Stops before any validation when no type is chosen.
        if (TextUtils.isEmpty(selectCard)){
            Toast.makeText(this,"请先选择证件类型",Toast.LENGTH_SHORT).show();
            return;
        }
        // Each branch checks its fields in a fixed order and returns at the first failure with one
        // toast; nothing is saved until every check of that branch passes.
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
            // A format check runs only after the emptiness check of the same field, so an empty
            // number gets the input prompt and not the format message.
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

            // For a passport only name, sex, number, birth date and phone are required. Address,
            // place and date of issue, validity and issuing authority are saved even when empty.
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

            // The pass requires its issuing authority, checked after the phone; place of issue and
            // validity may be left empty.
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

            // Other documents do not require a card number; whatever was typed, empty included, is
            // saved.
            if (TextUtils.isEmpty(otherName)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(otherSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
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

            customerModel.setOtherName(otherName);
            customerModel.setOtherSex(otherSex);
            customerModel.setOtherCard(otherCard);
            customerModel.setOtherBirthday(otherBirthday);
            customerModel.setOtherPhone(otherPhone);
        }


        // At least one document photo is required whatever the type, checked only after the text
        // fields pass.
        if (mCardImgs.size() == 0) {
            ComUtils.showToast("请将个人证件拍照上传");
            return;
        }
        // Both the list and its comma-joined string are set; showView rebuilds the list from the
        // string with ComUtils.strToList.
        customerModel.setCardImgs(mCardImgs);
        customerModel.setCardImgsStr(ComUtils.listToString(mCardImgs,","));
        // Stored so showView can reopen the right panel on a later visit.
        customerModel.setSelectCard(selectCard);

        // this.customerModel is the applicant model from the intent, while the local customerModel
        // is the spouse being saved; both are forwarded to the next screen.
        String danBaoRen = this.customerModel.getDanBaoRen();
        boolean haveJiaShiCard = this.customerModel.isHaveJiaShiCard();
        // Without a DAO session nothing is stored, yet the page still moves on to the next step
        // below.
        if (daoSession!=null){
            if (!TextUtils.isEmpty(contractModelId)){
                // With a known id, insertOrReplace overwrites that row; without one a new row is
                // inserted.
                if (idDb != null)
                    customerModel.setId(idDb);
            }
            // Links the row to the contract received in the intent, the same key initDate queries
            // by.
            customerModel.setContractModelId(contractModel.getId());
            customerModel.setPeopleType("2");//2-配偶信息
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            // insertOrReplace returns the row key, kept so a second press after coming back
            // replaces the row rather than adding another.
            idDb = customerModelDao.insertOrReplace(customerModel);

            // Example: a stored step of "4" is kept, while null, "1" or "2" become "2". Once the
            // spouse is saved, the contract records at least step 2.
            if (!TextUtils.isEmpty(currentType) && 2 < Integer.parseInt(currentType)){
                contractModel.setCurrentType(currentType);
            }else{
                contractModel.setCurrentType("2");
            }
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            // update rewrites the existing contract row by its key and inserts nothing.
            contractModelDao.update(contractModel);
        }
        Intent intent;
        // The next screen follows the applicant's data: the guarantor screen when danBaoRen equals
        // "有担保人", else the driver-info screen when the applicant has a driving licence, else the
        // third input step. Each target gets the same three models.
        if (danBaoRen != null && danBaoRen.equals("有担保人")) {
            intent = new Intent(this, OrderInputSecondGuarantorActivity.class);
            intent.putExtra("contractModel",contractModel);
            intent.putExtra("customerModel_custom",this.customerModel);
            intent.putExtra("customerModel_spouse",customerModel);
        } else {
            if (haveJiaShiCard) {
                intent = new Intent(this, OrderInputSecondDriveInfoActivity.class);
                intent.putExtra("contractModel",contractModel);
                intent.putExtra("customerModel_custom",this.customerModel);
                intent.putExtra("customerModel_spouse",customerModel);
            } else {
                intent = new Intent(this, OrderInputThirdActivity.class);
                intent.putExtra("contractModel",contractModel);
                intent.putExtra("customerModel_custom",this.customerModel);
                intent.putExtra("customerModel_spouse",customerModel);
            }
        }
        // Added for every target after the branch. This activity is not finished, so going back
        // returns here with the form as it was.
        intent.putExtra("contractModelId",contractModelId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code. The camera result leads to cropping, the crop result to one
        // of two uploads chosen by imageType, and code 111 to the ID-card scan result.
        switch (requestCode) {
            case 6001://调相机的回调
                if (resultCode == RESULT_OK) {
                    // The crop starts only on camera success and reads ComUtils.imageUriFromCamera
                    // as the location of the captured photo.
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP:    //裁剪的回调
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    // The four recognisable types go to uploadPic, which replaces the image list
                    // with one URL and fills the form; the plain capture goes to uploadPicture,
                    // which appends. Any other imageType leaves the cropped file unused.
                    if ((imageType == ImageType.LS_IDCARD) ||
                            (imageType == ImageType.HUZHAO) ||
                            ((imageType == ImageType.XGAM) || (imageType == ImageType.TAIWAN))) {

                        // RxPhotoTool resolves the cropped URI to a filesystem path so the file
                        // can be sent as a multipart body.
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);
                    }
                    else if (imageType == ImageType.ALL_CARD_NOOCR) { //证件照
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        uploadPicture("证件", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 111:   //ocr扫描
                // Only IdCardScanActivity.IDCARD_OK is handled; any other result leaves the form
                // and images untouched.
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
                    // The scan supplies both faces of the card, so the list becomes exactly the
                    // front and back URLs, dropping earlier photos.
                    mCardImgs.clear();
                    mCardImgs.add(ocrResult.getFrontUrl());
                    mCardImgs.add(ocrResult.getBackUrl());
                    if (uploadImagesAdapter !=null)
                        uploadImagesAdapter.notifyDataSetChanged();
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

    //初始化ucrop
    private void initUCrop(Uri uri) {
        // The file name comes from the current time to the second, so two crops within the same
        // second write to the same cache file.
        String dateFormat = "yyyyMMdd_HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        long time = System.currentTimeMillis();
        String format = sdf.format(new Date(time));
        String myFormat = format + ".jpeg";
        // The cropped image is written to the app's cache directory under a .jpeg name.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), myFormat));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // With free-style cropping on, the user can resize the frame away from the 4:3 ratio set
        // below, which is only its starting shape.
        options.setFreeStyleCropEnabled(true);
        // The result returns to onActivityResult under UCrop.REQUEST_CROP, and the output is
        // capped at 1440 by 2960 pixels.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(4, 3)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }

    //自动识别的上传
    private void uploadPic(File file) {

        // The type code tells the server which document to recognise. It stays empty for any
        // imageType outside these four, and onActivityResult only calls this method for those
        // four.
        String typeCode = "";
        if (imageType == ImageType.HUZHAO) {
            typeCode = "13";    //护照
        } else if (imageType == ImageType.XGAM) {
            typeCode = "14";    //港澳通行证
        } else if (imageType == ImageType.TAIWAN) {
            typeCode = "25";    //台湾通行证
        } else if (imageType == ImageType.LS_IDCARD) {
            typeCode = "4";     //临时身份证
        }

        // The whole file is sent as a single request body.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> params = new HashMap<>();
        // The map key carries the file name inside the part name (see the note above
        // uploadPicture), so the part reaches the server as "file" with this file's name.
        params.put("file\"; filename=\"" + file.getName(), fileBody);
        // The response passes through RxHelper.handleResult and is then delivered to the callbacks
        // below.
        HttpHelper.getApiService().uploadPic(typeCode, params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {

                    @Override
                    protected void _onNext(OCRResult result) {
                        // A recognised upload keeps just this one image and replaces any earlier
                        // photos.
                        String picUrl = result.getPicUrl();
                        mCardImgs.clear();
                        mCardImgs.add(picUrl);
                        if (uploadImagesAdapter !=null)
                            uploadImagesAdapter.notifyDataSetChanged();
                        // imageType is read when the response arrives, so the branch follows the
                        // most recent capture.
                        if (imageType == ImageType.HUZHAO) {
                            etHuZhaoName.setText(result.getCname());
                            etHuZhaoSex.setText(result.getSex());
                            etHuZhaoCard.setText(result.getPnumber());
                            etHuZhaoBirthday.setText(result.getBirthDate());
                            etHuZhaoAddress.setText(result.getBaddress());
                            etHuZhaoQfdd.setText(result.getIssuePlace());
                            etHuZhaoQfrq.setText(result.getIssueDate());
                            // The passport's issuing authority is set to a fixed text instead of a
                            // value from the result.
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
                            // The Taiwan pass takes its place of issue from getIssueAddress,
                            // whereas the Hong Kong and Macau branch uses getIssuePlace.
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
                        // On failure the message is shown and the form and image list stay as they
                        // were.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    //单独上传图片（不识别）
    //文件名称：file\"; filename=\"" + file.getName()   这中间的反斜杠是转义字符《\"》
    private void uploadPicture(String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // Plain upload with no type code and no recognition; the server returns only the image
        // URL.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("file\"; filename=\"" + file.getName(), fileBody);
        HttpHelper.getApiService().uploadPicture(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {

                    @Override
                    protected void _onNext(String picUrl) {
                        Log.e("返回数据", "-----   " + picUrl);
                        if (type.equals("证件")) {
                            // Appends, so plain photos accumulate after any images already in the
                            // list. "证件" is the only type passed to this method, so this branch
                            // handles every plain upload here.
                            mCardImgs.add(picUrl);
                            if (uploadImagesAdapter !=null)
                                uploadImagesAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Capture kinds. HUZHAO, LS_IDCARD, XGAM and TAIWAN go through recognition in uploadPic, and
     * ALL_CARD_NOOCR through uploadPicture; onActivityResult gives a cropped photo no upload path
     * for any other value.
     */
    private enum ImageType {HUZHAO, LS_IDCARD, JIASHIZHENG, JIASHIZHENG_NOOCR,ALL_CARD_NOOCR,XGAM,TAIWAN}
}
