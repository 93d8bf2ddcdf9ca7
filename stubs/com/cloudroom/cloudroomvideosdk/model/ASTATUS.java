// Stand-in for the cloud video SDK: audio status (only passed through; the stand-in raises no audio events).
package com.cloudroom.cloudroomvideosdk.model;

public enum ASTATUS {
}
