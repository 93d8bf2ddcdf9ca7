// Stand-in for the cloud video SDK: the SDK object (init, server address, log). It keeps the data
// directory given at init (local record files live there) and the main-thread handler every event
// is posted to.
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cloudroom.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;
import com.cloudroom.cloudroomvideosdk.model.SdkInitDat;

import java.io.File;

public class CloudroomVideoSDK {
    private static final String TAG = "CloudroomVideoSDK";
    private static final CloudroomVideoSDK INSTANCE = new CloudroomVideoSDK();
    private static Handler sHandler;

    private File datDir;

    public static CloudroomVideoSDK getInstance() {
        return INSTANCE;
    }

    public String GetCloudroomVideoSDKVer() {
        return "stand-in 1.0";
    }

    public void init(Context context, SdkInitDat dat) {
        datDir = new File(dat.sdkDatSavePath);
        datDir.mkdirs();
    }

    public void uninit() {
    }

    public void setServerAddr(String addr) {
    }

    public void startLogReport(String userId, String server) {
    }

    public void writeLog(SDK_LOG_LEVEL_DEF level, String text) {
        Log.println(level == SDK_LOG_LEVEL_DEF.SDKLEVEL_ERR ? Log.ERROR
                : level == SDK_LOG_LEVEL_DEF.SDKLEVEL_WARN ? Log.WARN : Log.DEBUG, TAG, text);
    }

    //SDK数据目录(init时给出)
    File getDatDir() {
        return datDir;
    }

    static void post(Runnable r, long delayMs) {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.postDelayed(r, delayMs);
    }

    static void cancel(Runnable r) {
        if (sHandler != null) {
            sHandler.removeCallbacks(r);
        }
    }
}
