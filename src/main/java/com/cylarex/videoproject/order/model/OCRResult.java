/*
 * Flat holder for fields read from any of the listed certificate kinds, so one type can carry an
 * ID card, passport, pass, driving licence, vehicle licence or business licence result, and fields
 * a given certificate lacks stay null. Setters exist only for the first block of fields, name
 * through distinguishBack with picUrl excepted, so code can overwrite those after recognition;
 * every field from cname onward has only a getter. All values, dates and amounts included, are
 * kept as plain strings with no parsing or checks.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;

/**
 * 证件识别返回 (身份证、护照、通行证、驾驶证、行驶证、营业执照)
 */
public class OCRResult implements Serializable {

    /**
     * Java serialization checks this value when reading an object back; keeping it at 1 lets
     * copies written before a field change still load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * There is a single name, sex and address slot for all certificate kinds, so two certificates'
     * readings can't share one instance without overwriting each other.
     */
    private String name;

    private String sex;

    private String nature; // 民族

    private String birthDate;

    private String address;

    private String number;

    private String issueAuthority;

    /**
     * validDate, issueDate and validity are three separate strings; nothing here relates or
     * compares them, so a reader uses whichever one the recognized certificate filled.
     */
    private String validDate;

    private String issueDate;

    private String validity;

    private String image; // 证件头像地址

    /**
     * Unlike frontUrl and backUrl, this address has no setter, so code can read it but not replace
     * it.
     */
    private String picUrl; // 上传图片地址

    /**
     * frontUrl and backUrl each have a setter, so both sides' image addresses can be placed on one
     * object by separate calls.
     */
    private String frontUrl; // 正面图片

    private String backUrl; // 反面图片

    /**
     * Side markers are free strings; the class fixes no allowed values for them.
     */
    private String distinguish; // 正反面标记

    private String distinguishBack; // 反面标记

    /**
     * From here to the end every field has only a getter, so values arrive only from whatever
     * fills the object, never through code in this class.
     */
    private String cname; // 护照/通行证姓名

    private String pnumber; // 护照号

    private String baddress; // 出生地

    private String issuePlace;

    private String issueAddress;

    private String validityTime;

    /**
     * registeredCapital is text, so any unit or separator in it stays exactly as received.
     */
    private String companyName;

    private String legalRepresentative;

    private String registeredCapital;

    private String createTime;

    /**
     * model, firstDate, startDate and endDate form the driving-licence block; startDate and
     * endDate are two strings, not a parsed range, so their order is never checked.
     */
    private String model; // 准驾车型

    private String firstDate; // 初次领证日期

    private String startDate;

    private String endDate;

    /**
     * owner through vehicleType form the vehicle-licence block, kept apart from the generic name
     * and number fields above.
     */
    private String owner; // 行驶证所有人

    private String vehicleNumber;

    private String identifyCode; // 车辆识别代号

    private String engineNumber;

    private String usingProperties;

    private String brandModel;

    private String registrationDate;

    private String openingDate;

    private String vehicleType;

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

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(String distinguish) {
        this.distinguish = distinguish;
    }

    public void setDistinguishBack(String distinguishBack) {
        this.distinguishBack = distinguishBack;
    }

    public String getCname() {
        return cname;
    }

    public String getPnumber() {
        return pnumber;
    }

    public String getBaddress() {
        return baddress;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public String getIssueAddress() {
        return issueAddress;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModel() {
        return model;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getOwner() {
        return owner;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getUsingProperties() {
        return usingProperties;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
