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
 * Handles its own clicks: init registers this activity as the listener for the back, close,
 * previous, next and three scan views, and onClick dispatches on the view id.
 */
public class OrderEditInputSecondGuarantorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity, used as the Context for toasts, the image adapter, the camera helper
     * and the RxSubscribe callbacks.
     */
    private OrderEditInputSecondGuarantorActivity mContext;
    /**
     * Read from the "orderDetail" extra and may be null, in which case initData prefills nothing;
     * nextOption passes it on unchanged.
     */
    private OrderDetailResult orderDetailResult;
    private ImageView ivScan, ivHuZhaoScan, ivGatScan;
    private RecyclerView rvCustomImgs;
    private LinearLayout llIdCard, llHuZhaoCard, llGATCard, llOtherCard;
    private NiceSpinner nsCard;
    /**
     * Starts as the ID-card label so that it matches the spinner's initial text. The spinner
     * listener and initData change it. nextOption uses it to pick which section to read, and the
     * scan handlers use it to pick the scan path.
     */
    private String selectCard = "身份证";
    private EditText etIdName, etIdCard, etIdAddress, etIdBirthday, etIdMinzu, etIdQfjg, etIdYouXiaoQi, etIdPhone;
    private EditText etHuZhaoName, etHuZhaoCard, etHuZhaoAddress, etHuZhaoBirthday, etHuZhaoQfrq, etHuZhaoQfdd, etHuZhaoQfjg, etHuZhaoYxq, etHuZhaoPhone;
    private EditText etGatName, etGatCard, etGatBirthday, etGatQfdd, etGatQfjg, etGatYxq, etGatPhone;
    private EditText etOtherName, etOtherCard, etOtherBirthday, etOtherPhone;

    /**
     * In this file these sex spinners are only filled with setText (from prefill or OCR) and read
     * with getText. An empty text here fails the sex check in nextOption.
     */
    private NiceSpinner etIdSex;
    private NiceSpinner etHuZhaoSex;
    private NiceSpinner etGatSex;
    private NiceSpinner etOtherSex;
    private UploadImagesAdapter uploadImagesAdapter;
    /**
     * Image addresses for the guarantor's document photos. This list is given to the adapter in
     * init, and every change to it is followed by notifyDataSetChanged. OCR uploads and the
     * ID-card scan replace its contents, plain uploads append to it, and nextOption refuses to
     * continue while it is empty.
     */
    private List<String> mCardImgs = new ArrayList<>(); //身份证或者护照
    /**
     * Set just before each camera launch. It is read when the crop result arrives and read again
     * inside uploadPic's success callback, so that callback sees the value current at response
     * time.
     */
    private ImageType imageType;
    /**
     * The contract, customer and spouse models come from the previous step's Intent and are only
     * forwarded. customerModel is also read for the routing decision in nextOption.
     */
    private CustomerModel customerModel;
    private ContractModel contractModel;
    private CustomerModel customerModelSpouse;
    /**
     * Created on the first successful start of nextOption and reused on later presses. Fields
     * written for an earlier card type therefore stay in the model after the user switches type.
     */
    CustomerModel customerModelGuarantor;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_guarantor);
        mContext = this;
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");
        init();

        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        customerModelSpouse = (CustomerModel) getIntent().getSerializableExtra("customerModel_spouse");

        // RxPermissions emits one combined Boolean for the three permissions. If any of them is
        // refused, the activity shows a toast and finishes itself.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            Toast.makeText(mContext, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

        initData();
    }


    /**
     * 初始化回显数据
     */
    private void initData() {
        if (orderDetailResult != null) {
            Contract contract = orderDetailResult.getContract();
            if (contract != null) {
                int clientType = contract.getClientType();
                if (clientType == 0) {
                    Client client = orderDetailResult.getClient(); //主客户
                    if (client != null) {
                        Client clientBondsmanInfo = orderDetailResult.getClientBondsmanInfo(); //担保人

                        String cardType = client.getBondsman();
                        // Traced case by case: when clientBondsmanInfo is non-null, both sides are
                        // false and the method continues; when it is null, the left side is true
                        // and the method returns. The bondsman string therefore never changes the
                        // outcome.
                        if (!("有".equals(cardType) || clientBondsmanInfo != null) || clientBondsmanInfo == null){
                            //没有担保人
                            return;
                        }

                        if (clientBondsmanInfo != null) {
                            PersonalCertificate bondsmanCertificateInfo = orderDetailResult.getBondsmanCertificateInfo();
                            if (bondsmanCertificateInfo != null) {
                                String type = bondsmanCertificateInfo.getType();
                                // The spinner text and selectCard take the server's type so that
                                // nextOption later reads the same section that is shown here. type
                                // must be non-null, because equals is called on it.
                                nsCard.setText(type);
                                selectCard = type;
                                // Both ID-card labels share one section. The two travel-permit
                                // labels share another. Any other label, including "其它证件", falls
                                // to the other-document section, the same mapping the spinner
                                // listener uses.
                                if (type.equals("身份证") || type.equals("临时身份证")) {
                                    llIdCard.setVisibility(View.VISIBLE);
                                    llHuZhaoCard.setVisibility(View.GONE);
                                    llGATCard.setVisibility(View.GONE);
                                    llOtherCard.setVisibility(View.GONE);

                                    etIdName.setText(clientBondsmanInfo.getName());
                                    etIdSex.setText(clientBondsmanInfo.getSex());
                                    etIdCard.setText(bondsmanCertificateInfo.getNumber());
                                    etIdBirthday.setText(bondsmanCertificateInfo.getBirthDate());
                                    etIdMinzu.setText(clientBondsmanInfo.getNation());
                                    etIdAddress.setText(clientBondsmanInfo.getAddress());
                                    etIdQfjg.setText(bondsmanCertificateInfo.getIssuingAuthority());
                                    etIdYouXiaoQi.setText(bondsmanCertificateInfo.getPeriodValidity());
                                    etIdPhone.setText(clientBondsmanInfo.getIphone());
                                } else if (type.equals("护照")) {
                                    llIdCard.setVisibility(View.GONE);
                                    llHuZhaoCard.setVisibility(View.VISIBLE);
                                    llGATCard.setVisibility(View.GONE);
                                    llOtherCard.setVisibility(View.GONE);

                                    etHuZhaoName.setText(clientBondsmanInfo.getName());
                                    etHuZhaoSex.setText(clientBondsmanInfo.getSex());
                                    etHuZhaoCard.setText(bondsmanCertificateInfo.getNumber());
                                    etHuZhaoBirthday.setText(bondsmanCertificateInfo.getBirthDate());
                                    etHuZhaoPhone.setText(clientBondsmanInfo.getIphone());
                                    etHuZhaoAddress.setText(clientBondsmanInfo.getAddress());

                                    // The passport's place of issue comes from the certificate's
                                    // address, while the residence address above comes from the
                                    // client record.
                                    etHuZhaoQfdd.setText(bondsmanCertificateInfo.getAddress());
                                    etHuZhaoQfrq.setText(bondsmanCertificateInfo.getIssuingDate());
                                    etHuZhaoYxq.setText(bondsmanCertificateInfo.getPeriodValidity());
                                    etHuZhaoQfjg.setText(bondsmanCertificateInfo.getIssuingAuthority());
                                } else if (type.equals("港澳居民往来内地通行证") || type.equals("台湾居民往来内地通行证")) {
                                    llIdCard.setVisibility(View.GONE);
                                    llHuZhaoCard.setVisibility(View.GONE);
                                    llGATCard.setVisibility(View.VISIBLE);
                                    llOtherCard.setVisibility(View.GONE);

                                    etGatName.setText(clientBondsmanInfo.getName());
                                    etGatSex.setText(clientBondsmanInfo.getSex());
                                    etGatCard.setText(bondsmanCertificateInfo.getNumber());
                                    etGatBirthday.setText(bondsmanCertificateInfo.getBirthDate());
                                    etGatPhone.setText(clientBondsmanInfo.getIphone());

                                    // The permit section has no residence field, so the
                                    // certificate address is shown as the place of issue.
                                    etGatQfdd.setText(bondsmanCertificateInfo.getAddress());
                                    etGatYxq.setText(bondsmanCertificateInfo.getPeriodValidity());
                                    etGatQfjg.setText(bondsmanCertificateInfo.getIssuingAuthority());
                                } else {
                                    llIdCard.setVisibility(View.GONE);
                                    llHuZhaoCard.setVisibility(View.GONE);
                                    llGATCard.setVisibility(View.GONE);
                                    llOtherCard.setVisibility(View.VISIBLE);

                                    etOtherName.setText(clientBondsmanInfo.getName());
                                    etOtherSex.setText(clientBondsmanInfo.getSex());
                                    etOtherCard.setText(bondsmanCertificateInfo.getNumber());
                                    etOtherBirthday.setText(bondsmanCertificateInfo.getBirthDate());
                                    etOtherPhone.setText(clientBondsmanInfo.getIphone());
                                }

                                //照片
                                String pictureUrl = bondsmanCertificateInfo.getPictureUrl();
                                if (!TextUtils.isEmpty(pictureUrl)) {
                                    // The stored picture string is split by ComUtils.strToList and
                                    // appended to mCardImgs. The adapter already exists here
                                    // because init ran first.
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
    }


    /**
     * Binds every view, fills the card-type spinner, sets up the three-column image grid and
     * registers the click listeners. It must run before anything touches the view fields.
     */
    private void init() {

        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        // The close icon is hidden by default in the layout's shared header. Here it is made
        // visible, and onClick sends it to MainActivity.
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvPre = findViewById(R.id.tv_pre4);
        TextView tvNext = findViewById(R.id.tv_next4);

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

        // The labels are copied into a mutable LinkedList before attaching. The listener below
        // maps by label text, not position, so reordering this list does not change which section
        // each label opens.
        List<String> cardCategory = new LinkedList<>(Arrays.asList("身份证", "临时身份证", "护照", "港澳居民往来内地通行证",
                "台湾居民往来内地通行证", "其它证件"));
        nsCard.attachDataSource(cardCategory);
        // Shows the same label that selectCard starts with, so the visible text and the field
        // agree before any selection is made.
        nsCard.setText("身份证");
        nsCard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Only visibility changes here. Text typed into a hidden section stays in its
                // views but is ignored by nextOption, which reads only the section matching
                // selectCard.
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

        // Three columns per row. The adapter reads the mCardImgs list that this activity later
        // mutates.
        rvCustomImgs.setLayoutManager(new GridLayoutManager(this, 3));
        uploadImagesAdapter = new UploadImagesAdapter(mContext, mCardImgs);
        rvCustomImgs.setAdapter(uploadImagesAdapter);
        // The tapped position is ignored. Every tap takes a new photo marked ALL_CARD_NOOCR, which
        // after cropping goes to uploadPicture and is appended as one more image.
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
                // position must be a valid index into mCardImgs, or remove throws
                // IndexOutOfBoundsException.
                mCardImgs.remove(position);
                if (uploadImagesAdapter != null) {
                    uploadImagesAdapter.notifyDataSetChanged();
                }
            }
        });

        tvPre.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivHuZhaoScan.setOnClickListener(this);
        ivGatScan.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_pre4:
                finish();
                break;
            case R.id.iv_close:
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.iv_id_scan_guarantor: //扫描身份证
                if (!TextUtils.isEmpty(selectCard)) {
                    // A plain ID card goes to IdCardScanActivity with request code 111, whose
                    // result fills the fields in onActivityResult. A temporary ID card instead
                    // goes through the camera, cropping and the OCR upload with LS_IDCARD.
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
            case R.id.iv_huzhao_scan_guarantor: //扫描护照
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.HUZHAO;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_gat_scan_guarantor: //扫描港澳台
                if (!TextUtils.isEmpty(selectCard)) {
                    // imageType changes only for the two permit labels; for any other selection it
                    // keeps its previous value while the camera still opens. This button sits in
                    // the permit section, which is visible only for those two labels.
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
            case R.id.tv_next4: //下一步
                nextOption();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns, so later
     * fields are not checked. For example, with a name entered but an empty sex field, only
     * "请选择性别" appears, even if the phone is also invalid.
     */
    private void nextOption() {
        if (customerModelGuarantor == null) {
            customerModelGuarantor = new CustomerModel();
        }

        if (TextUtils.isEmpty(selectCard)) {
            Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every ID field is required. The number must also pass RxRegTool.validateIdCard, the
        // birthday RxRegTool.isDate, and the phone RxRegTool.isMobileSimple.
        if (selectCard.equals("身份证") || selectCard.equals("临时身份证")) {
            //身份证
            String name = etIdName.getText().toString().trim();
            String idSex = etIdSex.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            String idBirthday = etIdBirthday.getText().toString().trim();
            String idMinzu = etIdMinzu.getText().toString().trim();
            String idAddress = etIdAddress.getText().toString().trim();
            String idQfjg = etIdQfjg.getText().toString().trim();
            String idYouXiaoqi = etIdYouXiaoQi.getText().toString().trim();
            String phone = etIdPhone.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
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
            boolean flag = RxRegTool.validateIdCard(idCard);
            if (!flag) {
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
            if (TextUtils.isEmpty(idYouXiaoqi)) {
                ComUtils.showToast("请输入有效期");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            boolean mobileSimple = RxRegTool.isMobileSimple(phone);
            if (!mobileSimple) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }

            // Values are copied into the model only after every check in this branch passes, so a
            // press that fails validation leaves these fields of the model untouched.
            customerModelGuarantor.setIdCardName(name);
            customerModelGuarantor.setIdSex(idSex);
            customerModelGuarantor.setIdCard(idCard);
            customerModelGuarantor.setIdBirthday(idBirthday);
            customerModelGuarantor.setIdMinzu(idMinzu);
            customerModelGuarantor.setIdAddress(idAddress);
            customerModelGuarantor.setIdQfjg(idQfjg);
            customerModelGuarantor.setIdYouXiaoQi(idYouXiaoqi);
            customerModelGuarantor.setIdPhone(phone);

        } else if (selectCard.equals("护照")) {
            // Passports require name, sex, number, a birthday in date format and a valid phone.
            // Address, place, date, validity and issuing authority are stored even when empty.
            String name = etHuZhaoName.getText().toString().trim();
            String huzhaoSex = etHuZhaoSex.getText().toString().trim();
            String huzhaoCard = etHuZhaoCard.getText().toString().trim();
            String huzhaoBirthday = etHuZhaoBirthday.getText().toString().trim();
            String huzhaoPhone = etHuZhaoPhone.getText().toString().trim();
            String huzhaoAddress = etHuZhaoAddress.getText().toString().trim();
            String huzhaoQfdd = etHuZhaoQfdd.getText().toString().trim();
            String huzhaoQfrq = etHuZhaoQfrq.getText().toString().trim();
            String huzhaoYxq = etHuZhaoYxq.getText().toString().trim();
            String huzhaoQfjg = etHuZhaoQfjg.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ComUtils.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(huzhaoSex)) {
                ComUtils.showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(huzhaoCard)) {
                ComUtils.showToast("请输入护照号");
                return;
            }
            if (TextUtils.isEmpty(huzhaoBirthday)) {
                ComUtils.showToast("请输入出生日期");
                return;
            }
            if (!RxRegTool.isDate(huzhaoBirthday)) {
                ComUtils.showToast("出生日期格式不正确");
                return;
            }
            if (TextUtils.isEmpty(huzhaoPhone)) {
                ComUtils.showToast("请输入手机号码");
                return;
            }
            boolean mobileSimple = RxRegTool.isMobileSimple(huzhaoPhone);
            if (!mobileSimple) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }

            customerModelGuarantor.setHuZhaoName(name);
            customerModelGuarantor.setHuZhaoSex(huzhaoSex);
            customerModelGuarantor.setHuZhaoCard(huzhaoCard);
            customerModelGuarantor.setHuZhaoBirthday(huzhaoBirthday);
            customerModelGuarantor.setHuZhaoPhone(huzhaoPhone);
            customerModelGuarantor.setHuZhaoAddress(huzhaoAddress);

            customerModelGuarantor.setHuZhaoQfdd(huzhaoQfdd);
            customerModelGuarantor.setHuZhaoQfrq(huzhaoQfrq);
            customerModelGuarantor.setHuZhaoYxq(huzhaoYxq);
            customerModelGuarantor.setHuZhaoQfjg(huzhaoQfjg);

        } else if (selectCard.equals("港澳居民往来内地通行证") || selectCard.equals("台湾居民往来内地通行证")) {
            //港澳台
            String name = etGatName.getText().toString().trim();
            // Permits require name, sex, number, a birthday in date format and a valid phone, then
            // the issuing authority, which is checked only after the phone passes. Place of issue
            // and validity are optional.
            String gatSex = etGatSex.getText().toString().trim();
            String gatCard = etGatCard.getText().toString().trim();
            String gatBirthday = etGatBirthday.getText().toString().trim();
            String gatPhone = etGatPhone.getText().toString().trim();
            String gatQfdd = etGatQfdd.getText().toString().trim();
            String gatYxq = etGatYxq.getText().toString().trim();
            String gatQfjg = etGatQfjg.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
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
            boolean mobileSimple = RxRegTool.isMobileSimple(gatPhone);
            if (!mobileSimple) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(gatQfjg)) {
                ComUtils.showToast("请输入签发机关");
                return;
            }

            customerModelGuarantor.setGatName(name);
            customerModelGuarantor.setGatSex(gatSex);
            customerModelGuarantor.setGatCard(gatCard);
            customerModelGuarantor.setGatBirthday(gatBirthday);
            customerModelGuarantor.setGatPhone(gatPhone);
            customerModelGuarantor.setGatQfdd(gatQfdd);
            customerModelGuarantor.setGatYxq(gatYxq);
            customerModelGuarantor.setGatQfjg(gatQfjg);
        } else {
            //其它证件
            String name = etOtherName.getText().toString().trim();
            // Other documents require name, sex, birthday and phone only. The document number is
            // stored without any emptiness or format check.
            String otherSex = etOtherSex.getText().toString().trim();
            String otherCard = etOtherCard.getText().toString().trim();
            String otherBirthday = etOtherBirthday.getText().toString().trim();
            String otherPhone = etOtherPhone.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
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
            boolean mobileSimple = RxRegTool.isMobileSimple(otherPhone);
            if (!mobileSimple) {
                ComUtils.showToast("手机号码格式不正确");
                return;
            }

            customerModelGuarantor.setOtherName(name);
            customerModelGuarantor.setOtherSex(otherSex);
            customerModelGuarantor.setOtherCard(otherCard);
            customerModelGuarantor.setOtherBirthday(otherBirthday);
            customerModelGuarantor.setOtherPhone(otherPhone);
        }

        //选择证件照片
        if (mCardImgs.size() == 0) {
            // This photo check runs after the fields are written, so a press stopped here still
            // leaves the newly validated fields in customerModelGuarantor.
            ComUtils.showToast("请将个人证件拍照上传");
            return;
        }
        // The model receives the mCardImgs list reference and the chosen label, which tells the
        // later steps which group of fields is the current one.
        customerModelGuarantor.setCardImgs(mCardImgs);
        if (customerModelGuarantor != null) {
            customerModelGuarantor.setSelectCard(selectCard);
        }

        Intent intent;
        // customerModel comes from the Intent and is dereferenced here without a check. Both
        // targets receive the same four model extras.
        if (customerModel.isHaveJiaShiCard()) {
            intent = new Intent(this, OrderEditInputSecondDriveInfoActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
            intent.putExtra("customerModel_spouse", customerModelSpouse);
            intent.putExtra("customerModel_guarantor", customerModelGuarantor);
        } else {
            intent = new Intent(this, OrderEditInputThirdActivity.class);
            intent.putExtra("contractModel", contractModel);
            intent.putExtra("customerModel_custom", customerModel);
            intent.putExtra("customerModel_spouse", customerModelSpouse);
            intent.putExtra("customerModel_guarantor", customerModelGuarantor);
        }
        // The order detail is forwarded on both paths. This activity is not finished, so going
        // back from the next screen returns here with the form intact.
        intent.putExtra("orderDetail", orderDetailResult);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 6001 with RESULT_OK sends the photo at ComUtils.imageUriFromCamera to
            // cropping. A cancelled capture does nothing, so imageType simply stays set until the
            // next launch.
            case 6001:
                if (resultCode == RESULT_OK) {
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case UCrop.RESULT_ERROR: //裁剪异常
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
            case 111:
                // Fills the ID section from the scan result's OCRResult but leaves the phone field
                // as it was. The image list is replaced by exactly two entries: the front and the
                // back picture addresses.
                if (resultCode == IdCardScanActivity.IDCARD_OK) {
                    OCRResult result0 = (OCRResult) data.getSerializableExtra("idCardInfo");
                    etIdName.setText(result0.getName());
                    etIdSex.setText(result0.getSex());
                    etIdCard.setText(result0.getNumber());
                    etIdBirthday.setText(result0.getBirthDate());
                    etIdMinzu.setText(result0.getNature());
                    etIdAddress.setText(result0.getAddress());
                    etIdQfjg.setText(result0.getIssueAuthority());
                    etIdYouXiaoQi.setText(result0.getValidDate());

                    mCardImgs.clear();
                    mCardImgs.add(result0.getFrontUrl());
                    mCardImgs.add(result0.getBackUrl());
                    if (uploadImagesAdapter != null) {
                        uploadImagesAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The cropped Uri is turned into a file path with RxPhotoTool. The four scan
                    // types go to the OCR upload, ALL_CARD_NOOCR goes to the plain upload, and any
                    // other imageType, including null, uploads nothing.
                    final Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());

                    if (imageType == ImageType.LS_IDCARD || imageType == ImageType.HUZHAO || imageType == ImageType.XGAM
                            || imageType == ImageType.TAIWAN) {
                        //扫描照片
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());

                        uploadPic(file);
                    } else if (imageType == ImageType.ALL_CARD_NOOCR) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        uploadPicture("证件", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError2 = UCrop.getError(data);
                    // A failed crop only shows a toast. The images and fields stay as they were.
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * 在Activity中启动
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String str = sdf1.format(new Date(time));
        Uri desFileEnd = Uri.fromFile(new File(getCacheDir(), str + ".jpeg"));

        //UCrop配置-可选操作
        UCrop.Options options = new UCrop.Options();
        //设置裁剪图片可操作的手势
        options.setAllowedGestures(1, 2, 3);
        //设置工具栏和状态栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        //设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        //设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);
        options.setFreeStyleCropEnabled(true); //设置网格可以动态拉长
        UCrop.of(uri, desFileEnd)
                .withAspectRatio(4, 3) //裁剪图片的比例
                .withMaxResultSize(1440, 2960) //裁剪返回的图片的大小
                .withOptions(options)
                .start(this);
    }


    /**
     * Chooses the card-type string sent with the upload from imageType. The string stays empty if
     * none of the four types matches. The server's OCRResult then replaces the images and fills
     * the section for that type.
     */
    private void uploadPic(File file) {
        String cardType = "";
        if (imageType == ImageType.HUZHAO) { //护照
            cardType = "13";
        } else if (imageType == ImageType.XGAM) { //港澳
            cardType = "14";
        } else if (imageType == ImageType.TAIWAN) {
            cardType = "25";
        } else if (imageType == ImageType.LS_IDCARD) { //临时身份证
            cardType = "4";
        }

        // The map key embeds a filename attribute, so the multipart part is sent under the name
        // "file" together with the file's own name.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file" + "\"; filename=\"" + file.getName(), photoRequestBody);

        // RxHelper.handleResult unwraps the response before RxSubscribe delivers it to _onNext or
        // an error message to _onError.
        HttpHelper.getApiService().uploadPic(cardType, map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult result) {
                        //识别结果中的图片地址
                        String picUrl = result.getPicUrl();
                        // An OCR upload replaces every earlier image with the single recognized
                        // picture address. In contrast, uploadPicture appends to the list.
                        mCardImgs.clear();
                        mCardImgs.add(picUrl);
                        if (uploadImagesAdapter != null) {
                            uploadImagesAdapter.notifyDataSetChanged();
                        }

                        // imageType is read when the response arrives. If another camera launch
                        // changed it in the meantime, the fields of the newer type are filled.
                        if (imageType == ImageType.HUZHAO) { //护照
                            etHuZhaoName.setText(result.getCname());
                            etHuZhaoSex.setText(result.getSex());
                            etHuZhaoCard.setText(result.getPnumber());
                            etHuZhaoBirthday.setText(result.getBirthDate());
                            etHuZhaoAddress.setText(result.getBaddress());

                            etHuZhaoQfdd.setText(result.getIssuePlace());
                            etHuZhaoQfrq.setText(result.getIssueDate());
                            // The passport's issuing authority is set to fixed text rather than
                            // taken from the OCR result.
                            etHuZhaoQfjg.setText("公安部出入境管理局");
                            etHuZhaoYxq.setText(result.getValidity());
                        } else if (imageType == ImageType.XGAM) { //港澳通行证
                            etGatName.setText(result.getCname());
                            etGatSex.setText(result.getSex());
                            etGatCard.setText(result.getNumber());
                            etGatBirthday.setText(result.getBirthDate());
                            etGatQfdd.setText(result.getIssuePlace());
                            etGatYxq.setText(result.getValidityTime());
                            etGatQfjg.setText(result.getIssueAuthority());
                        } else if (imageType == ImageType.TAIWAN) { //台湾通行证
                            etGatName.setText(result.getCname());
                            etGatSex.setText(result.getSex());
                            etGatCard.setText(result.getNumber());
                            etGatBirthday.setText(result.getBirthDate());
                            // The Taiwan permit takes its place of issue from getIssueAddress,
                            // while the Hong Kong–Macao permit above uses getIssuePlace.
                            etGatQfdd.setText(result.getIssueAddress());
                            etGatYxq.setText(result.getValidityTime());
                            etGatQfjg.setText(result.getIssueAuthority());
                        } else if (imageType == ImageType.LS_IDCARD) { //临时身份证
                            // The temporary ID card fills the same fields, through the same
                            // getters, as the IdCardScanActivity result in onActivityResult, again
                            // leaving the phone untouched.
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
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Marks what the pending photo is for. LS_IDCARD, HUZHAO, XGAM and TAIWAN lead to the OCR
     * upload, ALL_CARD_NOOCR leads to the plain upload, and the crop handler ignores the other
     * values.
     */
    private enum ImageType {
        HUZHAO,
        LS_IDCARD,
        JIASHIZHENG,
        JIASHIZHENG_NOOCR,
        ALL_CARD_NOOCR,
        XGAM,
        TAIWAN
    }


    /**
     * Uploads a photo without recognition. The server's returned string is appended to mCardImgs
     * only when type is "证件", the only value this activity passes, so each tap on the image grid
     * adds at most one entry.
     */
    private void uploadPicture(final String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());

        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file" + "\"; filename=\"" + file.getName(), photoRequestBody);
        HttpHelper.getApiService().uploadPicture(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String result) {
                        Log.e("返回数据", "-----   " + result);

                        // Any other type value leaves the images unchanged, although the upload
                        // still happens.
                        if (type.equals("证件")) {
                            mCardImgs.add(result);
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
