// Stand-in for the cloud video SDK: mixer output state.
package com.cloudroom.cloudroomvideosdk.model;

public enum MIXER_OUTPUT_STATE {
    OUTPUT_ERR
}
