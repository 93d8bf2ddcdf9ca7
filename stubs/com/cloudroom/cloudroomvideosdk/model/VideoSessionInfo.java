// Stand-in for the cloud video SDK: the call in progress.
package com.cloudroom.cloudroomvideosdk.model;

public class VideoSessionInfo {
    public int meetingID;
    public String meetingPswd;
    public String callID;
    public String peerID;
}
