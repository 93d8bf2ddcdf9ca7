// Stand-in for the cloud video SDK: where a mixer writes (MIXOT_FILE: fileName is the file path).
package com.cloudroom.cloudroomvideosdk.model;

public class MixerOutPutCfg {
    public MIXER_OUTPUT_TYPE type;
    public String fileName;
    public int encryptType;
}
