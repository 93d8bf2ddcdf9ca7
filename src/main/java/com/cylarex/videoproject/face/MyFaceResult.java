package com.cylarex.videoproject.face;

/**
 * face/faceId 返回：启动人脸核身所需的参数
 */
public class MyFaceResult {

    private String faceId;

    private String orderNo;

    private String appId;

    private String version;

    private String nonce;

    private String userId;

    private String sign;

    public String getFaceId() {
        return faceId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getNonce() {
        return nonce;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }
}
