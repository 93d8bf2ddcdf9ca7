/*
 * Shows the meeting's instant messages in a chat list and sends new ones through the video SDK's
 * meeting singleton. The list adapter wraps the message list held by VideoSDKHelper, so the
 * incoming-message callback only has to refresh the view. Meeting and call-manager callbacks are
 * registered in onCreate and removed in onDestroy. A dropped or stopped meeting, or a hung-up
 * call, closes the screen.
 */
package com.cylarex.videoproject.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.common.IMmsg;
import com.cylarex.videoproject.common.VideoSDKHelper;
import com.cylarex.videoproject.tool.CRLog;
import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.tool.AndroidTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class IMActivity extends BaseActivity {
    private static final String TAG = "IMActivity";

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss");

    // Binds IMmsg entries to rows and flips the layout so the local user's messages sit on the
    // right and everyone else's on the left.
    private class IMAdapter extends ArrayAdapter<IMmsg> {

        public IMAdapter(Context context, int textViewResourceId,
                         List<IMmsg> objects) {
            super(context, textViewResourceId, objects);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still carries the previous message's layout rules, and updateItemView
            // resets them in full each time.
            if(null == convertView){
                convertView = getLayoutInflater().inflate(R.layout.layout_immsg_item, null);
            }
            updateItemView(convertView, getItem(position));
            return convertView;
        }

        /**
         * Refreshes one row in place without a full data-set change. Child index is position minus
         * the first visible position: with rows 5 to 9 visible, position 7 is child 2. Positions
         * outside that range have no child view and are skipped.
         */
        public void updateItemView(int position, IMmsg item){
            int nFirstPos = mIMListView.getFirstVisiblePosition();
            int nLastPos = mIMListView.getLastVisiblePosition();
            if(position < nFirstPos || position > nLastPos){
                return;
            }

            View convertView = mIMListView.getChildAt(position-nFirstPos);
            updateItemView(convertView, item);
        }

        public void updateItemView(View convertView, IMmsg item){
            // The result of comparing the sender with the local user's id decides every left/right
            // choice below.
            boolean bMySelf = CloudroomVideoMeeting.getInstance().getMyUserID().equals(item.fromUserID);
            ImageView ivHeadIV = (ImageView)convertView.findViewById(R.id.iv_head);
            TextView nameTimeTV = (TextView)convertView.findViewById(R.id.tv_name_time);
            TextView msgTV = (TextView)convertView.findViewById(R.id.tv_msg_text);
            // 自己的消息头像靠右，他人的靠左
            RelativeLayout.LayoutParams rlpHead = (RelativeLayout.LayoutParams)ivHeadIV.getLayoutParams();
            rlpHead.removeRule(bMySelf ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            rlpHead.addRule(bMySelf ? RelativeLayout.ALIGN_PARENT_RIGHT :RelativeLayout.ALIGN_PARENT_LEFT);
            ivHeadIV.setLayoutParams(rlpHead);

            // Both horizontal anchors are removed before one is added, because a recycled row may
            // still hold the opposite rule.
            RelativeLayout.LayoutParams rlpNameTime = (RelativeLayout.LayoutParams)nameTimeTV.getLayoutParams();
            rlpNameTime.removeRule(RelativeLayout.RIGHT_OF);
            rlpNameTime.removeRule(RelativeLayout.LEFT_OF);
            rlpNameTime.addRule(bMySelf ? RelativeLayout.LEFT_OF :RelativeLayout.RIGHT_OF, R.id.iv_head);
            nameTimeTV.setLayoutParams(rlpNameTime);

            RelativeLayout.LayoutParams rlpMsg = (RelativeLayout.LayoutParams)msgTV.getLayoutParams();
            rlpMsg.removeRule(RelativeLayout.RIGHT_OF);
            rlpMsg.removeRule(RelativeLayout.LEFT_OF);
            rlpMsg.addRule(bMySelf ? RelativeLayout.LEFT_OF :RelativeLayout.RIGHT_OF, R.id.iv_head);
            rlpMsg.addRule(RelativeLayout.BELOW, R.id.tv_name_time);

            // The 80dp margin sits on the side away from the avatar, which keeps a bubble from
            // spanning the full width.
            if(bMySelf){
                rlpMsg.rightMargin = 0;
                rlpMsg.leftMargin = AndroidTool.dip2px(getContext(), 80.0f);
            }else{
                rlpMsg.leftMargin = 0;
                rlpMsg.rightMargin = AndroidTool.dip2px(getContext(), 80.0f);
            }
            msgTV.setBackgroundResource(bMySelf ? R.drawable.immsg_self_bg : R.drawable.immsg_user_bg);
            msgTV.setLayoutParams(rlpMsg);
            msgTV.setText(item.text);
            // The send time is formatted as hour:minute:second for the name line.
            Date nowDate = new Date(item.sendTime);
            String strTime = DATE_FORMAT.format(nowDate);
            nameTimeTV.setText(item.fromUserID + " [ " + strTime + " ]");
        }
    }

    // For meeting events, leaving the meeting closes this screen.
    private CRMeetingCallback mMeetingCallback = new CRMeetingCallback(){
        @Override
        public void meetingDropped() {
            finish();
        }

        @Override
        public void meetingStopped() {
            finish();
        }

        @Override
        public void notifyIMmsg(String fromUserID, String text, int sendTime) {
            // The new message is not added here. The adapter redraws from the list it shares with
            // VideoSDKHelper.
            mIMAdapter.notifyDataSetChanged();
        }

        // Reports the outcome of an earlier sendIMmsg. It is only logged, since the input was
        // already cleared when the message was sent.
        @Override
        public void sendIMmsgRlst(String taskID, CRVIDEOSDK_ERR_DEF sdkErr, String detailStrRlst){
            if(sdkErr == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR){
                CRLog.debug(TAG, "sendIMmsg success, taskID:"+taskID);
                return;
            }

            CRLog.debug(TAG, "sendIMmsg fail, taskID:"+taskID+" sdkErr:"+sdkErr);
        }
    };

    // For call-manager events, hanging up or being hung up on also closes this screen.
    private CRMgrCallback mMgrCallback = new CRMgrCallback(){
        @Override
        public void hangupCallSuccess(String accessNumber, String detailStrRslt){
            finish();
        }

        @Override
        public void notifyCallHungup(String remarkNumber, String detailStrRslt){
            finish();
        }
    };

    private ListView mIMListView = null;
    private EditText mSendET = null;

    private IMAdapter mIMAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);

        mSendET = (EditText)findViewById(R.id.et_send);
        mIMListView = (ListView)findViewById(R.id.lv_im);
        mIMAdapter = new IMAdapter(this, R.layout.layout_immsg_item, VideoSDKHelper.getInstance().getIMmsgList());
        mIMListView.setAdapter(mIMAdapter);

        // Registration happens after the adapter exists, because notifyIMmsg uses mIMAdapter.
        CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Unregistering stops the SDK from calling back into an activity that has been destroyed.
        CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
    }

    public void onViewClick(View view)
    {
        switch (view.getId()){
            case R.id.btn_send:
                sendMsg();
                break;
            case R.id.titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /** 发送消息 */
    private void sendMsg() {
        // Whitespace-only text is not empty, so it is still sent.
        CharSequence chars = mSendET.getEditableText().toString();
        if (TextUtils.isEmpty(chars)) {
            VideoSDKHelper.getInstance().showToast(R.string.send_null);
            return;
        }
        //发送文本
        CloudroomVideoMeeting.getInstance().sendIMmsg(chars.toString(), "");
        // The field is cleared right away, before sendIMmsgRlst reports success or failure.
        mSendET.setText("");
    }
}
