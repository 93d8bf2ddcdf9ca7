// Stand-in for the cloud video SDK: local mixer settings.
package com.cloudroom.cloudroomvideosdk.model;

public class MixerCfg {
    public Size dstResolution;
    public int frameRate;
    public int bitRate;
    public int defaultQP;
}
