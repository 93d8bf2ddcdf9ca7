// Stand-in for the cloud video SDK: kinds of mixer content.
package com.cloudroom.cloudroomvideosdk.model;

public enum MIXER_VCONTENT_TYPE {
    MIXVTP_VIDEO, MIXVTP_PIC, MIXVTP_MEDIA, MIXVTP_TIMESTAMP
}
