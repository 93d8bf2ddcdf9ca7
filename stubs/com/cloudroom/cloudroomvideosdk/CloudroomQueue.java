// Stand-in for the cloud video SDK: agent queues. The stand-in plays the agent: AGENT_CALL_DELAY_MS
// after startQueuing it takes the user from the queue and calls in (CRMgrCallback.notifyCallIn),
// unless stopQueuing (or logout) came first. No session survives, so getSessionInfo() is the call
// accepted and not yet hung up.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.QueueStatus;
import com.cloudroom.cloudroomvideosdk.model.QueuingInfo;
import com.cloudroom.cloudroomvideosdk.model.VideoSessionInfo;

public class CloudroomQueue {
    /** Time from startQueuing until the agent calls in. */
    public static final long AGENT_CALL_DELAY_MS = 5000;

    private static final CloudroomQueue INSTANCE = new CloudroomQueue();

    private final Callbacks<CRQueueCallback> callbacks = new Callbacks<>();
    private QueuingInfo queuingInfo = new QueuingInfo();

    private final Runnable agentCall = () -> {
        int queID = queuingInfo.queID;
        queuingInfo = new QueuingInfo(); //已出队
        CloudroomVideoMgr.getInstance().agentCallIn(queID);
    };

    public static CloudroomQueue getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CRQueueCallback cb) {
        callbacks.add(cb);
    }

    public void unregisterCallback(CRQueueCallback cb) {
        callbacks.remove(cb);
    }

    public void initQueue(String cookie) {
        callbacks.post(cb -> cb.initQueueDatRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, cookie));
    }

    public void refreshAllQueueStatus() {
        if (queuingInfo.queID > 0) {
            final QueueStatus status = getQueueStatus(queuingInfo.queID);
            callbacks.post(cb -> cb.queueStatusChanged(status));
        }
    }

    public QueuingInfo getQueuingInfo() {
        return queuingInfo;
    }

    public VideoSessionInfo getSessionInfo() {
        return CloudroomVideoMgr.getInstance().session;
    }

    public QueueStatus getQueueStatus(int queID) {
        QueueStatus status = new QueueStatus();
        status.queID = queID;
        status.wait_num = queuingInfo.queID == queID ? 1 : 0;
        return status;
    }

    public void startQueuing(int queID) {
        startQueuing(queID, "");
    }

    public void startQueuing(int queID, String usrExtDat) {
        CloudroomVideoSDK.cancel(agentCall);
        QueuingInfo info = new QueuingInfo();
        info.queID = queID;
        info.position = 1;
        queuingInfo = info;
        callbacks.post(cb -> cb.startQueuingRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, usrExtDat));
        CloudroomVideoSDK.post(agentCall, AGENT_CALL_DELAY_MS);
    }

    public void stopQueuing() {
        reset();
    }

    void reset() {
        CloudroomVideoSDK.cancel(agentCall);
        queuingInfo = new QueuingInfo();
    }
}
