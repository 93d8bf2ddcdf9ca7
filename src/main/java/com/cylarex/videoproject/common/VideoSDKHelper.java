/*
 * Keeps SDK-wide state in one lazily created singleton: the user id from login success, the call
 * and peer ids that callers set, and the IM messages of the current meeting. setContext must be
 * called first with the Application. It registers the SDK callbacks, casts the context to
 * Application for lifecycle events, and supplies the Context that the toasts use. A count of
 * started activities tells whether the app is in the background. An armed check fires its callback
 * once after a full minute there.
 */
package com.cylarex.videoproject.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频SDK的公共状态: 登录的用户id、当前呼叫id、对端用户id、会议IM消息, 以及应用在后台停留过久的检测。
 */
public class VideoSDKHelper {
    //应用在后台停留超过该时长即通知
    private static final long BACKGROUND_LONG_TIME = 60 * 1000;

    /**
     * Created on the first getInstance call. That method is synchronized, so concurrent first
     * calls still get one instance.
     */
    private static VideoSDKHelper mInstance = null;

    private Context mContext = null;
    private String mLoginUserID = "";
    private String mCallId = "";
    private String mPeerUserId = "";
    private final List<IMmsg> mIMmsgList = new ArrayList<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mStartedActivities = 0; //前台(已start)的Activity数
    private CheckBackgroundCallback mCheckBackgroundCallback = null;

    public interface CheckBackgroundCallback {
        void backgroundLongTime();
    }

    public static synchronized VideoSDKHelper getInstance() {
        if (mInstance == null) {
            mInstance = new VideoSDKHelper();
        }
        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context;
        // 先于其他回调注册, 登录成功和IM消息先在这里记下
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);
        CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
        // Counting restarts at zero, so activities that started before this registration are not
        // counted.
        mStartedActivities = 0;
        ((Application) context).registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public String getLoginUserID() {
        return mLoginUserID;
    }

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        mCallId = callId;
    }

    public String getPeerUserId() {
        return mPeerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        mPeerUserId = peerUserId;
    }

    public void enterMeeting(int meetId, String pswd) {
        // Messages from an earlier meeting are dropped before entering, so the list holds only the
        // new meeting's messages.
        mIMmsgList.clear();
        CloudroomVideoMeeting.getInstance().enterMeeting(meetId, pswd);
    }

    public List<IMmsg> getIMmsgList() {
        // Returns the live list itself, which notifyIMmsg keeps appending to.
        return mIMmsgList;
    }

    public void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    public void showToast(int resId, CRVIDEOSDK_ERR_DEF err) {
        showToast(mContext.getString(resId), err);
    }

    public void showToast(String text, CRVIDEOSDK_ERR_DEF err) {
        // Empty text shows only the error value. Otherwise the error follows the text in
        // parentheses.
        showToast(TextUtils.isEmpty(text) ? String.valueOf(err) : text + " (" + err + ")");
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /** 应用在后台连续停留BACKGROUND_LONG_TIME后调用一次callback.backgroundLongTime() */
    public void startCheckBackground(CheckBackgroundCallback callback) {
        mCheckBackgroundCallback = callback;
        // Drops any pending run, so arming again restarts the full minute.
        mMainHandler.removeCallbacks(mBackgroundLongTime);
        // If the app is already in the background, timing starts now. Otherwise onActivityStopped
        // posts the check when the last activity stops.
        if (mStartedActivities == 0) {
            mMainHandler.postDelayed(mBackgroundLongTime, BACKGROUND_LONG_TIME);
        }
    }

    public void stopCheckBackground() {
        mCheckBackgroundCallback = null;
        mMainHandler.removeCallbacks(mBackgroundLongTime);
    }

    private final Runnable mBackgroundLongTime = new Runnable() {
        @Override
        public void run() {
            // The callback is cleared before it runs, so it fires once. A later stop finds it null
            // and posts nothing until startCheckBackground is called again.
            CheckBackgroundCallback callback = mCheckBackgroundCallback;
            mCheckBackgroundCallback = null;
            if (callback != null) {
                callback.backgroundLongTime();
            }
        }
    };

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
            // Any activity coming to the front cancels the pending minute.
            mMainHandler.removeCallbacks(mBackgroundLongTime);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at zero, so a stop without a counted start cannot make the count negative.
            // An example is an activity started before setContext. With two started activities,
            // the first stop leaves 1 and posts nothing; the second leaves 0 and posts the
            // one-minute check.
            mStartedActivities = Math.max(0, mStartedActivities - 1);
            if (mStartedActivities == 0 && mCheckBackgroundCallback != null) {
                mMainHandler.postDelayed(mBackgroundLongTime, BACKGROUND_LONG_TIME);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private final CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void loginSuccess(String usrID, String cookie) {
            // Overwritten on each login success. Until the first one, it stays an empty string.
            mLoginUserID = usrID;
        }
    };

    private final CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {
        @Override
        public void notifyIMmsg(String fromUserID, String text, int sendTime) {
            IMmsg msg = new IMmsg();
            msg.fromUserID = fromUserID;
            msg.text = text;
            // Converts seconds to milliseconds with a long factor, so values above 2,147,483
            // seconds do not overflow int.
            msg.sendTime = sendTime * 1000L;
            mIMmsgList.add(msg);
        }
    };
}
