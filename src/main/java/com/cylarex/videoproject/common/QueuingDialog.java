/*
 * Shows a waiting dialog while the user queues for an agent, and refreshes its info line every
 * second with the queue position and the time waited. show() records the start time, registers an
 * SDK manager callback and a destroy watch on the owning Activity, and starts the one-second tick.
 * onDismiss undoes all three and freezes the end time before it reports the wait. The cancel
 * button and the owner's destroy path also leave the SDK queue; an incoming call only closes the
 * dialog.
 */
package com.cylarex.videoproject.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomQueue;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.cloudroom.cloudroomvideosdk.model.QueuingInfo;
import com.cylarex.videoproject.tool.Tools;

/**
 * 排队等待坐席时显示: 计算已等待的秒数; "取消排队"停止排队并关闭; 坐席呼入时自行关闭, 所属界面销毁时停止排队并关闭。
 * 关闭时通过OnDiaLogDismissListener报告等待的秒数。
 */
public class QueuingDialog extends Dialog implements DialogInterface.OnDismissListener {

    public interface OnDiaLogDismissListener {
        void onDismiss(int time);
    }

    /**
     * Read only for its position. It may be null, and then no position is shown.
     */
    private final QueuingInfo mQueuingInfo;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mOwner;
    private TextView mInfoTV;
    /**
     * Both values are uptimeMillis stamps. mStartTime 0 means the dialog has not been shown yet,
     * and mEndTime 0 means it is still open.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    private OnDiaLogDismissListener mListener;

    public QueuingDialog(Context context, QueuingInfo queuingInfo) {
        super(context);
        mQueuingInfo = queuingInfo;
        // Only an Activity context gets the destroy watch. Any other context leaves mOwner null,
        // and the watch is skipped.
        mOwner = context instanceof Activity ? (Activity) context : null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and touches outside the dialog do not close it.
        setCancelable(false);
        initViews(context);
        setOnDismissListener(this);
    }

    private void initViews(Context context) {
        // Converts 16dp to pixels. At density 2.0 the padding is 32px, and the info line gets 16px
        // above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView titleTV = new TextView(context);
        titleTV.setText("正在排队等待坐席，请稍候……");
        titleTV.setTextSize(16);
        layout.addView(titleTV);

        mInfoTV = new TextView(context);
        mInfoTV.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(mInfoTV);

        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消排队");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the SDK queue first. dismiss() then reports the wait through onDismiss.
                CloudroomQueue.getInstance().stopQueuing();
                dismiss();
            }
        });
        layout.addView(cancelBtn);

        setContentView(layout);
        // This runs before show(), while mStartTime is still 0, so the first text shows zero
        // seconds waited.
        updateInfo();
    }

    public void setOnDiaLogDismissListener(OnDiaLogDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        // Resetting mEndTime lets a dismissed dialog be shown again and count from the new start.
        mStartTime = SystemClock.uptimeMillis();
        mEndTime = 0;
        super.show();
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);
        if (mOwner != null) {
            mOwner.getApplication().registerActivityLifecycleCallbacks(mOwnerCallbacks);
        }
        // The first refresh comes one second after showing, and mTick then reposts itself.
        mHandler.postDelayed(mTick, 1000);
    }

    /** 已等待的秒数 */
    public int getStayTime() {
        // Before the dialog is shown, this reports zero instead of the whole device uptime.
        if (mStartTime == 0) {
            return 0;
        }
        long end = mEndTime != 0 ? mEndTime : SystemClock.uptimeMillis();
        // Integer division truncates. Start 1000 and end 66500 give 65500 ms, reported as 65
        // seconds. uptimeMillis does not advance in deep sleep, so that time is not counted.
        return (int) ((end - mStartTime) / 1000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The end time is stamped first, so the listener and any later getStayTime call see the
        // same frozen value.
        mEndTime = SystemClock.uptimeMillis();
        // Stops the repost chain. Without this, mTick would keep updating a closed dialog.
        mHandler.removeCallbacks(mTick);
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        if (mOwner != null) {
            mOwner.getApplication().unregisterActivityLifecycleCallbacks(mOwnerCallbacks);
        }
        if (mListener != null) {
            mListener.onDismiss(getStayTime());
        }
    }

    private void updateInfo() {
        // Position text appears only for a positive position. Otherwise the line starts with the
        // time waited.
        String position = mQueuingInfo != null && mQueuingInfo.position > 0
                ? "您排在第" + mQueuingInfo.position + "位，" : "";
        mInfoTV.setText(position + "已等待" + Tools.getTimeStr(getStayTime()));
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateInfo();
            mHandler.postDelayed(this, 1000);
        }
    };

    // 坐席呼入: 先让所属界面处理完notifyCallIn, 再关闭
    private final CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String usrExtDat) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Another dismiss path may run before this posted task, so it only closes a
                    // dialog that is still showing.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    };

    private final Application.ActivityLifecycleCallbacks mOwnerCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroy events from other activities are ignored. If the owner is destroyed while
            // the dialog shows, the dialog leaves the queue and closes.
            if (activity == mOwner && isShowing()) {
                CloudroomQueue.getInstance().stopQueuing();
                dismiss();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };
}
