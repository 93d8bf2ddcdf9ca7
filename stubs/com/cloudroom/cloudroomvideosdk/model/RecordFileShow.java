// Stand-in for the cloud video SDK: a finished local record file.
package com.cloudroom.cloudroomvideosdk.model;

public class RecordFileShow {
    public String fileName; //不含目录的文件名

    public RecordFileShow(String fileName) {
        this.fileName = fileName;
    }
}
