/*
 * One read-only entry of an order's process history: the node, how its interview ran, its result,
 * any refuse reason and the sign date, all as strings.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;

/**
 * 订单流程记录
 */
public class ProcessRecordInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String interviewType; // 0自助面签 1坐席面签

    /**
     * A String, so the passed status arrives as "1" and an absent status is null; other values are
     * not listed here.
     */
    private String orderNodeStatus; // 1通过

    private String refuseReason;

    private String nodeName;

    private String signDate;

    public String getInterviewType() {
        return interviewType;
    }

    public String getOrderNodeStatus() {
        return orderNodeStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getSignDate() {
        return signDate;
    }
}
