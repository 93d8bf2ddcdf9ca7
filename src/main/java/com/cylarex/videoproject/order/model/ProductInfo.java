/*
 * Product details with id, name, terms, repayment options, owning organization and rate, all
 * strings; id, productName and arp can be set in code, the rest only read.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;

/**
 * 产品信息
 */
public class ProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String productName; // 产品名称

    /**
     * Comma-joined choices, so "12,24,36" gives three terms once split; no splitting is done in
     * this class.
     */
    private String stagingPeriod; // 分期期限,逗号分隔

    private String repaymentModel; // 还款方式,逗号分隔

    private String ownershipName; // 机构名称

    /**
     * Percent as text: "4.5" means 4.5 %, not 0.045, and nothing here parses it.
     */
    private String arp; // 年化利率(%)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStagingPeriod() {
        return stagingPeriod;
    }

    public String getRepaymentModel() {
        return repaymentModel;
    }

    public String getOwnershipName() {
        return ownershipName;
    }

    public String getArp() {
        return arp;
    }

    public void setArp(String arp) {
        this.arp = arp;
    }
}
