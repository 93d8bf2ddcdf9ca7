// Small working replacement for the RxTools library's RxPhotoTool: camera / gallery intents and
// resolving an image Uri to a file path.
package com.vondear.rxtools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class RxPhotoTool {

    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    /** 本应用 FileProvider 的 authority */
    private static final String AUTHORITY = "com.cylarex.videoproject";

    /** 最近一次拍照的输出 Uri（结果返回时读取） */
    public static Uri imageUriFromCamera;

    /** 打开相机，照片写入应用缓存目录 */
    public static void openCameraImage(Activity activity) {
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        imageUriFromCamera = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    /** 打开相册选择图片 */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /** file:// 直接取路径；本应用 FileProvider 的 Uri 映射到缓存目录；其它 content:// 查 _data 列 */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (AUTHORITY.equals(uri.getAuthority())) {
            // 路径形如 /<name>/<相对路径>，去掉第一段
            List<String> segments = uri.getPathSegments();
            File file = context.getCacheDir();
            for (int i = 1; i < segments.size(); i++) {
                file = new File(file, segments.get(i));
            }
            return file.getAbsolutePath();
        }
        // RxTools first maps DocumentsContract Uris (external storage, downloads and media
        // documents) to their files; here every content Uri not from this app's FileProvider goes
        // straight to the _data query, and the answer is the first row's value or null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
