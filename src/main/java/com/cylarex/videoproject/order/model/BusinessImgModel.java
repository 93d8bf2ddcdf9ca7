/*
 * Wraps one image address; the class never sets imgUrl itself.
 */
package com.cylarex.videoproject.order.model;

/**
 * 业务图片
 */
public class BusinessImgModel {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
