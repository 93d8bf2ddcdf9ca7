// Stand-in for the cloud video SDK: the caller's own place in a queue (queID 0 = not queuing).
package com.cloudroom.cloudroomvideosdk.model;

public class QueuingInfo {
    public int queID;
    public int position; //排在第几位
}
