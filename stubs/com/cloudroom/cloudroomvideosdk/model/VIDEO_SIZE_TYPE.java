// Stand-in for the cloud video SDK: camera/media size classes.
package com.cloudroom.cloudroomvideosdk.model;

public enum VIDEO_SIZE_TYPE {
    VSIZE_SZ_360, VSIZE_SZ_480, VSIZE_SZ_720
}
