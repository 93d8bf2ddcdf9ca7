// Stand-in for the cloud video SDK: an agent queue.
package com.cloudroom.cloudroomvideosdk.model;

public class QueueInfo {
    public int queID;
    public String name;
}
