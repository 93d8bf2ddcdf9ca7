/*
 * A driving licence's details, from the holder's id number and name to licence class, dates,
 * address and image addresses; each field has a plain getter and setter and nothing is validated.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 驾驶证信息
 */
public class DrivingLicence implements Serializable {

    private static final long serialVersionUID = 1L;

    private String idNumber;

    private String name;

    private String sex;

    /**
     * Licence class as given text; no code table is applied here.
     */
    private String drivingType; // 准驾车型

    /**
     * Dates are strings, so dateFirstApplication and validPeriod keep their received format and
     * are never compared.
     */
    private String dateFirstApplication;

    private String validPeriod;

    private String address;

    /**
     * Joined with commas, e.g. front and back images as "f.jpg,b.jpg"; the setter replaces the
     * whole list.
     */
    private String pictureUrl; // 图片地址,逗号分隔

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDrivingType() {
        return drivingType;
    }

    public void setDrivingType(String drivingType) {
        this.drivingType = drivingType;
    }

    public String getDateFirstApplication() {
        return dateFirstApplication;
    }

    public void setDateFirstApplication(String dateFirstApplication) {
        this.dateFirstApplication = dateFirstApplication;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
