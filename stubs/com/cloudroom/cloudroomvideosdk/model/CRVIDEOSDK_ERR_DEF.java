// Stand-in for the cloud video SDK: SDK result codes.
package com.cloudroom.cloudroomvideosdk.model;

public enum CRVIDEOSDK_ERR_DEF {
    CRVIDEOSDK_NOERR,
    CRVIDEOSDK_LOGINSTATE_ERROR
}
