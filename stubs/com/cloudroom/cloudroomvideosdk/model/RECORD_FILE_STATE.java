// Stand-in for the cloud video SDK: record file state (only passed through; not raised by the stand-in).
package com.cloudroom.cloudroomvideosdk.model;

public enum RECORD_FILE_STATE {
}
