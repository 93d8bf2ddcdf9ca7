/*
 * Holds the faceId returned by the face session request. It offers a getter only.
 */
package com.cylarex.videoproject.face;

/**
 * face/faceId 返回：启动人脸核身所需的会话 id
 */
public class MyFaceResult {

    private String faceId;

    public String getFaceId() {
        return faceId;
    }
}
