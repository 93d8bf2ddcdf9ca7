/*
 * Details of the person handling the order: name, certificate number, phone, sex, birth date,
 * address and image addresses, each with a plain getter and setter and no checks.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 经办人信息
 */
public class GeneralCertificate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * A number of any certificate kind goes here as text; the kind itself isn't recorded in this
     * class.
     */
    private String generalNumber; // 证件号码

    private String iphone;

    private String sex;

    private String dateBirth;

    private String address;

    /**
     * All addresses sit in one comma-joined string, so a setter call replaces every one of them at
     * once.
     */
    private String pictureUrl; // 图片地址,逗号分隔

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeneralNumber() {
        return generalNumber;
    }

    public void setGeneralNumber(String generalNumber) {
        this.generalNumber = generalNumber;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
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
