// Stand-in for the cloud video SDK: mixer state (only passed through; the stand-in raises no mixer state events).
package com.cloudroom.cloudroomvideosdk.model;

public enum MIXER_STATE {
}
