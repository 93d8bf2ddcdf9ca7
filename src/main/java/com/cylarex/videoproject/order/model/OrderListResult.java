/*
 * One read-only row of an order list, pairing ids for the order, product and process node with the
 * text shown for them, plus the current state and any refuse reason.
 */
package com.cylarex.videoproject.order.model;

/**
 * 订单列表的一行
 */
public class OrderListResult {

    private String orderId;

    /**
     * Being a primitive int, an absent state reads as 0, which by the code list above means
     * passed, not unknown.
     */
    private int orderState; // 0通过 1待审核 2待面签 3驳回 4作废

    private String contractNumber;

    private String clientName;

    private String productName;

    private String productId;

    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String updateTime;

    private String processNodeId;

    private String processNodeName;

    private String refuseReason;

    private String res02; // 比对头像地址

    private String res06; // 证件类型

    /**
     * Unlike orderState this is a String, so its code arrives as text and an absent value is null.
     */
    private String type; // 面签方式 0自助

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getClientName() {
        return clientName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public String getProcessNodeName() {
        return processNodeName;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRes02() {
        return res02;
    }

    public String getRes06() {
        return res06;
    }

    public String getType() {
        return type;
    }
}
