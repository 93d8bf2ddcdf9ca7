/*
 * Describes an institution by code, name, type, address, validity period, registration number,
 * awarding unit and an image reference, as a Serializable bean. Each field has a plain getter and
 * setter with no checks, so values are stored exactly as given and default to null.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

public class InstitutionalFramework implements Serializable {

    /**
     * Fixed serial version, as in Contract, so the serialized form is treated as compatible across
     * field changes unless this value is changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * institutionCodeId and institutionCode are separate fields; neither is derived from the
     * other.
     */
    private String institutionCodeId;

    private String institutionCode;

    private String institutionName;

    private String institutionType;

    private String address;

    /**
     * Kept as a String, so no date format or range is enforced here.
     */
    private String periodValidity;

    private String registerNumber;

    private String unitsAwarded;

    /**
     * A String reference only; nothing in this class resolves it.
     */
    private String generalId;

    /**
     * Stored as a String, not as image bytes.
     */
    private String institutionImage;

    public String getInstitutionCodeId() {
        return institutionCodeId;
    }

    public void setInstitutionCodeId(String institutionCodeId) {
        this.institutionCodeId = institutionCodeId;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPeriodValidity() {
        return periodValidity;
    }

    public void setPeriodValidity(String periodValidity) {
        this.periodValidity = periodValidity;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getUnitsAwarded() {
        return unitsAwarded;
    }

    public void setUnitsAwarded(String unitsAwarded) {
        this.unitsAwarded = unitsAwarded;
    }

    public String getGeneralId() {
        return generalId;
    }

    public void setGeneralId(String generalId) {
        this.generalId = generalId;
    }

    public String getInstitutionImage() {
        return institutionImage;
    }

    public void setInstitutionImage(String institutionImage) {
        this.institutionImage = institutionImage;
    }

}
