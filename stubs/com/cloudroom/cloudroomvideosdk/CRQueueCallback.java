// Stand-in for the cloud video SDK: agent-queue events. All methods are empty; the app overrides
// the ones it needs. Called on the main thread.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.QueueStatus;

public class CRQueueCallback {
    public void initQueueDatRslt(CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }

    public void startQueuingRslt(CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {
    }

    public void queueStatusChanged(QueueStatus queStatus) {
    }
}
