/*
 * Core order record tying ids for contract, order, product and organization to the process node,
 * state, times and edit flag. Only contractId, orderId, productId and res04 can be set in code;
 * the rest are read-only.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 商机信息
 */
public class Order implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contractId;

    private String orderId;

    private String productId;

    private String res04; // 机构id

    private String processNodeId;

    private String processNodeName;

    /**
     * A primitive int, so an unset state reads 0, which the code list above maps to passed.
     */
    private int orderState; // 0通过 1待审核 2待面签 3驳回 4作废

    private String updateTime;

    private String createTime;

    /**
     * A String, so the 0/1 flag arrives as text and is null when absent.
     */
    private String modificationSate; // 0/1 是否可修改

    private String type; // 面签方式 0自助

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRes04(String res04) {
        this.res04 = res04;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public String getProcessNodeName() {
        return processNodeName;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModificationSate() {
        return modificationSate;
    }

    public String getType() {
        return type;
    }
}
