/*
 * Details of a pledged house: owner name, certificate number, address, area, purpose, source and
 * two image address lists, each with a plain getter and setter.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 抵押房产信息 (图片地址逗号分隔)
 */
public class PawnHouse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String houseNumber;

    private String address;

    /**
     * Area is text, so units or decimals stay as given and no arithmetic happens on it here.
     */
    private String houseArea;

    private String purpose;

    private String source;

    /**
     * houseUrl and otherUrl are separate comma-joined lists; a setter call replaces a whole list
     * at once.
     */
    private String houseUrl;

    private String otherUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getHouseUrl() {
        return houseUrl;
    }

    public void setHouseUrl(String houseUrl) {
        this.houseUrl = houseUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }
}
