// Stand-in for the cloud video SDK: camera/media encoding settings.
package com.cloudroom.cloudroomvideosdk.model;

public class VideoCfg {
    public VIDEO_SIZE_TYPE sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_360;
    public int fps = 15;
}
