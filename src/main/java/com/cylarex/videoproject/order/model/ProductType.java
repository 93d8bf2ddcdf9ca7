/*
 * Product type with id, display name and collateral category; every field has a getter and a
 * setter.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;

/**
 * 产品类型
 */
public class ProductType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String productTypeName; // 产品类型名称

    /**
     * A string code, so the categories arrive as "0", "1" or "2", not ints; nothing here rejects
     * other values.
     */
    private String res01; // 抵押物类别 0车 1房 2其它

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getRes01() {
        return res01;
    }

    public void setRes01(String res01) {
        this.res01 = res01;
    }
}
