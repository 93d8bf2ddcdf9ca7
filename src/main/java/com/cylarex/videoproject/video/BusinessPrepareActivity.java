/*
 * Shows a waiting screen while it creates a video meeting, then hands that meeting to
 * VideoActivity. Callers must set the static queue info before starting this screen, because its
 * name fills every status text. The meeting-manager callback is registered before the request and
 * removed in onDestroy. Replies are matched by tag: a success opens VideoActivity with the meeting
 * ID and password and closes this screen, while a failure leaves it showing an error.
 */
package com.cylarex.videoproject.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylarex.videoproject.R;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.cloudroom.cloudroomvideosdk.model.QueueInfo;

public class BusinessPrepareActivity extends Activity{
    private final static String TAG = "BusinessPrepareActivity";

    /**
     * Static so the caller can set it before launching; it is copied into
     * VideoActivity.mServiceMode on success.
     */
    public static VideoActivity.ServiceMode mServiceMode = VideoActivity.ServiceMode.SELFHELP_REC;
    public static QueueInfo   mServiceQueueInfo = null;
    private String orderId="";

    private ProgressBar mPreparePB    = null;
    private TextView    mPrepareTV    = null;

    private MeetInfo mMeetInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_prepare);
        orderId=getIntent().getStringExtra("orderId");

        mPreparePB    = (ProgressBar) findViewById(R.id.pb_prepare);
        mPrepareTV    = (TextView) findViewById(R.id.tv_prepare);

        mPrepareTV.setText(getString(R.string.business_preparing, mServiceQueueInfo.name));

        // Registered before createMeeting so the reply cannot arrive before a listener exists.
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);

        startPrepare();
    }

    // 创建会议 帮助VideoActivity准备数据
    private void startPrepare(){
        // TAG is passed as the request tag; the callbacks compare it so they can ignore replies to
        // other requests.
        CloudroomVideoMgr.getInstance().createMeeting("self service", false, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
    }

    public void onViewClick(View v){
        if (v.getId() == R.id.btn_cancel_prepare) {
            cancelPrepare();
        }
    }

    private void cancelPrepare(){
        finish();
    }

    private void prepareSuccess(){
        // A missing meeting or an ID of zero or below counts as not ready, and the screen then
        // stays unchanged.
        if (mMeetInfo == null || mMeetInfo.ID <= 0) {
            return;
        }

        mPreparePB.setProgress(mPreparePB.getMax());
        mPrepareTV.setText(getString(R.string.business_prepare_success, mServiceQueueInfo.name));

        Intent videoIntent = new Intent(BusinessPrepareActivity.this, VideoActivity.class);
        // Static handoff: it is set before startActivity so the new activity reads the chosen
        // mode.
        VideoActivity.mServiceMode = mServiceMode;
        videoIntent.putExtra("meetID", mMeetInfo.ID);
        videoIntent.putExtra("password", mMeetInfo.pswd);
        startActivity(videoIntent);

        // Closed after launching so that Back from the video screen does not return here.
        finish();
    }

    private void prepareFail(){
        mPrepareTV.setText(getString(R.string.business_prepare_fail, mServiceQueueInfo.name));
    }

    private CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void createMeetingFail(CRVIDEOSDK_ERR_DEF errDef, String tag) {
            // Replies tagged for other requests fall through untouched.
            if (TAG.equals(tag)) {
                mMeetInfo = null;
                prepareFail();
            }
        }

        @Override
        public void createMeetingSuccess(MeetInfo meetInfo, String tag) {
            if (TAG.equals(tag)) {
                mMeetInfo = meetInfo;

                prepareSuccess();
            }
        }

        // 从SDK发起状态回调，说明云屋客户端长连接异常（例如网络断开，或服务器问题导致被踢）
        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF errDef){
            // Loss of the connection abandons preparation by closing this screen.
            cancelPrepare();
        }
    };
}
