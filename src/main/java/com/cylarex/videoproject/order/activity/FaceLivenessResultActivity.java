/*
 * Shows the outcome of a face-liveness check and lets the user retry it or choose a signing mode,
 * then hands off to VideoActivity. On creation it reads the check result and order details from
 * the Intent, fetches the process node's allowed interview types to decide which buttons to show,
 * and registers a login callback with CloudroomVideoMgr. Both signing choices log out of the video
 * SDK and log back in, and the login callback then branches on signType. Self-service creates a
 * meeting tagged with TAG and opens VideoActivity with the node's video list. Remote signing first
 * saves the face result, then joins a queue whose callbacks either restore an earlier session or
 * queue until an agent's call arrives. The callbacks share isFaceSuccess, signType, queID,
 * queueSignType and stayTime.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.base.MyBaseActivity;
import com.cylarex.videoproject.common.LocationManagerUtil;
import com.cylarex.videoproject.common.QueuingDialog;
import com.cylarex.videoproject.common.VideoSDKHelper;
import com.cylarex.videoproject.face.FaceLicenseUtil;
import com.cylarex.videoproject.order.model.ProcessInfoResult;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.tool.CRLog;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.utils.ConstantKey;
import com.cylarex.videoproject.video.VideoActivity;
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
import com.tbruyelle.rxpermissions.RxPermissions;
import com.webank.facelight.contants.WbFaceVerifyResult;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

public class FaceLivenessResultActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView ivFaceResult;
    private TextView tvFaceResult;
    private LinearLayout llFaceAgainOrService;
    private LinearLayout llRemoteOr;
    private LinearLayout llSignSelect;
    private LinearLayout llSignAuto;
    private LinearLayout llSignRemote;
    private LinearLayout llFaceAgain;
    /**
     * Holds this activity so the anonymous listeners and callbacks below can pass it as the
     * Context for toasts, dialogs and Intents.
     */
    private FaceLivenessResultActivity mContext;

    /**
     * Serves both as the log tag and as the tag passed to createMeeting. The meeting callbacks act
     * only on results carrying this exact string, so changing it changes which meeting results
     * this screen accepts.
     */
    private static final String TAG = "BusinessPrepare";
    private LocationManagerUtil mLocationManagerUtil;

    private String orderId = "";
    private String processNodeId = "";
    private String processNodeName = "";
    private String productId = "";
    private String headerImg;

    /**
     * Starts from the Intent extra and is overwritten by each retry result. saveFaceResult sends
     * it to the server as "1" or "0", and it gates the self-service button.
     */
    private boolean isFaceSuccess;
    private String similarity;

    /**
     * Set only when the interview type allows self-service ("0", "0,1" or "1,0"). It stays null
     * otherwise, and prepareSuccess then refuses to open the video screen.
     */
    private List<ProcessInfoResult.AutoVideoInfo> videoList;
    private FaceLicenseUtil faceLicenseUtil;
    private RxPermissions mRxPermissions;

    /**
     * Meeting created for self-service signing. It is set on a matching createMeetingSuccess and
     * cleared on a matching failure.
     */
    private MeetInfo mMeetInfo = null;

    private String isRecordSign = "";
    private String contractNumber = "";
    private String productName = "";
    private String clientName = "";
    private TextView tvRemote;
    private TextView tvOr;
    private TextView tvAuto;
    /**
     * Filled from the first entry of the server's queue list. startQueuing parses it as an int, so
     * it must hold a decimal integer.
     */
    private String queID = ""; //队列的ID
    /**
     * Time value reported by QueuingDialog, either through its dismiss listener or read back in
     * notifyCallIn, and forwarded to VideoActivity as "stayTime".
     */
    private int stayTime = 0;

    /**
     * Most recent queuing dialog, replaced each time queuing starts or a previous queue is
     * restored.
     */
    private QueuingDialog dialog;

    /**
     * Empty until the queue initialises successfully. Only "0" lets startQueuing join a queue, and
     * "1" blocks a second join.
     */
    private String queueSignType = "";//视频面签的类型 0 排队面签   1  断开连接的上一次的视频面签

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness_result);
        mContext = this;
        // Missing string extras come back as null and replace the "" defaults. With a null or
        // empty orderId, loginSuccess takes neither signing branch.
        isFaceSuccess = getIntent().getBooleanExtra("isFaceSuccess", false);
        similarity = getIntent().getStringExtra("similarity");
        headerImg = getIntent().getStringExtra("headerImg");
        orderId = getIntent().getStringExtra("orderId");
        processNodeId = getIntent().getStringExtra("processNodeId");
        productId = getIntent().getStringExtra("productId");
        contractNumber = getIntent().getStringExtra("contractNumber");
        productName = getIntent().getStringExtra("productName");
        processNodeName = getIntent().getStringExtra("processNodeName");
        clientName= getIntent().getStringExtra("clientName");

        // Created before init() because init registers the retry-result listener on this instance.
        faceLicenseUtil = new FaceLicenseUtil(this);
        init();
        initData();
        // Registered before any button can trigger a login, so loginSuccess and the meeting
        // callbacks reach this screen. onDestroy removes it.
        CloudroomVideoMgr.getInstance().registerCallback(mLoginCallback);
        mRxPermissions = new RxPermissions(this);
        // The location tool is created only after both location permissions are granted. Refusal
        // closes the screen, so signing never proceeds without location.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            mLocationManagerUtil = new LocationManagerUtil(mContext);
                        } else {
                            Toast.makeText(mContext, "缺少定位权限", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 定位权限尚未授予时还没有创建定位工具
        if (mLocationManagerUtil != null) {
            mLocationManagerUtil.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationManagerUtil != null) {
            mLocationManagerUtil.stop();
        }
        CloudroomVideoMgr.getInstance().unregisterCallback(mLoginCallback);
        CloudroomQueue.getInstance().unregisterCallback(mQueueCallback);
    }


    /**
     * Records which button started the current login, so loginSuccess knows whether to queue for
     * an agent or create a self-service meeting.
     */
    private enum SignType {REMOTE_REC, SELFHELP_REC}

    /**
     * Null until the permissions behind a sign button are granted. loginSuccess ignores logins
     * while it is null.
     */
    private SignType signType;

    private void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("人脸认证");

        ivFaceResult = findViewById(R.id.iv_face_result);
        tvFaceResult = findViewById(R.id.tv_face_result);
        llFaceAgainOrService = findViewById(R.id.ll_face_again_or_service);
        llRemoteOr = findViewById(R.id.ll_remote_or);
        llSignSelect = findViewById(R.id.ll_sign_select);
        tvRemote = findViewById(R.id.tv_remote);
        tvOr = findViewById(R.id.tv_or);
        tvAuto = findViewById(R.id.tv_auto);
        llSignAuto = findViewById(R.id.ll_sign_auto);
        llSignRemote = findViewById(R.id.ll_sign_remote);
        llFaceAgain = findViewById(R.id.ll_face_again);
        // Renders the result passed in the Intent before any retry has run.
        changeView();

        // Each retry result replaces the success flag and similarity and redraws the screen. The
        // buttons therefore always reflect the latest attempt.
        faceLicenseUtil.setOnResultListener(new FaceLicenseUtil.OnResultListener() {
            @Override
            public void onFaceResult(WbFaceVerifyResult result) {
                isFaceSuccess = result.isSuccess();
                similarity = result.getSimilarity();
                changeView();
            }
        });

        ivBack.setOnClickListener(this);
        llSignAuto.setOnClickListener(this);
        llSignRemote.setOnClickListener(this);
        llFaceAgain.setOnClickListener(this);
    }

    /**
     * Success shows the sign-choice group and hides the retry controls; failure does the reverse,
     * so the user can only retry or sign, never both.
     */
    private void changeView() {
        if (isFaceSuccess) {
            ivFaceResult.setImageResource(R.mipmap.face_success);
            tvFaceResult.setText("恭喜您！识别成功！");
            llSignSelect.setVisibility(View.VISIBLE);
            llFaceAgain.setVisibility(View.GONE);
            llFaceAgainOrService.setVisibility(View.GONE);
        } else {
            ivFaceResult.setImageResource(R.mipmap.face_fail);
            tvFaceResult.setText("识别失败哦！");
            llSignSelect.setVisibility(View.GONE);
            llFaceAgain.setVisibility(View.VISIBLE);
            llFaceAgainOrService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存人脸识别结果
     */
    private void saveFaceResult() {
        // Reached only from the remote-sign button. The success path disables both sign buttons
        // and starts a fresh login, while an error leaves the buttons usable and logs in nowhere.
        HttpHelper.getApiService().saveFaceResult(orderId, isFaceSuccess ? "1" : "0")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        // Disabling both buttons while the login runs stops a second tap from
                        // starting another login. loginSuccess, loginFail and the meeting
                        // callbacks re-enable them.
                        llSignAuto.setEnabled(false);
                        llSignRemote.setEnabled(false);
                        showLoading();
                        // Logging out first makes every login start from a logged-out SDK state.
                        CloudroomVideoMgr.getInstance().logout();
                        doLogin();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Interview type codes: "0" allows only self-service, "1" only remote signing, and "0,1" or
     * "1,0" both. Any other value leaves the layout's default visibility unchanged.
     */
    private void initData() {
        HttpHelper.getApiService().requestProcessInfo(processNodeId, productId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ProcessInfoResult>(mContext) {
                    @Override
                    protected void _onNext(ProcessInfoResult processInfoResult) {
                        Log.e("根据流程节点的id获取的面签方式", "返回" + processInfoResult.getReviewProcess().getInterviewType());
                        ProcessInfoResult.ProcessInfo reviewProcess = processInfoResult.getReviewProcess();
                        // The sign flag, video list and node name are stored only in branches that
                        // show the self-service button, because only the self-service hand-off
                        // uses them.
                        if ("0".equals(reviewProcess.getInterviewType())) { //0是客户自助  1是远程面签   0,1  1,0是都有
                            llSignAuto.setVisibility(View.VISIBLE);
                            llSignRemote.setVisibility(View.GONE);
                            llRemoteOr.setVisibility(View.GONE);
                            tvRemote.setVisibility(View.GONE);
                            tvOr.setVisibility(View.GONE);
                            tvAuto.setVisibility(View.VISIBLE);
                            isRecordSign = reviewProcess.getSign();
                            videoList = processInfoResult.getList();
                            processNodeName = reviewProcess.getNodeName();
                        } else if ("1".equals(reviewProcess.getInterviewType())) {
                            llSignAuto.setVisibility(View.GONE);
                            llSignRemote.setVisibility(View.VISIBLE);
                            llRemoteOr.setVisibility(View.VISIBLE);
                            tvRemote.setVisibility(View.VISIBLE);
                            tvOr.setVisibility(View.GONE);
                            tvAuto.setVisibility(View.GONE);
                        } else if ("0,1".equals(reviewProcess.getInterviewType()) || "1,0".equals(reviewProcess.getInterviewType())) {
                            llSignAuto.setVisibility(View.VISIBLE);
                            llSignRemote.setVisibility(View.VISIBLE);
                            llRemoteOr.setVisibility(View.VISIBLE);
                            tvRemote.setVisibility(View.VISIBLE);
                            tvOr.setVisibility(View.VISIBLE);
                            tvAuto.setVisibility(View.VISIBLE);
                            isRecordSign = reviewProcess.getSign();
                            videoList = processInfoResult.getList();
                            processNodeName = reviewProcess.getNodeName();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Each sign button first requests its runtime permissions through RxPermissions. The flow
        // continues only when the combined grant result is true.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_face_again:
                // A retry compares against headerImg, so it cannot start without that image from
                // the Intent.
                if (TextUtils.isEmpty(headerImg)) {
                    ComUtils.showToast("没有比对头像");
                    return;
                }
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    faceLicenseUtil.requestFaceResult(headerImg);
                                } else {
                                    Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.ll_sign_auto:
                // Only self-service is blocked after a failed check. The remote path has no such
                // test and records the result, success or failure, through saveFaceResult.
                if (!isFaceSuccess) {
                    ComUtils.showToast("人脸识别失败，不能够进行自助面签");
                    return;
                }
                mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    llSignAuto.setEnabled(false);
                                    llSignRemote.setEnabled(false);
                                    // signType must be set before doLogin, because loginSuccess
                                    // reads it to choose the next step.
                                    signType = SignType.SELFHELP_REC;
                                    showLoading();
                                    CloudroomVideoMgr.getInstance().logout();
                                    doLogin();
                                } else {
                                    Toast.makeText(mContext, "缺少权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.ll_sign_remote:
                mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Set before saveFaceResult, whose success path performs the
                                    // login that loginSuccess then routes to the queue.
                                    signType = SignType.REMOTE_REC;
                                    saveFaceResult();
                                } else {
                                    Toast.makeText(mContext, "缺少权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Login and meeting events from CloudroomVideoMgr. Every terminal outcome re-enables the sign
     * buttons that the start of the flow disabled.
     */
    private CRMgrCallback mLoginCallback = new CRMgrCallback() {
        @Override
        public void loginSuccess(String id, String nickName) {
            CRLog.debug("登录成功", "onLoginSuccess");
            CloudroomVideoMgr.getInstance().getMeetings();
            if (!TextUtils.isEmpty(orderId)) {
                // Remote signing hides the loading view at once because the queue dialog takes
                // over.
                if (signType != null && signType == SignType.REMOTE_REC) {
                    dismissLoading();
                    llSignAuto.setEnabled(true);
                    llSignRemote.setEnabled(true);
                    startQueueInfo();
                } else if (signType != null && signType == SignType.SELFHELP_REC) {
                    // Self-service keeps the loading view up until a createMeeting result arrives.
                    startPrepare();
                }
            }
        }

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            dismissLoading();
            llSignAuto.setEnabled(true);
            llSignRemote.setEnabled(true);
            if (crvideosdk_err_def == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
                CloudroomVideoMgr.getInstance().logout();
            }
        }

        @Override
        public void createMeetingSuccess(MeetInfo meetInfo, String tag) {
            llSignAuto.setEnabled(true);
            llSignRemote.setEnabled(true);
            dismissLoading();
            // Meeting results with another tag are ignored apart from the button and loading reset
            // above.
            if (TAG.equals(tag)) {
                mMeetInfo = meetInfo;
                prepareSuccess();
            }
        }

        @Override
        public void createMeetingFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String tag) {
            if (TAG.equals(tag)) {
                mMeetInfo = null;
                dismissLoading();
                llSignAuto.setEnabled(true);
                llSignRemote.setEnabled(true);
            }
        }

        @Override
        public void notifyCallIn(String callID, MeetInfo meetInfo, String peerID, String peerName) {
            if (dialog!=null) {
                stayTime = dialog.getStayTime();
            }
            VideoSDKHelper.getInstance().showToast(R.string.call_in);
            CloudroomVideoMgr.getInstance().acceptCall(callID, meetInfo, "");
            VideoSDKHelper.getInstance().setCallId(callID);
            VideoSDKHelper.getInstance().setPeerUserId(peerID);
            Log.e("进入会议","进入会议");
            enterVideo(VideoActivity.ServiceMode.REMOTE_REC,meetInfo.ID,meetInfo.pswd);
        }

        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF crvideosdk_err_def) {
            llSignAuto.setEnabled(true);
            llSignRemote.setEnabled(true);
            VideoSDKHelper.getInstance().showToast("", crvideosdk_err_def);
        }
    };

    /**
     * Uses the app's current account as both nickname and private account, with authentication
     * values taken from constants.
     */
    private void doLogin() {
        CloudroomVideoSDK.getInstance().setServerAddr("www.cloudroom.com");
        LoginDat dat = new LoginDat();
        dat.nickName = AppApplication.getInstance().getAccount();
        dat.privAcnt = AppApplication.getInstance().getAccount();
        dat.authAcnt = "YOUR_AUTH_ACCOUNT";
        dat.authPswd = ConstantKey.YUNWU_PSWD;
        CloudroomVideoMgr.getInstance().login(dat);
    }

    private void startPrepare() {
        // Tagging the request with TAG lets createMeetingSuccess recognise the reply and call
        // prepareSuccess.
        CloudroomVideoMgr.getInstance().createMeeting("self service", false, TAG);
    }

    //准备好视频面签
    private void prepareSuccess() {
        // Requires a meeting with a positive ID and a non-empty video list. A missing meeting does
        // nothing, and an empty list shows a toast and keeps the screen open.
        if (mMeetInfo != null && mMeetInfo.ID > 0) {
            if (videoList != null && videoList.size() > 0) {
                Intent intent = new Intent(FaceLivenessResultActivity.this, VideoActivity.class);
                // The mode goes into a static field on VideoActivity, not an extra, so it must be
                // assigned before startActivity.
                VideoActivity.mServiceMode = VideoActivity.ServiceMode.SELFHELP_REC;
                intent.putExtra("orderId", orderId); //订单id
                intent.putExtra("meetID", mMeetInfo.ID);
                intent.putExtra("password", mMeetInfo.pswd);
                intent.putExtra("videoList", (Serializable) videoList); //视频列表，自助面签的时候需要用到
                intent.putExtra("isRecordSign", isRecordSign); //是否录制签字
                intent.putExtra("processNodeName", processNodeName); //流程节点名字 ，自助面签的时候需要用到
                intent.putExtra("processNodeId", processNodeId);    //流程节点的id
                intent.putExtra("contractNumber", contractNumber); //合同编号
                intent.putExtra("productName", productName); //产品的名字
                intent.putExtra("clientName", clientName);
                intent.putExtra("isFaceSuccess", isFaceSuccess);
                intent.putExtra("similarity", similarity);
                startActivity(intent);
                finish();
            } else {
                ComUtils.showToast("没有可以播放的视频");
            }
        }
    }

    private void startQueueInfo() {
        // The callback is registered before initQueue so that initQueueDatRslt reaches this
        // screen. onDestroy unregisters it.
        CloudroomQueue.getInstance().registerCallback(mQueueCallback);
        CloudroomQueue.getInstance().initQueue("");
        // A missing user ID only logs a warning, and log reporting still starts with that value.
        String uid = VideoSDKHelper.getInstance().getLoginUserID();
        if (TextUtils.isEmpty(uid)) {
            Log.w(TAG, "LoginUserID is null");
        }
        CloudroomVideoSDK.getInstance().startLogReport(uid, "logserver.cloudroom.com:12005");

        // The queue-list request and the queue initialisation finish asynchronously in either
        // order, and startQueuing waits for both.
        queryQueueList();

        CloudroomQueue.getInstance().refreshAllQueueStatus();
    }


    /**
     * Used for both accepted calls and restored sessions. It forwards queID, stayTime and
     * isFaceSuccess, sets the static service mode, and closes this screen.
     */
    private void enterVideo(VideoActivity.ServiceMode serviceMode, int meetId, String psw) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        VideoActivity.mServiceMode = serviceMode;
        intent.putExtra("meetID", meetId);
        intent.putExtra("password", psw);
        intent.putExtra("orderId", orderId);
        intent.putExtra("queID",queID);
        intent.putExtra("stayTime",stayTime);
        intent.putExtra("isFaceSuccess", isFaceSuccess);
        Log.e("等待时间",""+stayTime);
        startActivity(intent);
        finish();
    }

    /**
     * 获取面签队列
     */
    private void queryQueueList() {
        // Only the first queue returned is used. An empty or null list shows a toast and never
        // starts queuing.
        HttpHelper.getApiService().requestQueueList(orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<QueueModel>>(mContext) {
                    @Override
                    protected void _onNext(List<QueueModel> queueModels) {
                        Log.e("队列获取成功", "队列个数   " + (queueModels == null ? 0 : queueModels.size()));
                        if (queueModels != null && queueModels.size() > 0) {
                            QueueModel queueModel = queueModels.get(0);
                            queID = queueModel.getQueueId();
                            Log.e("请求下来的queID",""+queID);
                            startQueuing();
                        } else {
                            ComUtils.showToast("没有可选的坐席队列");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Called from both queue-list success and initQueueDatRslt. It acts only once queueSignType is
     * "0" and queID is set. Example: if init finishes first, queID is still empty and the call
     * returns; the later list reply then sets queID and joins. In the reverse order, the list
     * reply returns on the empty type and the init result joins.
     */
    private void startQueuing() {
        if (TextUtils.isEmpty(queueSignType)) {  //视频自面签的类型   0是表示排队面签  1是表示上一次接通的视频面签
            return;
        }
        if ("0".equals(queueSignType)) {
            if (TextUtils.isEmpty(queID)) {
                return;
            }
            // Integer.parseInt throws NumberFormatException if queID is not a decimal integer.
            CloudroomQueue.getInstance().startQueuing(Integer.parseInt(queID));
        }
    }

    //队列有关的回调
    private CRQueueCallback mQueueCallback = new CRQueueCallback() {
        @Override
        public void initQueueDatRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            // On failure the type is cleared so a later startQueuing call does nothing, and the
            // error code is shown.
            if (crvideosdk_err_def != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                queueSignType = "";
                VideoSDKHelper.getInstance().showToast("", crvideosdk_err_def);
                return;
            }
            // "0" means a fresh queue may be joined unless one of the restore checks below changes
            // it to "1".
            queueSignType = "0";
            QueuingInfo queuingInfo = CloudroomQueue.getInstance().getQueuingInfo();
            // A positive queID in the existing queuing info means the user is already waiting. The
            // dialog is reopened for that queue, and the type becomes "1" so startQueuing does not
            // join again.
            if (queuingInfo != null && queuingInfo.queID > 0) {
                ComUtils.showToast("进入上一次的视频面签",1);
                dialog = new QueuingDialog(mContext, queuingInfo);
                dialog.setOnDiaLogDismissListener(new QueuingDialog.OnDiaLogDismissListener() {
                    @Override
                    public void onDismiss(int time) {
                        stayTime = time;
                    }
                });
                dialog.show();
                queueSignType = "1";
            }

            VideoSessionInfo sessionInfo = CloudroomQueue.getInstance().getSessionInfo();
            // An existing session with a meeting ID and call ID restores the previous call
            // directly: the IDs go back into VideoSDKHelper and the video screen opens without
            // queuing.
            if (sessionInfo != null && sessionInfo.meetingID > 0 && !TextUtils.isEmpty(sessionInfo.callID)) {
                VideoSDKHelper.getInstance().showToast(R.string.restore_session);
                VideoSDKHelper.getInstance().setCallId(sessionInfo.callID);
                VideoSDKHelper.getInstance().setPeerUserId(sessionInfo.peerID);
                queueSignType = "1";
                ComUtils.showToast("进入上一次的视频面签",1);
                enterVideo(VideoActivity.ServiceMode.REMOTE_REC, sessionInfo.meetingID, sessionInfo.meetingPswd);
            }
            // Joins a new queue only if neither restore check changed the type from "0" and queID
            // has already arrived.
            startQueuing();
        }

        @Override
        public void queueStatusChanged(QueueStatus queueStatus) {

        }

        @Override
        public void startQueuingRslt(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {

            if (crvideosdk_err_def == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                QueuingInfo  queuingInfo = CloudroomQueue.getInstance().getQueuingInfo();
                dialog = new QueuingDialog(mContext, queuingInfo);
                dialog.setOnDiaLogDismissListener(new QueuingDialog.OnDiaLogDismissListener() {
                    @Override
                    public void onDismiss(int time) {
                        stayTime = time;
                    }
                });
                Log.e("去排队","去排队");
                dialog.show();
            } else {
                VideoSDKHelper.getInstance().showToast(R.string.queue_fail, crvideosdk_err_def);
            }
        }
    };
}
