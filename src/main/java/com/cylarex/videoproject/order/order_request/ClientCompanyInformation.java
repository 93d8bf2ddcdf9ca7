/*
 * Company details attached to an order: name, credit code, legal person, address, capital,
 * registration date and image addresses, all strings with plain getters and setters and no checks.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 公司信息
 */
public class ClientCompanyInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyName;

    /**
     * Stored unvalidated; no length or character rule is applied to the code here.
     */
    private String socialCreditCode;

    private String juridicalPerson; // 法人

    private String address;

    /**
     * Text, so the amount keeps whatever unit and format it was given with.
     */
    private String registeredCapital;

    private String registrationDate;

    /**
     * Several addresses share one string, e.g. "a.jpg,b.jpg" holds two; adding one means writing
     * back the whole joined string.
     */
    private String companyImage; // 图片地址,逗号分隔

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public String getJuridicalPerson() {
        return juridicalPerson;
    }

    public void setJuridicalPerson(String juridicalPerson) {
        this.juridicalPerson = juridicalPerson;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getCompanyImage() {
        return companyImage;
    }

    public void setCompanyImage(String companyImage) {
        this.companyImage = companyImage;
    }
}
