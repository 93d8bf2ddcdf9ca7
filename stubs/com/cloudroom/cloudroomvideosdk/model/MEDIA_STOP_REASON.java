// Stand-in for the cloud video SDK: why media playing stopped.
package com.cloudroom.cloudroomvideosdk.model;

public enum MEDIA_STOP_REASON {
    MEDIA_END,      //播放到结尾
    MEDIA_USER_STOP //调用了stopPlayMedia
}
