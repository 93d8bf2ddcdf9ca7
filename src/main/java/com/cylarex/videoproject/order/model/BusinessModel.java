/*
 * Holds one enterprise party's registration, certificate and handling-person details as plain
 * strings, plus a Long id and a contractModelId that refers to a contract record. State is set
 * either all at once through the positional constructor or field by field through setters. Every
 * getter hands back the stored value unchanged. Image references exist in two independent forms
 * per image kind, a single string and a List, and nothing here derives one from the other.
 * ContractModel carries an instance of this class in its businessModel field.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;
import java.util.List;

public class BusinessModel implements Serializable {

	/**
	 * Fixed at 1, so Java deserialization still accepts data written before compatible field
	 * changes; fields added later come back null and removed ones are dropped.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A plain Long copy of a contract id. Neither this class nor ContractModel.setBusinessModel
	 * keeps it equal to the id of the contract that holds this object.
	 */
	private Long contractModelId;// 合同id

	private String nameBusiness; // 企业名称

	private String sHXYcodeBusiness;// 社会信用统一证书号

	private String faRenBusiness; // 法人

	private String addressBusiness; // 注册地址

	/**
	 * Kept as text with no parsing or range check, so a value such as "1000000" is stored and
	 * returned exactly as given.
	 */
	private String zczbBusiness; // 注册资本 单位：元

	private String zcrqBusiness; // 注册日期

	private String jgCodeBusiness; // 统一社会信用代码(组织机构代码)

	private String jgNameBusiness;

	private String jgTypeBusiness;

	private String jgAddressBusiness;

	private String jgYxqBusiness; // 证件有效期

	private String jgDjhBusiness;

	private String jgBfdwBusiness; // 证件颁发单位

	private String jbNameBusiness; // 经办名称

	private String jbCardNumBusiness; // 身份证号码

	private String jbPhoneBusiness; // 经办手机

	private String jbSexBusiness; // 经办性别

	private String jbBirthBusiness; // 经办出生日期

	private String jbAddressBusiness; // 经办取证地址

	private String selectCard; // 选择证件类型

	/**
	 * The constructor fills this string form, while the List form businessCardImgs stays null
	 * until setBusinessCardImgs is called.
	 */
	private String businessCardImgsStr;// 营业执照图片

	/**
	 * Independent of idCardImgs in the same way; writing one never changes the other.
	 */
	private String idCardImgsStr;// 身份证图片

	/**
	 * Starts as an empty string only for objects built with the no-argument constructor. The full
	 * constructor overwrites it with whatever is passed, including null.
	 */
	private String headerImg = "";

	private String res01;

	private String res02;

	private String res03;

	private String res04;

	private String res05;

	public BusinessModel() {

	}

	/**
	 * Arguments are matched by position, and the order differs from the field order: headerImg
	 * comes right after selectCard and before businessCardImgsStr and idCardImgsStr. A caller that
	 * follows the field order would therefore put an image string into headerImg. The two List
	 * fields are not parameters and remain null.
	 */
	public BusinessModel(Long id, Long contractModelId, String nameBusiness,
			String sHXYcodeBusiness, String faRenBusiness,
			String addressBusiness, String zczbBusiness, String zcrqBusiness,
			String jgCodeBusiness, String jgNameBusiness, String jgTypeBusiness,
			String jgAddressBusiness, String jgYxqBusiness, String jgDjhBusiness,
			String jgBfdwBusiness, String jbNameBusiness,
			String jbCardNumBusiness, String jbPhoneBusiness,
			String jbSexBusiness, String jbBirthBusiness,
			String jbAddressBusiness, String selectCard, String headerImg,String businessCardImgsStr,
			String idCardImgsStr, String res01, String res02, String res03,
			String res04, String res05) {
		this.id = id;
		this.contractModelId = contractModelId;
		this.nameBusiness = nameBusiness;
		this.sHXYcodeBusiness = sHXYcodeBusiness;
		this.faRenBusiness = faRenBusiness;
		this.addressBusiness = addressBusiness;
		this.zczbBusiness = zczbBusiness;
		this.zcrqBusiness = zcrqBusiness;
		this.jgCodeBusiness = jgCodeBusiness;
		this.jgNameBusiness = jgNameBusiness;
		this.jgTypeBusiness = jgTypeBusiness;
		this.jgAddressBusiness = jgAddressBusiness;
		this.jgYxqBusiness = jgYxqBusiness;
		this.jgDjhBusiness = jgDjhBusiness;
		this.jgBfdwBusiness = jgBfdwBusiness;
		this.jbNameBusiness = jbNameBusiness;
		this.jbCardNumBusiness = jbCardNumBusiness;
		this.jbPhoneBusiness = jbPhoneBusiness;
		this.jbSexBusiness = jbSexBusiness;
		this.jbBirthBusiness = jbBirthBusiness;
		this.jbAddressBusiness = jbAddressBusiness;
		this.selectCard = selectCard;
		this.headerImg = headerImg;
		this.businessCardImgsStr = businessCardImgsStr;
		this.idCardImgsStr = idCardImgsStr;
		this.res01 = res01;
		this.res02 = res02;
		this.res03 = res03;
		this.res04 = res04;
		this.res05 = res05;
	}

	/**
	 * Declared after the constructor but still ordinary instance fields, starting null whichever
	 * constructor is used.
	 */
	private List<String> businessCardImgs;

	private List<String> idCardImgs;

	public String getNameBusiness() {
		return nameBusiness;
	}

	public void setNameBusiness(String nameBusiness) {
		this.nameBusiness = nameBusiness;
	}

	/**
	 * This pair and getSHXYcodeBusiness/setSHXYcodeBusiness read and write the same field. Under
	 * JavaBeans naming, this pair maps to the property sHXYcodeBusiness and the other to
	 * SHXYcodeBusiness, so bean-based tools can see two properties backed by one value.
	 */
	public String getsHXYcodeBusiness() {
		return sHXYcodeBusiness;
	}

	public void setsHXYcodeBusiness(String sHXYcodeBusiness) {
		this.sHXYcodeBusiness = sHXYcodeBusiness;
	}

	public String getFaRenBusiness() {
		return faRenBusiness;
	}

	public void setFaRenBusiness(String faRenBusiness) {
		this.faRenBusiness = faRenBusiness;
	}

	public String getAddressBusiness() {
		return addressBusiness;
	}

	public void setAddressBusiness(String addressBusiness) {
		this.addressBusiness = addressBusiness;
	}

	public String getZczbBusiness() {
		return zczbBusiness;
	}

	public void setZczbBusiness(String zczbBusiness) {
		this.zczbBusiness = zczbBusiness;
	}

	public String getZcrqBusiness() {
		return zcrqBusiness;
	}

	public void setZcrqBusiness(String zcrqBusiness) {
		this.zcrqBusiness = zcrqBusiness;
	}

	public String getJgCodeBusiness() {
		return jgCodeBusiness;
	}

	public void setJgCodeBusiness(String jgCodeBusiness) {
		this.jgCodeBusiness = jgCodeBusiness;
	}

	public String getJgNameBusiness() {
		return jgNameBusiness;
	}

	public void setJgNameBusiness(String jgNameBusiness) {
		this.jgNameBusiness = jgNameBusiness;
	}

	public String getJgTypeBusiness() {
		return jgTypeBusiness;
	}

	public void setJgTypeBusiness(String jgTypeBusiness) {
		this.jgTypeBusiness = jgTypeBusiness;
	}

	public String getJgAddressBusiness() {
		return jgAddressBusiness;
	}

	public void setJgAddressBusiness(String jgAddressBusiness) {
		this.jgAddressBusiness = jgAddressBusiness;
	}

	public String getJgYxqBusiness() {
		return jgYxqBusiness;
	}

	public void setJgYxqBusiness(String jgYxqBusiness) {
		this.jgYxqBusiness = jgYxqBusiness;
	}

	public String getJgDjhBusiness() {
		return jgDjhBusiness;
	}

	public void setJgDjhBusiness(String jgDjhBusiness) {
		this.jgDjhBusiness = jgDjhBusiness;
	}

	public String getJgBfdwBusiness() {
		return jgBfdwBusiness;
	}

	public void setJgBfdwBusiness(String jgBfdwBusiness) {
		this.jgBfdwBusiness = jgBfdwBusiness;
	}

	public String getJbNameBusiness() {
		return jbNameBusiness;
	}

	public void setJbNameBusiness(String jbNameBusiness) {
		this.jbNameBusiness = jbNameBusiness;
	}

	public String getJbCardNumBusiness() {
		return jbCardNumBusiness;
	}

	public void setJbCardNumBusiness(String jbCardNumBusiness) {
		this.jbCardNumBusiness = jbCardNumBusiness;
	}

	public String getJbPhoneBusiness() {
		return jbPhoneBusiness;
	}

	public void setJbPhoneBusiness(String jbPhoneBusiness) {
		this.jbPhoneBusiness = jbPhoneBusiness;
	}

	public String getJbSexBusiness() {
		return jbSexBusiness;
	}

	public void setJbSexBusiness(String jbSexBusiness) {
		this.jbSexBusiness = jbSexBusiness;
	}

	public String getJbBirthBusiness() {
		return jbBirthBusiness;
	}

	public void setJbBirthBusiness(String jbBirthBusiness) {
		this.jbBirthBusiness = jbBirthBusiness;
	}

	public String getJbAddressBusiness() {
		return jbAddressBusiness;
	}

	public void setJbAddressBusiness(String jbAddressBusiness) {
		this.jbAddressBusiness = jbAddressBusiness;
	}

	public String getSelectCard() {
		return selectCard;
	}

	public void setSelectCard(String selectCard) {
		this.selectCard = selectCard;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's additions or removals are seen by
	 * this object and by anyone else holding the list.
	 */
	public List<String> getBusinessCardImgs() {
		return businessCardImgs;
	}

	/**
	 * Keeps the caller's list reference as-is. Passing null clears only the List form and leaves
	 * businessCardImgsStr untouched.
	 */
	public void setBusinessCardImgs(List<String> businessCardImgs) {
		this.businessCardImgs = businessCardImgs;
	}

	public List<String> getIdCardImgs() {
		return idCardImgs;
	}

	public void setIdCardImgs(List<String> idCardImgs) {
		this.idCardImgs = idCardImgs;
	}

	public String getHeaderImg() {
		return headerImg;
	}

	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getContractModelId() {
		return contractModelId;
	}

	public void setContractModelId(Long contractModelId) {
		this.contractModelId = contractModelId;
	}

	public String getBusinessCardImgsStr() {
		return businessCardImgsStr;
	}

	public void setBusinessCardImgsStr(String businessCardImgsStr) {
		this.businessCardImgsStr = businessCardImgsStr;
	}

	public String getIdCardImgsStr() {
		return idCardImgsStr;
	}

	public void setIdCardImgsStr(String idCardImgsStr) {
		this.idCardImgsStr = idCardImgsStr;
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

	/**
	 * A second accessor pair for sHXYcodeBusiness; a write through either pair is visible through
	 * both.
	 */
	public String getSHXYcodeBusiness() {
		return sHXYcodeBusiness;
	}

	public void setSHXYcodeBusiness(String sHXYcodeBusiness) {
		this.sHXYcodeBusiness = sHXYcodeBusiness;
	}

}
