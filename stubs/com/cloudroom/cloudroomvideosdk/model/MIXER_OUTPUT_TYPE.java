// Stand-in for the cloud video SDK: mixer output kind.
package com.cloudroom.cloudroomvideosdk.model;

public enum MIXER_OUTPUT_TYPE {
    MIXOT_FILE
}
