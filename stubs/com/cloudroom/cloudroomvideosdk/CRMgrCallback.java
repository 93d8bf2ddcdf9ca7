// Stand-in for the cloud video SDK: login/call/meeting-management events. All methods are empty;
// the app overrides the ones it needs. Called on the main thread.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;

public class CRMgrCallback {
    public void loginSuccess(String usrID, String cookie) {
    }

    public void loginFail(CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }

    public void lineOff(CRVIDEOSDK_ERR_DEF sdkErr) {
    }

    public void notifyCallIn(String callID, MeetInfo meetInfo, String callerID, String usrExtDat) {
    }

    public void createMeetingSuccess(MeetInfo meetInfo, String cookie) {
    }

    public void createMeetingFail(CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }

    public void hangupCallSuccess(String callID, String cookie) {
    }

    public void notifyCallHungup(String callID, String usrExtDat) {
    }

    public void sendFileRlst(String taskID, String fileName, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }

    public void sendBufferRlst(String taskID, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }
}
