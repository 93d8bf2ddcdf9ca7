/*
 * Runs a video call or recording session screen for three service modes: a remote call with a
 * peer, counter recording, and self-help recording. The meeting and manager callbacks registered
 * in onCreate drive the screen: entering the meeting opens camera and mic, media start and stop
 * events step through a list of videos, and recording builds a local mixer whose content list
 * changes as the session moves from playing media to reading text, signing, and the end dialog.
 * Boolean flags such as mBMediaStarted, mBRecording, mBPlayback, mBSelfHelpReading and mRecordSign
 * are the shared state. updateVideoView, updateOptionBar and updatePromptInfo read those flags to
 * redraw the layout, so every state change must be followed by those calls. Each exit path ends in
 * exitVideoCall, which broadcasts a refresh, unregisters the callbacks, finishes the activity and
 * leaves the meeting.
 */
package com.cylarex.videoproject.video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.common.VideoLayout;
import com.cylarex.videoproject.common.VideoSDKHelper;
import com.cylarex.videoproject.common.VideoSDKHelper.CheckBackgroundCallback;
import com.cylarex.videoproject.db.AutoVideoModelDao;
import com.cylarex.videoproject.order.model.ProcessInfoResult;
import com.cylarex.videoproject.tool.CRLog;
import com.cylarex.videoproject.tool.UITool;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.MediaUIView;
import com.cloudroom.cloudroomvideosdk.ScreenShareUIView;
import com.cloudroom.cloudroomvideosdk.VideoUIView;
import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.cloudroom.cloudroomvideosdk.model.MIXER_OUTPUT_STATE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_OUTPUT_TYPE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_VCONTENT_TYPE;
import com.cloudroom.cloudroomvideosdk.model.MemberInfo;
import com.cloudroom.cloudroomvideosdk.model.MixerCfg;
import com.cloudroom.cloudroomvideosdk.model.MixerCotent;
import com.cloudroom.cloudroomvideosdk.model.MixerOutPutCfg;
import com.cloudroom.cloudroomvideosdk.model.MixerOutputInfo;
import com.cloudroom.cloudroomvideosdk.model.RecordFileShow;
import com.cloudroom.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;
import com.cloudroom.cloudroomvideosdk.model.Size;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoInfo;
import com.cloudroom.cloudroomvideosdk.model.VIDEO_SIZE_TYPE;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;
import com.cloudroom.tool.AndroidTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one meeting session. It is its own Handler callback, for the option bar hide timer
 * and the signature refresh loop. It is also the touch listener of the window's decor view, so
 * that any tap brings back the option bar.
 */
@SuppressLint({"NewApi", "HandlerLeak", "ClickableViewAccessibility", "DefaultLocale", "InflateParams", "SimpleDateFormat"})
public class VideoActivity extends BaseActivity implements OnTouchListener,
        Callback {
    //业务模式(远程录制、临柜录制、自助录制)
    public static ServiceMode mServiceMode = ServiceMode.REMOTE_REC;

    private final static String TAG = "VideoActivity";

    //录制的混流id
    private final static String KEY_REC_MIXERID = "KEY_REC_MIXERID";

    // Resource key that links the reading-text view handed to setPicResource with the picture
    // content placed in the recording mixer. Both calls must use the same key for the text to
    // appear in the recorded file.
    private final static String STATEMENT_RES_ID = "statement";

    // Message codes handled in handleMessage. The first hides the option bar after its timeout.
    // The second drives the repeating signature refresh loop.
    private final static int MSG_HIDE_OPTION = 1002;
    private final static int MSG_UPDATE_SIGNATURE_RES = 1005;

    // Mode chosen before the activity starts, through the static mServiceMode. onCreate copies it
    // into VideoSettingDialog. It decides which intent extras are read, which buttons show, and
    // what happens when the meeting is entered and when media stops.
    public enum ServiceMode {
        REMOTE_REC, //远程录制
        LINGUI_REC, //临柜录制
        SELFHELP_REC//自助录制
    }

    // Row id returned by the database insert in saveVideoToDb. It stays null until a recording is
    // saved. It gates the "saved" toast in exitVideoCall and is passed to the upload dialog.
    private Long idDb;
    // Videos to play one after another in self-help mode, read from the intent. Index 0 is chosen
    // in onCreate, and later entries are reached through count in notifyMediaStop.
    private List<ProcessInfoResult.AutoVideoInfo> videoList;

    //媒体文件
    private String mMediaFile = AppApplication.DEMO_FILE_DIR + "test_media.mp4";
    //媒体文件(自助录制)
    private String mMediaFileNet = "";

    //自助读词的图片文件
    private String mStatementFile = AppApplication.DEMO_FILE_DIR + "test_read_pic.jpg";

    // True between a successful startLocalRecord and stopLocalRecord. While set, the camera switch
    // button is hidden and the prompt shows the recording text.
    private boolean mBRecording = false; //正在录制标志
    private boolean mBSelfHelpReading = false; //正在显示读词
    // Set while the contract-signing part of the recording runs. resetVideoLayout then puts the
    // self view full screen, and updateOptionBar shows the finish-signing button.
    private boolean mRecordSign = false;
    private boolean mBPlayback = false; //正在回放标志

    private VideoSettingDialog mSettingDialog = null; //设置窗口

    private MediaUIView mMediaGLSV = null; //媒体窗口
    private VideoLayout mVideoLayout = null; //视频窗口父布局
    private VideoUIView mPeerGLSV = null; //视频窗口(对端)
    private VideoUIView mSelfGLSV = null; //视频窗口(自己)
    private VideoUIView mThirdGLSV = null; //视频窗口(第三人)
    private TextView mPromptTV = null;

    private Button mCameraSwitchBtn = null; //摄像头切换按钮
    private Button mCameraBtn = null; //摄像头开关按钮

    private Button mExitBtn = null;
    private Button mStopPlaybackBtn = null; //播放停止按钮
    private Button mRecordBtn = null; //录制按钮(临柜录制)
    private Button mStopRecordBtn = null; //停止录制按钮
    private Button mPlaybackBtn = null; //回放按钮
    private Button mRecUploadBtn = null;
    private Button mIMBtn = null;
    private SeekBar mPlaybackSeekBar = null; //媒体回放时的播放进度条

    private Button mFinishReadBtn = null; //完成读词按钮
    private Button mFinishReadBtnSign = null; //完成签约按钮
    private Button mPlayMediaNext = null; //播放暂停后开始次段播放按钮

    private View mOPtionsView = null; //选项布局
    // When false, as in counter recording mode, showOptionBar and hideOptionBar do nothing, so the
    // option bar keeps whatever visibility it already has.
    private boolean mAutoHideOptionBar = true;

    private boolean mBMediaStarted = false; //正在播放媒体
    // Wall-clock time in milliseconds of the last seek bar update. notifyMediaData uses it to
    // throttle updates, and media start and stop reset it to 0.
    private long lastUpdateMediaPos = 0;

    // Mixer settings and output of the current recording, stored only after both mixer calls
    // succeed. Later content updates reuse mMixerCfg for its resolution. Playback, upload and
    // saving read the output file name from mMixerOutPutCfg.
    private MixerCfg mMixerCfg = null;
    private MixerOutPutCfg mMixerOutPutCfg = null;

    private boolean mBScreenShareStarted = false;
    private ScreenShareUIView mScreenShareUIView = null; //屏幕共享窗口

    private String orderId = "";//订单id
    private String queID = "";//问卷id
    private int stayTime = 0;//录制前视频停留时长
    private boolean isFaceSuccess;//人脸识别是否成功
    private String similarity;//人脸识别相似度
    // Index of the next entry of videoList to play. It starts at 1 because index 0 is played first
    // after entering the meeting, and it is reset to 1 when the user chooses to record again.
    private int count = 1;
    private String isRecordSign = "";
    private String processNodeId = "";
    private String processNodeName = "";
    private String contractNumber = "";
    private String productName = "";
    private String clientName = "";
    // isSaveVideo turns true after a database insert. isShowSavePrompt turns false only after an
    // upload succeeds. Together they decide the toast and broadcast in exitVideoCall.
    private boolean isSaveVideo;//是否已保存视频
    private boolean isShowSavePrompt = true;//是否提示保存视频弹窗
    // Holds the media length from notifyMediaOpened. During live play it is overwritten by each
    // notifyMediaData position, but not during playback.
    private int currentMediaTotal = 0;//当前视屏的总时长

    // Handler on the main thread whose messages come back to handleMessage. It is also used to
    // post delayed runnables for mixer content updates and the end of signing.
    public Handler mMainHandler = new Handler(this);

    // Meeting event listener, registered in onCreate and removed in exitVideoCall and in
    // onDestroy. Its methods update the state flags and then call the update methods so the views
    // match.
    private CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {
        @Override
        public void enterMeetingRslt(
                CRVIDEOSDK_ERR_DEF result) {
            UITool.hideProcessDialog(VideoActivity.this);

            // On a failed entry, the remote mode also hangs up the call so that the peer is
            // released, and then the screen exits.
            if (result != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                VideoSDKHelper.getInstance().showToast(R.string.enter_fail,
                        result);

                if (mServiceMode == ServiceMode.REMOTE_REC) {
                    //挂断当前通话
                    String callId = VideoSDKHelper.getInstance().getCallId();
                    CloudroomVideoMgr.getInstance().hangupCall(callId, TAG);
                }

                exitVideoCall();
                return;
            }
            // In remote mode, the order, user, location, stay time and face result go to the peer
            // as a JSON command with type "1". When orderId is empty, orderId and queID are sent
            // as empty strings, and the other fields are the same.
            if (mServiceMode == ServiceMode.REMOTE_REC) {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(orderId)) {
                        jsonObject.put("orderId", orderId);
                        jsonObject.put("userId", AppApplication.getInstance().getId());
                        jsonObject.put("queID", queID);
                        jsonObject.put("location", AppApplication.getInstance().getLocationInfo());
                        jsonObject.put("stayTime", stayTime + "");
                        jsonObject.put("isFaceSuccess", isFaceSuccess ? "1" : "0");
                        jsonObject.put("type", "1");
                    } else {
                        jsonObject.put("orderId", "");
                        jsonObject.put("userId", AppApplication.getInstance().getId());
                        jsonObject.put("queID", "");
                        jsonObject.put("location", AppApplication.getInstance().getLocationInfo());
                        jsonObject.put("stayTime", stayTime + "");
                        jsonObject.put("isFaceSuccess", isFaceSuccess ? "1" : "0");
                        jsonObject.put("type", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String cmdData = jsonObject.toString();
                Log.e("远程传输过去的数据", cmdData);
                CloudroomVideoMgr.getInstance().sendCmd(VideoSDKHelper.getInstance().getPeerUserId(), cmdData);
            }


            VideoActivity.this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            watchHeadset();

            VideoSDKHelper.getInstance().showToast(R.string.enter_success);

            String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();

            //设置默认打开的视频
            ArrayList<UsrVideoInfo> allVideos = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserId);
            // Makes the first camera whose name contains "FRONT" the default, so openVideo below
            // opens it. If none matches, the SDK default is kept.
            for (UsrVideoInfo info : allVideos) {
                if (info.videoName.contains("FRONT")) {
                    CloudroomVideoMeeting.getInstance().setDefaultVideo(myUserId, info.videoID);
                    break;
                }
            }

            //默认打开视频
            CloudroomVideoMeeting.getInstance().openVideo(myUserId);

            //默认开启视频配置
            VideoCfg videoCfg = mSettingDialog.getVideoCfg();
            CloudroomVideoMeeting.getInstance().setVideoCfg(videoCfg);

            //默认设置音频模块属性
            CloudroomVideoMeeting.getInstance().setMicVolumeScaling(10);

            //默认设置音频通道
            AudioManager audioManager = (AudioManager) VideoActivity.this.getSystemService(Context.AUDIO_SERVICE);
            // With no wired headset, audio is routed to the loudspeaker. Later plug and unplug
            // events are handled by HeadsetReceiver, which watchHeadset registers above.
            boolean insideOut = !audioManager.isWiredHeadsetOn();
            CloudroomVideoMeeting.getInstance().setSpeakerOut(insideOut);
            // In self-help mode the first video is played and recording starts at once, and the
            // mic stays closed because startPlayMedia closes it. In the other modes the mic is
            // opened here instead.
            if (mServiceMode == ServiceMode.SELFHELP_REC) {
                //开始播放媒体
                startPlayMedia();
                //开始录制
                startLocalRecord();
                //显示读词
                CloudroomVideoMeeting.getInstance().setPicResource(STATEMENT_RES_ID, llReadContent);
            } else {
                //默认打开麦克风
                CloudroomVideoMeeting.getInstance().openMic(myUserId);
            }

            CRLog.debug(TAG, "recordFiles:" + CloudroomVideoMeeting.getInstance().getAllRecordFiles().size());

            // Refreshes all views once, after the camera, mic and recording have been set up
            // above.
            showOptionBar();
            updateOptionBar();
            updatePromptInfo();
            updateVideoView();
        }

        @Override
        public void meetingDropped() {
            showSystemExit(getString(R.string.meet_dropped));
        }

        @Override
        public void meetingStopped() {
            showSystemExit(getString(R.string.meet_stopped));
        }

        @Override
        public void netStateChanged(int level) {
            // In remote mode, each network quality change is forwarded to the peer as a JSON
            // command with type "0", which sets it apart from the type "1" entry message.
            super.netStateChanged(level);
            if (VideoActivity.mServiceMode == ServiceMode.REMOTE_REC) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("level", String.valueOf(level));
                    jsonObject.put("type", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String cmdData = jsonObject.toString();
                Log.e("远程传输过去的网络数据 ", cmdData);

                CloudroomVideoMgr.getInstance().sendCmd(VideoSDKHelper.getInstance().getPeerUserId(), cmdData);
            }
        }

        @Override
        public void audioDevChanged() {
            super.audioDevChanged();
        }

        @Override
        public void audioStatusChanged(String userID,
                                       ASTATUS originStatus, ASTATUS newStatus) {
            super.audioStatusChanged(userID, originStatus, newStatus);
        }

        @Override
        public void defVideoChanged(String userID, short videoID) {
            watchVideos();
        }

        @Override
        public void openVideoRslt(String userID, boolean isOK) {
            super.openVideoRslt(userID, isOK);
        }

        @Override
        public void userEnterMeeting(String userID) {
            watchVideos();
            updatePromptInfo();
        }

        @Override
        public void userLeftMeeting(String userID) {
            String peerUserId = VideoSDKHelper.getInstance().getPeerUserId();
            String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
            // When the peer leaves, the peer id moves to another member who is not this user. If
            // several members remain, the last one in the list wins, because the loop does not
            // break.
            if (userID.equals(peerUserId)) {
                ArrayList<MemberInfo> members = CloudroomVideoMeeting.getInstance().getAllMembers();
                for (MemberInfo memberInfo : members) {
                    if (!myUserId.equals(memberInfo.userId)) {
                        VideoSDKHelper.getInstance().setPeerUserId(memberInfo.userId);
                    }
                }
            }
            watchVideos();
            updatePromptInfo();
        }

        @Override
        public void videoDevChanged(String deviceName) {
            updateCameraBtn();
        }

        @Override
        public void videoStatusChanged(String userId,
                                       VSTATUS originStatus, VSTATUS newStatus) {
            if (TextUtils.isEmpty(userId)) {
                return; //使用外部视频源时,SDK触发的无效事件
            }
            updateCameraBtn();
            watchVideos();
        }

        @Override
        public void notifyMediaOpened(int playTime, final Size size) {
            // Sets the seek bar range to the media length that the SDK reports, so that later
            // positions from notifyMediaData map directly onto progress.
            currentMediaTotal = playTime;
            Log.e("视屏总时长", "  " + playTime);
            mPlaybackSeekBar.setMax(playTime);
            mPlaybackSeekBar.setProgress(0);
        }

        @Override
        public void notifyMediaPause(String filepath, boolean bvideo) {
            super.notifyMediaPause(filepath, bvideo);
            Log.e("暂停时候的进度", currentMediaTotal + "");
            // In self-help mode, outside playback, a pause shows the next-segment button and the
            // option bar. Pressing that button stops the media, and the stop event then moves on
            // to the next video.
            if (mServiceMode == ServiceMode.SELFHELP_REC && !mBPlayback) {
                mPlayMediaNext.setVisibility(View.VISIBLE);
                mOPtionsView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void notifyMediaStart(String filepath) {
            // Hides the option bar while media plays. updateVideoView then shrinks the peer view
            // to a small frame, because mBMediaStarted makes the layout full screen.
            mBMediaStarted = true;
            lastUpdateMediaPos = 0;

            hideOptionBar();
            updateVideoView();
        }

        @Override
        public void notifyMediaStop(String filepath, MEDIA_STOP_REASON reason) {
            // Clears the media flag and moves the seek bar to its end whatever the stop reason,
            // then decides the next step from the mode.
            mBMediaStarted = false;
            lastUpdateMediaPos = 0;
            showOptionBar();
            mPlaybackSeekBar.setProgress(mPlaybackSeekBar.getMax());

            // A stop during playback ends the playback and restores the camera. In self-help mode
            // a stop instead moves to the next video or, after the last one, to the reading step.
            if (mBPlayback) {
                playbackEnded();
                updateVideoView();
            } else if (mServiceMode == ServiceMode.SELFHELP_REC) {
                // For example, with three videos: the first stop has count 1, so it plays index 1
                // and count becomes 2. The second stop plays index 2 and count becomes 3. The
                // third stop finds count equal to the size, opens the mic and starts reading.
                if (count == videoList.size()) {
                    String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
                    //默认打开麦克风
                    CloudroomVideoMeeting.getInstance().openMic(myUserId);
                    startSelfHelpRead();
                } else {
                    if (videoList.get(count) != null) {
                        mMediaFileNet = videoList.get(count).getVideoUrl();
                        count++;
                        startPlayMedia();
                    }
                }
            }
            // Remote mode only redraws the layout here. The self-help branch gets its redraw from
            // startPlayMedia or startSelfHelpRead.
            if (mServiceMode == ServiceMode.REMOTE_REC) {
                updateVideoView();
            }
        }

        @Override
        public void notifyMediaData(String filepath, int playTime) {
            // Outside playback, the latest position is kept in currentMediaTotal, which the pause
            // handler logs.
            if (!mBPlayback) {
                currentMediaTotal = playTime;
            }
            long timeNow = System.currentTimeMillis();
            // Limits seek bar updates to one every 500 ms. For example, events at 0, 200 and 600
            // ms after the last update apply only the one at 600 ms, and the later ones are
            // measured from that time.
            if (timeNow - lastUpdateMediaPos < 500) {
                return;
            }
            lastUpdateMediaPos = timeNow;

            // Positions past the seek bar maximum are not applied, so progress never passes the
            // length set in notifyMediaOpened.
            if (playTime <= mPlaybackSeekBar.getMax()) {
                mPlaybackSeekBar.setProgress(playTime);
            }
        }

        @Override
        public void notifyScreenShareStarted() {
            mBScreenShareStarted = true;
            updateVideoView();
        }

        @Override
        public void notifyScreenShareStopped() {
            mBScreenShareStarted = false;
            updateVideoView();
        }

        @Override
        public void locMixerOutputInfo(String mixerID, String outputID,
                                       MixerOutputInfo mixerOutputInfo) {
            if (mixerOutputInfo.state == MIXER_OUTPUT_STATE.OUTPUT_ERR) {
                //录制混流器出错
            }
            super.locMixerOutputInfo(mixerID, outputID, mixerOutputInfo);
        }

        @Override
        public void locMixerStateChanged(String mixerID, MIXER_STATE state) {
            super.locMixerStateChanged(mixerID, state);
        }
    };

    // Call manager listener. A hang-up that this side asked for leads straight to exit. A hang-up
    // from the other side first shows a dialog whose two buttons both exit.
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void hangupCallSuccess(String callId, String reason) {
            exitVideoCall();
        }

        @Override
        public void notifyCallHungup(String callId, String reason) {
            VideoSDKHelper.getInstance().showToast(R.string.call_hanguped);
            showSystemExit(getString(R.string.call_hanguped));
        }

        @Override
        public void sendFileRlst(String callId, String fileName,
                                 CRVIDEOSDK_ERR_DEF sdkErr, String reason) {
            super.sendFileRlst(callId, fileName, sdkErr, reason);
            CloudroomVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_INFO, "sendFileRlst fileName:" + fileName + " sdkErr:" + sdkErr);
        }

        @Override
        public void sendBufferRlst(String callId, CRVIDEOSDK_ERR_DEF sdkErr,
                                   String reason) {
            super.sendBufferRlst(callId, sdkErr, reason);
            CloudroomVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_INFO, "sendBufferRlst sdkErr:" + sdkErr);
        }
    };

    private HeadsetReceiver mHeadsetReceiver = null;

    // Returns false after handling, so the message is still treated as not consumed by this
    // callback.
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_OPTION:
                hideOptionBar();
                break;
            case MSG_UPDATE_SIGNATURE_RES:
                updateSignatureRes();
                break;

            default:
                break;
        }
        return false;
    }

    // Common exit path. It sends the refresh broadcast, unregisters both listeners, finishes the
    // activity and then leaves the meeting. onDestroy repeats the unregister and exit calls.
    private void exitVideoCall() {
        // The saved-video toast and reload broadcast happen only when a row was inserted and no
        // upload has succeeded.
        if (isSaveVideo && idDb != null && isShowSavePrompt) {
            ComUtils.showToast("录制视频已保存到未上传视频列表");
            sendBroad(true);
        }
        // After a successful self-help upload, a reload broadcast is sent. A self-help session
        // that was not uploaded sends nothing more here, so it may broadcast only through the line
        // above. Remote mode always sends a broadcast without the reload extra. Counter mode sends
        // none.
        if (!isShowSavePrompt && mServiceMode == ServiceMode.SELFHELP_REC) {
            sendBroad(true);
        } else if (mServiceMode == ServiceMode.REMOTE_REC) {
            sendBroad(false);
        }
        Log.e("退出面签", "退出面签");
        CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(
                mMgrCallback);

        finish();
        CloudroomVideoMeeting.getInstance().exitMeeting();
    }


    // Sends the refresh broadcast with action "com.cylarex.videoproject". The boolean extra
    // "isReloadUploadAutoVideo" is added only when asked, so receivers must treat a missing extra
    // as false.
    private void sendBroad(boolean isReloadUploadAutoVideo) {
        Log.e("退出面签", "发送刷新广播");
        Intent intent = new Intent();
        intent.setAction("com.cylarex.videoproject");
        if (isReloadUploadAutoVideo) {
            intent.putExtra("isReloadUploadAutoVideo", true);
        }
        sendBroadcast(intent);
    }

    private LinearLayout llReadContent;

    // Sets up a fullscreen window that keeps the screen on, reads the session extras, builds the
    // views, registers the listeners and, when meetID is positive, enters the meeting. Back-key
    // handling below means the user can leave only through the app's own buttons.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        orderId = getIntent().getStringExtra("orderId");
        queID = getIntent().getStringExtra("queID");
        isFaceSuccess = getIntent().getBooleanExtra("isFaceSuccess", false);
        stayTime = getIntent().getIntExtra("stayTime", 0);
        similarity = getIntent().getStringExtra("similarity");
        // Only self-help mode reads the recording and signing extras and the video list. The first
        // video is used only when its URL ends in ".mp4"; otherwise mMediaFileNet stays empty.
        if (mServiceMode == ServiceMode.SELFHELP_REC) {
            isRecordSign = getIntent().getStringExtra("isRecordSign");
            processNodeId = getIntent().getStringExtra("processNodeId");
            processNodeName = getIntent().getStringExtra("processNodeName");
            contractNumber = getIntent().getStringExtra("contractNumber");
            productName = getIntent().getStringExtra("productName");
            clientName = getIntent().getStringExtra("clientName");
            videoList = (List<ProcessInfoResult.AutoVideoInfo>) getIntent().getSerializableExtra("videoList");
            if (videoList.get(0).getVideoUrl().endsWith(".mp4")) {
                mMediaFileNet = videoList.get(0).getVideoUrl();
            }
        }
        // VideoSettingDialog receives the mode before it is constructed, so that its constructor
        // can already use it.
        VideoSettingDialog.mServiceMode = mServiceMode;
        mSettingDialog = new VideoSettingDialog(this);
        initViews();

        mScreenShareUIView = (ScreenShareUIView) findViewById(R.id.view_screenshare);
        //注册回调方法,接受SDK执行结果或者事件通知.
        CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);

        // If the app stays in the background too long, the check stops and the session exits as if
        // hang-up had been pressed.
        VideoSDKHelper.getInstance().startCheckBackground(new CheckBackgroundCallback() {
            @Override
            public void backgroundLongTime() {
                VideoSDKHelper.getInstance().stopCheckBackground();

                exitVideoCall();
            }
        });

        int meetId = getIntent().getIntExtra("meetID", 0);
        String password = getIntent().getStringExtra("password");
        // A meetID of 0 or less, including a missing extra, skips entering the meeting, so
        // enterMeetingRslt never runs. The progress dialog is posted so that it is shown after
        // onCreate returns.
        if (meetId > 0) {
            VideoSDKHelper.getInstance().enterMeeting(meetId, password);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showEntering();
                }
            });
        }

        // Counter recording keeps the option bar on screen, because its record and stop buttons
        // must stay reachable.
        if (mServiceMode == ServiceMode.LINGUI_REC) {
            mAutoHideOptionBar = false;
        }

        updateCameraBtn();
        updatePromptInfo();
    }

    // Finds the views, creates the three video views in code, and sets the starting visibility for
    // the mode. The reading panel, the finish buttons and the next-segment button all start
    // hidden.
    private void initViews() {
        llReadContent = findViewById(R.id.ll_read_content);
        llReadContent.setVisibility(View.GONE);

        TextView tv_read_text = findViewById(R.id.tv_read_text);
        tv_read_text.setText("本人确认申办示例企业汽车融资租赁业务为本人真实的意思表示。本人确认以上融资租赁合同以及相关文件是由本人亲笔签名，清楚了解合同中的所有条款，并自愿承担由此带来的一切后果。");

        mVideoLayout = (VideoLayout) findViewById(R.id.videos);

        mMediaGLSV = (MediaUIView) findViewById(R.id.yuv_media);
      
        // The three video views are added to VideoLayout in the order peer, third, self, so the
        // self view is added last. resetVideoLayout later gives each one explicit bounds.
        mPeerGLSV = new VideoUIView(this);
        mSelfGLSV = new VideoUIView(this);
        mThirdGLSV = new VideoUIView(this);

        mVideoLayout.addView(mPeerGLSV);
        mVideoLayout.addView(mThirdGLSV);
        mVideoLayout.addView(mSelfGLSV);
        mThirdGLSV.setVisibility(View.GONE);

        mPromptTV = (TextView) findViewById(R.id.tv_prompt);

        mOPtionsView = (View) findViewById(R.id.view_options);

        mExitBtn = (Button) findViewById(R.id.btn_hangup);

        mCameraSwitchBtn = (Button) findViewById(R.id.btn_switchcamera);
        mCameraBtn = (Button) findViewById(R.id.btn_camera);

        mStopPlaybackBtn = (Button) findViewById(R.id.btn_stop_mediaplay);

        mRecordBtn = (Button) findViewById(R.id.btn_record);
        mStopRecordBtn = (Button) findViewById(R.id.btn_stop_record);
        mPlaybackBtn = (Button) findViewById(R.id.btn_playback);
        mRecUploadBtn = (Button) findViewById(R.id.btn_upload);
        mIMBtn = (Button) findViewById(R.id.btn_im);

        mPlaybackSeekBar = (SeekBar) findViewById(R.id.sb_media);

        mFinishReadBtn = (Button) findViewById(R.id.btn_finishread);
        mFinishReadBtn.setVisibility(View.GONE);

        mFinishReadBtnSign = (Button) findViewById(R.id.btn_finishread_record);
        mFinishReadBtnSign.setVisibility(View.GONE);

        mPlayMediaNext = (Button) findViewById(R.id.btn_play_media_next);
        mPlayMediaNext.setVisibility(View.GONE);

        // Touches on the decor view reach onTouch and show the option bar again.
        getWindow().getDecorView().setOnTouchListener(this);

        mPlaybackSeekBar
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Only drags by the user seek the media. Progress changes made by
                        // notifyMediaData have fromUser false and do not loop back into the SDK.
                        if (fromUser) {
                            CloudroomVideoMeeting.getInstance().setMediaPlayPos(progress);
                        }
                    }
                });

        mPlaybackBtn.setVisibility(View.GONE);
        mRecUploadBtn.setVisibility(View.GONE);

        // The local modes hide the peer view and show the media view, and the hang-up button reads
        // as exit. Self-help also hides the extra option group, and counter mode shows the record
        // button.
        if (mServiceMode == ServiceMode.LINGUI_REC
                || mServiceMode == ServiceMode.SELFHELP_REC) { //临柜录制或自助录制
            mPeerGLSV.setVisibility(View.GONE);
            mMediaGLSV.setVisibility(View.VISIBLE);
            mExitBtn.setText(R.string.exit);
            if (mServiceMode == ServiceMode.SELFHELP_REC) { //自助录制
                findViewById(R.id.view_extra_option).setVisibility(View.GONE);

            } else {
                mRecordBtn.setVisibility(View.VISIBLE);
            }
        }

        // Software layers for the option bar and prompt text, which are drawn over the video
        // surfaces.
        mOPtionsView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPromptTV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // Computes the bounds of the self, peer and third views from the screen size and the state
    // flags. The self view sits bottom right, or full screen. The third view sits to its left.
    // When media, screen sharing or reading take the full screen, the peer view takes the third
    // view's slot and the third view moves one more slot left.
    private void resetVideoLayout() {
        //先不允许重新布局
        mVideoLayout.setCanLayout(false);

        // Media playing, screen sharing or the reading panel each occupy the full screen, so the
        // peer view must shrink to a small frame.
        boolean showFullScreen = mBMediaStarted || mBScreenShareStarted || mBSelfHelpReading;
        CRLog.debug(TAG, "resetVideoLayout showSub:" + showFullScreen);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int framePadding = AndroidTool.dip2px(getApplicationContext(), 2); //子窗口边距
        int subFrameWidth = AndroidTool.dip2px(getApplicationContext(), 192);
        int subFrameHeight = AndroidTool.dip2px(getApplicationContext(), 108);

        //自己的子窗口在竖屏时宽高互换
        int selfFrameWidth = subFrameWidth;
        int selfFrameHeight = subFrameHeight;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            selfFrameWidth = subFrameHeight;
            selfFrameHeight = subFrameWidth;
        }
        // For example, on a 1920x1080 landscape screen where the frames come out as 576x324 px
        // with a 6 px padding, the self frame is (1344,756,1920,1080). In portrait the self frame
        // swaps to 324 wide and 576 tall.
        Rect selfFrameRect = new Rect(screenWidth - selfFrameWidth, screenHeight - selfFrameHeight, screenWidth, screenHeight);
        // The self view fills the screen while signing, in counter mode, or when nothing full
        // screen is shown and no other video is being watched.
        if (mRecordSign || mServiceMode == ServiceMode.LINGUI_REC
                || (!showFullScreen && mPeerGLSV.getUsrVideoId() == null && mThirdGLSV.getUsrVideoId() == null)) {
            selfFrameRect.left = 0;
            selfFrameRect.top = 0;
        }

        Rect peerFrameRect = new Rect(0, 0, screenWidth, screenHeight);
        Rect thirdFrameRect = new Rect(0, 0, screenWidth, screenHeight);
        // Continuing the example: the third frame left is 1344-576-6 = 762 and its top is 1080-324
        // = 756. The else branch sets its right edge to 1338.
        thirdFrameRect.left = selfFrameRect.left - subFrameWidth - framePadding;
        thirdFrameRect.top = screenHeight - subFrameHeight;
        // With no peer video and nothing full screen, the third view becomes the full screen
        // background.
        if (!showFullScreen && mPeerGLSV.getUsrVideoId() == null) {
            thirdFrameRect.left = 0;
            thirdFrameRect.top = 0;
        }
        else {
            thirdFrameRect.right = thirdFrameRect.left + subFrameWidth;
        }

        //有全屏内容时对端窗口也缩为子窗口
        if (showFullScreen) {
            // In full screen mode the peer takes (762,756,1338,1080) from the example, and the
            // third view moves to a left edge of 762-576-6 = 180 and a right edge of 756.
            peerFrameRect.left = thirdFrameRect.left;
            peerFrameRect.top = thirdFrameRect.top;
            peerFrameRect.right = thirdFrameRect.right;
            thirdFrameRect.left = peerFrameRect.left - subFrameWidth - framePadding;
            thirdFrameRect.top = screenHeight - subFrameHeight;
            thirdFrameRect.right = thirdFrameRect.left + subFrameWidth;
        }
        layoutVideoView(mSelfGLSV, selfFrameRect, screenWidth, screenHeight, "SelfGLSV");
        layoutVideoView(mPeerGLSV, peerFrameRect, screenWidth, screenHeight, "PeerGLSV");
        layoutVideoView(mThirdGLSV, thirdFrameRect, screenWidth, screenHeight, "ThirdGLSV");
    }

    // Applies the bounds directly through layout(). Only views that do not fill the screen get the
    // drag listener, so a full-screen background cannot be dragged.
    private void layoutVideoView(VideoUIView videoView, Rect rect, int screenWidth, int screenHeight, String tag) {
        videoView.layout(rect.left, rect.top, rect.right, rect.bottom);
        boolean showFullScreen = rect.width() == screenWidth && rect.height() == screenHeight;
        videoView.setOnTouchListener(showFullScreen ? null : mTouchListener);
        CRLog.debug(TAG, String.format("resetVideoLayout %s visable:%d showFullScreen:%s rect:%d:%d:%d:%d", tag, videoView.getVisibility(), showFullScreen ? "true" : "false", rect.left, rect.top, rect.right, rect.bottom));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateVideoView();
    }

    private void showEntering() {
        UITool.showProcessDialog(this, getString(R.string.entering));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);

        unwatchHeadset();

        CloudroomVideoMeeting.getInstance().exitMeeting();
        VideoSDKHelper.getInstance().stopCheckBackground();
    }

    // Back key presses are swallowed on both down and up, so the system never finishes the
    // activity from the back key.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // Plays mMediaFileNet through the SDK at the 360 size type and marks media as started before
    // the start event arrives, so the layout updates at once. In self-help mode the mic is closed
    // while the video plays.
    private void startPlayMedia() {
        VideoCfg mediaCfg = CloudroomVideoMeeting.getInstance().getMediaCfg();
        mediaCfg.sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_360;
        CloudroomVideoMeeting.getInstance().setMediaCfg(mediaCfg);

        CloudroomVideoMeeting.getInstance().startPlayMedia(mMediaFileNet, true, true);
        mBMediaStarted = true;
        updateVideoView();
        //自助录制中播放视屏时关闭麦克风
        if (mServiceMode == ServiceMode.SELFHELP_REC) {
            String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
            CloudroomVideoMeeting.getInstance().closeMic(myUserId);
        }
    }

    // Builds a local mixer that writes an mp4 file. The settings are copied from the settings
    // dialog, and the width and height swap in portrait. The content comes from the mode: the
    // camera only for counter mode, or media, camera and timestamp for self-help.
    private void startLocalRecord() {
        //混流器的配置
        MixerCfg mixerCfg = mSettingDialog.getMixerCfg();
        MixerCfg localRecMixerCfg = new MixerCfg();
        localRecMixerCfg.defaultQP = mixerCfg.defaultQP;
        localRecMixerCfg.frameRate = mixerCfg.frameRate;
        localRecMixerCfg.bitRate = mixerCfg.bitRate;
        localRecMixerCfg.dstResolution = mixerCfg.dstResolution;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            localRecMixerCfg.dstResolution = new Size(localRecMixerCfg.dstResolution.height, localRecMixerCfg.dstResolution.width);
        }

        //录制文件的配置
        MixerOutPutCfg mixerOutput = new MixerOutPutCfg();
        mixerOutput.encryptType = 0;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
        Date currentTime2 = new Date(System.currentTimeMillis());
        mixerOutput.type = MIXER_OUTPUT_TYPE.MIXOT_FILE;
        // The file name joins the file folder with contract number, product, node name, client
        // name and a timestamp in the pattern yyyyMMdd_HH-mm-ss, separated by underscores.
        mixerOutput.fileName = String.format("%s%s_%s_%s_%s_%s.mp4", AppApplication.DEMO_FILE_DIR, contractNumber, productName, processNodeName, clientName, simpleDateFormat2.format(currentTime2));

        ArrayList<MixerCotent> cotents = new ArrayList<>();
        if (mServiceMode == ServiceMode.LINGUI_REC) {
            cotents.addAll(getLinguiMixerCotents(localRecMixerCfg));
        } else {
            cotents.addAll(getSelfHelpMixerContents(localRecMixerCfg, false, false));
        }
        // On failure of either mixer call the method returns without setting the recording fields,
        // so mBRecording stays false and the views are not refreshed.
        CRVIDEOSDK_ERR_DEF err = CloudroomVideoMeeting.getInstance().createLocMixer(KEY_REC_MIXERID, localRecMixerCfg, cotents);
        if (err != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            CRLog.debug(TAG, "createLocMixer fail");
            return;
        }

        ArrayList<MixerOutPutCfg> mixerOuts = new ArrayList<MixerOutPutCfg>();
        mixerOuts.add(mixerOutput);
        err = CloudroomVideoMeeting.getInstance().addLocMixerOutput(KEY_REC_MIXERID, mixerOuts);
        if (err != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            CRLog.debug(TAG, "addLocMixerOutput fail");
            return;
        }

        // Saved only after success. Later content updates, playback, saving and upload depend on
        // these being non-null.
        mMixerCfg = localRecMixerCfg;
        mMixerOutPutCfg = mixerOutput;
        mBRecording = true;

        updateVideoView();
        updateOptionBar();
        updatePromptInfo();
    }

    // Destroys the mixer, which ends the file, then refreshes the buttons and prompt. It leaves
    // mMixerOutPutCfg in place, so the finished file can still be played back or uploaded.
    private void stopLocalRecord() {
        CloudroomVideoMeeting.getInstance().destroyLocMixer(KEY_REC_MIXERID);
        mBRecording = false;
        updateOptionBar();
        updatePromptInfo();
    }

    // Counter recording content: the user's default camera over the whole mixer frame, keeping its
    // aspect ratio.
    private ArrayList<MixerCotent> getLinguiMixerCotents(MixerCfg cfg) {
        ArrayList<MixerCotent> mixerCotents = new ArrayList<MixerCotent>();
        int mixWidth = cfg.dstResolution.width;
        int mixHeight = cfg.dstResolution.height;
        MixerCotent sc;
        Rect rt;

        /**
         * 摄像头内容
         */
        rt = new Rect(0, 0, mixWidth, mixHeight);
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        sc = MixerCotent.createVideoContent(myUserId, CloudroomVideoMeeting.getInstance().getDefaultVideo(myUserId), rt);
        sc.bKeepAspectRatio = true;
        mixerCotents.add(sc);

        CRLog.debug(TAG, "MixerCotents size:" + mixerCotents.size());

        return mixerCotents;
    }

    // Builds the self-help recording layout. The background is the reading picture or the playing
    // media. The camera sits in the bottom-right quarter-size frame. An optional signature picture
    // sits left of the camera. A timestamp strip runs along the top left.
    private ArrayList<MixerCotent> getSelfHelpMixerContents(MixerCfg cfg, boolean isReadWord, boolean isHasSign) {
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        int mixWidth = cfg.dstResolution.width;
        int mixHeight = cfg.dstResolution.height;
        // For a 1280x720 mixer the sub frame is 320x180, so the camera rect is (960,540,1280,720).
        int subFrameWidth = mixWidth / 4;
        int subFrameHeight = mixHeight / 4;
        ArrayList<MixerCotent> mixerCotents = new ArrayList<MixerCotent>();
        MixerCotent sc = null;
        Rect rt = null;

        /**
         * 通过图片显示内容\媒体内容
         */
        if (isReadWord) {
            rt = new Rect(0, 0, mixWidth, mixHeight);
            sc = MixerCotent.createPicContent(STATEMENT_RES_ID, rt);
        } else {
            sc = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_MEDIA, new Rect(0, 0, mixWidth, mixHeight));
        }
        sc.bKeepAspectRatio = true;
        mixerCotents.add(sc);

        /**
         * 摄像头内容
         */
        rt = new Rect(mixWidth - subFrameWidth, mixHeight - subFrameHeight, mixWidth, mixHeight);
        sc = MixerCotent.createVideoContent(myUserId, CloudroomVideoMeeting.getInstance().getDefaultVideo(myUserId), rt);
        sc.bKeepAspectRatio = true;
        mixerCotents.add(sc);

        /**
         * 手写签名
         */
        if (isHasSign) {
            //签名区域取较长边为宽
            if (subFrameWidth < subFrameHeight) {
                // In portrait, such as 720x1280, the 180x320 sub frame swaps to 320x180, so that
                // the signature area is wider than it is tall.
                int tempWidth = subFrameWidth;
                subFrameWidth = subFrameHeight;
                subFrameHeight = tempWidth;
            }
            // The signature sits directly left of the camera rect. For 1280x720 this gives
            // (640,540,960,720). For 720x1280 the camera is 180 wide, which gives
            // (220,1100,540,1280).
            int cameraFrameWidth = sc.rect.right - sc.rect.left;
            sc = MixerCotent.createPicContent("signature", new Rect(mixWidth - subFrameWidth - cameraFrameWidth, mixHeight - subFrameHeight, mixWidth - cameraFrameWidth, mixHeight));
            mixerCotents.add(sc);
        }

        /**
         * 时间戳内容
         */
        int grid = ((mixWidth > mixHeight) ? mixHeight : mixWidth) / 12; //取宽高较小值的1/12作为一个格子
        // The grid is one twelfth of the shorter side, 60 for 720. The timestamp then spans
        // (0,0,480,60), 8 grids wide and 1 grid high.
        MIXER_VCONTENT_TYPE tsTp = MIXER_VCONTENT_TYPE.MIXVTP_TIMESTAMP;
        rt = new Rect(0, 0, grid * 8, grid);
        sc = new MixerCotent(tsTp, rt);
        mixerCotents.add(sc);

        CRLog.debug(TAG, "MixerCotents size:" + mixerCotents.size());

        return mixerCotents;
    }

    // Signing stage content: the default camera, which startRecordSign switches to the back
    // camera, fills the frame, with the same timestamp strip on top.
    private ArrayList<MixerCotent> getRecordSignRecordContent(MixerCfg cfg) {
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        int mixWidth = cfg.dstResolution.width;
        int mixHeight = cfg.dstResolution.height;
        ArrayList<MixerCotent> mixerCotents = new ArrayList<MixerCotent>();
        MixerCotent sc = null;
        Rect rt = null;

        /**
         * 摄像头内容
         */
        rt = new Rect(0, 0, mixWidth, mixHeight);
        sc = MixerCotent.createVideoContent(myUserId, CloudroomVideoMeeting.getInstance().getDefaultVideo(myUserId), rt);
        sc.bKeepAspectRatio = true;
        mixerCotents.add(sc);

        /**
         * 时间戳内容
         */
        int grid = ((mixWidth > mixHeight) ? mixHeight : mixWidth) / 12; //取宽高较小值的1/12作为一个格子
        MIXER_VCONTENT_TYPE tsTp = MIXER_VCONTENT_TYPE.MIXVTP_TIMESTAMP;
        rt = new Rect(0, 0, grid * 8, grid);
        sc = new MixerCotent(tsTp, rt);
        mixerCotents.add(sc);

        CRLog.debug(TAG, "MixerCotents size:" + mixerCotents.size());

        return mixerCotents;
    }


    // Sorts the watchable videos into three slots: slot 0 is this user, slot 1 the current peer,
    // and slot 2 the first other user found. Each view gets its slot, and an empty slot gets null,
    // which hides that view in updateVideoView.
    private void watchVideos() {
        ArrayList<UsrVideoId> watchableVideos = CloudroomVideoMeeting.getInstance().getWatchableVideos();
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        String peerUserId = VideoSDKHelper.getInstance().getPeerUserId();

        UsrVideoId[] updateVideos = new UsrVideoId[]{null, null, null};
        for (UsrVideoId videoId : watchableVideos) {
            if (videoId.userId.equals(myUserId)) {
                updateVideos[0] = videoId;
            } else if (videoId.userId.equals(peerUserId)) {
                updateVideos[1] = videoId;
            } else if (updateVideos[2] == null) {
                updateVideos[2] = videoId;
            }
        }

        mSelfGLSV.setUsrVideoId(updateVideos[0]);
        mPeerGLSV.setUsrVideoId(updateVideos[1]);
        mThirdGLSV.setUsrVideoId(updateVideos[2]);

        updateVideoView();
    }

    // Shows the camera on/off button only while the own camera is neither open nor opening. The
    // switch button needs an open camera, no recording running, and more than one camera.
    private void updateCameraBtn() {
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();

        VSTATUS vStatus = CloudroomVideoMeeting.getInstance().getVideoStatus(myUserId);
        boolean insideCamearOpened = vStatus == VSTATUS.VOPEN || vStatus == VSTATUS.VOPENING;

        mCameraBtn.setVisibility(insideCamearOpened ? View.GONE : View.VISIBLE);

        ArrayList<UsrVideoInfo> videos = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserId);
        boolean insideCamearSwitchable = insideCamearOpened && !mBRecording && videos.size() > 1;
        mCameraSwitchBtn.setVisibility(insideCamearSwitchable ? View.VISIBLE : View.GONE);
    }

    // Picks the prompt text. In remote mode a meeting with more than 2 members gets the
    // third-party text; otherwise the text names the first member who is not this user. Playback,
    // then recording, override that text in all modes. An empty result hides the text view.
    private void updatePromptInfo() {
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();

        String prompt = null;

        ArrayList<MemberInfo> members = CloudroomVideoMeeting.getInstance().getAllMembers();

        if (mServiceMode == ServiceMode.REMOTE_REC) {
            if (members.size() > 2) {
                prompt = getString(R.string.third_call_prompt);
            } else {
                for (MemberInfo member : members) {
                    if (!member.userId.equals(myUserId)) {
                        prompt = getString(R.string.service_prompt,
                                member.userId);
                        break;
                    }
                }
            }
        }

        if (mBPlayback) {
            prompt = getString(R.string.record_playbacking);
        } else if (mBRecording) {
            prompt = getString(R.string.recording);
        }

        if (TextUtils.isEmpty(prompt)) {
            mPromptTV.setVisibility(View.GONE);
        } else {
            mPromptTV.setVisibility(View.VISIBLE);
            mPromptTV.setText(prompt);
        }
    }

    // Click handler for the buttons. It is public and takes a View, which suggests the layout
    // refers to it by name.
    public void onViewClick(View v) {
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();

        switch (v.getId()) {
            case R.id.btn_setting:
                mSettingDialog.show();
                break;
            case R.id.btn_camera:
                VSTATUS vStatus = CloudroomVideoMeeting.getInstance().getVideoStatus(myUserId);
                if (vStatus == VSTATUS.VOPEN || vStatus == VSTATUS.VOPENING) {
                    CloudroomVideoMeeting.getInstance().closeVideo(myUserId);
                } else {
                    CloudroomVideoMeeting.getInstance().openVideo(myUserId);
                }
                break;
            case R.id.btn_switchcamera:
                short defVideo = CloudroomVideoMeeting.getInstance().getDefaultVideo(myUserId);
                ArrayList<UsrVideoInfo> videos = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserId);
                if (videos.size() > 1) {
                    // This picks the camera after the current default. If the default is
                    // last, or not found, it picks the first. With two cameras this toggles:
                    // default 0 gives 1, and default 1 gives 0. With three cameras, default 0
                    // gives 1.
                    UsrVideoInfo newDefVideo = videos.get(0);
                    boolean findDefault = false;
                    for (UsrVideoInfo video : videos) {
                        if (findDefault) {
                            newDefVideo = video;
                            break;
                        }
                        if (video.videoID == defVideo) {
                            findDefault = true;
                        }
                    }

                    //设值新的默认视频
                    CloudroomVideoMeeting.getInstance().setDefaultVideo(newDefVideo.userId, newDefVideo.videoID);
                }
                break;
            case R.id.btn_hangup:
                // Only remote mode with a known call id hangs up the call. Every mode then exits.
                if (mServiceMode == ServiceMode.REMOTE_REC) {
                    //挂断当前通话
                    String callId = VideoSDKHelper.getInstance().getCallId();
                    if (!TextUtils.isEmpty(callId)) {
                        CloudroomVideoMgr.getInstance().hangupCall(callId, TAG);
                    }
                }
                exitVideoCall();
                break;
            case R.id.btn_stop_mediaplay:
                CloudroomVideoMeeting.getInstance().stopPlayMedia();
                break;
            // Starting a recording swaps the record and stop buttons at once. If startLocalRecord
            // fails, the buttons stay swapped even though mBRecording is still false.
            case R.id.btn_record:
                startLocalRecord();
                mRecordBtn.setVisibility(View.GONE);
                mStopRecordBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stop_record:
                stopLocalRecord();
                break;
            case R.id.btn_playback:
                startPlayback();
                break;
            case R.id.btn_upload:
                if (mMixerOutPutCfg == null || TextUtils.isEmpty(mMixerOutPutCfg.fileName)) {
                    return;
                }
                startUploadRecord(mMixerOutPutCfg.fileName);
                break;
            // Ends the reading step. When isRecordSign is "0" the recording goes on into the
            // signing stage; otherwise the recording stops, is saved to the database, and the end
            // dialog opens.
            case R.id.btn_finishread:
                mBSelfHelpReading = false;
                if ("0".equals(isRecordSign)) {
                    startRecordSign();
                } else {
                    stopLocalRecord();
                    saveVideoToDb();
                    showRecordEndDialog();
                }
                break;
            // Ends the signing stage the same way reading ends without signing: stop, save, then
            // show the end dialog.
            case R.id.btn_finishread_record:
                mRecordSign = false;
                mFinishReadBtnSign.setVisibility(View.GONE);
                stopLocalRecord();
                saveVideoToDb();
                showRecordEndDialog();
                break;
            case R.id.btn_im:
                startActivity(new Intent(this, IMActivity.class));
                break;
            // Stopping the paused media fires notifyMediaStop, which plays the next video or
            // starts reading.
            case R.id.btn_play_media_next:
                CloudroomVideoMeeting.getInstance().stopPlayMedia();
                mPlayMediaNext.setVisibility(View.GONE);
                mOPtionsView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // Stores the finished recording as a not-yet-uploaded row keyed by orderId, replacing an
    // earlier row with the same orderId. Nothing is written unless the SDK lists a record file
    // with the same name.
    private void saveVideoToDb() {
        File file = new File(mMixerOutPutCfg.fileName);
        String fileName = file.getName();
        if (!hasRecordFile(fileName)) {

            return;
        }
        AutoVideoModelDao autoVideoModelDao = AppApplication.getInstance().getDaoSession().getAutoVideoModelDao();
        AutoVideoModel unique = autoVideoModelDao.queryBuilder().where(AutoVideoModelDao.Properties.OrderId.eq(orderId)).unique();
        if (unique != null) {
            autoVideoModelDao.delete(unique);
        }
        String videoHours = "";
        MediaPlayer ml = ComUtils.getVideoMediaPlayer(this, file);
        if (ml != null) {
            int duration = ml.getDuration();
            ml.release();
            // Duration in whole seconds, rounded down. For example, 1500 ms gives "1" and 800 ms
            // gives 0, which is stored as "1". When no player can be made, the text "未知" is stored
            // instead.
            int totalSeconds = duration / 1000;
            Log.e("视频总时长", totalSeconds + "");
            videoHours = String.valueOf(totalSeconds <= 0 ? 1 : totalSeconds);


        } else {
            videoHours = "未知";
        }
        AutoVideoModel newAutoVideoModel = new AutoVideoModel();
        newAutoVideoModel.setUserId(AppApplication.getInstance().getId());
        newAutoVideoModel.setFileName(fileName);
        newAutoVideoModel.setVideoType("0");
        newAutoVideoModel.setOrderId(orderId);
        newAutoVideoModel.setProcessNodeId(processNodeId);
        newAutoVideoModel.setProcessNodeName(processNodeName);
        newAutoVideoModel.setUploadType("2");
        newAutoVideoModel.setVideoHours(videoHours);
        newAutoVideoModel.setSignAddress(AppApplication.getInstance().getLocationInfo());
        newAutoVideoModel.setCreateDate(new Date());
        newAutoVideoModel.setFaceSuccess(isFaceSuccess);
        newAutoVideoModel.setSimilarity(similarity);
        idDb = autoVideoModelDao.insert(newAutoVideoModel);
        isSaveVideo = true;
    }

    // Shows a message dialog whose OK and cancel buttons both call exitVideoCall, so any
    // meeting-ending event leads to leaving the screen.
    private void showSystemExit(String tip) {
        UITool.showMessageDialog(this, tip,
                new UITool.ConfirmDialogCallback() {

                    @Override
                    public void onOk() {
                        exitVideoCall();
                    }

                    @Override
                    public void onCancel() {
                        exitVideoCall();
                    }
                });
    }

    // Registers the headset receiver once. A second call while registered returns early, and
    // unwatchHeadset clears the field so it can be registered again.
    private void watchHeadset() {
        if (mHeadsetReceiver != null) {
            return;
        }

        mHeadsetReceiver = new HeadsetReceiver();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.content.Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetReceiver, filter);
    }

    private void unwatchHeadset() {
        if (mHeadsetReceiver == null) {
            return;
        }

        //注销广播
        unregisterReceiver(mHeadsetReceiver);
        mHeadsetReceiver = null;
    }

    // Any press or release on the window shows the option bar. Returning true consumes the event.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                showOptionBar();
                break;

            default:
                break;
        }
        return true;
    }

    // Shows the option bar and restarts its 3 second hide timer. Removing the pending message
    // first means repeated taps push the hide back instead of stacking timers.
    private void showOptionBar() {
        if (!mAutoHideOptionBar) {
            return;
        }

        CRLog.debug(TAG, "showOptionBar");
        mMainHandler.removeMessages(MSG_HIDE_OPTION);
        mOPtionsView.setVisibility(View.VISIBLE);
        mMainHandler.sendEmptyMessageDelayed(MSG_HIDE_OPTION, 3000);
    }

    // Hides the bar now and drops any pending hide message.
    private void hideOptionBar() {
        if (!mAutoHideOptionBar) {
            return;
        }

        CRLog.debug(TAG, "hideOptionBar");
        mMainHandler.removeMessages(MSG_HIDE_OPTION);
        mOPtionsView.setVisibility(View.GONE);
    }

    // Sets the visibility of each option button from the flags. Playback and upload need a
    // finished recording: not recording, at least one record file, and a mixer config. The record
    // button shows only in counter mode while idle.
    private void updateOptionBar() {
        ArrayList<RecordFileShow> fileShows = CloudroomVideoMeeting.getInstance().getAllRecordFiles();

        boolean showPlaybackRecordBtn = !mBRecording && fileShows.size() > 0 && mMixerCfg != null;
        mPlaybackBtn.setVisibility(showPlaybackRecordBtn ? View.VISIBLE : View.GONE);
        mRecUploadBtn.setVisibility(showPlaybackRecordBtn ? View.VISIBLE : View.GONE);

        mStopRecordBtn.setVisibility(mBRecording ? View.VISIBLE : View.GONE);
        boolean showRecordBtn = !mBRecording && mServiceMode == ServiceMode.LINGUI_REC;
        mRecordBtn.setVisibility(showRecordBtn ? View.VISIBLE : View.GONE);

        //exitBtn为界面左下角的通用退出键
        mExitBtn.setVisibility(mBPlayback ? View.GONE : View.VISIBLE);

        mPlaybackSeekBar.setVisibility(mBPlayback ? View.VISIBLE : View.GONE);
        mStopPlaybackBtn.setVisibility(mBPlayback ? View.VISIBLE : View.GONE);

        mFinishReadBtn.setVisibility(mBSelfHelpReading ?  View.VISIBLE : View.GONE);
        mFinishReadBtnSign.setVisibility(mRecordSign ?  View.VISIBLE : View.GONE);

        updateCameraBtn();
    }

    // Redraws the video area. It lays out the views, hides all of them, and during playback leaves
    // every camera view hidden. Otherwise the self view is always shown, and the peer and third
    // views only when a video id is set.
    private void updateVideoView() {
        resetVideoLayout();

        mMediaGLSV.setVisibility(mBMediaStarted ? View.VISIBLE : View.GONE);
        llReadContent.setVisibility(mBSelfHelpReading ? View.VISIBLE : View.GONE);
        mScreenShareUIView.setVisibility(View.GONE);
        mSelfGLSV.setVisibility(View.GONE);
        mPeerGLSV.setVisibility(View.GONE);
        mThirdGLSV.setVisibility(View.GONE);
        if (!mBPlayback) {
            mScreenShareUIView.setVisibility(mBScreenShareStarted ? View.VISIBLE : View.GONE);
            mSelfGLSV.setVisibility(View.VISIBLE);
            mPeerGLSV.setVisibility(mPeerGLSV.getUsrVideoId() != null ? View.VISIBLE : View.GONE);
            mThirdGLSV.setVisibility(mThirdGLSV.getUsrVideoId() != null ? View.VISIBLE : View.GONE);
        }
    }

    // Returns false when there is no recorded file, or when the SDK does not list it. Otherwise it
    // closes the camera, plays the file and turns playback on, so the end dialog stays open if
    // this fails.
    private boolean startPlayback() {
        if (mMixerOutPutCfg == null || TextUtils.isEmpty(mMixerOutPutCfg.fileName)) {
            return false;
        }

        File file = new File(mMixerOutPutCfg.fileName);
        String fileName = file.getName();
        if (!hasRecordFile(fileName)) {
            return false;
        }

        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        CloudroomVideoMeeting.getInstance().closeVideo(myUserId);

        CRLog.debug(TAG, "startPlayback " + fileName);

        //进入回看
        CloudroomVideoMeeting.getInstance().playbackRecordFile(fileName);
        mBPlayback = true;

        updateVideoView();
        updateOptionBar();

        return true;
    }

    // Compares the bare file name with the names the SDK reports. Callers strip the folder with
    // File.getName() before calling.
    private boolean hasRecordFile(String fileName) {
        ArrayList<RecordFileShow> fileShows = CloudroomVideoMeeting.getInstance().getAllRecordFiles();
        for (RecordFileShow fileShow : fileShows) {
            if (fileName.equals(fileShow.fileName)) {
                return true;
            }
        }

        return false;
    }

    // Called from notifyMediaStop when playback finishes. It reopens the camera, and in self-help
    // mode reopens the end dialog so the user can choose again.
    private void playbackEnded() {
        mBPlayback = false;

        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        CloudroomVideoMeeting.getInstance().openVideo(myUserId);

        if (mServiceMode == ServiceMode.SELFHELP_REC) { //自助录制
            showRecordEndDialog();
        }
        updatePromptInfo();
        updateOptionBar();
    }

    //耳机插拔广播的接收者
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CRLog.debug(TAG, "HeadsetReceiver : " + intent.getAction());
            // ACTION_HEADSET_PLUG carries state 1 when a headset is plugged in, so the speaker is
            // turned off then. Any other state turns it on.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                CRLog.debug(TAG, "HeadsetReceiver state:" + state);
                CloudroomVideoMeeting.getInstance().setSpeakerOut(state != 1);
            }
        }
    }

    // Drag handler for the small video views. It moves the view by the finger's raw movement since
    // the last event and keeps it inside the screen.
    private OnTouchListener mTouchListener = new OnTouchListener() {
        private int lastX;
        private int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    // The view moves by the finger delta. For example, on a 1080 wide screen a 324
                    // wide view at left 700 dragged 100 px right would reach 1124. The clamp sets
                    // right to 1080 and left to 756.
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }

                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;
                default:
                    break;
            }
            return true;
        }
    };

    // End-of-recording dialog that cannot be cancelled, with four actions: play back the file,
    // upload it, record again, or exit.
    private void showRecordEndDialog() {
        try {

            final Dialog dlg = new Dialog(this, R.style.CommonDialog);
            dlg.setCancelable(false);

            View contentView = getLayoutInflater().inflate(R.layout.layout_record_ended, null);
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            dlg.setContentView(contentView);

            OnClickListener clickListener = new OnClickListener() {

                @Override
                public void onClick(View view) {

                    switch (view.getId()) {
                        case R.id.view_playback: //回放录制文件
                            if (startPlayback()) {
                                dlg.dismiss();
                            }
                            break;

                        case R.id.view_upload: //上传录制文件
                            if (mMixerOutPutCfg == null || TextUtils.isEmpty(mMixerOutPutCfg.fileName)) {
                                return;
                            }
                            startUploadRecord(mMixerOutPutCfg.fileName);
                            break;

                        // Recording again first needs the earlier file to be listed. It then
                        // resets to the first video when its URL ends with ".mp4", reselects the
                        // front camera, and restarts playing and recording with a new file name.
                        case R.id.view_rerecord: //重新录制
                            dlg.dismiss();

                            File file = new File(mMixerOutPutCfg.fileName);
                            String fileName = file.getName();
                            if (!hasRecordFile(fileName)) {
                                return;
                            }
                            if (videoList != null && videoList.get(0) != null && videoList.get(0).getVideoUrl().endsWith(".mp4")) {
                                mMediaFileNet = videoList.get(0).getVideoUrl();
                                count = 1;
                            }
                            String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
                            //设置默认打开的视频
                            ArrayList<UsrVideoInfo> allVideos = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserId);
                            for (UsrVideoInfo info : allVideos) {
                                if (info.videoName.contains("FRONT")) {
                                    CloudroomVideoMeeting.getInstance().setDefaultVideo(myUserId, info.videoID);
                                    break;
                                }
                            }
                            startPlayMedia();
                            startLocalRecord();
                            break;

                        case R.id.btn_exit:
                            exitVideoCall();
                            break;

                        default:
                            break;
                    }
                }
            };

            contentView.findViewById(R.id.btn_exit).setOnClickListener(
                    clickListener);

            contentView.findViewById(R.id.view_playback).setOnClickListener(
                    clickListener);

            contentView.findViewById(R.id.view_upload).setOnClickListener(
                    clickListener);

            contentView.findViewById(R.id.view_rerecord).setOnClickListener(
                    clickListener);

            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Measures the file length the same way saveVideoToDb does, then opens an upload dialog with
    // the session details and the database row id.
    private void startUploadRecord(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        if (!hasRecordFile(fileName)) {
            return;
        }
        String videoHours = "";
        MediaPlayer ml = ComUtils.getVideoMediaPlayer(this, file);
        if (ml != null) {
            int duration = ml.getDuration();
            ml.release();
            int totalSeconds = duration / 1000;
            Log.e("视频总时长", totalSeconds + "");
            videoHours = String.valueOf(totalSeconds <= 0 ? 1 : totalSeconds);
        } else {
            videoHours = "未知";
        }
        Log.e("人脸识别结果和对比相似度", isFaceSuccess + "  similarity  " + similarity);
        RecUploadDialog uploadDialog = new RecUploadDialog(this, fileName);
        uploadDialog.show();
        uploadDialog.startUpload(fileName, "0", orderId, processNodeId, processNodeName, "2", videoHours, AppApplication.getInstance().getLocationInfo(), idDb, isFaceSuccess, similarity);
        // On upload success the save prompt flag turns off, so exitVideoCall sends a reload
        // broadcast instead of the saved-video toast.
        uploadDialog.setOnVideoUploadSuccess(new RecUploadDialog.OnVideoUploadSuccess() {
            @Override
            public void onVideoUploadSuccess() {
                isShowSavePrompt = false;
                exitVideoCall();
            }
        });
    }

    // Shows the reading panel. After 100 ms, when the visibility change and redraw below have been
    // handled, it passes the panel to the SDK under the statement key and switches the mixer
    // background from media to that picture.
    private void startSelfHelpRead() {
        mBSelfHelpReading = true;
        llReadContent.setVisibility(View.VISIBLE);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示读词
                CloudroomVideoMeeting.getInstance().setPicResource(STATEMENT_RES_ID, llReadContent);
                //重新设置混流内容
                ArrayList<MixerCotent> cotents = getSelfHelpMixerContents(mMixerCfg, true, false);
                CloudroomVideoMeeting.getInstance().updateLocMixerContent(KEY_REC_MIXERID, cotents);
            }
        }, 100); //延时设置
        updateVideoView();
        updateOptionBar();
    }

    // Starts the signing stage. It shows a fixed prompt, moves to the first camera whose name
    // contains "BACK", and after 100 ms replaces the mixer content with the full-frame camera and
    // timestamp.
    private void startRecordSign() {
        ComUtils.showToast("录制签约开始");
        mPromptTV.setVisibility(View.VISIBLE);
        mPromptTV.setText("录制签约中……");
        mRecordSign = true;
        String myUserId = CloudroomVideoMeeting.getInstance().getMyUserID();
        //切换到后置摄像头
        ArrayList<UsrVideoInfo> allVideos = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserId);
        for (UsrVideoInfo info : allVideos) {
            if (info.videoName.contains("BACK")) {
                CloudroomVideoMeeting.getInstance().setDefaultVideo(myUserId, info.videoID);
                break;
            }
        }
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新设置混流内容
                ArrayList<MixerCotent> cotents = getRecordSignRecordContent(mMixerCfg);
                CloudroomVideoMeeting.getInstance().updateLocMixerContent(KEY_REC_MIXERID, cotents);
            }
        }, 100); //延时设置
        updateVideoView();
        updateOptionBar();
    }

    // Opens the signature dialog, and after 100 ms adds the signature picture next to the camera
    // in the recording layout.
    private void startSelfHelpSignature() {
        showSignature();

        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新设置混流内容
                ArrayList<MixerCotent> cotents = getSelfHelpMixerContents(mMixerCfg, true, true);
                CloudroomVideoMeeting.getInstance().updateLocMixerContent(KEY_REC_MIXERID, cotents);
            }
        }, 100); //延时设置

        updateVideoView();
        updateOptionBar();
    }

    // Handwriting view of the open signature dialog. It is null when no dialog is open, which
    // stops the refresh loop from touching a closed view.
    private HandWriteView mSelfHelpSignatureView = null;

    private void showSignature() {
        // Starts the refresh loop 20 ms from now. updateSignatureRes then keeps scheduling itself
        // until finishing removes the pending message.
        mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_SIGNATURE_RES, 20);

        final Dialog dialog = new Dialog(this, R.style.CommonDialog);
        dialog.setOwnerActivity(this);
        dialog.setCancelable(false);

        View contentView = getLayoutInflater().inflate(R.layout.layout_signature, null);
        contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dialog.setContentView(contentView);

        HandWriteView handWriteView = (HandWriteView) contentView.findViewById(R.id.view_signature);

        View clearView = contentView.findViewById(R.id.tv_clear);
        View finishView = contentView.findViewById(R.id.tv_signaturefinish);

        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSelfHelpSignatureView = null;
            }
        });
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelfHelpSignatureView != null) {
                    mSelfHelpSignatureView.clear();
                }
            }
        });
        // Finishing shows a progress dialog for 3 seconds. It then stops the refresh loop, closes
        // the dialog, stops the recording and shows the end dialog.
        finishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITool.showProcessDialog(VideoActivity.this, getString(R.string.record_finish));
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UITool.hideProcessDialog(VideoActivity.this);
                        mMainHandler.removeMessages(MSG_UPDATE_SIGNATURE_RES);

                        mSelfHelpSignatureView = null;
                        dialog.dismiss();

                        stopLocalRecord();
                        showRecordEndDialog();
                    }
                }, 3 * 1000); //延时关闭
            }
        });

        dialog.show();

        mSelfHelpSignatureView = handWriteView;
    }

    // Runs every 30 ms. When the handwriting view reports a new signature, the next run waits 200
    // ms instead. It always schedules the next run, so only removing the message stops the loop.
    private void updateSignatureRes() {
        //定时更新签名视图(30ms)
        int delayTime = 30;
        if (mSelfHelpSignatureView != null && mSelfHelpSignatureView.updateSignatureRes()) {
            //存在新签名,延时更新(200ms)
            delayTime = 200;
        }
        mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_SIGNATURE_RES, delayTime);
    }

}
