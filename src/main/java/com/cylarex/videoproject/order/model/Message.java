/*
 * Read-only message record with id, read flag, type, title, body and two times. Every value is a
 * String, including both 0/1 flags, so an absent flag reads null rather than "0".
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String res02; // 0未读 1已读

    private String messageType; // 0系统 1订单

    private String title;

    private String content;

    /**
     * Both times are raw text; nothing here parses or compares them.
     */
    private String createTime;

    private String sendTime;

    public String getId() {
        return id;
    }

    public String getRes02() {
        return res02;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSendTime() {
        return sendTime;
    }
}
