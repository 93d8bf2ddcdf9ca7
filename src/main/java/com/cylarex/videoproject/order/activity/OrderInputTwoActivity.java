/*
 * Collects the enterprise-customer step of an order: the company's certificate details for the
 * type chosen in a spinner, the handling person's identity details, and photos of both. It then
 * saves them and opens the next screen. onCreate binds the views in init, asks for camera and
 * storage permission, and has initData reload a BusinessModel already stored for the same
 * contract. Photos go from ComUtils.getPicFromCamera through onActivityResult into a UCrop crop,
 * then to uploadPic (certificate OCR that fills the license fields) or uploadPicture (plain upload
 * appended to a list), while the ID scan returns an OCRResult under request code 111. The shared
 * field imageType, set before each capture, decides where a returned image lands. nextOption
 * validates everything, copies it into businessModel, stores it through the DAO session, updates
 * the contract and starts OrderInputThirdActivity.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.cylarex.videoproject.db.BusinessModelDao;
import com.cylarex.videoproject.db.ContractModelDao;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.order.adapter.UploadImagesAdapter;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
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
 * The activity is its own View.OnClickListener, so the back, previous, next, close and both scan
 * buttons all arrive in onClick and are told apart by view id.
 */
public class OrderInputTwoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity as the Context for toasts, both image adapters, the camera helper and
     * the RxSubscribe callbacks.
     */
    private OrderInputTwoActivity mContext;
    private ImageView ivScanBusiness;
    private ImageView ivJbScanBusiness;
    private NiceSpinner nsCardBusiness;
    private DaoSession daoSession;
    private LinearLayout llBusinessLicense;
    private LinearLayout llBusinessZZJG;
    private LinearLayout llBusinessImgs;
    private UploadImagesAdapter businessImagesAdapter;
    private UploadImagesAdapter jBrImagesAdapter;
    /**
     * Starts as "营业执照" to match the spinner's initial text. The spinner listener or a stored model
     * in showView replaces it. It decides which field group is shown and which group nextOption
     * validates and saves.
     */
    private String selectCard = "营业执照";
    /**
     * Image URLs of the company certificate, backing businessImagesAdapter; every change to the
     * list is followed by notifyDataSetChanged so the grid matches it.
     */
    private List<String> mBusinessCardImgs = new ArrayList<>();
    /**
     * Image URLs of the handling person's ID, backing jBrImagesAdapter. A scan replaces it with
     * front and back; plain uploads append to it.
     */
    private List<String> mIdCardImgs = new ArrayList<>();
    /**
     * Created lazily on the first tap of next and reused on later taps, so each tap overwrites
     * fields of the same object.
     */
    BusinessModel businessModel;
    /**
     * Set just before a capture starts and read only when the crop or upload result comes back, to
     * choose OCR or plain upload and the target list. If it changes in between, the image is filed
     * under the newer value.
     */
    private ImageType imageType;
    /**
     * Image URL from the ID scan or from a stored model. nextOption refuses to continue while it
     * is empty or null, so the handling person must be scanned or restored.
     */
    private String headerImg = "";
    private EditText etNameBusiness;
    private EditText etSHXYcodeBusiness;
    private EditText etFaRenBusiness;
    private EditText etAddressBusiness;
    private EditText etZczbBusiness;
    private EditText etZcrqBusiness;
    private EditText etJgCodeBusiness;
    private EditText etJgNameBusiness;
    private EditText etJgTypeBusiness;
    private EditText etJgAddressBusiness;
    private EditText etJgYxqBusiness;
    private EditText etJgDjhBusiness;
    private EditText etJgBfdwBusiness;
    private EditText etJbNameBusiness;
    private EditText etJbCardNumBusiness;
    private EditText etJbPhoneBusiness;
    private NiceSpinner etJbSexBusiness;
    private EditText etJbBirthBusiness;
    private EditText etJbAddressBusiness;
    private ContractModel contractModel;
    /**
     * Primary key of the stored BusinessModel for this contract. When set, nextOption puts it on
     * the model so insertOrReplace overwrites that row instead of adding another.
     */
    private Long idDb;
    /**
     * String form of the contract id, used for both DAO lookups and passed on to the next screen.
     */
    private String contractModelId;

    /**
     * YYZZ sends the cropped image to OCR and fills the license fields. IDCARD and ALL_CARD_NOOCR
     * are plain uploads appended to mIdCardImgs and mBusinessCardImgs respectively.
     */
    private enum ImageType {
        IDCARD,
        YYZZ,
        ALL_CARD_NOOCR, //上传证件类型
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_two);
        mContext = this;
        // Must run before initData, because showView writes into the views and adapters that init
        // creates; with the order reversed those fields would still be null.
        init();
        // Kept for the whole screen: initData falls back to its id, and nextOption links the
        // business row to it and writes it back.
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        // The combined permission result arrives asynchronously; if any of the three is refused, a
        // toast shows and the activity finishes, while initData below runs either way.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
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
        ComUtils.showToast("请通过扫描识别经办人身份信息!", 1);
    }

    private void initData() {
        // The DAO session may be null, in which case nothing is loaded here and nextOption skips
        // saving.
        daoSession = AppApplication.getInstance().getDaoSession();
        contractModelId = getIntent().getStringExtra("contractModelId");
        // An empty or absent extra falls back to the serialized contract's id, so an id of 12
        // becomes "12".
        if (TextUtils.isEmpty(contractModelId)) {
            contractModelId = String.valueOf(contractModel.getId());
        }
        if (!TextUtils.isEmpty(contractModelId) && daoSession != null) {
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            BusinessModelDao dao = daoSession.getBusinessModelDao();
            // unique() yields null when no row matches, which leaves the form blank; both the
            // contract and the business row are looked up by the same id string.
            ContractModel contract = contractModelDao.queryBuilder().where(ContractModelDao.Properties.Id.eq(contractModelId)).unique();
            BusinessModel model = dao.queryBuilder().where(BusinessModelDao.Properties.ContractModelId.eq(contractModelId)).unique();
            // The stored model is shown only when the contract's custom type is "企业". Its id is
            // remembered so a later save replaces that row.
            if (contract != null && "企业".equals(contract.getCustomType()) && model != null) {
                idDb = model.getId();
                showView(model);
            }
        }
    }

    /**
     * Restores a saved model into the form. It shows the field group for the stored certificate
     * type and fills that group. It appends the stored image lists and fills the handling-person
     * fields. Any type other than the two named ones hides both groups and the certificate image
     * area.
     */
    private void showView(BusinessModel model) {
        selectCard = model.getSelectCard();
        // Visibility below is set directly from the stored type, mirroring the spinner listener's
        // three branches.
        nsCardBusiness.setText(selectCard);
        if ("营业执照".equals(selectCard)) {
            llBusinessLicense.setVisibility(View.VISIBLE);
            llBusinessZZJG.setVisibility(View.GONE);
            llBusinessImgs.setVisibility(View.VISIBLE);
            etNameBusiness.setText(model.getNameBusiness());
            etSHXYcodeBusiness.setText(model.getsHXYcodeBusiness());
            etFaRenBusiness.setText(model.getFaRenBusiness());
            etAddressBusiness.setText(model.getAddressBusiness());
            etZczbBusiness.setText(model.getZczbBusiness());
            etZcrqBusiness.setText(model.getZcrqBusiness());
        } else if ("组织机构代码证".equals(selectCard)) {
            llBusinessLicense.setVisibility(View.GONE);
            llBusinessZZJG.setVisibility(View.VISIBLE);
            llBusinessImgs.setVisibility(View.VISIBLE);
            etJgCodeBusiness.setText(model.getJgCodeBusiness());
            etJgNameBusiness.setText(model.getJgNameBusiness());
            etJgTypeBusiness.setText(model.getJgTypeBusiness());
            etJgAddressBusiness.setText(model.getJgAddressBusiness());
            etJgYxqBusiness.setText(model.getJgYxqBusiness());
            etJgDjhBusiness.setText(model.getJgDjhBusiness());
            etJgBfdwBusiness.setText(model.getJgBfdwBusiness());
        } else {
            llBusinessLicense.setVisibility(View.GONE);
            llBusinessZZJG.setVisibility(View.GONE);
            llBusinessImgs.setVisibility(View.GONE);
        }
        String businessCardImgsStr = model.getBusinessCardImgsStr();
        if (!TextUtils.isEmpty(businessCardImgsStr)) {
            // The stored string is split back into URLs; nextOption wrote it with
            // ComUtils.listToString using "," as separator.
            List<String> pics = ComUtils.strToList(businessCardImgsStr);
            // addAll appends to whatever the list already holds rather than replacing it.
            mBusinessCardImgs.addAll(pics);
            if (businessImagesAdapter != null) {
                businessImagesAdapter.notifyDataSetChanged();
            }
        }

        // Restoring this lets nextOption pass its scan check without a new scan, provided the
        // stored value is non-empty.
        headerImg= model.getHeaderImg();
        etJbNameBusiness.setText(model.getJbNameBusiness());
        etJbCardNumBusiness.setText(model.getJbCardNumBusiness());
        etJbPhoneBusiness.setText(model.getJbPhoneBusiness());
        etJbSexBusiness.setText(model.getJbSexBusiness());
        etJbBirthBusiness.setText(model.getJbBirthBusiness());
        etJbAddressBusiness.setText(model.getJbAddressBusiness());
        String idCardImgsStr = model.getIdCardImgsStr();
        if (!TextUtils.isEmpty(idCardImgsStr)) {
            List<String> pics = ComUtils.strToList(idCardImgsStr);
            mIdCardImgs.addAll(pics);
            if (jBrImagesAdapter != null) {
                jBrImagesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds every view after setContentView has inflated the layout. It fills the certificate-type
     * spinner and wires its visibility switching. It sets up two three-column image grids with add
     * and delete callbacks, and registers this activity for the button clicks.
     */
    private void init() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        // The close icon is hidden by default in the shared header and is made visible here; in
        // onClick it opens MainActivity.
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvNextTwo = (TextView) findViewById(R.id.tv_nexttwo);
        TextView tvPreTwo = (TextView) findViewById(R.id.tv_pretwo);
        ivScanBusiness = (ImageView) findViewById(R.id.iv_scan_business);
        ivJbScanBusiness = (ImageView) findViewById(R.id.iv_jb_scan_business);
        nsCardBusiness = (NiceSpinner) findViewById(R.id.ns_id_card_business);
        llBusinessLicense = (LinearLayout) findViewById(R.id.ll_business_license);
        llBusinessZZJG = (LinearLayout) findViewById(R.id.ll_zzjg_card);
        llBusinessImgs = (LinearLayout) findViewById(R.id.ll_business_imgs);
        RecyclerView recyclerViewBusinessImgs = (RecyclerView) findViewById(R.id.rv_business_imgs);
        RecyclerView recyclerViewJbrImgs = (RecyclerView) findViewById(R.id.rv_jbr_imgs);
        etNameBusiness = (EditText) findViewById(R.id.et_name_business);
        etSHXYcodeBusiness = (EditText) findViewById(R.id.et_shxy_code_business);
        etFaRenBusiness = (EditText) findViewById(R.id.et_fr_business);
        etAddressBusiness = (EditText) findViewById(R.id.et_address_business);
        etZczbBusiness = (EditText) findViewById(R.id.et_zczb_business);
        etZcrqBusiness = (EditText) findViewById(R.id.et_zcrq_business);
        etJgCodeBusiness = (EditText) findViewById(R.id.et_jg_code_business);
        etJgNameBusiness = (EditText) findViewById(R.id.et_jg_name_business);
        etJgTypeBusiness = (EditText) findViewById(R.id.et_jg_type_business);
        etJgAddressBusiness = (EditText) findViewById(R.id.et_jg_address_business);
        etJgYxqBusiness = (EditText) findViewById(R.id.et_jg_yxq_business);
        etJgDjhBusiness = (EditText) findViewById(R.id.et_jg_djh_business);
        etJgBfdwBusiness = (EditText) findViewById(R.id.et_jg_bfdw_business);
        etJbNameBusiness = (EditText) findViewById(R.id.et_jb_name_business);
        etJbCardNumBusiness = (EditText) findViewById(R.id.et_jb_card_number_business);
        etJbPhoneBusiness = (EditText) findViewById(R.id.et_jb_phone_business);
        etJbSexBusiness = (NiceSpinner) findViewById(R.id.et_jb_sex_business);
        etJbBirthBusiness = (EditText) findViewById(R.id.et_jb_birth_business);
        etJbAddressBusiness = (EditText) findViewById(R.id.et_jb_address_business);

        //配置下拉spinner
        LinkedList<String> idCardData = new LinkedList<>(Arrays.asList("营业执照", "组织机构代码证", "其它证件"));
        // The spinner's three labels must match the string comparisons in the listener below, in
        // showView and in nextOption exactly, or the selection will not switch groups or be
        // validated.
        nsCardBusiness.attachDataSource(idCardData);
        nsCardBusiness.setText("营业执照");
        nsCardBusiness.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The chosen label becomes selectCard, which the later branches compare against
                // the literal strings.
                selectCard = ((NiceSpinner) parent).getItemAtPosition(position).toString();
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

        //初始化RecycleView
        recyclerViewBusinessImgs.setLayoutManager(new GridLayoutManager(this, 3));
        businessImagesAdapter = new UploadImagesAdapter(mContext, mBusinessCardImgs);
        recyclerViewBusinessImgs.setAdapter(businessImagesAdapter);
        businessImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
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
                // Removes by the adapter's position and then refreshes the grid; position must be
                // a valid index into the list.
                mBusinessCardImgs.remove(position);
                if (businessImagesAdapter != null) {
                    businessImagesAdapter.notifyDataSetChanged();
                }
            }
        });

        recyclerViewJbrImgs.setLayoutManager(new GridLayoutManager(this, 3));
        jBrImagesAdapter = new UploadImagesAdapter(mContext, mIdCardImgs);
        recyclerViewJbrImgs.setAdapter(jBrImagesAdapter);
        jBrImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.IDCARD;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(mContext, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDelImgClick(int position) {
                // Deleting an ID image leaves headerImg untouched, so the scan check in nextOption
                // still passes.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The photo is read from ComUtils.imageUriFromCamera rather than from data; a
            // cancelled capture does nothing.
            case 6001:
                if (resultCode == RESULT_OK) {
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            //裁剪图片后
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop's output Uri points to the cache file named in initUCrop; RxPhotoTool
                    // turns it into a file path for upload.
                    final Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    // Only YYZZ goes through OCR. IDCARD and ALL_CARD_NOOCR both go to
                    // uploadPicture with type "证件", and its callback sorts them by imageType.
                    if (imageType == ImageType.YYZZ) {
                        File fileYY = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", fileYY.getAbsolutePath());
                        uploadPic(fileYY);
                    } else {
                        //上传图片不进行识别
                        uploadPicture("证件", new File(RxPhotoTool.getImageAbsolutePath(this, resultUri)));
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            //裁剪错误
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
            // Result from IdCardScanActivity, acted on only when the result code equals
            // IdCardScanActivity.IDCARD_OK.
            case 111:
                //扫描经办人身份证
                if (resultCode==IdCardScanActivity.IDCARD_OK){
                    OCRResult ocrResult = (OCRResult) data.getSerializableExtra("idCardInfo");
                    etJbNameBusiness.setText(ocrResult.getName());
                    etJbSexBusiness.setText(ocrResult.getSex());
                    etJbCardNumBusiness.setText(ocrResult.getNumber());
                    etJbBirthBusiness.setText(ocrResult.getBirthDate());
                    etJbAddressBusiness.setText(ocrResult.getAddress());
                    String imgUrl = ocrResult.getImage();
                    // The scan's image URL becomes headerImg, which nextOption requires before
                    // accepting the handling person's data.
                    headerImg = imgUrl;
                    // Clearing first means repeated scans leave exactly two entries, front then
                    // back, instead of accumulating.
                    mIdCardImgs.clear();
                    mIdCardImgs.add(ocrResult.getFrontUrl());
                    mIdCardImgs.add(ocrResult.getBackUrl());
                    if (jBrImagesAdapter!=null){
                        jBrImagesAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    //初始化裁剪图片
    private void initUCrop(Uri imageUri) {
        String resultName = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);  //格式化时间
        Date date = new Date(System.currentTimeMillis());   //获取当前时间
        resultName = sdf.format(date) + ".jpeg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), resultName));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE,
                UCropActivity.ALL);
        // 设置toolbar颜色
        options.setToolbarColor(ActivityCompat.getColor(mContext, R.color.colorPrimary));
        // 设置状态栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(mContext, R.color.colorPrimaryDark));
        // 图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // 设置图片压缩质量
        options.setCompressionQuality(100);
        // 设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        // 设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);
        // 是否能调整裁剪框
        options.setFreeStyleCropEnabled(true);
        // The crop box starts at 5:6, but free-style cropping lets the user reshape it. The result
        // is scaled to at most 1440×2960 pixels and comes back to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(imageUri, destinationUri)
                .withAspectRatio(5f, 6f)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(mContext);
    }

    //上传OCR识别图片
    private void uploadPic(File file) {
        String side = "";
        if (imageType == ImageType.YYZZ) {
            side = "2008";
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> params = new HashMap<>();
        // The key closes the quoted part name and adds a filename, so a part header built as
        // name="key" reads name="file"; filename="photo.jpeg".
        params.put("file\"; filename=\"" + file.getName(), body);
        HttpHelper.getApiService().uploadPic(side, params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult orcResult) {
                        Log.e("营业执照ocr返回数据", "成功");
                        String imgUrl = orcResult.getPicUrl();
                        // imageType is read when the response arrives, not when the request was
                        // sent, so a capture started meanwhile changes the outcome.
                        if (imageType == ImageType.YYZZ) {
                            // Unlike plain uploads, an OCR result replaces the whole business
                            // image list with the single recognized picture.
                            mBusinessCardImgs.clear();
                            mBusinessCardImgs.add(imgUrl);
                            if (businessImagesAdapter != null) {
                                businessImagesAdapter.notifyDataSetChanged();
                            }
                            // OCR values go to the license fields only, whatever group is visible;
                            // the organization-code fields are never filled by OCR.
                            etNameBusiness.setText(orcResult.getName());
                            etSHXYcodeBusiness.setText(orcResult.getNumber());
                            etFaRenBusiness.setText(orcResult.getLegalRepresentative());
                            etAddressBusiness.setText(orcResult.getAddress());
                            etZczbBusiness.setText(orcResult.getRegisteredCapital());
                            etZcrqBusiness.setText(orcResult.getCreateTime());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error message from RxSubscribe is shown as is, and the lists and
                        // fields stay unchanged.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    //直接上传图片
    private void uploadPicture(final String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> params = new HashMap<>();
        // Same filename-in-key multipart trick as uploadPic.
        params.put("file\"; filename=\"" + file.getName(), body);
        HttpHelper.getApiService().uploadPicture(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        Log.e("返回数据", "-----   " + s);
                        // The one call site in this class passes "证件", so this branch is the path
                        // every plain upload takes.
                        if (type.equals("证件")) {
                            //身份证上传
                            if (imageType == ImageType.IDCARD) {
                                mIdCardImgs.add(s);
                                if (jBrImagesAdapter != null) {
                                    jBrImagesAdapter.notifyDataSetChanged();
                                }
                            } else if (imageType == ImageType.ALL_CARD_NOOCR) {
                                //营业执照上传
                                mBusinessCardImgs.add(s);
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
            case R.id.iv_back:
            case R.id.tv_pretwo:
                finish();
                break;
            case R.id.tv_nexttwo:
                nextOption();
                break;
            case R.id.iv_scan_business:
                // Tags the capture YYZZ so the crop result is routed to OCR in onActivityResult.
                if (!TextUtils.isEmpty(selectCard)) {
                    imageType = ImageType.YYZZ;
                    ComUtils.getPicFromCamera(mContext);
                } else {
                    Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_jb_scan_business:
                //扫描经办人身份证
                imageType = ImageType.IDCARD;
                startActivityForResult(new Intent(mContext,IdCardScanActivity.class),111);
                break;
            case R.id.iv_close:
                // Opens the main screen while this activity stays on the back stack.
                startActivity(new Intent(mContext,MainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. It checks the
     * certificate-type fields, then the scan, the handling-person fields with format checks, and
     * the image lists. Only when all checks pass does it save and move on. Setters run between
     * checks, so a failed tap leaves businessModel partly updated until the next tap overwrites
     * it.
     */
    private void nextOption() {
        if (businessModel == null) {
            businessModel = new BusinessModel();
        }
        if (TextUtils.isEmpty(selectCard)) {
            Toast.makeText(this, "请先选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A business license needs name, credit code and legal person; address, capital and
            // date may be empty.
            if (selectCard.equals("营业执照")) {
                String name = etNameBusiness.getText().toString().trim();
                String sHXYcode = etSHXYcodeBusiness.getText().toString().trim();
                String faRen = etFaRenBusiness.getText().toString().trim();
                String address = etAddressBusiness.getText().toString().trim();
                String zczb = etZczbBusiness.getText().toString().trim();
                String zcrq = etZcrqBusiness.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ComUtils.showToast("请输入公司名称");
                    return;
                } else if (TextUtils.isEmpty(sHXYcode)) {
                    ComUtils.showToast("请输入社会信用代码");
                    return;
                } else if (TextUtils.isEmpty(faRen)) {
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
                String code = etJgCodeBusiness.getText().toString().trim();
                String name = etJgNameBusiness.getText().toString().trim();
                String type = etJgTypeBusiness.getText().toString().trim();
                String address = etJgAddressBusiness.getText().toString().trim();
                String yxq = etJgYxqBusiness.getText().toString().trim();
                String djh = etJgDjhBusiness.getText().toString().trim();
                String bfdw = etJgBfdwBusiness.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ComUtils.showToast("请输入机构代码");
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    ComUtils.showToast("请输入机构名称");
                    return;
                } else if (TextUtils.isEmpty(type)) {
                    ComUtils.showToast("请输入机构类型");
                    return;
                }
                businessModel.setJgCodeBusiness(code);
                businessModel.setJgNameBusiness(name);
                businessModel.setJgTypeBusiness(type);
                businessModel.setJgAddressBusiness(address);
                businessModel.setJgYxqBusiness(yxq);
                businessModel.setJgDjhBusiness(djh);
                businessModel.setJgBfdwBusiness(bfdw);
            }
            String jbName = etJbNameBusiness.getText().toString().trim();
            String cardNum = etJbCardNumBusiness.getText().toString().trim();
            String phone = etJbPhoneBusiness.getText().toString().trim();
            String sex = etJbSexBusiness.getText().toString().trim();
            String birth = etJbBirthBusiness.getText().toString().trim();
            String address = etJbAddressBusiness.getText().toString().trim();
            // The scan check comes first, so fully typed handling-person fields are still rejected
            // until a scan or a stored model has set headerImg.
            if (TextUtils.isEmpty(headerImg)){
                ComUtils.showToast("请对经办人信息进行识别");
                return;
            }else if (TextUtils.isEmpty(jbName)) {
                ComUtils.showToast("请输入经办人姓名");
                return;
            } else if (TextUtils.isEmpty(cardNum)) {
                ComUtils.showToast("请输入经办人证件号码");
                return;
            }else if (!RxRegTool.validateIdCard(cardNum)){
                ComUtils.showToast("身份证号格式不正确");
                return;
            }
            else if (TextUtils.isEmpty(phone)) {
                ComUtils.showToast("请输入经办人手机号");
                return;
            } else if (!RxRegTool.isMobileSimple(phone)) {
                ComUtils.showToast("经办人手机号码格式不正确");
                return;
            }
            else if (TextUtils.isEmpty(sex)) {
                ComUtils.showToast("请选择经办人性别");
                return;
            }
            else if (TextUtils.isEmpty(birth)) {
                ComUtils.showToast("请输入经办人出生日期");
                return;
            }
            else if (!RxRegTool.isDate(birth)) {
                ComUtils.showToast("经办人出生日期格式不正确");
                return;
            }
            else if (TextUtils.isEmpty(address)) {
                ComUtils.showToast("请输入经办人住址");
                return;
            }
            businessModel.setJbNameBusiness(jbName);
            businessModel.setJbCardNumBusiness(cardNum);
            businessModel.setJbPhoneBusiness(phone);
            businessModel.setJbSexBusiness(sex);
            businessModel.setJbBirthBusiness(birth);
            businessModel.setJbAddressBusiness(address);
            // With "其它证件", an empty business list passes and only the ID list is checked. For the
            // two other types, both lists must hold at least one URL.
            if (!selectCard.equals("其它证件") && mBusinessCardImgs.size() == 0) {
                ComUtils.showToast("请将企业证件拍照上传");
                return;
            }else if (mIdCardImgs.size() == 0) {
                ComUtils.showToast("请将经办人证件拍照上传");
                return;
            }
            businessModel.setSelectCard(selectCard);
            // Both the lists and their comma-joined strings are stored; showView later reads the
            // strings back with strToList.
            businessModel.setBusinessCardImgs(mBusinessCardImgs);
            businessModel.setIdCardImgs(mIdCardImgs);
            businessModel.setHeaderImg(headerImg);
            businessModel.setBusinessCardImgsStr(ComUtils.listToString(mBusinessCardImgs,","));
            businessModel.setIdCardImgsStr(ComUtils.listToString(mIdCardImgs,","));
            //保存到本地数据库
            if (daoSession != null) {
                // Reusing idDb makes insertOrReplace overwrite the stored row.
                if (!TextUtils.isEmpty(contractModelId) && idDb != null) {
                    businessModel.setId(idDb);
                }
                businessModel.setContractModelId(contractModel.getId());
                // idDb is refreshed from the returned row id, so a second tap after coming back
                // from the next screen replaces the same row rather than adding one.
                idDb = daoSession.getBusinessModelDao().insertOrReplace(businessModel);
                // The contract's current type is set to "1" and written back so the stored
                // contract row matches the in-memory one passed on.
                contractModel.setCurrentType("1");
                daoSession.getContractModelDao().update(contractModel);
            }
            // The next screen gets the contract, the filled business model and the contract id
            // string used for this screen's lookups.
            Intent intent = new Intent(this, OrderInputThirdActivity.class);
            intent.putExtra("contractModel",contractModel);
            intent.putExtra("businessModel", businessModel);
            intent.putExtra("contractModelId", contractModelId);
            startActivity(intent);
        }
    }
}
