/*
 * Lists the queues returned for an order, lets the user join one, and moves to the video call
 * screen when a call arrives or an earlier session is restored. onCreate registers queue and
 * manager callbacks with the video SDK, starts queue initialisation, then fetches the queue list
 * over HTTP into mQueueList, which backs the list adapter. Tapping a row starts queuing, and the
 * queue callbacks open a QueuingDialog whose waiting time is kept in stayTime. notifyCallIn or a
 * restored session calls enterVideo, which hands orderId, queID, stayTime and isFaceSuccess to
 * VideoActivity and closes this screen.
 */
package com.cylarex.videoproject.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.common.QueuingDialog;
import com.cylarex.videoproject.common.VideoSDKHelper;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.video.model.QueueModel;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CRQueueCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomQueue;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.cloudroom.cloudroomvideosdk.model.QueueInfo;
import com.cloudroom.cloudroomvideosdk.model.QueueStatus;
import com.cloudroom.cloudroomvideosdk.model.QueuingInfo;
import com.cloudroom.cloudroomvideosdk.model.VideoSessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理页面
 */
@SuppressLint({"InflateParams", "NewApi", "HandlerLeak", "DefaultLocale", "CutPasteId"})
public class MgrActivity extends BaseActivity {

    private static final String TAG = "MgrActivity";
    // Request code matched in onActivityResult for the ID card OCR result.
    private static final int OCR_ICCARD = 0;
    // Sent with the queue list request and forwarded to VideoActivity; getStringExtra returns null
    // when the extra is absent, which replaces this empty default.
    private String orderId = "";
    // Id of the last tapped queue row, kept as text and forwarded to VideoActivity; it stays empty
    // when the call follows a restored queuing record instead of a tap.
    private String queID = "";

    // Latest waiting dialog, read by notifyCallIn to capture the waiting time before leaving this
    // screen.
    private QueuingDialog dialog;//排队dialog
    private ListView mListView = null;
    // Shared by reference with the adapter, so adding to it and calling notifyDataSetChanged is
    // enough to show new rows.
    private List<QueueModel> mQueueList = new ArrayList<QueueModel>();
    private ArrayAdapter<QueueModel> mAdapter = null;
    public Handler mMainHandler = new Handler();
    // Waiting time taken from the QueuingDialog, either when it is dismissed or read directly on
    // an incoming call; it stays 0 if no dialog was shown.
    private int stayTime = 0; //等待时间

    // Passed through unchanged from the starting intent to VideoActivity, false when the extra is
    // missing.
    private boolean isFaceSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgr);

        orderId = getIntent().getStringExtra("orderId");
        isFaceSuccess = getIntent().getBooleanExtra("isFaceSuccess",false);

        // Both callbacks must be registered before initQueue, because the outcome of initQueue is
        // delivered to mQueueCallback.initQueueDatRslt.
        CloudroomQueue.getInstance().registerCallback(mQueueCallback);
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);

        //进入排队，必须调用该接口，参数为预留参数，暂时为空字串
        CloudroomQueue.getInstance().initQueue("");

        String loginUserId = VideoSDKHelper.getInstance().getLoginUserID();
        // Without a logged-in user the screen closes before building any views; finish still leads
        // to onDestroy, which unregisters the callbacks registered above.
        if(TextUtils.isEmpty(loginUserId)){
            Log.w(TAG, "LoginUserID is null");
            finish();
            return;
        }
        // Starts reporting the SDK's local log under the logged-in user id.
        CloudroomVideoSDK.getInstance().startLogReport(loginUserId, "logserver.cloudroom.com:12005");
        //启动本地日志上报

        initUserViews();
        //启动拉取队列列表，先查询是否有排队记录
        queryQueueList();
    }

    // Every resume asks the SDK to refresh all queue states; answers arrive in queueStatusChanged,
    // which redraws the waiting counts.
    @Override
    protected void onResume() {
        super.onResume();
        //刷新全部队列状态,判断是否有会话排队记录
        CloudroomQueue.getInstance().refreshAllQueueStatus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops SDK callbacks from touching this finished activity's views and
        // fields.
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        CloudroomQueue.getInstance().unregisterCallback(mQueueCallback);
    }

    // The left title button logs out of the manager and closes the screen.
    public void onViewClick(View v) {
        if (v.getId() == R.id.titlebar_tv_left) {
            CloudroomVideoMgr.getInstance().logout();
            finish();
        }
    }

    // The service mode is handed over through VideoActivity's static field rather than the intent,
    // so it is set before startActivity; finishing afterwards removes this screen from the back
    // stack.
    private void enterVideo(VideoActivity.ServiceMode mode, int meetId, String password) {
        Intent intent = new Intent(MgrActivity.this, VideoActivity.class);
        VideoActivity.mServiceMode = mode;
        intent.putExtra("meetID", meetId);
        intent.putExtra("password", password);
        intent.putExtra("orderId", orderId);
        intent.putExtra("queID", queID);
        intent.putExtra("stayTime",stayTime);
        intent.putExtra("isFaceSuccess",isFaceSuccess);
        Log.e("等待时间", stayTime+"");
        startActivity(intent);
        finish();
    }

    /**
     * 列表适配器
     */
    private class UserAdapter extends ArrayAdapter<QueueModel> {
        public UserAdapter(Context context, int textViewResourceId, List<QueueModel> list) {
            super(context, textViewResourceId, list);
        }

        /**
         * Reuses the recycled row view when the list offers one and inflates the row layout only
         * otherwise, then fills it through updateItemView(View, QueueModel).
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_user_item, null);
            }
            QueueModel item = (QueueModel) getItem(position);
            updateItemView(convertView, item);
            return convertView;
        }

        /**
         * 根据位置更新数据
         *
         * @param position
         */
        public void updateItemView(int position, QueueModel info) {
            // Redraws one row in place without notifying the adapter: list children exist only for
            // visible rows, so the position is mapped to a child index by subtracting the first
            // visible position, e.g. position 7 with first visible 5 is child 2; off-screen rows
            // are skipped because getView binds them when they scroll in.
            int first = mListView.getFirstVisiblePosition();
            int last = mListView.getLastVisiblePosition();
            if (position < first || position > last) {
                return;
            }

            View curItemView = mListView.getChildAt(position - first);
            updateItemView(curItemView, info);
        }

        /**
         * 更新数据
         *
         * @param itemView
         * @param info
         */
        public void updateItemView(View itemView, QueueModel info) {
            // Fills a row with the queue name and its waiting count, read live from the SDK's
            // queue status; the row's queue id must be numeric text because it is parsed with
            // Integer.parseInt.
            TextView textUserName = (TextView) itemView.findViewById(R.id.tv_user1);
            TextView textWaitTime = (TextView) itemView.findViewById(R.id.tv_user2);
            TextView layoutCallState = (TextView) itemView.findViewById(R.id.tv_user3);


            QueueStatus status = CloudroomQueue.getInstance().getQueueStatus(Integer.parseInt(info.getQueueId()));
            textUserName.setText(info.getName());
            textWaitTime.setText("(" + status.wait_num + "人等待)");
        }
    }

    /**
     * 初始列表数据
     */
    private void initUserViews() {
        // Binds the adapter to mQueueList; the click listener indexes the same list, so a row
        // position is also a list index.
        mListView = (ListView) findViewById(R.id.lv_user);
        mAdapter = new UserAdapter(MgrActivity.this, R.layout.layout_user_item, mQueueList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View curView, int position, long arg3) {
                QueueModel info = mQueueList.get(position);
                // queID is saved before queuing starts so it is already set if a call arrives
                // while waiting; the outcome is reported to startQueuingRslt.
                queID = info.getQueueId();
                //开始排队
                CloudroomQueue.getInstance().startQueuing(Integer.parseInt(info.getQueueId()));
            }
        });
    }

    /**************************队列和坐席回调**************************************************************************************/
    private CRQueueCallback mQueueCallback = new CRQueueCallback() {

        // Runs when initQueue completes, whatever the result: redraws rows so waiting counts use
        // fresh status, reopens the waiting dialog if the SDK still holds a queuing record with a
        // queue id above 0, and rejoins directly as REMOTE_REC when a session with a meeting id
        // and call id survives.
        @Override
        public void initQueueDatRslt(CRVIDEOSDK_ERR_DEF result, String categoryid) {
            mAdapter.notifyDataSetChanged();

            //查看当前有无进入排队的记录
            QueuingInfo info = CloudroomQueue.getInstance().getQueuingInfo();
            if (info != null && info.queID > 0) {
                dialog = new QueuingDialog(MgrActivity.this, info);
                dialog.setOnDiaLogDismissListener(new QueuingDialog.OnDiaLogDismissListener() {
                    @Override
                    public void onDismiss(int time) {
                        stayTime = time;
                    }
                });
                dialog.show();
            }

            // A surviving session needs both a positive meeting id and a non-empty call id; call
            // and peer ids are stored in VideoSDKHelper for the video screen before enterVideo
            // closes this one.
            VideoSessionInfo sessionInfo = CloudroomQueue.getInstance().getSessionInfo();
            if (sessionInfo != null && sessionInfo.meetingID > 0
                    && !TextUtils.isEmpty(sessionInfo.callID)) {
                VideoSDKHelper.getInstance().showToast(R.string.restore_session);
                VideoSDKHelper.getInstance().setCallId(sessionInfo.callID);
                VideoSDKHelper.getInstance().setPeerUserId(sessionInfo.peerID);
                enterVideo(VideoActivity.ServiceMode.REMOTE_REC, sessionInfo.meetingID, sessionInfo.meetingPswd);
            }
        }

        // Ignores the passed status and redraws all rows, since each row reads its own status from
        // the SDK when bound.
        @Override
        public void queueStatusChanged(QueueStatus QueueInfo) {
            mAdapter.notifyDataSetChanged();
        }

        // On success opens the waiting dialog for the SDK's current queuing info, and its dismiss
        // time is written to stayTime; on failure only a toast with the error code is shown.
        @Override
        public void startQueuingRslt(CRVIDEOSDK_ERR_DEF result, String queueInfo) {
            if (result == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                QueuingInfo info = CloudroomQueue.getInstance().getQueuingInfo();
                dialog = new QueuingDialog(MgrActivity.this, info);
                dialog.setOnDiaLogDismissListener(new QueuingDialog.OnDiaLogDismissListener() {
                    @Override
                    public void onDismiss(int time) {
                        stayTime = time;
                    }
                });
                Log.e("去排队","去排队");
                dialog.show();

            } else {
                VideoSDKHelper.getInstance().showToast(R.string.queue_fail, result);
            }
        }
    };


    /**************************视频业务回调******************************************************************************************************/
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {

        // Losing the connection shows a toast with the error code and closes the screen.
        @Override
        public void lineOff(CRVIDEOSDK_ERR_DEF errCode) {
            VideoSDKHelper.getInstance().showToast("掉线", errCode);
            finish();
        }

        // Captures the waiting time from the open dialog before leaving, accepts the call, stores
        // call id and peer id in VideoSDKHelper, then joins the meeting given by the call's
        // MeetInfo id and password.
        @Override
        public void notifyCallIn(String callId, MeetInfo meetInfo, String peerId, String extra) {
            if (dialog != null) {
                stayTime = dialog.getStayTime();
            }   //拿到等待时间

            VideoSDKHelper.getInstance().showToast(R.string.call_in);
            CloudroomVideoMgr.getInstance().acceptCall(callId, meetInfo, "");//接听呼叫
            VideoSDKHelper.getInstance().setCallId(callId);
            VideoSDKHelper.getInstance().setPeerUserId(peerId);
            Log.e("进入会议","进入会议");
            enterVideo(VideoActivity.ServiceMode.REMOTE_REC, meetInfo.ID, meetInfo.pswd);//进入会议
        }
    };

    // Requests the queues for orderId; RxHelper.handleResult unwraps the response to a
    // List<QueueModel>, and errors arrive as a message shown in a long toast.
    private void queryQueueList() {
        HttpHelper.getApiService().requestQueueList(orderId)
                .compose(RxHelper.<List<QueueModel>>handleResult())
                .subscribe(new RxSubscribe<List<QueueModel>>(this) {
                    @Override
                    protected void _onNext(List<QueueModel> queueModels) {
                        Log.e("队列获取成功","成功");
                        // An empty result leaves the rows unchanged; otherwise the queues are
                        // appended after any rows already present.
                        if(queueModels.size() > 0){
                            mQueueList.addAll(queueModels);
                            if(mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(MgrActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    // Offers service modes for one queue: self-help and LINGUI hand the queue and mode to
    // BusinessPrepareActivity through its static fields, and the artificial option stores the
    // queue in IDCardOCRActivity.mQueueInfo for onActivityResult to read later.
    private void showServiceMode(final QueueInfo info){
        final Dialog dialog = new Dialog(this, R.style.CommonDialog);
        View view = getLayoutInflater().inflate(R.layout.layout_servicemode, null);
        dialog.setContentView(view);

        final Runnable dismissRunnable = new Runnable(){
            public void run() {
                dialog.dismiss();
            }
        };

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.titlebar_tv_left:
                        break;
                    case R.id.view_selfhelp_service:
                        startBusinessPrepare(VideoActivity.ServiceMode.SELFHELP_REC, info);
                        mMainHandler.postDelayed(dismissRunnable, 50);
                        break;
                    case R.id.view_arcitifial_service:
                        IDCardOCRActivity.mQueueInfo = info;
                        break;
                    case R.id.view_lingui_service:
                        startBusinessPrepare(VideoActivity.ServiceMode.LINGUI_REC, info);
                        mMainHandler.postDelayed(dismissRunnable, 50);
                        break;
                }
                dialog.dismiss();
            }
        };

        view.findViewById(R.id.titlebar_tv_left).setOnClickListener(onClickListener);
        view.findViewById(R.id.view_selfhelp_service).setOnClickListener(onClickListener);
        view.findViewById(R.id.view_arcitifial_service).setOnClickListener(onClickListener);
        view.findViewById(R.id.view_lingui_service).setOnClickListener(onClickListener);
        dialog.show();

    }

    // For OCR_ICCARD, a successful result starts queuing on the queue stored in
    // IDCardOCRActivity.mQueueInfo, passing the file path from the OCRInfo extra; any other result
    // clears the static front and back image paths.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OCR_ICCARD:
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = data.getStringExtra("OCRInfo");
                    QueueInfo info = IDCardOCRActivity.mQueueInfo;
                    CloudroomQueue.getInstance().startQueuing(info.queID, filePath);
                } else {
                    IDCardOCRActivity.mFrontImageFilePath = null;
                    IDCardOCRActivity.mBackImageFilePath = null;
                }
                break;
        }

    }

    // BusinessPrepareActivity reads its mode and queue from static fields, so both are set before
    // the activity is started.
    private void startBusinessPrepare(VideoActivity.ServiceMode mode, QueueInfo info){
        BusinessPrepareActivity.mServiceQueueInfo = info;
        BusinessPrepareActivity.mServiceMode = mode;
        startActivity(new Intent(MgrActivity.this, BusinessPrepareActivity.class));
    }



}
