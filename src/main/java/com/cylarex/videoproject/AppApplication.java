/*
 * Application subclass that, at startup, initializes push messaging, the video SDK and a local
 * database, and exposes itself through a static instance. It also stores session and location
 * values for the rest of the app. Login flag, user id, token, account, password and organization
 * id go through SharedCacheUtils key-value storage, while the location text and coordinates live
 * only in memory until LocationManagerUtil replaces them. Activities register and unregister
 * themselves in a list, so terminalApp can uninitialize the SDK, finish each one and then kill the
 * process.
 */
package com.cylarex.videoproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.cylarex.videoproject.common.VideoSDKHelper;
import com.cylarex.videoproject.db.DaoMaster;
import com.cylarex.videoproject.db.DaoSession;
import com.cylarex.videoproject.utils.SharedCacheUtils;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.SdkInitDat;
import com.vondear.rxtools.RxTool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

@SuppressLint({"HandlerLeak", "SdCardPath"})
public class AppApplication extends Application {
    private static final String TAG = AppApplication.class.getSimpleName();
    // Built once when the class loads; the trailing slash lets callers append a plain file name,
    // as copyAssets does.
    public final static String DEMO_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/VideoProject/";//SDK文件根目录

    // Assigned in onCreate, so getInstance returns null until the framework has run it.
    private static AppApplication mInstance = null;//唯一实例
    // Created while the Application is constructed on the main thread, so it posts to the main
    // looper.
    private Handler mMainHandler = new Handler(); //主线程
    // Stays in step only if each activity calls onActivityCreate and onActivityDestroy itself;
    // nothing here hooks the lifecycle automatically.
    private LinkedList<Activity> mActivitys = new LinkedList<>(); // 当前存在的Activity

    private DaoSession daoSession;

    private Runnable mKillRunnable = new Runnable() {
        @Override
        public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };




    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that any later code can already reach this object through getInstance.
        this.mInstance = this;
        RxTool.init(this);
        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);


        //加载云会议VideoSDK
        VideoSDKHelper.getInstance().setContext(getApplicationContext());
        initCloudroomVideoSDK();

        // Runs last, so getDaoSession returns null to anything that asks before onCreate
        // completes.
        initGreenDao();

    }

    //初始化VideoSDK
    private void initCloudroomVideoSDK(){
        String ver = CloudroomVideoSDK.getInstance().GetCloudroomVideoSDKVer();
        Log.d(TAG, "CloudroomVideoSDKVer:" + ver);
        //初始化参数
        SdkInitDat param = new SdkInitDat();
        param.sdkDatSavePath = AppApplication.DEMO_FILE_DIR;
        //开始初始化SDK
        CloudroomVideoSDK.getInstance().init(getApplicationContext(), param);
    }

    // 获取唯一实例
    public static AppApplication getInstance() {

        return mInstance;
    }

    /**
     * 加入到队列中去
     */
    public void onActivityCreate(Activity activity) {

        // A duplicate call adds the same activity twice, and onActivityDestroy removes only the
        // first occurrence.
        mActivitys.add(activity);
    }

    /**
     * 解除队列中去
     */
    public void onActivityDestroy(Activity activity) {

        mActivitys.remove(activity);
    }

    // 退出应用
    public void terminalApp() {

        // 销毁sdk
        CloudroomVideoSDK.getInstance().uninit();

        // 1.留在内存中的Activity
        for (Activity activity : mActivitys) {
            // A failing finish is ignored so the remaining activities still get finished.
            try {
                activity.finish();
            } catch (Exception e) {

            }
        }

        // Emptied at once rather than waiting for each activity's onActivityDestroy, which finish
        // only triggers later; the kill then follows 500 ms later on the main thread.
        mActivitys.clear();

        // 2.杀进程
        mMainHandler.postDelayed(mKillRunnable, 500);
    }

    /**
     * from assets to sdcard
     */
    private void copyAssets() {
        copyAssert(DEMO_FILE_DIR + "test_read_pic.jpg", "test_read_pic.jpg");
        copyAssert(DEMO_FILE_DIR + "test_media.mp4", "test_media.mp4");
    }

    // Copies the asset name to path unless a file already exists there, in which case it returns
    // true without comparing contents. Data moves through an 8 KB buffer (1024 × 8 = 8192 bytes)
    // until read returns -1, and any exception yields false.
    private boolean copyAssert(String path, String name) {
        File file = new File(path);
        if (file.exists())
            return true;

        OutputStream os = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = getResources().getAssets().open(name);
            fos = new FileOutputStream(path);
            os = new BufferedOutputStream(fos);
            byte[] buf = new byte[1024 * 8];
            int readLen = 0;
            while ((readLen = is.read(buf)) != -1) {
                os.write(buf, 0, readLen);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                is.close();
                os.close();
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    // Reads the flag stored under "isLogin"; setLogin writes the same key, and each getter/setter
    // pair below follows this pattern with its own key.
    public boolean isLogin() {
        return SharedCacheUtils.getBoolean(this, "isLogin");
    }

    public void setLogin(boolean isLogin) {
        SharedCacheUtils.putBoolean(this, "isLogin", isLogin);
    }

    public String getId() {
        return SharedCacheUtils.getString(this, "userid");
    }

    public void setId(String userId) {
        SharedCacheUtils.putString(this, "userid", userId);
    }

    public String getToken() {
        return SharedCacheUtils.getString(this, "token");
    }

    public void setToken(String token) {
        SharedCacheUtils.putString(this, "token", token);
    }

    public String getAccount() {
        return SharedCacheUtils.getString(this,"account");
    }

    public void setAccount(String account) {
        SharedCacheUtils.putString(this, "account", account);
    }

    public String getPwd() {
        return SharedCacheUtils.getString(this,"password");
    }

    public void setPwd(String pwd) {
        SharedCacheUtils.putString(this, "password", pwd);
    }

    public String getOrganizationId() {
        return SharedCacheUtils.getString(this,"organizationId");
    }

    public void setOrganizationId(String organizationId) {
        SharedCacheUtils.putString(this, "organizationId", organizationId);
    }

    // Held only in memory, so this default returns on every process start. LocationManagerUtil
    // overwrites it together with lat and lng, which stay empty until the first successful lookup.
    private String locationInfo = "中国";
    public String getLocationInfo(){
        return locationInfo;
    }
    public void setLocationInfo(String info){
        locationInfo = info;
    }

    private String lat = "";
    public String getLat(){
        return lat;
    }
    public void setLat(String lat){
        this.lat = lat;
    }
    private String lng ="";
    public String getLng(){
        return lng;
    }
    public void setLng(String lng){
        this.lng = lng;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can load during startup
        // initialization.
        MultiDex.install(this);
    }
    private void initGreenDao() {
        // Opens or creates the database file "videosign.db" once; the single session built from it
        // is shared through getDaoSession.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "videosign.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
