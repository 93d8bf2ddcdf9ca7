/*
 * Runs the second step of editing an order. It collects the company's certificate, which is a
 * business licence, an organization code certificate or another document, and the handling
 * person's identity details, and fills them in first from the order detail passed in the intent.
 * Photos go from the camera to uCrop and then to an upload. The imageType field, set by whichever
 * button or tile opened the camera, decides whether a crop goes to the licence OCR upload or the
 * plain upload, and which image list receives the returned URL. Identity data comes back from
 * IdCardScanActivity under request code 111, and the next button checks the fields, fills a
 * BusinessModel and forwards it with the contract model and order detail to
 * OrderEditInputThirdActivity.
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

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.adapter.UploadImagesAdapter;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.order_request.ClientCompanyInformation;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.GeneralCertificate;
import com.cylarex.videoproject.order.order_request.InstitutionalFramework;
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

public class OrderEditInputTwoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous listeners and Rx subscribers below can pass it wherever
     * a Context is needed.
     */
    private OrderEditInputTwoActivity mContext;
    private ImageView ivBack, ivScanBusiness, ivJbScanBusiness;
    private NiceSpinner nsCardBusiness, etJbSexBusiness;
    /**
     * Holds the label of the chosen certificate type. The spinner listener, initData and
     * nextOption all compare it against these exact Chinese strings, so the spinner labels and
     * those comparisons must stay identical.
     */
    private String selectCard = "营业执照";
    private LinearLayout llBusinessImgs, llBusinessLicense, llBusinessZZJG;
    private RecyclerView rvBusinessImgs, rvJbrImgs;
    private UploadImagesAdapter businessImagesAdapter, jBrImagesAdapter;
    /**
     * Both lists are handed to their adapters by reference in init and are never reassigned. They
     * are changed in place with clear, add and remove, each followed by notifyDataSetChanged so
     * the grids redraw.
     */
    private List<String> mBusinessCardImgs = new ArrayList<>(), mIdCardImgs = new ArrayList<>();//企业证件图片列表,经办人证件图片列表
    /**
     * Filled from the contract's res02 value during prefill or from the ID card scan's image.
     * nextOption refuses to continue while it is empty.
     */
    private String headerImg = "";//封面图链接
    /**
     * Created on the first press of next and reused on later presses, so values set under one
     * certificate type stay in it after switching to another.
     */
    BusinessModel businessModel;
    //营业执照
    private EditText etNameBusiness, etSHXYcodeBusiness, etFaRenBusiness, etAddressBusiness, etZczbBusiness, etZcrqBusiness;
    //机构代码证
    private EditText etJgCodeBusiness, etJgNameBusiness, etJgTypeBusiness, etJgAddressBusiness, etJgYxqBusiness, etJgDjhBusiness, etJgBfdwBusiness;
    //经办人
    private EditText etJbNameBusiness, etJbCardNumBusiness, etJbPhoneBusiness, etJbBirthBusiness, etJbAddressBusiness;

    /**
     * Read from the incoming intent and only passed on to the third step.
     */
    private ContractModel contractModel;//合同信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_two);
        mContext = this;
        // Must be read before initData, which uses it to prefill the form.
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");
        // init must run before initData, because prefill writes into the views and adapters that
        // init creates.
        init();
        //获取合同模型
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        //申请权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // A false result shows a toast and closes the screen. initData below is called whatever
        // the answer is.
        rxPermissions
                .request(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * Stays null when the intent carries no order detail; initData then leaves the defaults set by
     * init.
     */
    private OrderDetailResult orderDetailResult;

    /**
     * Prefills only when an order detail exists and its contract has client type 1. In every other
     * case the form keeps the licence type and empty fields that init set up.
     */
    private void initData() {
        if (orderDetailResult != null) {
            Contract contract = orderDetailResult.getContract();
            if (contract != null && contract.getClientType() == 1) {
                ClientCompanyInformation companyInformation = orderDetailResult.getClientCompanyInformation();
                InstitutionalFramework zzjgInfo = orderDetailResult.getInstitutionalFrameworkInfo();
                // The first condition that holds wins. For example, company type 2 with non-null
                // licence data takes this licence branch, because the OR check is tested first.
                // Company type 1 with null licence data enters this branch but fills nothing, and
                // it also skips the organization code branch.
                if (contract.getCompanyType() == 1 || companyInformation != null) {// 营业执照
                    if (companyInformation != null) {
                        selectCard = "营业执照";
                        nsCardBusiness.setText(selectCard);
                        llBusinessLicense.setVisibility(View.VISIBLE);
                        llBusinessZZJG.setVisibility(View.GONE);
                        llBusinessImgs.setVisibility(View.VISIBLE);
                        etNameBusiness.setText(companyInformation.getCompanyName());
                        etSHXYcodeBusiness.setText(companyInformation.getSocialCreditCode());
                        etFaRenBusiness.setText(companyInformation.getJuridicalPerson());
                        etAddressBusiness.setText(companyInformation.getAddress());
                        etZczbBusiness.setText(companyInformation.getRegisteredCapital());
                        etZcrqBusiness.setText(companyInformation.getRegistrationDate());
                        String companyImage = companyInformation.getCompanyImage();
                        if (!TextUtils.isEmpty(companyImage)) {
                            // The stored image string is converted with ComUtils.strToList and
                            // appended to the list that the adapter already shows.
                            List<String> list = ComUtils.strToList(companyImage);
                            mBusinessCardImgs.addAll(list);
                            if (businessImagesAdapter != null) {
                                businessImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (contract.getCompanyType() == 2 || zzjgInfo != null) {// 机构代码证
                    if (zzjgInfo != null) {
                        selectCard = "组织机构代码证";
                        nsCardBusiness.setText(selectCard);
                        llBusinessLicense.setVisibility(View.GONE);
                        llBusinessZZJG.setVisibility(View.VISIBLE);
                        llBusinessImgs.setVisibility(View.VISIBLE);
                        etJgCodeBusiness.setText(zzjgInfo.getInstitutionCode());
                        etJgNameBusiness.setText(zzjgInfo.getInstitutionName());
                        etJgTypeBusiness.setText(zzjgInfo.getInstitutionType());
                        etJgAddressBusiness.setText(zzjgInfo.getAddress());
                        etJgYxqBusiness.setText(zzjgInfo.getPeriodValidity());
                        etJgDjhBusiness.setText(zzjgInfo.getRegisterNumber());
                        etJgBfdwBusiness.setText(zzjgInfo.getUnitsAwarded());
                        String institutionImage = zzjgInfo.getInstitutionImage();
                        if (!TextUtils.isEmpty(institutionImage)) {
                            List<String> list = ComUtils.strToList(institutionImage);
                            mBusinessCardImgs.addAll(list);
                            if (businessImagesAdapter != null) {
                                businessImagesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {//其它证件类型
                    selectCard = "其它证件";
                    nsCardBusiness.setText(selectCard);
                    llBusinessLicense.setVisibility(View.GONE);
                    llBusinessZZJG.setVisibility(View.GONE);
                    llBusinessImgs.setVisibility(View.GONE);
                }
                //经办人信息回显
                headerImg = contract.getRes02();
                GeneralCertificate generalCertificate = orderDetailResult.getGeneralCertificateInfo();
                if (generalCertificate != null) {
                    etJbNameBusiness.setText(generalCertificate.getName());
                    etJbCardNumBusiness.setText(generalCertificate.getGeneralNumber());
                    etJbPhoneBusiness.setText(generalCertificate.getIphone());
                    // Sex is shown through the spinner's text instead of by selecting one of its
                    // items.
                    etJbSexBusiness.setText(generalCertificate.getSex());
                    etJbBirthBusiness.setText(generalCertificate.getDateBirth());
                    etJbAddressBusiness.setText(generalCertificate.getAddress());
                    String pictureUrl = generalCertificate.getPictureUrl();
                    if (!TextUtils.isEmpty(pictureUrl)) {
                        List<String> list = ComUtils.strToList(pictureUrl);
                        mIdCardImgs.addAll(list);
                        if (jBrImagesAdapter != null) {
                            jBrImagesAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds every view, sets up the certificate spinner and builds the two image grids. Their
     * adapters are the ones that initData, onActivityResult and the upload callbacks refresh
     * later.
     */
    private void init() {
        ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvNextTwo = findViewById(R.id.tv_nexttwo);
        TextView tvPreTwo = findViewById(R.id.tv_pretwo);
        ivScanBusiness = findViewById(R.id.iv_scan_business);//拍照
        ivJbScanBusiness = findViewById(R.id.iv_jb_scan_business);//扫描
        nsCardBusiness = findViewById(R.id.ns_id_card_business);
        llBusinessImgs = findViewById(R.id.ll_business_imgs);//实体执照图片列表
        llBusinessLicense = findViewById(R.id.ll_business_license);//营业执照
        llBusinessZZJG = findViewById(R.id.ll_zzjg_card);//组织机构代码证
        rvBusinessImgs = findViewById(R.id.rv_business_imgs);
        rvJbrImgs = findViewById(R.id.rv_jbr_imgs);
        //营业执照
        etNameBusiness = findViewById(R.id.et_name_business);//单位名称
        etSHXYcodeBusiness = findViewById(R.id.et_shxy_code_business);//统一社会信用代码
        etFaRenBusiness = findViewById(R.id.et_fr_business);//法人
        etAddressBusiness = findViewById(R.id.et_address_business);//地址
        etZczbBusiness = findViewById(R.id.et_zczb_business);//注册资本
        etZcrqBusiness = findViewById(R.id.et_zcrq_business);//注册日期
        //组织机构代码证
        etJgCodeBusiness = findViewById(R.id.et_jg_code_business);//组织机构代码
        etJgNameBusiness = findViewById(R.id.et_jg_name_business);//组织机构名称
        etJgTypeBusiness = findViewById(R.id.et_jg_type_business);//机构类型
        etJgAddressBusiness = findViewById(R.id.et_jg_address_business);//地址
        etJgYxqBusiness = findViewById(R.id.et_jg_yxq_business);//有效期
        etJgDjhBusiness = findViewById(R.id.et_jg_djh_business);//登记号
        etJgBfdwBusiness = findViewById(R.id.et_jg_bfdw_business);//颁发单位
        //经办人信息
        etJbNameBusiness = findViewById(R.id.et_jb_name_business);//姓名
        etJbCardNumBusiness = findViewById(R.id.et_jb_card_number_business);//身份证号、证件号
        etJbPhoneBusiness = findViewById(R.id.et_jb_phone_business);//手机号
        etJbSexBusiness = findViewById(R.id.et_jb_sex_business);//性别
        etJbBirthBusiness = findViewById(R.id.et_jb_birth_business);//出生日期
        etJbAddressBusiness = findViewById(R.id.et_jb_address_business);//住址

        // The listener reads the label at the chosen position, so selectCard always becomes one of
        // these three strings.
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("营业执照", "组织机构代码证", "其它证件"));
        nsCardBusiness.attachDataSource(dataset);
        nsCardBusiness.setText("营业执照");
        nsCardBusiness.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Uses the same visibility mapping as initData: a licence shows its fields and
                // photos, an organization code certificate shows its own fields and photos, and
                // another document hides all three sections.
                selectCard = parent.getItemAtPosition(position).toString();
                if (selectCard.equals("营业执照")) {
                    llBusinessLicense.setVisibility(View.VISIBLE);
                    llBusinessZZJG.setVisibility(View.GONE);
                    llBusinessImgs.setVisibility(View.VISIBLE);
                } else if (selectCard.equals("组织机构代码证")) {
                    llBusinessLicense.setVisibility(View.GONE);
                    llBusinessZZJG.setVisibility(View.VISIBLE);
                    llBusinessImgs.setVisibility(View.VISIBLE);
                } else if (selectCard.equals("其它证件")) {
                    llBusinessLicense.setVisibility(View.GONE);
                    llBusinessZZJG.setVisibility(View.GONE);
                    llBusinessImgs.setVisibility(View.GONE);
                }
            }
        });
        //实体执照图片列表
        rvBusinessImgs.setLayoutManager(new GridLayoutManager(this, 3));
        businessImagesAdapter = new UploadImagesAdapter(mContext, mBusinessCardImgs);
        rvBusinessImgs.setAdapter(businessImagesAdapter);
        businessImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {//拍照
                // Any tile opens the camera. ALL_CARD_NOOCR sends the cropped image to the plain
                // upload without OCR, and its URL is appended to the company list.
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.ALL_CARD_NOOCR;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(mContext, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelImgClick(int position) {
                // The adapter holds this same list, so the clicked position indexes it directly.
                mBusinessCardImgs.remove(position);
                if (businessImagesAdapter != null) {
                    businessImagesAdapter.notifyDataSetChanged();
                }
            }
        });
        //经办人
        rvJbrImgs.setLayoutManager(new GridLayoutManager(this, 3));
        jBrImagesAdapter = new UploadImagesAdapter(mContext, mIdCardImgs);
        rvJbrImgs.setAdapter(jBrImagesAdapter);
        jBrImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {//拍照
                if (!TextUtils.isEmpty(selectCard)) {
                    // IDCARD makes the plain upload append the returned URL to the handling
                    // person's list.
                    imageType = ImageType.IDCARD;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(mContext, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelImgClick(int position) {
                mIdCardImgs.remove(position);
                if (jBrImagesAdapter != null) {
                    jBrImagesAdapter.notifyDataSetChanged();
                }
            }
        });
        tvPreTwo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNextTwo.setOnClickListener(this);
        ivScanBusiness.setOnClickListener(this);
        ivJbScanBusiness.setOnClickListener(this);
    }

    /**
     * imageType records which button opened the camera. The crop result and the upload callbacks
     * read it later to choose the target list, so the value held when an upload starts decides
     * where the URL goes.
     */
    private enum ImageType {IDCARD, YYZZ, ALL_CARD_NOOCR}

    /**
     * Null until a scan button or image tile is pressed.
     */
    private OrderEditInputTwoActivity.ImageType imageType;

    /**
     * Photo flow: request 6001 is the camera returning, which starts initUCrop; the crop returns
     * under REQUEST_CROP and is then uploaded. Request 111 carries the ID card scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UCrop.REQUEST_CROP://图片处理
                if (resultCode == RESULT_OK) {
                    // This is the destination Uri that initUCrop chose in the cache directory.
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    // Only YYZZ takes the OCR path. IDCARD, ALL_CARD_NOOCR and a null imageType
                    // all go to the plain upload below.
                    if (imageType == OrderEditInputTwoActivity.ImageType.YYZZ) {//OCR识别营业执照
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        //获取营业执照识别结果
                        uploadPic(file);
                    } else {//上传证件图片
                        File companyFile = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        uploadPicture("证件", companyFile);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // Matches the request code used when iv_jb_scan_business starts IdCardScanActivity.
            case 111://身份证扫描结果
                if (resultCode == IdCardScanActivity.IDCARD_OK) {
                    OCRResult ocrResult = (OCRResult) data.getSerializableExtra("idCardInfo");
                    etJbNameBusiness.setText(ocrResult.getName());
                    etJbSexBusiness.setText(ocrResult.getSex());
                    etJbCardNumBusiness.setText(ocrResult.getNumber());
                    etJbBirthBusiness.setText(ocrResult.getBirthDate());
                    etJbAddressBusiness.setText(ocrResult.getAddress());
                    // The scan's image becomes headerImg, which satisfies the recognition check in
                    // nextOption.
                    headerImg = ocrResult.getImage();
                    // Clearing first leaves exactly two entries, the front and back URLs, and
                    // replaces any earlier handler photos.
                    mIdCardImgs.clear();
                    mIdCardImgs.add(ocrResult.getFrontUrl());
                    mIdCardImgs.add(ocrResult.getBackUrl());
                    if (jBrImagesAdapter != null) {
                        jBrImagesAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 6001://相机返回
                //裁剪图片
                if (resultCode == -1) {
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case UCrop.RESULT_ERROR:
                // Reads the crop error carried in the result intent and prints its stack trace.
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
        }
    }

    /**
     * Starts uCrop on the camera image and writes the result to a new JPEG in the app cache, which
     * comes back through onActivityResult under REQUEST_CROP.
     */
    private void initUCrop(Uri sourceUri) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        // The name has a precision of one second, so crops started within the same second get the
        // same file name.
        String imageName = format.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // Scale, rotate and all-gestures modes are offered in uCrop's gesture tabs, and zoom is
        // capped at five times.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        options.setFreeStyleCropEnabled(true);
        // The crop starts at a 5:6 ratio, but free-style cropping lets the user change it. Output
        // is capped at 1440 by 2960 pixels.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(5, 6)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }

    /**
     * 营业执照识别
     */
    private void uploadPic(File file) {
        // Copied into a final local so the callback routes the result by the type in force when
        // the upload began, even if another button changes imageType meanwhile.
        final OrderEditInputTwoActivity.ImageType uploadType = imageType;
        String type = "";
        if (imageType == OrderEditInputTwoActivity.ImageType.YYZZ) {
            // uploadPic is only called from the YYZZ path, so on that path the service receives
            // "2008".
            type = "2008";//营业执照识别
        }
        //  1. 创建multipart类型的RequestBody
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //  2. 构建请求参数Map
        Map<String, RequestBody> photoRequestBodyMap = new HashMap<>();
        // The key closes the quoted part name and adds a filename attribute. The server then sees
        // a field named file carrying the cropped file's name.
        photoRequestBodyMap.put("file\"; filename=\"" + file.getName(), photoRequestBody);

        HttpHelper.getApiService().uploadPic(type, photoRequestBodyMap)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ocrResult) {
                        Log.e("营业执照ocr返回数据", "成功");
                        String picUrl = ocrResult.getPicUrl();
                        // Replaces the company list with the single recognized picture and fills
                        // five licence fields. The registration date is not set by OCR and is left
                        // as it was.
                        if (uploadType == OrderEditInputTwoActivity.ImageType.YYZZ) {
                            mBusinessCardImgs.clear();
                            mBusinessCardImgs.add(picUrl);
                            if (businessImagesAdapter != null) {
                                businessImagesAdapter.notifyDataSetChanged();
                            }
                            etNameBusiness.setText(ocrResult.getCompanyName());//单位名称
                            etSHXYcodeBusiness.setText(ocrResult.getNumber());//统一社会信用代码
                            etFaRenBusiness.setText(ocrResult.getLegalRepresentative());//法人
                            etAddressBusiness.setText(ocrResult.getAddress());//地址
                            etZczbBusiness.setText(ocrResult.getRegisteredCapital());//注册资本
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Plain upload of a cropped image sent as image/png. The URL it returns is appended to the
     * list chosen by the imageType snapshot.
     */
    private void uploadPicture(final String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // Snapshot for the same reason as in uploadPic: a later button press must not redirect
        // this upload's URL.
        final OrderEditInputTwoActivity.ImageType uploadType = imageType;
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(), photoRequestBody);
        HttpHelper.getApiService().uploadPicture(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String url) {
                        Log.e("返回数据", "-----   " + url);
                        // onActivityResult passes only "证件", so this check always holds on that
                        // path.
                        if (type.equals("证件")) {
                            if (uploadType == OrderEditInputTwoActivity.ImageType.IDCARD) {
                                mIdCardImgs.add(url);
                                if (jBrImagesAdapter != null) {
                                    jBrImagesAdapter.notifyDataSetChanged();
                                }
                            } else if (uploadType == OrderEditInputTwoActivity.ImageType.ALL_CARD_NOOCR) {
                                mBusinessCardImgs.add(url);
                                if (businessImagesAdapter != null) {
                                    businessImagesAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_business://营业执照拍照识别
                if (!TextUtils.isEmpty(selectCard)) {
                    // YYZZ makes the crop result go to licence OCR, which replaces the company
                    // photos and fills the licence fields.
                    imageType = OrderEditInputTwoActivity.ImageType.YYZZ;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_jb_scan_business://经办人身份证扫描
                // The scan result is handled under request code 111 in onActivityResult and does
                // not read imageType.
                imageType = OrderEditInputTwoActivity.ImageType.IDCARD;
                startActivityForResult(new Intent(mContext, IdCardScanActivity.class), 111);
                break;
            case R.id.tv_nexttwo:
                nextOption();
                break;
            // Back and previous both close this screen and return to the earlier step.
            case R.id.iv_back://返回页面
            case R.id.tv_pretwo:
                finish();
                break;
            case R.id.iv_close:
                // Opens the main screen and leaves this activity in the back stack.
                startActivity(new Intent(mContext, MainActivity.class));
                break;
        }
    }

    /**
     * Checks the fields in a fixed order; the first failure shows a toast and returns. Values are
     * written into businessModel as each group passes, so a later failure leaves the earlier
     * groups already stored.
     */
    private void nextOption() {
        if (businessModel == null) {
            businessModel = new BusinessModel();
        }
        String name, sHXYcode, faRen, address, zczb, zcrq, jgCode, jgName, jgType, jgAddress, jgYxq, jgDjh, jgBfdw, jbName, jbCardNum, jbPhone, jbSex, jbBirth, jbAddress;
        if (TextUtils.isEmpty(selectCard)) {
            Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // For a licence, name, credit code and legal person are required. Address, capital and
        // registration date are stored even when empty.
        if (selectCard.equals("营业执照")) {
            name = etNameBusiness.getText().toString().trim();//单位名称
            sHXYcode = etSHXYcodeBusiness.getText().toString().trim();//统一社会信用代码
            faRen = etFaRenBusiness.getText().toString().trim();//法人
            address = etAddressBusiness.getText().toString().trim();//地址
            zczb = etZczbBusiness.getText().toString().trim();//注册资本
            zcrq = etZcrqBusiness.getText().toString().trim();//注册日期
            if (TextUtils.isEmpty(name)) {
                ComUtils.showToast("请输入公司名称");
                return;
            }
            if (TextUtils.isEmpty(sHXYcode)) {
                ComUtils.showToast("请输入社会信用代码");
                return;
            }
            if (TextUtils.isEmpty(faRen)) {
                ComUtils.showToast("请输入法人");
                return;
            }
            businessModel.setNameBusiness(name);
            businessModel.setsHXYcodeBusiness(sHXYcode);
            businessModel.setFaRenBusiness(faRen);
            businessModel.setAddressBusiness(address);
            businessModel.setZczbBusiness(zczb);
            businessModel.setZcrqBusiness(zcrq);
        } else if (selectCard.equals("组织机构代码证")) {
            jgCode = etJgCodeBusiness.getText().toString().trim();//组织机构代码
            jgName = etJgNameBusiness.getText().toString().trim();//组织机构名称
            jgType = etJgTypeBusiness.getText().toString().trim();//机构类型
            jgAddress = etJgAddressBusiness.getText().toString().trim();//地址
            jgYxq = etJgYxqBusiness.getText().toString().trim();//有效期
            jgDjh = etJgDjhBusiness.getText().toString().trim();//登记号
            jgBfdw = etJgBfdwBusiness.getText().toString().trim();//颁发单位
            if (TextUtils.isEmpty(jgCode)) {
                ComUtils.showToast("请输入机构代码");
                return;
            }
            if (TextUtils.isEmpty(jgName)) {
                ComUtils.showToast("请输入机构名称");
                return;
            }
            if (TextUtils.isEmpty(jgType)) {
                ComUtils.showToast("请输入机构类型");
                return;
            }
            businessModel.setJgCodeBusiness(jgCode);
            businessModel.setJgNameBusiness(jgName);
            businessModel.setJgTypeBusiness(jgType);
            businessModel.setJgAddressBusiness(jgAddress);
            businessModel.setJgYxqBusiness(jgYxq);
            businessModel.setJgDjhBusiness(jgDjh);
            businessModel.setJgBfdwBusiness(jgBfdw);
        }
        // The handler fields are read for every certificate type, including the other-document
        // type, which skips both company blocks.
        jbName = etJbNameBusiness.getText().toString().trim();//姓名
        jbCardNum = etJbCardNumBusiness.getText().toString().trim();//身份证号、证件号
        jbPhone = etJbPhoneBusiness.getText().toString().trim();//手机号
        jbSex = etJbSexBusiness.getText().toString().trim();//性别
        jbBirth = etJbBirthBusiness.getText().toString().trim();//出生日期
        jbAddress = etJbAddressBusiness.getText().toString().trim();//住址
        // Recognition is checked before any handler field. A form typed in by hand without a scan
        // or a stored res02 value stops here.
        if (TextUtils.isEmpty(headerImg)){
            ComUtils.showToast("请对经办人信息进行识别");
            return;
        }
        if (TextUtils.isEmpty(jbName)) {
            ComUtils.showToast("请输入经办人姓名");
            return;
        }

        if (TextUtils.isEmpty(jbCardNum)) {
            ComUtils.showToast("请输入经办人证件号码");
            return;
        }
        // Uses RxRegTool's ID card check after the emptiness test, so an empty value gets the more
        // specific "please enter" message.
        if (!RxRegTool.validateIdCard(jbCardNum)) {
            ComUtils.showToast("身份证号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(jbPhone)) {
            ComUtils.showToast("请输入经办人手机号");
            return;
        }
        // The phone number must pass RxRegTool.isMobileSimple as well as being non-empty.
        if (!RxRegTool.isMobileSimple(jbPhone)) {
            ComUtils.showToast("经办人手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(jbSex)) {
            ComUtils.showToast("请选择经办人性别");
            return;
        }
        if (TextUtils.isEmpty(jbBirth)) {
            ComUtils.showToast("请输入经办人出生日期");
            return;
        }
        // The birth date must pass RxRegTool.isDate; a blank value is caught by the check above
        // it.
        if (!RxRegTool.isDate(jbBirth)) {
            ComUtils.showToast("经办人出生日期格式不正确");
            return;
        }
        if (TextUtils.isEmpty(jbAddress)) {
            ComUtils.showToast("请输入经办人住址");
            return;
        }
        businessModel.setJbNameBusiness(jbName);
        businessModel.setJbCardNumBusiness(jbCardNum);
        businessModel.setJbPhoneBusiness(jbPhone);
        businessModel.setJbSexBusiness(jbSex);
        businessModel.setJbBirthBusiness(jbBirth);
        businessModel.setJbAddressBusiness(jbAddress);

        // The other-document type hides the company photo grid, so only the licence and
        // organization code types require at least one company photo.
        if (!selectCard.equals("其它证件")) {
            if (mBusinessCardImgs.size() == 0) {
                ComUtils.showToast("请将企业证件拍照上传");
                return;
            }
        }
        // Every certificate type needs at least one handler photo.
        if (mIdCardImgs.size() == 0) {
            ComUtils.showToast("请将经办人证件拍照上传");
            return;
        }
        // The certificate type, image lists and cover image are attached only after every check
        // has passed.
        businessModel.setSelectCard(selectCard);
        businessModel.setBusinessCardImgs(mBusinessCardImgs);
        businessModel.setIdCardImgs(mIdCardImgs);
        businessModel.setHeaderImg(headerImg);
        // The next step receives the unchanged contract model and order detail together with the
        // filled BusinessModel.
        Intent intent = new Intent(this, OrderEditInputThirdActivity.class);
        intent.putExtra("contractModel", contractModel);
        intent.putExtra("businessModel", businessModel);
        intent.putExtra("orderDetail", orderDetailResult);
        startActivity(intent);
    }
}
