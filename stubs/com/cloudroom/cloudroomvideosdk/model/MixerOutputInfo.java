// Stand-in for the cloud video SDK: state of a mixer output (not raised by the stand-in).
package com.cloudroom.cloudroomvideosdk.model;

public class MixerOutputInfo {
    public MIXER_OUTPUT_STATE state;
}
