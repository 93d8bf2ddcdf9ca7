/*
 * Logs in to the CloudroomVideo service for one recorded video and, once login succeeds, opens an
 * upload dialog for it. Callers take the shared instance, call init with the video and a host
 * activity, then call loginCloudRoom. The result arrives later through mLoginCallback, which
 * closes the progress dialog and unregisters itself in both cases. A finished upload is reported
 * to the OnUploadAutoVideoListener.
 */
package com.cylarex.videoproject.video;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.base.MyBaseActivity;
import com.cylarex.videoproject.utils.ConstantKey;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;

/**
 * Detail 上传智能录像时的云屋登录工具类
 */
public class UploadAutoVideoUtil {

    /**
     * This is the single shared instance, so its model, activity, dialog and listener fields are
     * shared too, and each init replaces the previous video and activity.
     */
    private static UploadAutoVideoUtil mInstance;
    private AutoVideoModel mAutoVideoModel;
    private Activity mActivity;
    private ProgressDialog progressDialog;

    private OnUploadAutoVideoListener onUploadAutoVideoListener;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static UploadAutoVideoUtil getIntence() {
        if (mInstance == null) {
            synchronized (UploadAutoVideoUtil.class) {
                if (mInstance == null) {
                    mInstance = new UploadAutoVideoUtil();
                }
            }
        }
        return mInstance;
    }

    //初始化
    public UploadAutoVideoUtil init(AutoVideoModel autoVideoModel, Activity activity) {
        CloudroomVideoMgr.getInstance().registerCallback(mLoginCallback);
        this.mAutoVideoModel = autoVideoModel;
        this.mActivity = activity;
        return mInstance;
    }

    public void unRegisterCallBack() {
        CloudroomVideoMgr.getInstance().unregisterCallback(mLoginCallback);
        progressDialog = null;
    }

    /**
     * Logs out any existing session first, then logs in again as the current account. The method
     * returns at once, before the login outcome is known.
     */
    public UploadAutoVideoUtil loginCloudRoom() {
        showLoading();
        CloudroomVideoMgr.getInstance().logout();
        CloudroomVideoSDK.getInstance().setServerAddr("www.cloudroom.com");
        LoginDat dat = new LoginDat();
        dat.nickName = AppApplication.getInstance().getAccount();
        dat.privAcnt = AppApplication.getInstance().getAccount();
        dat.authAcnt = "YOUR_AUTH_ACCOUNT";
        dat.authPswd = ConstantKey.YUNWU_PSWD;
        CloudroomVideoMgr.getInstance().login(dat);
        return mInstance;
    }


    private CRMgrCallback mLoginCallback = new CRMgrCallback() {
        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF e, String msg) {
            // A failed login ends this flow. Only a login-state error also triggers a logout.
            dismissLoading();
            unRegisterCallBack();
            if (e == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
                CloudroomVideoMgr.getInstance().logout();

            }
        }

        @Override
        public void loginSuccess(String m_nickName, String m_userId) {
            dismissLoading();
            unRegisterCallBack();
            // If init was given a null model, a successful login only closes the dialog.
            if (mAutoVideoModel != null) {
                uploadLoadVideo(mAutoVideoModel);
            }
        }

    };



    private void uploadLoadVideo(AutoVideoModel autoVideoModel) {
        RecUploadDialog recUploadDialog = new RecUploadDialog(mActivity, autoVideoModel.getFileName());
        recUploadDialog.show();
        recUploadDialog.startUpload(autoVideoModel.getFileName(), "0", autoVideoModel.getOrderId(), autoVideoModel.getProcessNodeId(), autoVideoModel.getProcessNodeName(), "2", autoVideoModel.getVideoHours(), autoVideoModel.getSignAddress(),autoVideoModel.getId(),autoVideoModel.isFaceSuccess(),autoVideoModel.getSimilarity());


        recUploadDialog.setOnVideoUploadSuccess(new RecUploadDialog.OnVideoUploadSuccess() {
            @Override
            public void onVideoUploadSuccess() {
                unRegisterCallBack();
                if (onUploadAutoVideoListener != null) onUploadAutoVideoListener.onUploadSuccess();
            }
        });
    }


    /**
     * 显示加载框
     */
    public void showLoading() {
        // Assumes the activity passed to init is a MyBaseActivity; any other Activity throws
        // ClassCastException here. Making the dialog not cancelable keeps it on screen until a
        // login callback dismisses it.
        progressDialog = ProgressDialog.show((MyBaseActivity) mActivity, null, "请稍后……");
        progressDialog.setCancelable(false);
    }


    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void setOnUploadAutoVideoListener(OnUploadAutoVideoListener onUploadAutoVideoListener) {
        this.onUploadAutoVideoListener = onUploadAutoVideoListener;
    }

    public interface OnUploadAutoVideoListener {
        void onUploadSuccess();
    }
}
