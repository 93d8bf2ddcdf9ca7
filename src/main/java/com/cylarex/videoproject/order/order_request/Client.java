/*
 * Basic facts about one person on an order, with the borrower, spouse and guarantor all using this
 * same type. clientNumber, dateBirth and isHaveWife have only setters and bondsman only a getter,
 * while the other fields have both.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 客户基本信息 (借款人、配偶、担保人)
 */
public class Client implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clientNumber;

    private String name;

    private String sex;

    private String nation;

    private String address;

    private String iphone;

    private String dateBirth;

    /**
     * Free text; no fixed set of marital states is enforced here.
     */
    private String maritalStatus; // 婚姻状况

    /**
     * The three isHave flags are strings, not booleans, so an unset flag is null, distinct from
     * "0"; only "1" and "0" are documented.
     */
    private String isHaveWife; // 1有 0无

    private String isHaveBondsman; // 1有 0无

    private String isHaveDrive; // 1有 0无

    /**
     * Getter-only and never assigned in this class, so it reads null until the object is filled
     * from outside.
     */
    private String bondsman;

    public void setClientNumber(String clientNumber) {
        this.clientNumber = clientNumber;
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

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setIsHaveWife(String isHaveWife) {
        this.isHaveWife = isHaveWife;
    }

    public String getIsHaveBondsman() {
        return isHaveBondsman;
    }

    public void setIsHaveBondsman(String isHaveBondsman) {
        this.isHaveBondsman = isHaveBondsman;
    }

    public String getIsHaveDrive() {
        return isHaveDrive;
    }

    public void setIsHaveDrive(String isHaveDrive) {
        this.isHaveDrive = isHaveDrive;
    }

    public String getBondsman() {
        return bondsman;
    }
}
