// Stand-in for the cloud video SDK: in-meeting events (members, cameras, media, local recording,
// record upload, IM). All methods are empty; the app overrides the ones it needs. Main thread.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.MixerOutputInfo;
import com.cloudroom.cloudroomvideosdk.model.RECORD_FILE_STATE;
import com.cloudroom.cloudroomvideosdk.model.Size;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;

public class CRMeetingCallback {
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF sdkErr) {
    }

    public void meetingDropped() {
    }

    public void meetingStopped() {
    }

    public void netStateChanged(int level) {
    }

    public void audioDevChanged() {
    }

    public void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus) {
    }

    public void defVideoChanged(String userID, short videoID) {
    }

    public void openVideoRslt(String devName, boolean bSuccess) {
    }

    public void userEnterMeeting(String userID) {
    }

    public void userLeftMeeting(String userID) {
    }

    public void videoDevChanged(String userID) {
    }

    public void videoStatusChanged(String userID, VSTATUS oldStatus, VSTATUS newStatus) {
    }

    public void notifyMediaOpened(int totalTime, Size size) {
    }

    public void notifyMediaStart(String path) {
    }

    public void notifyMediaPause(String path, boolean bPause) {
    }

    public void notifyMediaStop(String path, MEDIA_STOP_REASON reason) {
    }

    public void notifyMediaData(String path, int curPos) {
    }

    public void notifyScreenShareStarted() {
    }

    public void notifyScreenShareStopped() {
    }

    public void locMixerOutputInfo(String mixerID, String nameOrUrl, MixerOutputInfo outputInfo) {
    }

    public void locMixerStateChanged(String mixerID, MIXER_STATE state) {
    }

    public void notifyIMmsg(String fromUserID, String text, int sendTime) {
    }

    public void sendIMmsgRlst(String taskID, CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }

    public void uploadRecordFileSuccess(String fileName, String fileUrl) {
    }

    public void uploadRecordFileErr(String fileName, int err) {
    }

    public void notifyRecordFileUploadProgress(String fileName, int percent) {
    }

    public void notifyRecordFileStateChanged(String fileName, RECORD_FILE_STATE state) {
    }
}
