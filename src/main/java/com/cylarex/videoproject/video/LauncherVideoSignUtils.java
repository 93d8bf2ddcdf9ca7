/*
 * Runs the order-based video sign flow on a video SDK, using one shared instance. init registers
 * the login callback and stores the order and activity. loginCloudRoom saves the face result over
 * HTTP and then logs in. A successful login starts queue setup: the SDK queue is initialised while
 * the queue list is fetched over HTTP, and queuing starts once both have finished. An incoming
 * call is accepted and passed to OnCloudLoginListener with the meeting ID, password, stay time and
 * queue ID. Every failure or end path calls unRegisterCallBack, which clears the shared static and
 * instance state.
 */
package com.cylarex.videoproject.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.base.MyBaseActivity;
import com.cylarex.videoproject.common.QueuingDialog;
import com.cylarex.videoproject.common.VideoSDKHelper;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.tool.CRLog;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.utils.ConstantKey;
import com.cylarex.videoproject.video.model.QueueModel;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CRQueueCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomQueue;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.cloudroom.cloudroomvideosdk.model.QueueStatus;
import com.cloudroom.cloudroomvideosdk.model.QueuingInfo;
import com.cloudroom.cloudroomvideosdk.model.VideoSessionInfo;

import java.util.List;

public class LauncherVideoSignUtils {
    /**
     * Created lazily by getIntence and then reused, so the static fields below are shared by every
     * caller.
     */
    private static LauncherVideoSignUtils mInstance = null;
    private static QueuingDialog dialog;
    private static Activity mActivity;
    /**
     * Order ID from init; it is sent with both HTTP requests and reset to empty by
     * unRegisterCallBack.
     */
    private static String orderId = "";
    /**
     * Queue ID, taken as a string from the first entry of the HTTP queue list; startQueuing parses
     * it as an int.
     */
    private static String queID = "";
    /**
     * Seconds-or-units value reported by QueuingDialog, either at dialog dismissal or when a call
     * comes in; it is 0 after a reset.
     */
    private static int stayTime = 0;
    private ProgressDialog progressDialog;
    private OnCloudLoginListener onCloudLoginListener;
    /**
     * Queue gate. It is empty until initQueueDatRslt runs. "0" means a new queuing may start. "1"
     * means a queue position or session was found, so startQueuing does nothing.
     */
    private String  queueSignType ="";

    /**
     * Uses double-checked locking on the class so that concurrent first calls create a single
     * instance.
     */
    public static LauncherVideoSignUtils getIntence() {
        if (mInstance == null) {
            synchronized (LauncherVideoSignUtils.class) {
                if (mInstance == null) {
                    mInstance = new LauncherVideoSignUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化视频配置
     *
     * @param orderId
     * @param mActivity
     */
    public void init(final String orderId, final Activity mActivity) {
        // The login callback must be registered before loginCloudRoom so that loginSuccess and
        // loginFail are delivered here.
        CloudroomVideoMgr.getInstance().registerCallback(mLoginCallback);
        LauncherVideoSignUtils.orderId = orderId;
        LauncherVideoSignUtils.mActivity = mActivity;
    }

    //取消注册
    public void unRegisterCallBack() {
        // Resets all shared state so the next init starts clean. It runs on login failure, on
        // line-off, on an empty queue list, on a failed face-result save and when the queuing
        // dialog closes.
        CloudroomVideoMgr.getInstance().unregisterCallback(mLoginCallback);
        CloudroomQueue.getInstance().unregisterCallback(mQueueCallback);
        // Resetting queueSignType to empty below also blocks any startQueuing call that arrives
        // late from a pending callback.
        if (queID != null){
            queID = "";
        }

        queueSignType ="";
        mActivity = null;
        orderId = "";
        dialog = null;
        stayTime = 0;
        progressDialog = null;

    }



    /**
     * 请求接口保存 人脸识别返回的结果
     */
    public void loginCloudRoom() {
         // The video login starts only after the face result is saved; on an error the user gets a
         // toast, the login callback is unregistered and no login happens.
         HttpHelper.getApiService().saveFaceResult(orderId, "0")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(mActivity) {
                    @Override
                    protected void _onNext(Object o) {
                        loginCloudRoom1();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        unRegisterCallBack();
                    }
                });
    }

    /**
     * 登录视频服务
     */
    public void loginCloudRoom1() {
        // The dialog shown here is closed by the login callback's loginFail, loginSuccess or
        // lineOff.
        showLoading();
        // Logs out first, so that login always runs from a logged-out state.
        CloudroomVideoMgr.getInstance().logout();
        // IP  设置视频服务器地址
        CloudroomVideoSDK.getInstance().setServerAddr("www.cloudroom.com");
        LoginDat loginDat = new LoginDat();
        loginDat.nickName = AppApplication.getInstance().getAccount();
        loginDat.privAcnt = AppApplication.getInstance().getAccount();
        //分配到的应用的accout id
        loginDat.authAcnt = "YOUR_AUTH_ACCOUNT";
        //平台分配到的密码
        loginDat.authPswd = ConstantKey.YUNWU_PSWD;
        //请求登录服务
        CloudroomVideoMgr.getInstance().login(loginDat);
    }

    /**
     * 开始拉取排队队列信息
     */
    private  void startQueueInfo(){


    CloudroomQueue.getInstance().registerCallback(mQueueCallback);
    CloudroomQueue.getInstance().initQueue("");
    // An empty login user ID is only logged; the log report below still starts with it.
    String LoginUserID = VideoSDKHelper.getInstance().getLoginUserID();
    if (TextUtils.isEmpty(LoginUserID)) {
        Log.e("账号未空","LoginUserID is null");

    }
    CloudroomVideoSDK.getInstance().startLogReport(LoginUserID,"logserver.cloudroom.com:12005");

    // Runs in parallel with the queue initialisation started above; both paths end in
    // startQueuing, which acts only when both are done.
    queryQueueList();
    CloudroomQueue.getInstance().refreshAllQueueStatus();


}

    /**
     * 请求接口获取队列列表
     */
    private void queryQueueList() {

        HttpHelper.getApiService().requestQueueList(orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<QueueModel>>(mActivity) {
                    @Override
                    protected void _onNext(List<QueueModel> queueModels) {
                        Log.e("队列获取成功","队列个数   "+(queueModels == null ? 0 : queueModels.size()));
                        // A null or empty list ends the flow with a toast and a full reset.
                        if (queueModels != null&& queueModels.size() >0){

                            // Only the first queue is used. For example, if the list holds queues
                            // "12" and "15", queID becomes "12".
                            queID = queueModels.get(0).getQueueId();
                            Log.e("工具类请求下载的队列id",""+queID);
                            // If initQueueDatRslt has not yet set queueSignType to "0", this call
                            // does nothing, and the later initQueueDatRslt call starts queuing
                            // instead.
                            startQueuing();
                        }else {
                            ComUtils.showToast("没有可选的坐席队列");
                            unRegisterCallBack();
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                        unRegisterCallBack();
                    }
                });
    }




    private CRMgrCallback mLoginCallback = new CRMgrCallback() {

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF err, String desc) {
            // The progress dialog is dismissed before unRegisterCallBack sets the progressDialog
            // field to null; in the other order it would stay on screen.
            dismissLoading();
            unRegisterCallBack();
            // For a login-state error, a logout is also issued on top of the reset.
            if (err == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
                CloudroomVideoMgr.getInstance().logout();
            }
        }

        @Override
        public void loginSuccess(String accountId, String nickName) {
            CRLog.debug("登录成功", "onLoginSuccess");
            dismissLoading();
            CloudroomVideoMgr.getInstance().getMeetings();
            // The queue work starts only after a successful login.
            startQueueInfo();
        }

        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF err) {
            dismissLoading();
            // The queuing dialog is dismissed before unRegisterCallBack clears its reference.
            if (dialog != null) {
                dialog.dismiss();
            }
            unRegisterCallBack();
            VideoSDKHelper.getInstance().showToast("", err);
        }

        @Override
        public void notifyCallIn(String callID, MeetInfo meetInfo, String peerID, String peerInfo) {
            if (dialog != null) {
                // The stay time is read at call-in; without a dialog, the previous value is kept.
                stayTime = dialog.getStayTime();
            }
            VideoSDKHelper.getInstance().showToast(R.string.call_in);
            //接听呼叫服务
            CloudroomVideoMgr.getInstance().acceptCall(callID, meetInfo, "");
            VideoSDKHelper.getInstance().setCallId(callID);
            VideoSDKHelper.getInstance().setPeerUserId(peerID);
            Log.e("进入会议","进入会议");

            if (onCloudLoginListener != null) {
                // The meeting's ID and password from MeetInfo are passed as the conference ID and
                // password.
                onCloudLoginListener.onLoginSuccess(VideoActivity.ServiceMode.REMOTE_REC,
                        meetInfo.ID, meetInfo.pswd, stayTime,queID);
            }

        }
    };

    /**
     * 排队队列回调
     */
    private CRQueueCallback mQueueCallback = new CRQueueCallback() {
        @Override
        public void initQueueDatRslt(CRVIDEOSDK_ERR_DEF err, String desc) {
            if (err != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                VideoSDKHelper.getInstance().showToast("", err);
                unRegisterCallBack();
                return;
            }
             // Being set to "0" here is what unblocks startQueuing, whether it is called at the
             // end of this method or from queryQueueList.
             queueSignType = "0";
            QueuingInfo queuingInfo = CloudroomQueue.getInstance().getQueuingInfo();
            // A positive queID in the queuing info is treated as an existing queue position. The
            // dialog is shown and the type becomes "1", so the startQueuing call below does
            // nothing.
            if (queuingInfo != null && queuingInfo.queID > 0) {
                dialog = new QueuingDialog(mActivity, queuingInfo);
                dialog.setOnDiaLogDismissListener(new QueuingDialog.OnDiaLogDismissListener() {
                    @Override
                    public void onDismiss(int time) {
                        stayTime = time;
                        unRegisterCallBack();
                    }
                });
                dialog.show();
                queueSignType = "1";
            }
            VideoSessionInfo sessionInfo = CloudroomQueue.getInstance().getSessionInfo();
            // A restored session requires both a positive meeting ID and a call ID. The listener
            // is then sent straight into that meeting with the current stayTime and queID.
            if (sessionInfo != null && sessionInfo.meetingID > 0 && !TextUtils.isEmpty(sessionInfo.callID)) {
                VideoSDKHelper.getInstance().showToast(R.string.restore_session);
                VideoSDKHelper.getInstance().setCallId(sessionInfo.callID);
                VideoSDKHelper.getInstance().setPeerUserId(sessionInfo.peerID);
                queueSignType = "1";
                if (onCloudLoginListener != null) {
                    onCloudLoginListener.onLoginSuccess(VideoActivity.ServiceMode.REMOTE_REC,
                            sessionInfo.meetingID, sessionInfo.meetingPswd, stayTime,queID);
                }
            }

            // This starts queuing only when the type is still "0" and queryQueueList has already
            // stored a queue ID. For example, with the list result "12" already stored, the call
            // resolves to startQueuing(12).
            startQueuing();

        }

        @Override
        public void startQueuingRslt(CRVIDEOSDK_ERR_DEF err, String desc) {
            if (err == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                QueuingInfo queuingInfo = CloudroomQueue.getInstance().getQueuingInfo();
                // The dialog is built from the queuing info read right after success. Dismissing
                // it records the stay time and resets all shared state.
                dialog = new QueuingDialog(mActivity, queuingInfo);
                dialog.setOnDiaLogDismissListener(new QueuingDialog.OnDiaLogDismissListener() {
                    @Override
                    public void onDismiss(int time) {
                        stayTime = time;
                        unRegisterCallBack();
                    }
                });
                Log.e("去排队","去排队");
                dialog.show();
            } else {
                // On failure, the state is not reset, so the registered callbacks stay active.
                VideoSDKHelper.getInstance().showToast(R.string.queue_fail, err);
            }

        }

        /**
         * 队列状态变化回调
         * @param queueStatus
         */
        @Override
        public void queueStatusChanged(QueueStatus queueStatus) {

        }
    };

    /**
     * 进入排队
     *
     */
    private  void startQueuing(){

        // The queue may still be empty on the first of the two calls. For example, if
        // queueSignType is "0" but queID is "", nothing happens until queryQueueList stores an ID.
        if (   !TextUtils.isEmpty(queueSignType) &&
                queueSignType.equals("0") && !TextUtils.isEmpty(queID) ){

            // queID must hold a decimal integer, or parseInt throws NumberFormatException.
            CloudroomQueue.getInstance().startQueuing(Integer.parseInt(queID));

        }



    }


    /**
     * 进入会议回掉
     */
    public  interface  OnCloudLoginListener{

        /**
         * Receives either an accepted incoming call or a restored session, along with the stay
         * time and queue ID in effect at that moment.
         */
        void onLoginSuccess(VideoActivity.ServiceMode serviceMode,int meetConfrID, String meetPswd,
                            int stayTime, String queID);

    }

    public void setOnCloudLoginListener(OnCloudLoginListener onCloudLoginListener) {
        this.onCloudLoginListener = onCloudLoginListener;
    }

    public void showLoading() {
        // mActivity must be a MyBaseActivity or the cast throws. It must also still be set, which
        // it is not after unRegisterCallBack.
        progressDialog = ProgressDialog.show((MyBaseActivity) mActivity, null, "请稍后……");
        progressDialog.setCancelable(false);
    }

    public void dismissLoading() {
        // The null check covers calls made before showLoading or after the reset.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
