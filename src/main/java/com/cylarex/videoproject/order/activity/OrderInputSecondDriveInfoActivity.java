/*
 * Shows one step of a loan-order form where the borrower's driving-licence fields and photos are
 * entered, prefilled from the local database when the contract is a personal one with saved
 * licence data. A photo goes from the camera through a UCrop crop screen to one of two uploads:
 * one returns recognised licence fields plus a picture URL and refills the form, the other only
 * returns a URL that is appended to the photo grid. The imageType field is set when a capture
 * starts and read again after cropping and after the upload answers, so it carries the capture's
 * purpose across those callbacks. On "next" the fields are validated in order, written to the
 * borrower record and the contract, and all models are forwarded to OrderInputThirdActivity.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;

import rx.functions.Action1;

/**
 * 个人借款类型第二页，借款人信息：驾驶证信息
 */
public class OrderInputSecondDriveInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity so anonymous listeners and callbacks can use it as a Context for toasts,
     * adapters and intents.
     */
    private OrderInputSecondDriveInfoActivity mContext;

    private ImageView ivJiaShiZhengScan;
    private EditText etJiaShiCard;
    private EditText etJiaShiName;
    private NiceSpinner etJiaShiSex;
    private EditText etJiaShiZJCX;
    private EditText etJiaShiGetDate;
    private EditText etJiaShiYxq;
    private EditText etJiaShiAddress;

    /**
     * Grid of uploaded licence photos; its adapter shares the mJiaShiImgs list instance, so
     * changing that list and calling notifyDataSetChanged is how the grid is refreshed.
     */
    private RecyclerView rvJiaShiImgs;
    private List<String> mJiaShiImgs = new ArrayList<>();//驾驶证上传的图片列表
    private UploadImagesAdapter jiashiImagesAdapter;

    private DaoSession daoSession;
    /**
     * Contract key used for both database queries and forwarded to the next step; read from the
     * intent or else taken from contractModel's id.
     */
    private String contractModelId;
    /**
     * These four models arrive as serializable extras and are passed on unchanged to the next
     * page, except customerModel, which gets the licence fields written into it.
     */
    private ContractModel contractModel;
    private CustomerModel customerModel;//借款人信息类
    private CustomerModel customerModelSpouse;
    private CustomerModel customerModelGuarantor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_drive_info);
        mContext = this;

        // init runs before initData so the views and adapter exist when showView fills them.
        init();
        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        customerModelSpouse = (CustomerModel) getIntent().getSerializableExtra("customerModel_spouse");
        customerModelGuarantor = (CustomerModel) getIntent().getSerializableExtra("customerModel_guarantor");

        //动态申请拍照和读写手机内存的权限
        RxPermissions permissions = new RxPermissions(this);
        // The result arrives asynchronously; a denial shows a toast and finishes the activity,
        // while initData below still runs in the meantime.
        permissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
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
    }

    /**
     * Looks up the contract and its borrower (PeopleType "1") by contractModelId and fills the
     * form only when the contract's custom type is "个人" and that borrower has licence data.
     */
    private void initData() {
        daoSession = AppApplication.getInstance().getDaoSession();

        contractModelId = getIntent().getStringExtra("contractModelId");//合同id
        if (TextUtils.isEmpty(contractModelId)) {
            contractModelId = String.valueOf(contractModel.getId());
        }

        if (!TextUtils.isEmpty(contractModelId) && daoSession != null) {
            ContractModelDao contractModelDao = daoSession.getContractModelDao();
            CustomerModelDao customerModelDao = daoSession.getCustomerModelDao();
            // unique() yields null when no row matches, which the null checks below rely on.
            ContractModel mModel = contractModelDao.queryBuilder().where(ContractModelDao.Properties.Id.eq(contractModelId)).unique();
            CustomerModel customer = customerModelDao.queryBuilder().where
                    (CustomerModelDao.Properties.ContractModelId.eq(contractModelId),//贷款合同id
                            CustomerModelDao.Properties.PeopleType.eq("1"))//人员类型：借款人
                    .unique();
            if (mModel != null && "个人".equals(mModel.getCustomType())) {//当前合同是个人客户
                if (customer != null && customer.isHaveJiaShiCard()) {
                    showView(customer);
                }
            }
        }
    }

    /**
     * Copies stored licence fields into the inputs and appends the stored image URLs, parsed from
     * a single string by ComUtils.strToList, to the shared photo list.
     */
    private void showView(CustomerModel customer) {
        etJiaShiCard.setText(customer.getJiaShiCard());
        etJiaShiName.setText(customer.getJiaShiName());
        etJiaShiSex.setText(customer.getJiaShiSex());
        etJiaShiZJCX.setText(customer.getJiaShiZJCX());
        etJiaShiGetDate.setText(customer.getJiaShiGetDate());
        etJiaShiYxq.setText(customer.getJiaShiYxq());
        etJiaShiAddress.setText(customer.getJiaShiAddress());

        String jiashiImgsStr = customer.getJiashiImgsStr();
        if (!TextUtils.isEmpty(jiashiImgsStr)) {
            List<String> list = ComUtils.strToList(jiashiImgsStr);
            mJiaShiImgs.addAll(list);
            if (jiashiImagesAdapter != null) {
                jiashiImagesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds every view, sets up the photo grid and its callbacks, and registers this activity as
     * the click handler for back, close, previous, next and scan.
     */
    private void init() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        TextView tvPre5 = (TextView) findViewById(R.id.tv_pre5);
        TextView tvNext5 = (TextView) findViewById(R.id.tv_next5);

        ivJiaShiZhengScan = (ImageView) findViewById(R.id.iv_jiashizheng);
        etJiaShiCard = (EditText) findViewById(R.id.et_jiashi_card);
        etJiaShiName = (EditText) findViewById(R.id.et_jiashi_name);
        etJiaShiSex = (NiceSpinner) findViewById(R.id.et_jiashi_sex);
        etJiaShiZJCX = (EditText) findViewById(R.id.et_jiashi_zjcx);
        etJiaShiGetDate = (EditText) findViewById(R.id.et_jiashi_getdate);
        etJiaShiYxq = (EditText) findViewById(R.id.et_jiashi_yxq);
        etJiaShiAddress = (EditText) findViewById(R.id.et_jiashi_address);
        //驾驶证上传的照片
        rvJiaShiImgs = (RecyclerView) findViewById(R.id.rv_jiashizheng_imgs);
        // Three photos per row.
        rvJiaShiImgs.setLayoutManager(new GridLayoutManager(this, 3));
        jiashiImagesAdapter = new UploadImagesAdapter(mContext, mJiaShiImgs);
        rvJiaShiImgs.setAdapter(jiashiImagesAdapter);
        // Tapping a tile starts a capture whose result is uploaded without recognition; deleting
        // removes the URL at that adapter position from the same list the adapter displays.
        jiashiImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                imageType = ImageType.JIASHIZHENG_NOOCR;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                mJiaShiImgs.remove(position);
                if (jiashiImagesAdapter != null) {
                    jiashiImagesAdapter.notifyDataSetChanged();
                }
            }
        });

        //设置点击的监听
        tvPre5.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvNext5.setOnClickListener(this);
        ivJiaShiZhengScan.setOnClickListener(this);
    }

    /**
     * Records which capture started the camera: JIASHIZHENG sends the cropped image to
     * recognition, JIASHIZHENG_NOOCR to the plain upload, and for the other values
     * onActivityResult takes no action after cropping.
     */
    private enum ImageType {
        HUZHAO, JIASHIZHENG, JIASHIZHENG_NOOCR, ALL_CARD_NOOCR
    }

    /**
     * Stays null until a capture starts; a later tap overwrites it, so the most recent capture
     * decides how the next crop result is handled.
     */
    private ImageType imageType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Previous page and back both just finish, returning to the screen that started this
            // one.
            case R.id.tv_pre5://上一页
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Opens the main screen without finishing this activity.
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.iv_jiashizheng://拍照
                imageType = ImageType.JIASHIZHENG;
                ComUtils.getPicFromCamera(mContext);
                break;
            case R.id.tv_next5://下一步
                nextOption();
                break;
        }
    }

    /**
     * Reads the trimmed inputs, stops at the first failing check with a toast, then saves and
     * moves on; for example an empty name with a filled number shows only "请输入姓名".
     */
    private void nextOption() {
        String card = etJiaShiCard.getText().toString().trim();
        String name = etJiaShiName.getText().toString().trim();
        String sex = etJiaShiSex.getText().toString().trim();
        String zjcx = etJiaShiZJCX.getText().toString().trim();
        String getDate = etJiaShiGetDate.getText().toString().trim();
        String yxq = etJiaShiYxq.getText().toString().trim();
        String address = etJiaShiAddress.getText().toString().trim();

        if (TextUtils.isEmpty(card)) {
            ComUtils.showToast("请输入证件号码");
            return;
        } else if (TextUtils.isEmpty(name)) {
            ComUtils.showToast("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(sex)) {
            ComUtils.showToast("请选择性别");
            return;
        } else if (TextUtils.isEmpty(zjcx)) {
            ComUtils.showToast("请输入准驾车型");
            return;
        } else if (TextUtils.isEmpty(getDate)) {
            ComUtils.showToast("请输入初次领证日期");
            return;
        } else if (!RxRegTool.isDate(getDate)) {
            ComUtils.showToast("初次领证日期格式不正确");
            return;
        } else if (TextUtils.isEmpty(yxq)) {
            ComUtils.showToast("请输入有效期限");
            return;
        } else if (TextUtils.isEmpty(address)) {
            ComUtils.showToast("请输入地址");
            return;
        } else if (mJiaShiImgs.size() == 0) {
            ComUtils.showToast("请将驾驶证拍照上传");
            return;
        }

        //保存借款人信息类
        if (null != customerModel) {
            customerModel.setJiaShiCard(card);
            customerModel.setJiaShiName(name);
            customerModel.setJiaShiSex(sex);
            customerModel.setJiaShiZJCX(zjcx);
            customerModel.setJiaShiGetDate(getDate);
            customerModel.setJiaShiYxq(yxq);
            customerModel.setJiaShiAddress(address);
            customerModel.setJiashiImgs(mJiaShiImgs);
            // The photo URLs are stored both as a list and as one comma-joined string, the string
            // being what showView later splits back.
            customerModel.setJiashiImgsStr(ComUtils.listToString(mJiaShiImgs, ","));
        }
        if (daoSession != null) {
            daoSession.getCustomerModelDao().update(customerModel);//存入数据库：借款人信息
            // Marks the contract's progress as "4" before it is saved and forwarded.
            contractModel.setCurrentType("4");//设置当前贷款合同的处理状态
            daoSession.getContractModelDao().update(contractModel);
        }
        //下一页
        Intent intent = new Intent(OrderInputSecondDriveInfoActivity.this, OrderInputThirdActivity.class);
        intent.putExtra("contractModel", contractModel);//贷款合同类
        intent.putExtra("customerModel_custom", customerModel);//借款人信息
        intent.putExtra("customerModel_spouse", customerModelSpouse);//配偶信息
        intent.putExtra("customerModel_guarantor", customerModelGuarantor);//担保人信息
        intent.putExtra("contractModelId", contractModelId);//合同id
        startActivity(intent);
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //当通过相机拍照后
            case 6001:
                if (resultCode == RESULT_OK) {//回调成功
                    initUCrop(ComUtils.imageUriFromCamera);//进行图片剪切
                }
                break;
            // After cropping, the output Uri is turned into a file path and routed by imageType to
            // recognition or plain upload.
            case UCrop.REQUEST_CROP://图片剪切，UCrop框架处理后的回调
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());
                    if (imageType == ImageType.JIASHIZHENG) {
                        File file = new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
                        Log.e("file文件", file.getAbsolutePath());
                        uploadPic(file);//进行OCR识别
                    } else if (imageType == ImageType.JIASHIZHENG_NOOCR) {
                        //手机照片上传服务器,获取到返回路径
                        String pathFromUri = RxPhotoTool.getImageAbsolutePath(this, resultUri);
                        File file = new File(pathFromUri);
                        // The "驾驶证" tag is what makes uploadPicture's callback append the returned
                        // URL to the licence photo list.
                        uploadPicture("驾驶证", file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {//剪切失败
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
        }
    }

    //配置并初始化裁剪框快
    private void initUCrop(Uri imageUri) {
        //重命名图片为当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        String format = sdf.format(new Date(currentTimeMillis));
        //剪切后的文件
        Uri cropFileUri = Uri.fromFile(new File(getCacheDir(), format + ".jpeg"));

        //UCrop裁剪框的各种设置
        UCrop.Options options = new UCrop.Options();
        // Allows scaling, rotation and all gestures in the crop view.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL); // Set gestures for the crop view
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));// Set toolbar color
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));// Set status bar color
        options.setMaxScaleMultiplier(5);//最大缩放比例
        options.setImageToCropBoundsAnimDuration(666);//回弹动画时间
        options.setFreeStyleCropEnabled(true);//自由裁剪

        //init config to UCrop
        UCrop.of(imageUri, cropFileUri)
                .withAspectRatio(4, 3)//剪切框的比例
                .withMaxResultSize(1440, 2960)//最终导出图片的最大分辨率，若超过则等比压缩
                .withOptions(options)
                .start(this);
    }

    //上传图片到服务器:识别返回字符串
    private void uploadPic(File file) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // 文件名和后端约定好Key，这里的partName是用file
        Map<String, RequestBody> params = new HashMap<>();
        // The map key holds quotes so that, once placed as the part name, it reads file";
        // filename="<name>; for a file named a.jpeg the key is file"; filename="a.jpeg.
        params.put("file\"; filename=\"" + file.getName(), requestFile);

        // The first argument "5" is passed through unchanged; replies go through
        // RxHelper.handleResult, and failures reach _onError as a message shown in a long toast.
        HttpHelper.getApiService().uploadPic("5", params)
                .compose(RxHelper.<OCRResult>handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ativity) {
                        Log.e("返回数据", "-----");
                        String picUrl = ativity.getPicUrl();//获取图片服务器返回路径
                        // imageType is checked when the reply arrives, so if another capture
                        // changed it meanwhile, neither the list nor the fields are touched.
                        if (imageType == ImageType.JIASHIZHENG) {//驾驶证拍照
                            // Clearing first means a recognised licence always leaves exactly one
                            // photo, unlike the plain upload, which appends.
                            mJiaShiImgs.clear();
                            mJiaShiImgs.add(picUrl);//添加驾驶证图片服务器路径
                            if (jiashiImagesAdapter != null) {
                                jiashiImagesAdapter.notifyDataSetChanged();
                            }

                            etJiaShiCard.setText(ativity.getNumber());
                            etJiaShiName.setText(ativity.getName());
                            etJiaShiSex.setText(ativity.getSex());
                            etJiaShiZJCX.setText(ativity.getModel());
                            etJiaShiGetDate.setText(ativity.getFirstDate());
                            // Validity is shown as start and end dates joined by "至".
                            etJiaShiYxq.setText(ativity.getStartDate() + "至" + ativity.getEndDate());
                            etJiaShiAddress.setText(ativity.getAddress());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    //上传图片到服务器:返回路径
    private void uploadPicture(String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());

        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), file);
        // 文件名和后端约定好Key，这里的partName是用file
        Map<String, RequestBody> params = new HashMap<>();
        params.put("file\"; filename=\"" + file.getName(), requestFile);
        HttpHelper.getApiService().uploadPicture(params)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String picUrl) {
                        Log.e("返回数据", "-----   " + picUrl);//图片服务器路径
                        if (type.equals("驾驶证")) {
                            mJiaShiImgs.add(picUrl);//添加驾驶证图片服务器路径
                            if (jiashiImagesAdapter != null) {
                                jiashiImagesAdapter.notifyDataSetChanged();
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
