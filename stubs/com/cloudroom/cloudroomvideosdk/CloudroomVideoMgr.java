// Stand-in for the cloud video SDK: login, meetings and calls. No server: login always succeeds
// (the user id is the private account), meetings are numbered locally, and the agent of a call
// is played by the stand-in itself (see CloudroomQueue). Test hooks: agentHangup(), peerCmds,
// lineOff(), failNextLogin, failNextCreateMeeting.
package com.cloudroom.cloudroomvideosdk;

import android.text.TextUtils;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.cloudroom.cloudroomvideosdk.model.VideoSessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudroomVideoMgr {
    private static final CloudroomVideoMgr INSTANCE = new CloudroomVideoMgr();

    /** Test hook: every sendCmd payload the peer (agent) received, oldest first. */
    public static final List<String> peerCmds = new ArrayList<>();
    /** Test hooks: the next login / createMeeting fails (once). */
    public static boolean failNextLogin = false;
    public static boolean failNextCreateMeeting = false;

    final Callbacks<CRMgrCallback> callbacks = new Callbacks<>();
    String loginUserId = "";
    VideoSessionInfo session = null; //已接听、未挂断的通话
    final Map<Integer, String> meetingAgents = new HashMap<>(); //会议号 -> 其中的坐席
    private int nextMeetingId = 10001;
    private int nextCallId = 1;

    public static CloudroomVideoMgr getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CRMgrCallback cb) {
        callbacks.add(cb);
    }

    public void unregisterCallback(CRMgrCallback cb) {
        callbacks.remove(cb);
    }

    public void login(LoginDat dat) {
        final String userId = !TextUtils.isEmpty(dat.privAcnt) ? dat.privAcnt
                : !TextUtils.isEmpty(dat.nickName) ? dat.nickName : "user";
        final boolean fail = failNextLogin;
        failNextLogin = false;
        CloudroomVideoSDK.post(() -> {
            if (fail) {
                callbacks.fire(cb -> cb.loginFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR, ""));
                return;
            }
            loginUserId = userId;
            callbacks.fire(cb -> cb.loginSuccess(userId, ""));
        }, 0);
    }

    public void logout() {
        loginUserId = "";
        session = null;
        CloudroomQueue.getInstance().reset();
    }

    public void getMeetings() {
    }

    public void createMeeting(String subject, boolean bLimitMeeting, final String cookie) {
        if (failNextCreateMeeting) {
            failNextCreateMeeting = false;
            callbacks.post(cb -> cb.createMeetingFail(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR, cookie));
            return;
        }
        final MeetInfo info = newMeeting(null);
        callbacks.post(cb -> cb.createMeetingSuccess(info, cookie));
    }

    public void acceptCall(String callID, MeetInfo meetInfo, String usrExtDat) {
        VideoSessionInfo s = new VideoSessionInfo();
        s.callID = callID;
        s.meetingID = meetInfo.ID;
        s.meetingPswd = meetInfo.pswd;
        s.peerID = meetingAgents.get(meetInfo.ID);
        session = s;
    }

    public void hangupCall(final String callID, final String cookie) {
        session = null;
        callbacks.post(cb -> cb.hangupCallSuccess(callID, cookie));
    }

    public String sendCmd(String targetUserId, String data) {
        if (targetUserId != null && meetingAgents.containsValue(targetUserId)) {
            peerCmds.add(data);
        }
        return "cmd" + peerCmds.size();
    }

    /** Test hook: the agent of the current call hangs up (notifyCallHungup, agent leaves). */
    public static void agentHangup() {
        final VideoSessionInfo s = INSTANCE.session;
        if (s == null) {
            return;
        }
        INSTANCE.session = null;
        CloudroomVideoMeeting.getInstance().agentLeft(s.meetingID);
        INSTANCE.callbacks.post(cb -> cb.notifyCallHungup(s.callID, ""));
    }

    /** Test hook: the connection to the video server is lost (lineOff; logged out, queue left). */
    public static void lineOff() {
        INSTANCE.logout();
        INSTANCE.callbacks.post(cb -> cb.lineOff(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR));
    }

    //坐席呼入(由CloudroomQueue在排队后调用)
    void agentCallIn(int queID) {
        final String agentId = "agent" + queID;
        final MeetInfo info = newMeeting(agentId);
        final String callID = "call" + (nextCallId++);
        callbacks.fire(cb -> cb.notifyCallIn(callID, info, agentId, ""));
    }

    private MeetInfo newMeeting(String agentId) {
        MeetInfo info = new MeetInfo();
        info.ID = nextMeetingId++;
        info.pswd = String.valueOf(100000 + info.ID % 900000);
        if (agentId != null) {
            meetingAgents.put(info.ID, agentId);
        }
        return info;
    }
}
