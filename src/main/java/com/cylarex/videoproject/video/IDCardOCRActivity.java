/*
 * Captures photos of the front and back of an ID card with the camera app, shrinks and rotates
 * each to fit 640 pixels, and posts it as Base64 JSON to an OCR endpoint on a background task.
 * Each capture click sets mBGettingFront before the camera opens, and onActivityResult reads that
 * flag back to know which side the result belongs to, so only one capture can be pending at a
 * time. Recognised fields from both sides accumulate in mOCRInfo. The title-bar right button
 * returns them as a JSON string extra, which is empty unless all nine fields are filled.
 */
package com.cylarex.videoproject.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.common.TitleView;
import com.cylarex.videoproject.tool.CRLog;
import com.cylarex.videoproject.tool.UITool;
import com.cloudroom.cloudroomvideosdk.model.QueueInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class IDCardOCRActivity extends Activity implements Handler.Callback {

    /**
     * The base URL comes from the system property videoproject.server when it is set, otherwise
     * from the default; "/id/ocr" is appended in both cases.
     */
    private final static String OCR_URL = System.getProperty("videoproject.server", "http://openapi.situdata.com") + "/id/ocr";
    private static final String TAG = "idcardOCRDialog";

    /**
     * These are public static, so they outlive the activity. A path is set when a capture starts,
     * and both are cleared in onCreate and again in finishOCR when no complete result is returned.
     */
    public static String mFrontImageFilePath;
    public static String mBackImageFilePath;

    public static QueueInfo mQueueInfo;

    private static final int FILE_CHOOSER_RESULT_CODE = 100;

    /**
     * The same key names both the result Intent extra and the nested object inside the returned
     * JSON.
     */
    public static final String OCR_INFO = "OCRInfo";

    /**
     * Holds the fields merged from both sides' responses. A later response overwrites a key that
     * is already present, and nothing here resets the object during the activity's life.
     */
    private JSONObject mOCRInfo = new JSONObject();

    /**
     * finishOCR returns data only when every one of these keys is non-empty in mOCRInfo.
     * onOCRidcard copies only these keys from a response.
     */
    private String[] CR_OCR_ARRTS = new String[]{"name","address","citizenId","gender","nation","birthday","agency","validDateBegin","validDateEnd"};

    private ImageView midcardFrontIV = null;
    private ImageView midcardBackIV = null;
    private View mGetFrontImageView = null;
    private View mGetBackImageView = null;

    private TitleView mTitleView = null;

    /**
     * Marks which side the pending camera capture is for. It is set in onViewClick before takePic
     * and read again in onActivityResult.
     */
    private boolean mBGettingFront = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_ocr);
        initViews();
        mFrontImageFilePath = null;
        mBackImageFilePath = null;
    }

    /**
     * Dispatches clicks by view id. The two capture views set the side flag first, because takePic
     * stores the new file path according to it.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.view_get_idcard_front:
                mBGettingFront = true;
                takePic();
                break;
            case R.id.view_get_idcard_back:
                mBGettingFront = false;
                takePic();
                break;
            case R.id.titlebar_iv_left:
                finish();
                break;
            case R.id.titlebar_tv_right:
                finishOCR();
                break;
            default:break;
        }
    }

    @SuppressLint("InflateParams")
    private void initViews(){
        midcardFrontIV = (ImageView)findViewById(R.id.iv_idcard_front);
        midcardBackIV = (ImageView)findViewById(R.id.iv_idcard_back);
        mTitleView = (TitleView)findViewById(R.id.title_bar);
        mGetFrontImageView = findViewById(R.id.view_get_idcard_front);
        mGetBackImageView = findViewById(R.id.view_get_idcard_back);

        // The right title button becomes the next-step action, which onViewClick routes to
        // finishOCR.
        mTitleView.setRightBtnTextResId(R.string.next_step);
    }

    /**
     * Runs on the AsyncTask worker thread. It re-encodes the already resized file as JPEG at
     * quality 100, Base64-encodes it without line wraps, and posts {"idcard": data}. It returns
     * the raw response text, or null when building or sending the request throws. bFront is not
     * used here.
     */
    private String idcardOCR(String idcardPhotoPath, boolean bFront){
        String strPhotoPath = idcardPhotoPath;
        Bitmap photo = BitmapFactory.decodeFile(strPhotoPath);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bt = stream.toByteArray();
        String strBase64 = Base64.encodeToString(bt, Base64.NO_WRAP);
        // NO_WRAP already leaves out line breaks, so this pass leaves the standard Base64 alphabet
        // unchanged.
        strBase64 = replaceBlank(strBase64);

        String result = null;
        try{
            JSONObject json=new JSONObject();
            json.put("idcard", strBase64);

            result = readByPost(OCR_URL, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A synchronous HTTP POST, so it must not run on the main thread. It writes jsonStr as UTF-8,
     * reads the whole body line by line and joins the lines with CRLF, so the text ends with a
     * trailing CRLF. An I/O error propagates to the caller after cleanup, including the one
     * getInputStream throws for a status of 400 or above.
     */
    private static String readByPost(String url, String jsonStr) throws IOException {
        URL instanceUrl = null;
        HttpURLConnection urlConnection = null;
        StringBuffer result = new StringBuffer();
        instanceUrl = new URL(url);
        urlConnection = (HttpURLConnection)instanceUrl.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        //请求参数为 JSON 格式
        urlConnection.setRequestProperty("Content-Type", "application/json");
        //设置认证
        urlConnection.setRequestProperty("X-Auth-Token", "YOUR_X_AUTH_TOKEN");

        OutputStreamWriter writer = null;
        BufferedReader reader = null;
        try {
            //获得连接
            urlConnection.connect();
            writer= new OutputStreamWriter(urlConnection.getOutputStream(),"UTF-8");
            writer.write(jsonStr);
            writer.flush();

            InputStream input= urlConnection.getInputStream();
            //按 UTF-8 读取返回数据
            reader=new BufferedReader(new InputStreamReader(input,"UTF-8"));
            String line;
            while ((line=reader.readLine())!= null) {
                result.append(line);
                result.append("\r\n");
            }
        } finally {
            // Close errors are only printed. This keeps them from masking the exception from the
            // try block and from skipping disconnect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            urlConnection.disconnect();
        }

        return result.toString();
    }

    /**
     * Strips spaces, tabs, CR and LF characters. A null input yields an empty string rather than
     * null.
     */
    private static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /** 拍摄身份证照片 */
    private void takePic(){
        // Builds a unique file name from the current millisecond time under the app's demo
        // directory. The camera app gets a FileProvider URI for that file along with write
        // permission. The path is recorded for the current side only after the intent starts, so
        // if anything throws, the previous path is kept.
        try{
            String path = AppApplication.DEMO_FILE_DIR+"IMG_"+String.valueOf(System.currentTimeMillis())+".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException when the authority or directory is not
            // set up for a FileProvider. The catch below then skips the capture.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.cylarex.videoproject", new File(path)));
            startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
            if(mBGettingFront){
                mFrontImageFilePath = path;
            }else{
                mBackImageFilePath = path;
            }
            Toast.makeText(IDCardOCRActivity.this, R.string.idcard_pic_take_prompt, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case FILE_CHOOSER_RESULT_CODE:
                // -1 is Activity.RESULT_OK, so a cancelled capture is ignored here.
                if(-1 == resultCode){
                    onPickidcard(mBGettingFront);
                }
                break;
        }
    }

    /**
     * Called on the main thread after a capture succeeds. It downscales the photo, overwrites the
     * same file, shows it, then runs OCR on a background task while a progress dialog is up.
     */
    private void onPickidcard(final boolean bFront) {
        String idcardPhotoPath = null;
        if(bFront){
            idcardPhotoPath = mFrontImageFilePath;
        }else{
            idcardPhotoPath = mBackImageFilePath;
        }

        // 压缩图片，保存图片
        Bitmap bmp = BitmapFactory.decodeFile(idcardPhotoPath);
        if (bmp == null) {
            Log.d(TAG, "onPickidcard decode failed, path:" + idcardPhotoPath);
            return;
        }
        // This is a uniform scale that fits the image inside 640x640. For a 3000x4000 photo the
        // width ratio is 0.213 and the height ratio 0.16, so 0.16 is chosen and gives 480x640.
        // Nothing caps the scale at 1, so images smaller than 640 are enlarged.
        float fWidth = 640.0f;
        float fHeight = 640.0f;
        float fWidthScale = fWidth/bmp.getWidth();
        float fHeightScale = fHeight/bmp.getHeight();
        float fScale = fWidthScale<fHeightScale ? fWidthScale : fHeightScale;
        Matrix mx = new Matrix();
        mx.postScale(fScale, fScale);
        // Portrait images are turned 270 degrees so the card lies landscape. The 480x640 example
        // above becomes 640x480.
        if(bmp.getWidth()<bmp.getHeight()){
            mx.postRotate(270f);
        }
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mx, true);
        // This overwrites the original capture, so both the uploaded and the displayed image are
        // the reduced one.
        IDCardOCRActivity.saveBmpToPath(bmp, idcardPhotoPath);

        // The file is read back from disk so the preview shows exactly the bytes that will be
        // uploaded.
        Bitmap idcardBitmap = BitmapFactory.decodeFile(idcardPhotoPath);
        if(bFront){
            midcardFrontIV.setImageBitmap(idcardBitmap);
        }else{
            midcardBackIV.setImageBitmap(idcardBitmap);
        }

        UITool.showProcessDialog(this, getString(R.string.inocr));
        // A final copy for use inside the anonymous task, which also receives the same path as
        // params[0].
        final String path = idcardPhotoPath;

        new AsyncTask<String, String, String>(){

            @Override
            protected String doInBackground(String... params) {
                String imagePath = params[0];
                return idcardOCR(imagePath, bFront);
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread, so onOCRidcard can update views directly.
                onOCRidcard(path, result, bFront);
                UITool.hideProcessDialog(IDCardOCRActivity.this);
                super.onPostExecute(result);
            }

        }.execute(idcardPhotoPath);

        Log.d(TAG, "onPickidcard path:" + idcardPhotoPath);
    }

    /**
     * Success needs code 1, a result object and a non-empty key field for that side: name on the
     * front, validDateBegin on the back. On success the known fields merge into mOCRInfo and that
     * side's capture view is hidden. On failure the placeholder card image is restored and a
     * side-specific toast is shown.
     */
    private void onOCRidcard(String path, String result, boolean bFront){
        boolean bFail = true;
        // The do/while(false) block lets each failed check break straight to the failure handling
        // below.
        do{
            JSONObject jsonRslt = null;
            try{
                jsonRslt = new JSONObject(result);
                int codeValue = jsonRslt.getInt("code");
                if (codeValue != 1) {
                    break;
                }

                JSONObject entity = jsonRslt.getJSONObject("result");

                String strKey = null;
                if(bFront){
                    strKey = "name";
                }else{
                    strKey = "validDateBegin";
                }
                // If reading the key field throws, the check is skipped and processing goes on to
                // the merge.
                try{
                    if(!entity.has(strKey)){
                        break;
                    }
                    if(TextUtils.isEmpty(entity.getString(strKey))){
                        break;
                    }
                }catch (Exception e){

                }

                // Empty values are not copied, so they never overwrite a value taken from the
                // other side. A field that fails to read is skipped on its own.
                for (String keyArrt : CR_OCR_ARRTS) {
                    try{
                        if(entity.has(keyArrt)){
                            String nodeValue = entity.getString(keyArrt);
                            if(!TextUtils.isEmpty(nodeValue)){
                                mOCRInfo.put(keyArrt, nodeValue);
                            }
                        }
                    }catch (Exception exeception){

                    }
                }
                bFail = false;

            }catch (Exception exception){
                break;
            }
        }while(false);

        if(!bFail){
            if(bFront){
                mGetFrontImageView.setVisibility(View.INVISIBLE);
            }else{
                mGetBackImageView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if(bFront){
            midcardFrontIV.setImageResource(R.drawable.idcard_front);
        }else{
            midcardBackIV.setImageResource(R.drawable.idcard_back);
        }

        int inputResId = R.string.idcard_upload_back_prompt;
        if(bFront){
            inputResId = R.string.idcard_upload_front_prompt;
        }
        Toast.makeText(getApplicationContext(), inputResId, Toast.LENGTH_LONG).show();

        CRLog.info(TAG, "onOCRidcard fail,filePath:"+path+" bFront:"+bFront+" rslt:"+result);
    }

    /**
     * Returns true only when all nine keys are present with non-empty strings. Any read error
     * counts as incomplete.
     */
    private boolean checkOCRInfo(){
        for(String keyArrt : CR_OCR_ARRTS){
            try{
                if(!mOCRInfo.has(keyArrt)){
                    return false;
                }
                if(TextUtils.isEmpty(mOCRInfo.getString(keyArrt))){
                    return false;
                }
            }catch (Exception e){
                return false;
            }
        }

        return true;
    }

    /**
     * Always sets RESULT_OK. The OCRInfo extra holds {"type":"OCR","OCRInfo":{...}} when the data
     * is complete and an empty string otherwise. In the empty case the static image paths are
     * cleared too.
     */
    private void finishOCR(){
        String userInfoRslt = "";
        if(checkOCRInfo()){
            try{
                JSONObject userInfoJson = new JSONObject();
                userInfoJson.put("type", "OCR");
                userInfoJson.put(OCR_INFO, mOCRInfo);
                userInfoRslt = userInfoJson.toString();
            }catch(Exception e){

            }

        }

        if(TextUtils.isEmpty(userInfoRslt)){
            mFrontImageFilePath = null;
            mBackImageFilePath = null;
        }

        Intent mIntent = new Intent();
        mIntent.putExtra(OCR_INFO, userInfoRslt);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file. It returns false for
     * a null bitmap or path, or when opening the file or compressing fails.
     */
    private static boolean saveBmpToPath(Bitmap bitmap, String filePath) {
        if(null == bitmap){
            return false;
        }

        if(null == filePath){
            return false;
        }

        boolean bSuccess = false;
        File file = new File(filePath);
        OutputStream outFile = null;

        int nQuality = 100;
        try {
            outFile = new FileOutputStream(file);
            bSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, nQuality,
                    outFile);
        } catch (Exception e) {
            bSuccess = false;
            e.printStackTrace();
        } finally {
            if (outFile != null) {
                try {
                    outFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bSuccess;
    }


    /**
     * Handles no messages. Returning false lets a Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message arg0) {
        return false;
    }
}
