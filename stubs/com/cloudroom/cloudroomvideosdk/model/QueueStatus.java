// Stand-in for the cloud video SDK: how many wait in a queue.
package com.cloudroom.cloudroomvideosdk.model;

public class QueueStatus {
    public int queID;
    public int wait_num;
}
