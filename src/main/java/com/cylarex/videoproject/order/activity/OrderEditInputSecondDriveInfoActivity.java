/*
 * Drives the driving-licence step of an order edit flow: it reads order models from the launching
 * Intent, fills the licence fields from an existing order detail, and lets the user photograph the
 * licence. A photo goes from the camera to UCrop cropping to an upload. The scan icon uploads for
 * recognition, which fills the fields and replaces the image list; tapping an image cell uploads
 * the photo as is and appends its URL. imageType is set before each camera launch and read again
 * after cropping and when the recognition reply arrives, so these steps share it. On next, the
 * fields are checked, copied into customerModel, and every model is passed on to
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
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.order.model.OrderDetailResult;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.DrivingLicence;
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

public class OrderEditInputSecondDriveInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same object as this, kept so that listeners and Rx callbacks can use it as a Context without
     * qualifying this.
     */
    private OrderEditInputSecondDriveInfoActivity mContext;
    private ImageView ivJiaShiZhengScan;
    //当前拍照对应的图片类型，裁切返回后据此处理
    private ImageType imageType;

    /**
     * The form fields below are filled by initData from the order detail or by a recognition
     * result, and read back by nextOption.
     */
    private EditText etJiaShiCard;
    private EditText etJiaShiName;
    /**
     * A spinner rather than an EditText, but it is read and written through getText and setText
     * like the other fields.
     */
    private NiceSpinner etJiaShiSex;
    private EditText etJiaShiZJCX;
    private EditText etJiaShiGetDate;
    private EditText etJiaShiYxq;
    private EditText etJiaShiAddress;

    private RecyclerView rvJiaShiImgs;
    private UploadImagesAdapter jiashiImagesAdapter;
    /**
     * URLs of the uploaded licence images. The adapter is built with this list, and each change to
     * it here is followed by notifyDataSetChanged so the grid redraws. nextOption refuses to
     * continue while it is empty.
     */
    private List<String> mJiaShiImgs = new ArrayList<>();
    /**
     * The models from 76 to 81 come in as Intent extras and are forwarded unchanged under the same
     * keys, except customerModel, which nextOption fills with the licence fields.
     */
    private CustomerModel customerModel;
    private CustomerModel customerModelSpouse;
    private CustomerModel customerModelGuarantor;
    private BusinessModel businessModel;
    private ContractModel contractModel;
    private OrderDetailResult orderDetailResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_input_drive_info);
        mContext = this;
        // The order detail is read before init, but initData uses it only after init has bound the
        // views.
        orderDetailResult = (OrderDetailResult) getIntent().getSerializableExtra("orderDetail");

        // Must run before initData, because initData writes into the views that init looks up.
        init();

        contractModel = (ContractModel) getIntent().getSerializableExtra("contractModel");
        customerModel = (CustomerModel) getIntent().getSerializableExtra("customerModel_custom");
        customerModelSpouse = (CustomerModel) getIntent().getSerializableExtra("customerModel_spouse");
        customerModelGuarantor = (CustomerModel) getIntent().getSerializableExtra("customerModel_guarantor");
        businessModel = (BusinessModel) getIntent().getSerializableExtra("businessModel");

        //动态申请一些权限
        RxPermissions rxPermissions = new RxPermissions(OrderEditInputSecondDriveInfoActivity.this);
        // All three permissions are requested together and the callback gets one combined result,
        // so denying any one of them shows the toast and closes the screen.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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

    //修改信息时，拿到数据依次初始化
    private void initData() {
        // With no order detail this is a new entry: the form stays empty and the image list keeps
        // whatever it holds.
        if (orderDetailResult == null) return;
        //客户信息
        Contract contract = orderDetailResult.getContract();
        if (contract != null) {
            int clientType = contract.getClientType();
            // Fields are prefilled only when the contract's client type is 0; for any other value
            // the form is left blank.
            if (clientType == 0) {
                //1.驾驶证信息
                DrivingLicence clientDrivingInfo = orderDetailResult.getClientDrivingInfo();
                if (clientDrivingInfo != null) {
                    etJiaShiCard.setText(clientDrivingInfo.getIdNumber());
                    etJiaShiName.setText(clientDrivingInfo.getName());
                    etJiaShiSex.setText(clientDrivingInfo.getSex());
                    etJiaShiZJCX.setText(clientDrivingInfo.getDrivingType());
                    etJiaShiGetDate.setText(clientDrivingInfo.getDateFirstApplication());
                    etJiaShiYxq.setText(clientDrivingInfo.getValidPeriod());
                    etJiaShiAddress.setText(clientDrivingInfo.getAddress());

                    String pictureUrl = clientDrivingInfo.getPictureUrl();
                    // An empty or null picture URL string adds nothing. Otherwise
                    // ComUtils.strToList turns it into list entries that are appended, and the
                    // grid is told to redraw.
                    if (!TextUtils.isEmpty(pictureUrl)) {
                        List<String> list = ComUtils.strToList(pictureUrl);
                        mJiaShiImgs.addAll(list);
                        if (jiashiImagesAdapter != null) {
                            jiashiImagesAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }


    private void initView() {

    }

    private void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tv_pre5= findViewById(R.id.tv_pre5);
        TextView tv_next5= findViewById(R.id.tv_next5);
        ivJiaShiZhengScan = findViewById(R.id.iv_jiashizheng);
        etJiaShiCard = findViewById(R.id.et_jiashi_card);
        etJiaShiName = findViewById(R.id.et_jiashi_name);
        etJiaShiSex = findViewById(R.id.et_jiashi_sex);
        etJiaShiZJCX = findViewById(R.id.et_jiashi_zjcx);
        etJiaShiGetDate = findViewById(R.id.et_jiashi_getdate);
        etJiaShiYxq = findViewById(R.id.et_jiashi_yxq);
        etJiaShiAddress = findViewById(R.id.et_jiashi_address);


        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);

        //驾驶证
        rvJiaShiImgs = findViewById(R.id.rv_jiashizheng_imgs);
        // Three columns, so seven images take three rows.
        rvJiaShiImgs.setLayoutManager(new GridLayoutManager(this, 3));
        jiashiImagesAdapter = new UploadImagesAdapter(mContext, mJiaShiImgs);
        rvJiaShiImgs.setAdapter(jiashiImagesAdapter);
        jiashiImagesAdapter.setOnImgClickListener(new UploadImagesAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                //获取驾驶证图片
                imageType = ImageType.JIASHIZHENG_NOOCR;
                ComUtils.getPicFromCamera(mContext);
            }

            @Override
            public void onDelImgClick(int position) {
                // Removes by adapter position, so the grid's positions must match the order of
                // mJiaShiImgs.
                mJiaShiImgs.remove(position);
                if (jiashiImagesAdapter != null) {
                    jiashiImagesAdapter.notifyDataSetChanged();
                }
            }
        });


        //点击事件添加
        tv_pre5.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        //下一选项
        tv_next5.setOnClickListener(this);

        ivJiaShiZhengScan.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Previous and back both just close this screen and return to the earlier step.
            case R.id.tv_pre5:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Opens MainActivity without calling finish on this screen.
                startActivity(new Intent(mContext,MainActivity.class));
                break;

            case R.id.iv_jiashizheng://驾驶证
                // The scan icon marks the capture for recognition, so the cropped photo goes
                // through uploadPic and its result fills the form.
                imageType = ImageType.JIASHIZHENG;
                ComUtils.getPicFromCamera(mContext);
                break;
            case R.id.tv_next5://下一个选项
                nextOption();
                break;
        }
    }

    /**
     * Fields are read trimmed, so input of only spaces counts as empty. Checks run in screen order
     * and the first failure shows its toast and returns, so at most one message appears per tap.
     */
    private void nextOption() {
        //客户信息
        String jiaShiCard = etJiaShiCard.getText().toString().trim();
        String JiaShiName = etJiaShiName.getText().toString().trim();
        String JiaShiSex = etJiaShiSex.getText().toString().trim();
        String JiaShiZJCX = etJiaShiZJCX.getText().toString().trim();
        String JiaShiGetDate = etJiaShiGetDate.getText().toString().trim();
        String JiaShiYxq = etJiaShiYxq.getText().toString().trim();
        String JiaShiAddress = etJiaShiAddress.getText().toString().trim();

        if (TextUtils.isEmpty(jiaShiCard)) {
            ComUtils.showToast("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(JiaShiName)) {
            ComUtils.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(JiaShiSex)) {
            ComUtils.showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(JiaShiZJCX)) {
            ComUtils.showToast("请输入准架车型");
            return;
        }

        if (TextUtils.isEmpty(JiaShiGetDate)) {
            ComUtils.showToast("请输入初次领证日期");
            return;
        }

        // Only the first-issue date is format-checked, and only after it is known to be non-empty;
        // the validity field needs only to be non-empty.
        if (!RxRegTool.isDate(JiaShiGetDate)) {
            ComUtils.showToast("初次领证日期格式不正确");
            return;
        }
        if (TextUtils.isEmpty(JiaShiYxq)) {
            ComUtils.showToast("请输入有效期限");
            return;
        }
        if (TextUtils.isEmpty(JiaShiAddress)) {
            ComUtils.showToast("请输入地址");
            return;
        }

        if (mJiaShiImgs.size() == 0) {
            ComUtils.showToast("请将驾驶证拍照上传");
            return;
        }

        // If no customer model came in, the values are not stored anywhere, but navigation to the
        // next step still happens.
        if (customerModel != null) {
            customerModel.setJiaShiCard(jiaShiCard);
            customerModel.setJiaShiName(JiaShiName);
            customerModel.setJiaShiSex(JiaShiSex);
            customerModel.setJiaShiZJCX(JiaShiZJCX);
            customerModel.setJiaShiGetDate(JiaShiGetDate);
            customerModel.setJiaShiYxq(JiaShiYxq);
            customerModel.setJiaShiAddress(JiaShiAddress);
            customerModel.setJiashiImgs(mJiaShiImgs);
        }

        // The same extra keys that onCreate reads are used here, so the next screen receives the
        // models under the names this one expects.
        Intent intent = new Intent(OrderEditInputSecondDriveInfoActivity.this, OrderEditInputThirdActivity.class);
        intent.putExtra("contractModel", contractModel);
        intent.putExtra("customerModel_custom", customerModel);
        intent.putExtra("customerModel_spouse", customerModelSpouse);
        intent.putExtra("customerModel_guarantor", customerModelGuarantor);
        intent.putExtra("businessModel", businessModel);
        intent.putExtra("orderDetail", orderDetailResult);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Capture and cropping are chained: the camera result starts UCrop, and UCrop's result is
        // sent to an upload according to imageType.
        switch (requestCode) {
            //UCrop把裁切后的图片返回
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());

                    // imageType was set just before the camera was opened, so this chooses
                    // recognition for the scan icon and a plain upload for an image cell tap.
                    if (imageType == ImageType.JIASHIZHENG) {
                        //驾驶证
                        File jiashi = new File(RxPhotoTool.getImageAbsolutePath(OrderEditInputSecondDriveInfoActivity.this, resultUri));
                        Log.e("file文件", jiashi.getAbsolutePath());
                        uploadPic(jiashi);
                    } else if (imageType == ImageType.JIASHIZHENG_NOOCR) {//不需要识别，直接上传的驾驶证照片
                        File businessCard = new File(RxPhotoTool.getImageAbsolutePath(OrderEditInputSecondDriveInfoActivity.this, resultUri));
                        // The type string passed here must match the one uploadPicture compares
                        // against, or the returned URL is not added to the list.
                        uploadPicture("驾驶证", businessCard);
                    }

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            //裁切图片的错误返回
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
            // Request code handled as the camera capture; the photo's Uri is taken from
            // ComUtils.imageUriFromCamera, not from data, and is passed on for cropping.
            case 6001://拍照获取图片
                if (resultCode == RESULT_OK) {
                    //获取拍照的返回值
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            default:
                break;
        }
    }

    /*
    上传驾驶证图片并识别
     */
    private void uploadPic(File file) {
        // The file is sent as a multipart part with the field name built into the map key below.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Map<String, RequestBody> map = new HashMap<>();
        // The key closes the field name with a quote and adds a filename attribute, so the part
        // header built from this key names the field file and carries the file's own name.
        map.put("file\"; filename=\"" + file.getName(), fileRequestBody);

        // The result goes through RxHelper.handleResult, which unwraps it to an OCRResult;
        // failures arrive as a message in _onError.
        HttpHelper.getApiService().uploadPic("5", map)
                .compose(RxHelper.<OCRResult>handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult ocrResult) {
                        Log.e("返回数据", "-----");
                        //驾驶证识别
                        String picUrl = ocrResult.getPicUrl();
                        // imageType is checked again when the reply arrives; if another capture
                        // changed it in the meantime, the result is ignored.
                        if (imageType == ImageType.JIASHIZHENG) {
                            // Recognition replaces the image list with the one recognized picture,
                            // so two earlier images become one.
                            mJiaShiImgs.clear();
                            mJiaShiImgs.add(picUrl);
                            if (jiashiImagesAdapter != null) {
                                jiashiImagesAdapter.notifyDataSetChanged();
                            }

                            // Every field is overwritten with the recognized values, including any
                            // that the user had already typed.
                            etJiaShiCard.setText(ocrResult.getNumber());
                            etJiaShiName.setText(ocrResult.getName());
                            etJiaShiSex.setText(ocrResult.getSex());
                            etJiaShiZJCX.setText(ocrResult.getModel());
                            etJiaShiGetDate.setText(ocrResult.getFirstDate());
                            etJiaShiYxq.setText(ocrResult.getValidDate());
                            etJiaShiAddress.setText(ocrResult.getAddress());


                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /*
    上传图片 不需要识别的
    */
    private void uploadPicture(final String type, File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // Same multipart key scheme as uploadPic; the server reply, unwrapped to a String, is used
        // as the image URL.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(), fileRequestBody);

        HttpHelper.getApiService().uploadPicture(map)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscribe<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        Log.e("返回数据", "-----   " + s);
                        // Only the licence type appends to mJiaShiImgs; any other type string
                        // uploads the file but does not change the list.
                        if (type.equals("驾驶证")) {//驾照
                            // Appends rather than replaces, so plain uploads add to the images
                            // already in the grid.
                            mJiaShiImgs.add(s);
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


    /*
        初始化UCrop
         */
    private void initUCrop(Uri sourceUri) {
        // The pattern gives eight date digits, an underscore and six time digits, plus .jpeg, as
        // the crop output name in the cache directory. Two crops started in the same second write
        // to the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String dateStr = sdf.format(new Date(time));
        Uri destUri = Uri.fromFile(new File(getCacheDir(), dateStr + ".jpeg"));

        UCrop.Options options = new UCrop.Options();
        // UCropActivity.ALL is allowed on every tab, so the user can scale, rotate and move the
        // image wherever they are.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));

        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // With freestyle cropping on, the 4:3 ratio set below is only the starting frame and the
        // user can resize it freely.
        options.setFreeStyleCropEnabled(true);

        // The result is capped at 1440 by 2960 pixels and comes back to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destUri)
                .withAspectRatio(4, 3)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(this);
    }

    /*
    图片的类型
     */
    private enum ImageType {
        //护照、驾驶证（识别）、驾驶证（不识别）、其它证件（不识别）
        HUZHAO, JIASHIZHENG, JIASHIZHENG_NOOCR, ALL_CARD_NOOCR
    }
}
