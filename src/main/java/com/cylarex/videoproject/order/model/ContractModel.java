/*
 * Carries one loan contract: identifiers, area, product choice and loan terms such as amount,
 * period, rate and totals, all held as strings, plus a creation Date. Alongside the string ids and
 * names, it can hold ProductType and ProductInfo objects, a String-keyed map of CustomerModel
 * entries and a BusinessModel. These links are filled only through setters. No method computes or
 * checks anything, so totals and rates are stored exactly as supplied.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class ContractModel implements Serializable {

	/**
	 * Java serialization of a contract also writes any non-null linked ProductType, ProductInfo,
	 * CustomerModel map and BusinessModel. It throws NotSerializableException if one of those
	 * objects cannot be serialized.
	 */
	private static final long serialVersionUID = 1L;

	private Long id; // 合同ID

	private String userId; // 用户ID

	private String contactCodeStr; // 合同编号

	private String customCodeStr; // 中介编号

	private String areaSelectStr; // 归属地区

	/**
	 * The id and display-string pairs for product type and product info are kept apart from the
	 * productType and productInfo objects below; setting one side never updates the other.
	 */
	private String productTypeId;// 贷款类型id

	private String productTypeStr;// 贷款类型

	private String res01;// 备用01

	private String productInfoId;// 产品名称id

	private String productInfoStr;// 产品名称

	/**
	 * Amount, period and rate are text, and none of the totals further down is derived from them
	 * here. Keeping payTotalMoneyStr and payTotalInterestStr consistent with these values is up to
	 * whoever sets them.
	 */
	private String loanMoneyStr;// 贷款金额(单位元)

	private String fenQiQiXian;// 分期期限(/月/)

	private String payMoneyType;// 付款方式

	private String etArpStr;// 综合年化利率APR(%)

	private String giveMoneyDateStr;// 放款日期

	private String everyMonthMoneyStr;// 固定每月还款日日期

	private String customType;// 客户类型

	private String payTotalMoneyStr;// 贷款本息总额

	private String payTotalInterestStr;// 贷款利息总额

	/**
	 * Keys are chosen by the caller. The map is stored and returned by reference and stays null
	 * until setCustomerModelMap is called.
	 */
	private Map<String, CustomerModel> customerModelMap;

	private BusinessModel businessModel;

	private Date createTime; // 创建时间

	/**
	 * Because the accessors are isChecked() and setChecked, JavaBeans tools see the boolean
	 * property checked, not isChecked. It starts false, and neither constructor sets it.
	 */
	private boolean isChecked = false;

	private String res02; // 备用02

	private String res03;// 备用03

	private String res04;// 备用04

	private String res05;// 备用05

	private String res06;// 备用06

	private String currentType;

	private ProductType productType; // 产品类型

	private ProductInfo productInfo; // 产品信息

	public ContractModel() {

	}

	/**
	 * Positional: res01 sits between productTypeStr and productInfoId, and createTime comes right
	 * before res02, matching the field order. It leaves customerModelMap, businessModel,
	 * productType and productInfo null and isChecked false.
	 */
	public ContractModel(Long id, String userId, String contactCodeStr,
			String customCodeStr, String areaSelectStr, String productTypeId,
			String productTypeStr, String res01, String productInfoId,
			String productInfoStr, String loanMoneyStr, String fenQiQiXian,
			String payMoneyType, String etArpStr, String giveMoneyDateStr,
			String everyMonthMoneyStr, String customType,
			String payTotalMoneyStr, String payTotalInterestStr,
			Date createTime, String res02, String res03, String res04,
			String res05, String res06, String currentType) {
		this.id = id;
		this.userId = userId;
		this.contactCodeStr = contactCodeStr;
		this.customCodeStr = customCodeStr;
		this.areaSelectStr = areaSelectStr;
		this.productTypeId = productTypeId;
		this.productTypeStr = productTypeStr;
		this.res01 = res01;
		this.productInfoId = productInfoId;
		this.productInfoStr = productInfoStr;
		this.loanMoneyStr = loanMoneyStr;
		this.fenQiQiXian = fenQiQiXian;
		this.payMoneyType = payMoneyType;
		this.etArpStr = etArpStr;
		this.giveMoneyDateStr = giveMoneyDateStr;
		this.everyMonthMoneyStr = everyMonthMoneyStr;
		this.customType = customType;
		this.payTotalMoneyStr = payTotalMoneyStr;
		this.payTotalInterestStr = payTotalInterestStr;
		this.createTime = createTime;
		this.res02 = res02;
		this.res03 = res03;
		this.res04 = res04;
		this.res05 = res05;
		this.res06 = res06;
		this.currentType = currentType;
	}

	public String getContactCodeStr() {
		return contactCodeStr;
	}

	public void setContactCodeStr(String contactCodeStr) {
		this.contactCodeStr = contactCodeStr;
	}

	public String getCustomCodeStr() {
		return customCodeStr;
	}

	public void setCustomCodeStr(String customCodeStr) {
		this.customCodeStr = customCodeStr;
	}

	public String getAreaSelectStr() {
		return areaSelectStr;
	}

	public void setAreaSelectStr(String areaSelectStr) {
		this.areaSelectStr = areaSelectStr;
	}

	public ProductType getProductType() {
		return productType;
	}

	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public String getLoanMoneyStr() {
		return loanMoneyStr;
	}

	public void setLoanMoneyStr(String loanMoneyStr) {
		this.loanMoneyStr = loanMoneyStr;
	}

	public String getFenQiQiXian() {
		return fenQiQiXian;
	}

	public void setFenQiQiXian(String fenQiQiXian) {
		this.fenQiQiXian = fenQiQiXian;
	}

	public String getPayMoneyType() {
		return payMoneyType;
	}

	public void setPayMoneyType(String payMoneyType) {
		this.payMoneyType = payMoneyType;
	}

	public String getEtArpStr() {
		return etArpStr;
	}

	public void setEtArpStr(String etArpStr) {
		this.etArpStr = etArpStr;
	}

	public String getGiveMoneyDateStr() {
		return giveMoneyDateStr;
	}

	public void setGiveMoneyDateStr(String giveMoneyDateStr) {
		this.giveMoneyDateStr = giveMoneyDateStr;
	}

	public String getEveryMonthMoneyStr() {
		return everyMonthMoneyStr;
	}

	public void setEveryMonthMoneyStr(String everyMonthMoneyStr) {
		this.everyMonthMoneyStr = everyMonthMoneyStr;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public String getPayTotalMoneyStr() {
		return payTotalMoneyStr;
	}

	public void setPayTotalMoneyStr(String payTotalMoneyStr) {
		this.payTotalMoneyStr = payTotalMoneyStr;
	}

	public String getPayTotalInterestStr() {
		return payTotalInterestStr;
	}

	public void setPayTotalInterestStr(String payTotalInterestStr) {
		this.payTotalInterestStr = payTotalInterestStr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getProductTypeStr() {
		return productTypeStr;
	}

	public void setProductTypeStr(String productTypeStr) {
		this.productTypeStr = productTypeStr;
	}

	public String getProductInfoId() {
		return productInfoId;
	}

	public void setProductInfoId(String productInfoId) {
		this.productInfoId = productInfoId;
	}

	public String getProductInfoStr() {
		return productInfoStr;
	}

	public void setProductInfoStr(String productInfoStr) {
		this.productInfoStr = productInfoStr;
	}

	public Map<String, CustomerModel> getCustomerModelMap() {
		return customerModelMap;
	}

	public void setCustomerModelMap(Map<String, CustomerModel> customerModelMap) {
		this.customerModelMap = customerModelMap;
	}

	/**
	 * Returns the linked BusinessModel without consulting its contractModelId, so the two ids are
	 * never compared here.
	 */
	public BusinessModel getBusinessModel() {
		return businessModel;
	}

	public void setBusinessModel(BusinessModel businessModel) {
		this.businessModel = businessModel;
	}

	/**
	 * Hands out the stored Date object, not a copy, so calling setTime on the result changes this
	 * contract's creation time.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that Date also show
	 * up here.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getRes01() {
		return res01;
	}

	public void setRes01(String res01) {
		this.res01 = res01;
	}

	public String getRes02() {
		return res02;
	}

	public void setRes02(String res02) {
		this.res02 = res02;
	}

	public String getRes03() {
		return res03;
	}

	public void setRes03(String res03) {
		this.res03 = res03;
	}

	public String getRes04() {
		return res04;
	}

	public void setRes04(String res04) {
		this.res04 = res04;
	}

	public String getRes05() {
		return res05;
	}

	public void setRes05(String res05) {
		this.res05 = res05;
	}

	public String getRes06() {
		return res06;
	}

	public void setRes06(String res06) {
		this.res06 = res06;
	}

	public String getCurrentType() {
		return currentType;
	}

	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}

}
