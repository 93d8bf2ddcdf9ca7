/*
 * Static helpers used across the app: saving a Bitmap as a JPEG file, joining and splitting string
 * lists, showing toasts, hiding the keyboard, padding empty display text with a placeholder or
 * unit, dialing, reading the version name, opening a video as a MediaPlayer, deleting a file by
 * URI and launching the camera. Shared state is limited to one Toast reused by both showToast
 * overloads and the URI that getPicFromCamera stores for the capture tagged GET_IMAGE_BY_CAMERA.
 */
package com.cylarex.videoproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cylarex.videoproject.AppApplication;
import com.vondear.rxtools.RxFileTool;
import com.vondear.rxtools.RxPhotoTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 对应工程的通用方法
 */
public class ComUtils {

    /**
     * A single instance reused by both showToast overloads, so a new message replaces the visible
     * text instead of queueing another toast.
     */
    private static Toast toast;
    public static final int GET_IMAGE_BY_CAMERA = 6001;
    /**
     * Set by getPicFromCamera as the photo's destination and overwritten by each new capture.
     */
    public static Uri imageUriFromCamera;

    /**
     * 将bitmap转换为file
     */
    public static File getFile(Bitmap bitmap) {
        // 将bitmap转换成file
        ByteArrayOutputStream baos;
        baos = new ByteArrayOutputStream();
        // Compresses at JPEG quality 50 into memory first, then copies those bytes to the file in
        // 100 KB chunks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + String.valueOf(System.currentTimeMillis()) + "_temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                int x = 0;
                byte[] b = new byte[1024 * 100];
                while ((x = is.read(b)) != -1) {
                    fos.write(b, 0, x);
                }
            } finally {
                fos.close();
            }
            return file;
        } catch (Exception e) {
            // Errors are only printed; the same File object is returned whether or not it was
            // fully written.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 将list转成字符串
     */
    public static String listToString(List<String> value, String separator) {
        // The separator goes after every item except the last, so ["a","b","c"] with "," gives
        // "a,b,c"; an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.size(); i++) {
            if (i == value.size() - 1) {
                sb.append(value.get(i));
            } else {
                sb.append(value.get(i)).append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * 将指定的字符串转成list
     */
    public static List<String> strToList(String value) {
        List<String> list = new ArrayList();
        if (value != null && !"".equals(value)) {
            // String.split drops trailing empty pieces, so "a,,b," yields ["a", "", "b"]; null or
            // empty input yields an empty list.
            String[] arrStr = value.split(",");
            for (String str : arrStr) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 避免toast重复弹出
     */
    public static void showToast(String tips) {
        //判断为空
        if (toast == null) {
            // The view comes from a makeText toast so it contains the message text view that
            // setText writes into.
            View view = Toast.makeText(AppApplication.getInstance(), "", Toast.LENGTH_SHORT).getView();
            toast = new Toast(AppApplication.getInstance());
            toast.setView(view);
        }
        toast.setText(tips);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 避免toast重复弹出
     */
    public static void showToast(String tips, int showTime) {
        //判断为空
        if (toast == null) {
            View view = Toast.makeText(AppApplication.getInstance(), "", Toast.LENGTH_SHORT).getView();
            toast = new Toast(AppApplication.getInstance());
            toast.setView(view);
        }
        toast.setText(tips);
        // The value goes straight to setDuration, so it expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(showTime);
        toast.show();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 内容为空时返回“无”
     */
    public static String judgeContent(String content) {
        String contentResult = "无";
        if (!TextUtils.isEmpty(content)) {
            contentResult = content;
        }
        return contentResult;
    }

    public static String judgePayTotalContent(String content) {
        String contentResult = "无";
        if (!TextUtils.isEmpty(content)) {
            contentResult = content;
            // The unit is appended only when it appears nowhere in the text, so "100" becomes
            // "100元" and "100元" stays as is; the next two methods do the same with "%" and "日".
            if (!contentResult.contains("元")){
                contentResult = contentResult + "元";
            }
        }
        return contentResult;
    }

    public static String judgeNllContent(String content) {
        String contentResult = "无";
        if (!TextUtils.isEmpty(content)) {
            contentResult = content;
            if (!contentResult.contains("%")){
                contentResult = contentResult + "%";
            }
        }
        return contentResult;
    }

    public static String judgePayDateContent(String content) {
        String contentResult = "无";
        if (!TextUtils.isEmpty(content)) {
            contentResult = content;
            if (!contentResult.contains("日")){
                contentResult = contentResult + "日";
            }
        }
        return contentResult;
    }

    /**
     * 打电话方法
     *
     * @param phoneNum 电话号码
     */
    public static void callPhone(Activity activity, String phoneNum) {
        Intent intent = new Intent();
        // ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE permission,
        // otherwise startActivity throws SecurityException.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Activity activity) {
        String versionName = "";
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package lookup fails; otherwise whatever versionName the
            // package declares.
            return null;
        }

        return versionName;
    }

    /**
     * 获取视频文件的MediaPlayer
     * @param context 上下文
     */
    public static MediaPlayer getVideoMediaPlayer(Context context, File file) {
        MediaPlayer mediaPlayer = null;
        if (file != null && file.exists()) {
            // MediaPlayer.create returns an already prepared player, or null if the file cannot be
            // opened, so null covers both a missing file and a failed open.
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
        }
        return mediaPlayer;
    }

    /**
     * 通过uri删除本地文件
     */
    public static void deleteFileByUri(Context context, Uri imgUri) {
        String imgName = RxPhotoTool.getImageAbsolutePath(context, imgUri);
        File fdelete =new File(imgName);
        if (fdelete.exists()) {
            RxFileTool.deleteFile(fdelete);
        }
    }

    /**
     * 通过系统相机拍照获取照片
     */
    public static void getPicFromCamera(Activity activity) {
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app write access to the content URI so it can save the image there.
        captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //通过FileProvider生成uri
        imageUriFromCamera = FileProvider.getUriForFile(activity, "com.cylarex.videoproject", file);
        // The URI comes from the FileProvider whose authority string must match one declared in
        // the manifest, and tells the camera where to write the full-size photo.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        // The result comes back to the activity's onActivityResult with request code
        // GET_IMAGE_BY_CAMERA.
        activity.startActivityForResult(captureIntent, GET_IMAGE_BY_CAMERA);
    }
}
