/*
 * Edits the user's avatar and phone number and returns the changes to the caller. The starting
 * values come from the intent extras. Tapping the avatar opens a camera-or-gallery chooser, and
 * the chosen image goes through UCrop; the crop is then uploaded and the returned URL replaces
 * imgPath. Saving sends the phone number, imgPath and, when the phone number changed, a
 * verification code typed into userCar. On success the new avatar URL and phone number are
 * returned with PERSON_INFO_RESULT.
 */
package com.cylarex.videoproject.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.view.CircularImageView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.RxPhotoTool;
import com.vondear.rxtools.RxRegTool;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 个人信息
 */

public class PersonalActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int PERSON_INFO_REQUEST = 333;
    public static final int PERSON_INFO_RESULT = 334;
    private TextView get_code;
    private CircularImageView circularImageView;
    private TextView userName;
    private TextView userCar;
    private TextView userPhone;
    private TextView success;
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Avatar URL sent on save. It starts as the "userImg" extra and is overwritten by each
     * successful upload.
     */
    private String imgPath;
    private RxDialogChooseImage mRxDialogChooseImage;
    /**
     * Phone number as it was passed in; it is compared with the edited field to decide whether a
     * verification code is required.
     */
    private String userPhoneStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perpare);
        // The permission result arrives asynchronously, and init and initData run without waiting
        // for it. The screen closes only if the combined result comes back false, which means at
        // least one of the three permissions was denied.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            Toast.makeText(PersonalActivity.this, "授权失败，无法拍照", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        init();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        //头像信息
        imgPath = intent.getStringExtra("userImg");
        userPhoneStr = intent.getStringExtra("userPhone");
        Glide.with(PersonalActivity.this).load(imgPath).placeholder(R.mipmap.icon_img_loading).into(circularImageView);
        //个人信息
        userName.setText(intent.getStringExtra("userName"));
        userPhone.setText(userPhoneStr);
    }

    /**
     * 绑定数据
     */
    private void init() {
        //验证码button
        get_code = (TextView) findViewById(R.id.get_code);
        // This activity is the single click listener for the code, avatar, save and back views,
        // and onClick dispatches by view id.
        get_code.setOnClickListener(this);
        circularImageView = (CircularImageView) findViewById(R.id.user_img);

        circularImageView.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.user_name);
        userCar = (TextView) findViewById(R.id.user_car);
        userPhone = (TextView) findViewById(R.id.user_phone);
        success = (TextView) findViewById(R.id.user_sucsess);
        success.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("编辑个人资料");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code://获取验证码
                getCode();
                break;
            case R.id.iv_back://返回
                back();
                break;
            case R.id.user_img://处理头像
                userImage();
                break;
            case R.id.user_sucsess://保存
                successClick();
                break;

        }
    }

    /**
     * 改变头像
     */
    private void userImage() {
        //选择 头像来源
        initDialogChooseImage();
    }

    /**
     * 选择头像来源
     */
    private void initDialogChooseImage() {
        // The chooser dialog is created once and reused; its camera label is set again on each
        // show.
        if (mRxDialogChooseImage == null)
            mRxDialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        mRxDialogChooseImage.getFromCameraView().setText("拍照");
        mRxDialogChooseImage.show();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The code is sent to whatever number is currently in the phone field, after an empty
        // check and the simple mobile-format check from RxRegTool.
        String phone = userPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ComUtils.showToast("请输入手机号");
            return;
        }
        if (RxRegTool.isMobileSimple(phone)) {
            HttpHelper.getApiService().getVerification(phone)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxSubscribe<Object>(this) {
                        @Override
                        protected void _onNext(Object object) {
                            if (object != null) {
                                Toast.makeText(PersonalActivity.this, "验证码已发送，请注意查收！", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        protected void _onError(String errorMsg) {
                            Toast.makeText(PersonalActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            ComUtils.showToast("手机号码格式不正确");
        }

    }

    private void back() {
        finish();
    }

    private void successClick() {
        // The phone field must not be empty. A code is required only when an original number
        // exists and differs from the edited one, so an unchanged number, or one with no original,
        // is sent with a null code.
        String newUserPhone = userPhone.getText().toString().trim();
        if (TextUtils.isEmpty(newUserPhone)) {
            ComUtils.showToast("请输入手机号");
            return;
        }
        String codeStr = null;//用户输入的验证码
        //如果后台的手机号和输入的手机号不一致，需要进行输入验证码
        if (!TextUtils.isEmpty(userPhoneStr) && !userPhoneStr.equals(newUserPhone)) {
            // userCar is the field the verification code is read from.
            codeStr = userCar.getText().toString().trim();
            if (TextUtils.isEmpty(codeStr)) {
                ComUtils.showToast("请输入验证码");
                return;
            }
        }
        //上传信息到服务器
        HttpHelper.getApiService().updatePeople(newUserPhone, imgPath, codeStr)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(this) {
                    @Override
                    protected void _onNext(Object object) {
                        if (object != null) {
                            ComUtils.showToast("修改成功");
                            // Returns the current imgPath, which is either the original URL or the
                            // last uploaded one, together with the saved phone number.
                            Intent intent = new Intent();
                            intent.putExtra("changeHeaderImg", imgPath);
                            intent.putExtra("changePhone", newUserPhone);
                            setResult(PERSON_INFO_RESULT, intent);
                            finish();
                        }

                    }

                    @Override
                    protected void _onError(String errorMsg) {
                        Toast.makeText(PersonalActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code: camera and gallery results are passed to UCrop, and the
        // crop result triggers the upload.
        switch (requestCode) {
            case 5001://拍照返回路径
                if (resultCode == RESULT_OK) {
                    // The camera result is taken from the URI that RxPhotoTool kept when it
                    // launched the camera, not from data.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002://图片选择
                if (resultCode == RESULT_OK) {
                    // The gallery result carries the picked image URI in data.
                    initUCrop(data.getData());
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                cropError.printStackTrace();
                break;
            case UCrop.REQUEST_CROP://裁剪返回
                if (resultCode == RESULT_OK) {
                    // The cropped file's path is resolved from the output URI and the file is
                    // uploaded; imgPath changes only if that upload succeeds.
                    Uri resultUri = UCrop.getOutput(data);
                    Log.e("返回的Uri", resultUri.toString());

                    File fileNew = new File(RxPhotoTool.getImageAbsolutePath(PersonalActivity.this, resultUri));
                    uploadPicture(fileNew);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    Toast.makeText(PersonalActivity.this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    //上传图片
    private void uploadPicture(File file) {
        Log.e("文件名", "-----   " + file.getName());
        Log.e("文件绝对路径", "-----   " + file.getAbsolutePath());
        // The body is the raw file contents labelled as image/png.
        RequestBody fileC = RequestBody.create(MediaType.parse("image/png"), file);//创建RequestBody，把data封装进去
        Map<String, RequestBody> param = new HashMap<>();
        param.put("file\"; filename=\"" + file.getName(), fileC);
        HttpHelper.getApiService().uploadPicture(param)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(this) {
                    @Override
                    protected void _onNext(String imgUrl) {
                        Log.e("返回数据", "-----   " + imgUrl);
                        // imgPath takes the returned value even when it is empty; Glide reloads
                        // the avatar only for a non-empty URL.
                        imgPath = imgUrl;
                        if (!TextUtils.isEmpty(imgUrl)) {
                            Glide.with(PersonalActivity.this).load(imgUrl)
                                    .placeholder(R.mipmap.icon_img_loading)
                                    .into(circularImageView);
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {
                        Toast.makeText(PersonalActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void initUCrop(Uri uri) {
        // Crop output files are named by the current time to the second, using the pattern
        // yyyyMMdd_HHmmss plus ".jpeg" in the cache directory, so two crops made within the same
        // second share one file.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        Uri fileUri = Uri.fromFile(new File(PersonalActivity.this.getCacheDir(), imageName + ".jpeg"));//裁剪后的图片名称和格式
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);// 设置照片控制方式
        options.setToolbarColor(ActivityCompat.getColor(PersonalActivity.this, R.color.colorPrimary)); // 设置顶部标题栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(PersonalActivity.this, R.color.colorPrimaryDark));// 设置状态栏颜色
        options.setMaxScaleMultiplier(5);//缩放比例
        options.setImageToCropBoundsAnimDuration(666);//图片动画时间 ms
        options.setCircleDimmedLayer(true);// 设置圆形裁剪框
        options.setFreeStyleCropEnabled(true);// 设置自由选择比例
        options.setShowCropFrame(true);// 显示裁剪框
        // withMaxResultSize caps the output at 1440 by 2960 pixels. The result comes back through
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, fileUri)
                .withMaxResultSize(1440, 2960)
                .withOptions(options)
                .start(PersonalActivity.this);
    }
}
