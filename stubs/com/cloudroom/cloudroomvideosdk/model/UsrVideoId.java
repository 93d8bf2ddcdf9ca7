// Stand-in for the cloud video SDK: identifies a member's camera.
package com.cloudroom.cloudroomvideosdk.model;

public class UsrVideoId {
    public String userId;
    public short videoID;

    public UsrVideoId(String userId, short videoID) {
        this.userId = userId;
        this.videoID = videoID;
    }
}
