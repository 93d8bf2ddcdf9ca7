/*
 * Holds the terms of one contract, tying a client, a product and a company to loan amount,
 * repayment and interest values, as a Serializable bean. Every field is set and read through its
 * own accessor with no checks or conversion, so the object keeps whatever the caller passes. Money
 * and rate values are kept as Strings, so any parsing or arithmetic happens in the code that uses
 * them.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

public class Contract implements Serializable {

    /**
     * Kept fixed so Java serialization treats changed versions of this class as compatible; change
     * it if a field change should make older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * contractId and contractNumber are separate fields; setting one never fills the other.
     */
    private String contractId;


    /**
     * clientNumber and clientId are likewise independent Strings.
     */
    private String clientNumber;

    private String clientId;

    /**
     * An int, so it reads 0 until set and an unset value can't be told from an explicit 0;
     * companyType behaves the same way.
     */
    private int clientType;

    private String businessAre;

    private String productId;

    /**
     * Loan amount, monthly pay, annual rate, total money and total interest are all Strings: the
     * class neither parses nor checks them, so null, empty or non-numeric text is stored and
     * returned unchanged.
     */
    private String loanAmount;

    private String monthlyPay;

    private String paymentMethod;

    /**
     * The repayment date and staging period are also plain Strings with no format enforced here.
     */
    private String repaymentDate;

    private String stagingPeriod;

    private String annualRate;

    private int companyType;

    private String companyId;

    private String totalMoney;

    private String totalInterest;

    private String contractNumber;

    /**
     * res01 and res02 are String fields with plain accessors and no other use in this class.
     */
    private String res01;

    /**
     * productTypeId, productName and productTypeName sit beside productId, but nothing here keeps
     * them consistent with it.
     */
    private String productTypeId;

    private String productName;

    private String productTypeName;

    private String res02;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getClientNumber() {
        return clientNumber;
    }

    public void setClientNumber(String clientNumber) {
        this.clientNumber = clientNumber;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getBusinessAre() {
        return businessAre;
    }

    public void setBusinessAre(String businessAre) {
        this.businessAre = businessAre;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getMonthlyPay() {
        return monthlyPay;
    }

    public void setMonthlyPay(String monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getStagingPeriod() {
        return stagingPeriod;
    }

    public void setStagingPeriod(String stagingPeriod) {
        this.stagingPeriod = stagingPeriod;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getRes01() {
        return res01;
    }

    public void setRes01(String res01) {
        this.res01 = res01;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProdutTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getRes02() {
        return res02;
    }

    public void setRes02(String res02) {
        this.res02 = res02;
    }


}
