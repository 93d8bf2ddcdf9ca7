/*
 * Lets the user photograph the front and back of an ID card, crop each photo, upload it for
 * recognition, and return the merged result to the caller. A click on either frame records the
 * side in type and opens the camera. onActivityResult then hands the photo to uCrop and, after
 * cropping, passes the cropped file to uploadPic. Each successful upload merges its fields into
 * the shared ocrResult and sets that side's success flag. Once both flags are set, the activity
 * finishes with result code IDCARD_OK and the result under IDCARDINFO.
 */
package com.cylarex.videoproject.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.model.OCRResult;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vondear.rxtools.RxPhotoTool;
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

public class IdCardScanActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Holds this activity so the anonymous subscriber, Glide and Toast calls can use it as their
     * context.
     */
    private IdCardScanActivity mContext;
    private ImageView ivIdCardFront, ivIdCardBack;
    private TextView tvFrontTips, tvBackTips;

    public static final String IDCARDINFO = "idCardInfo";
    public static final int IDCARD_REQUEST = 111;
    public static final int IDCARD_OK = 333;
    /**
     * Side of the most recent frame click: "2" for front, "3" for back. It stays empty until a
     * frame is clicked, and uploadPic does nothing while it is empty.
     */
    private String type = "";
    /**
     * The two flags are only ever set to true. The activity finishes on the upload that makes both
     * true, so one success per side is enough in whatever order they arrive.
     */
    private boolean mCardFrontSuccess = false;
    private boolean mCardBackSuccess = false;
    /**
     * Stays null until the first successful upload. That response object becomes the shared
     * result, and later responses copy only their own side's fields into it.
     */
    private OCRResult ocrResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_id_card);
        mContext = this;
        init();
    }

    private void init() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("身份证识别");
        ImageView ivBack = findViewById(R.id.iv_back);
        FrameLayout frameIdCardFront = findViewById(R.id.frame_idcard_front);
        FrameLayout frameIdCardBack = findViewById(R.id.frame_idcard_back);
        ivIdCardFront = findViewById(R.id.iv_idcard_front1);
        ivIdCardBack = findViewById(R.id.iv_idcard_back1);
        tvFrontTips = findViewById(R.id.tv_front_tips);
        tvBackTips = findViewById(R.id.tv_back_tips);

        ivBack.setOnClickListener(this);
        frameIdCardFront.setOnClickListener(this);
        frameIdCardBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back: finish(); break;
            case R.id.frame_idcard_front:
                // type is set before the camera opens because uploadPic is reached only later,
                // through the camera and crop callbacks, and needs to know which side the photo
                // belongs to.
                type = "2";
                ComUtils.getPicFromCamera(mContext);
                break;
            case R.id.frame_idcard_back:
                type = "3";
                ComUtils.getPicFromCamera(mContext);
                break;
        }
    }

    /**
     * 处理拍照与裁剪的回调，裁剪完成后上传图片进行识别
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // The captured image URI is read from the static ComUtils.imageUriFromCamera field,
            // not from the returned intent.
            case 6001: //拍照成功后回调
                if (resultCode == RESULT_OK) {
                    initUCrop(ComUtils.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP: //裁剪成功后回调
                if (resultCode == RESULT_OK){
                    Uri resultUri = UCrop.getOutput(data);//处理返回的裁切图片地址
                    Log.e("返回的Uri", resultUri.toString());
                    // The URI returned by uCrop is turned into an absolute path through
                    // RxPhotoTool so it can be wrapped in a File for the multipart upload.
                    File files = new File(RxPhotoTool.getImageAbsolutePath(this,resultUri));
                    Log.e("file文件", files.getAbsolutePath());
                    uploadPic(files);
                }else if (resultCode == UCrop.RESULT_ERROR){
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

    private void initUCrop(Uri sourceUri) {
        // The crop output is named from the current time with the pattern yyyyMMdd_HHmmss in the
        // cache directory. Each crop gets its own file unless two crops start within the same
        // second, in which case they share a path.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        String time = timeStampFormat.format(new Date(currentTimeMillis));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), time+".jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);// 设置裁剪时的操作手势
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));//状态栏颜色
        options.setMaxScaleMultiplier(5); //设置裁剪图片可操作的最大缩放比例
        options.setImageToCropBoundsAnimDuration(666);
        options.setFreeStyleCropEnabled(true);   // 设置自由缩放方框，是否可以拉伸放大缩小

        // The crop box starts at 4:3, but free-style cropping lets the user reshape it. The output
        // is limited to at most 1440 by 2960 pixels.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(4, 3) //裁剪方框
                .withMaxResultSize(1440, 2960)
                .withOptions(options) // 设置配置项
                .start(this);
    }

    private void uploadPic(File file) {
        // Guards against an upload with no chosen side, which would leave the response unassigned
        // to either frame.
        if (TextUtils.isEmpty(type)) return;
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        Map<String, RequestBody> params = new HashMap<>();
        // The key embeds a filename parameter. Used as the part name inside the
        // Content-Disposition header, it names the part file and carries the cropped file's name.
        params.put("file\"; filename=\"" + file.getName(), requestBody);
        // Copies type into a final local so the callback uses the side this request was sent for,
        // even if another frame is clicked before the response arrives.
        final String reqType = type;
        HttpHelper.getApiService().uploadPic(reqType, params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OCRResult>(mContext) {
                    @Override
                    protected void _onNext(OCRResult t) {
                        Log.e("身份证识别返回数据","-----");
                        // reqType is the side captured when the request was sent,
                        // so it reflects the frame this upload belongs to.
                        if ("2".equals(reqType)){
                            mCardFrontSuccess = true;
                            // If the front arrives first, the response itself becomes the result.
                            // Otherwise only the front-side fields are copied onto the result the
                            // back upload created. Its distinguish value goes to distinguish here,
                            // while the back branch stores its own under distinguishBack, so both
                            // are kept.
                            if (ocrResult == null){
                                ocrResult = t;
                                ocrResult.setFrontUrl(t.getPicUrl());
                            }else {
                                ocrResult.setName(t.getName());
                                ocrResult.setSex(t.getSex());
                                ocrResult.setNature(t.getNature());
                                ocrResult.setBirthDate(t.getBirthDate());
                                ocrResult.setAddress(t.getAddress());
                                ocrResult.setNumber(t.getNumber());
                                ocrResult.setDistinguish(t.getDistinguish());
                                ocrResult.setImage(t.getImage());
                                ocrResult.setFrontUrl(t.getPicUrl());
                            }
                            // Shows the uploaded image from the URL the server returned, not from
                            // the local file, and hides that side's tip text.
                            String url = t.getPicUrl();
                            Glide.with(mContext).load(url).placeholder(R.mipmap.icon_img_loading).into(ivIdCardFront);
                            tvFrontTips.setVisibility(View.GONE);
                        }else if ("3".equals(reqType)){
                            mCardBackSuccess = true;
                            // If the back arrives first, the response becomes the result and its
                            // distinguish value is also copied to distinguishBack. A later front
                            // upload overwrites distinguish with the front's value.
                            if (ocrResult == null){
                                ocrResult = t;
                                ocrResult.setDistinguishBack(t.getDistinguish());
                                ocrResult.setBackUrl(t.getPicUrl());
                            }else {
                                ocrResult.setIssueAuthority(t.getIssueAuthority());
                                ocrResult.setValidDate(t.getValidDate());
                                ocrResult.setIssueDate(t.getIssueDate());
                                ocrResult.setValidity(t.getValidity());
                                ocrResult.setDistinguishBack(t.getDistinguish());
                                ocrResult.setBackUrl(t.getPicUrl());
                            }
                            String url = t.getPicUrl();
                            Glide.with(mContext).load(url).placeholder(R.mipmap.icon_img_loading).into(ivIdCardBack);
                            tvBackTips.setVisibility(View.GONE);
                        }
                        // Checked after every success, so finishing happens on whichever side
                        // completes the pair. A repeated upload of the same side only overwrites
                        // that side's fields.
                        if (mCardFrontSuccess && mCardBackSuccess){
                            Intent i = new Intent();
                            i.putExtra(IDCARDINFO,ocrResult);
                            setResult(IDCARD_OK,i);
                            IdCardScanActivity.this.finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure only shows the message. Flags and ocrResult are unchanged, so
                        // the user can tap the same frame and try again.
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });

    }
}
