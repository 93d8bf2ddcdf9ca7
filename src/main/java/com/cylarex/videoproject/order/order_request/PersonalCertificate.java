/*
 * One identity document's details: kind, holder name, number, birth date, authority, validity,
 * issue place and date, and image addresses, all strings with no checks.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 身份证明信息
 */
public class PersonalCertificate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The kind is a free string; this class doesn't restrict it to any list.
     */
    private String type; // 证件类型

    private String name;

    private String number;

    private String birthDate;

    private String issuingAuthority;

    /**
     * Validity stays as the received text; no date range is parsed.
     */
    private String periodValidity;

    private String address; // 签发地点

    private String issuingDate;

    /**
     * Comma-joined, so "front.jpg,back.jpg" holds two images.
     */
    private String pictureUrl; // 图片地址,逗号分隔

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * name has a setter but no getter, so this class lets code write it but offers no way to read
     * it back.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getPeriodValidity() {
        return periodValidity;
    }

    public void setPeriodValidity(String periodValidity) {
        this.periodValidity = periodValidity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssuingDate() {
        return issuingDate;
    }

    public void setIssuingDate(String issuingDate) {
        this.issuingDate = issuingDate;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
