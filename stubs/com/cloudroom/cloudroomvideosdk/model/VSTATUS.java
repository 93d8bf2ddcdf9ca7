// Stand-in for the cloud video SDK: camera status of a member.
package com.cloudroom.cloudroomvideosdk.model;

public enum VSTATUS {
    VCLOSE, VOPEN, VOPENING
}
