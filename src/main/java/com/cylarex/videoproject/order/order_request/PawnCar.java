/*
 * Details of a car pledged on an order: owner name, plate, identification and engine numbers,
 * address, use, brand, two dates and type, followed by five image address lists, one per document.
 * Every field has a plain getter and setter, holds text as given and is never validated.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

/**
 * 抵押车辆信息 (图片地址逗号分隔)
 */
public class PawnCar implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * Stored as given; the class does no plate format check.
     */
    private String carNumber;

    private String carDiscern; // 车辆识别代号

    private String engine; // 发动机号

    private String address;

    private String nature; // 使用性质

    private String brand;

    /**
     * registerDate and certificateDate are strings, so they are never parsed or compared with each
     * other.
     */
    private String registerDate;

    private String certificateDate;

    private String carType;

    /**
     * Each of the five URL fields is its own comma-joined list, e.g. "p1.jpg,p2.jpg" is two
     * images; adding one image means rewriting the whole string through its setter.
     */
    private String carDrivingUrl;

    private String registrationUrl;

    private String payCarUrl;

    private String insuranceUrl;

    private String otherUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarDiscern() {
        return carDiscern;
    }

    public void setCarDiscern(String carDiscern) {
        this.carDiscern = carDiscern;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(String certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarDrivingUrl() {
        return carDrivingUrl;
    }

    public void setCarDrivingUrl(String carDrivingUrl) {
        this.carDrivingUrl = carDrivingUrl;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public String getPayCarUrl() {
        return payCarUrl;
    }

    public void setPayCarUrl(String payCarUrl) {
        this.payCarUrl = payCarUrl;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }
}
