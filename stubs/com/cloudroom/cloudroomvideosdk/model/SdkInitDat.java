// Stand-in for the cloud video SDK: init parameters.
package com.cloudroom.cloudroomvideosdk.model;

public class SdkInitDat {
    public String sdkDatSavePath; //SDK数据目录(录制文件也在这里)
}
