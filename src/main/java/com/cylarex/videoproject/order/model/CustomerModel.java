/*
 * Holds one customer's form data as plain mutable properties: identity-document details in one
 * group per document type, optional driving licence data, image references and spare string
 * fields. Nothing is validated or derived. Every setter stores its argument as given and every
 * getter returns the stored value, so the object carries whatever a caller filled in. The wide
 * constructor fills every scalar field in one call but takes neither image list, so both lists
 * stay null until their setters run. The fixed serial version id means adding or removing fields
 * does not by itself break reading older serialized instances.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;
import java.util.List;

/**  
* description: 客户信息的模型（用于填写信息  姓名、电话、证件号等）
*/  
public class CustomerModel implements Serializable {

	/**
	 * Fixed at 1, so a field change does not by itself make older serialized instances unreadable;
	 * fields missing from an old stream come back as null or false.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper type, so null can mean no id has been assigned yet, which a primitive long could not
	 * express.
	 */
	private Long id;

	/**
	 * Also a nullable wrapper; this class never checks that it refers to anything.
	 */
	private Long contractModelId;

	/**
	 * Free-form string; no allowed values are enforced here, so any label a caller passes is kept
	 * as is.
	 */
	private String peopleType;

	/**
	 * 身份证部分的信息
	 */

	private String idCardName;

	/**
	 * Like every identity-card field, this is a plain String, so dates such as idBirthday and
	 * idYouXiaoQi and values like idSex carry no enforced format.
	 */
	private String idSex;

	private String idCard;

	private String idBirthday;

	private String idMinzu;

	private String idAddress;

	private String idQfjg;

	private String idYouXiaoQi;

	private String idPhone;

	/**
	 * 户照部分的信息
	 */

	private String huZhaoName;

	/**
	 * Passport fields repeat the identity-card pattern; their dates, including huZhaoBirthday and
	 * huZhaoQfrq, are also unparsed strings.
	 */
	private String huZhaoSex;

	private String huZhaoCard;

	private String huZhaoBirthday;

	private String huZhaoPhone;

	private String huZhaoAddress;

	private String huZhaoQfdd;// 签发地点

	private String huZhaoQfrq;// 签发日期

	private String huZhaoYxq;// 有效期

	private String huZhaoQfjg;// 签发机关

	/**
	 * 国安通部分的信息
	 */
	private String gatName;

	/**
	 * This group mirrors the passport group but has no address or issue-date field, so only
	 * gatQfdd, gatYxq and gatQfjg record issuance.
	 */
	private String gatSex;

	private String gatCard;

	private String gatBirthday;

	private String gatPhone;

	private String gatQfdd;// 签发地点

	private String gatYxq;// 有效期

	private String gatQfjg;// 签发机关

	/**
	 * 其他证件（旅行证） 的信息
	 */
	private String otherName;

	/**
	 * The other-document group keeps only name, sex, card number, birthday and phone, with no
	 * issuance or validity fields.
	 */
	private String otherSex;

	private String otherCard;

	private String otherBirthday;

	private String otherPhone;

	/**
	 * Primitive flag, so it cannot be null: the no-arg constructor leaves it false and only the
	 * full constructor or a setter changes it. Nothing ties it to the jiaShi fields, which may
	 * hold values while it is false.
	 */
	private boolean isHaveJiaShiCard = false;// 是否以后有驾驶证

	private String marryStyle;// 对应婚姻情况

	private String danBaoRen;// 对应担保人信息

	/**
	 * Stored as given; no code here checks it against which document group is filled, so several
	 * groups may be populated at once.
	 */
	private String selectCard;// 证件选择

	/**
	 * 驾驶证 （非必填部分 有则填，无则不填） 的信息
	 */
	private String jiaShiCard;// 驾驶证id

	private String jiaShiName;

	private String jiaShiSex;

	private String jiaShiZJCX;

	/**
	 * jiaShiGetDate and jiaShiYxq are strings like the other dates, so neither their format nor
	 * their order relative to each other is ever checked.
	 */
	private String jiaShiGetDate;

	private String jiaShiYxq;

	private String jiaShiAddress;

	/**
	 * The list and cardImgsStr hold the same images in two forms, but no method here converts
	 * between them, so a caller that sets one must set the other to keep them in step.
	 */
	private List<String> cardImgs;// 证件图片

	/**
	 * Pairs with jiashiImgsStr the same way cardImgs pairs with cardImgsStr.
	 */
	private List<String> jiashiImgs;// 驾驶证图片

	private String headerImg;// 头像

	private String cardImgsStr;// 证件图片 字符串

	private String jiashiImgsStr;// 驾驶证图片 字符串

	/**
	 * Spare fields are passed through untouched; their meaning is set only by whatever code fills
	 * them.
	 */
	private String res01;// 备用字段

	private String res02;

	private String res03;// 备用字段

	private String res04;

	private String res05;

	/**
	 * Leaves every reference field null and isHaveJiaShiCard false; callers fill the object
	 * through setters afterwards.
	 */
	public CustomerModel() {
		super();
	}

	/**
	 * Arguments are positional and follow field declaration order, except that the two image lists
	 * are not taken, so they stay null after this constructor. With 51 String parameters, swapping
	 * two of them compiles without error and silently stores values in the wrong fields.
	 */
	public CustomerModel(Long id, Long contractModelId, String peopleType, String idCardName, String idSex,
			String idCard, String idBirthday, String idMinzu, String idAddress, String idQfjg, String idYouXiaoQi,
			String idPhone, String huZhaoName, String huZhaoSex, String huZhaoCard, String huZhaoBirthday,
			String huZhaoPhone, String huZhaoAddress, String huZhaoQfdd, String huZhaoQfrq, String huZhaoYxq,
			String huZhaoQfjg, String gatName, String gatSex, String gatCard, String gatBirthday, String gatPhone,
			String gatQfdd, String gatYxq, String gatQfjg, String otherName, String otherSex, String otherCard,
			String otherBirthday, String otherPhone, boolean isHaveJiaShiCard, String marryStyle, String danBaoRen,
			String selectCard, String jiaShiCard, String jiaShiName, String jiaShiSex, String jiaShiZJCX,
			String jiaShiGetDate, String jiaShiYxq, String jiaShiAddress, String headerImg, String cardImgsStr,
			String jiashiImgsStr, String res01, String res02, String res03, String res04, String res05) {
		super();
		this.id = id;
		this.contractModelId = contractModelId;
		this.peopleType = peopleType;
		this.idCardName = idCardName;
		this.idSex = idSex;
		this.idCard = idCard;
		this.idBirthday = idBirthday;
		this.idMinzu = idMinzu;
		this.idAddress = idAddress;
		this.idQfjg = idQfjg;
		this.idYouXiaoQi = idYouXiaoQi;
		this.idPhone = idPhone;
		this.huZhaoName = huZhaoName;
		this.huZhaoSex = huZhaoSex;
		this.huZhaoCard = huZhaoCard;
		this.huZhaoBirthday = huZhaoBirthday;
		this.huZhaoPhone = huZhaoPhone;
		this.huZhaoAddress = huZhaoAddress;
		this.huZhaoQfdd = huZhaoQfdd;
		this.huZhaoQfrq = huZhaoQfrq;
		this.huZhaoYxq = huZhaoYxq;
		this.huZhaoQfjg = huZhaoQfjg;
		this.gatName = gatName;
		this.gatSex = gatSex;
		this.gatCard = gatCard;
		this.gatBirthday = gatBirthday;
		this.gatPhone = gatPhone;
		this.gatQfdd = gatQfdd;
		this.gatYxq = gatYxq;
		this.gatQfjg = gatQfjg;
		this.otherName = otherName;
		this.otherSex = otherSex;
		this.otherCard = otherCard;
		this.otherBirthday = otherBirthday;
		this.otherPhone = otherPhone;
		this.isHaveJiaShiCard = isHaveJiaShiCard;
		this.marryStyle = marryStyle;
		this.danBaoRen = danBaoRen;
		this.selectCard = selectCard;
		this.jiaShiCard = jiaShiCard;
		this.jiaShiName = jiaShiName;
		this.jiaShiSex = jiaShiSex;
		this.jiaShiZJCX = jiaShiZJCX;
		this.jiaShiGetDate = jiaShiGetDate;
		this.jiaShiYxq = jiaShiYxq;
		this.jiaShiAddress = jiaShiAddress;
		this.headerImg = headerImg;
		this.cardImgsStr = cardImgsStr;
		this.jiashiImgsStr = jiashiImgsStr;
		this.res01 = res01;
		this.res02 = res02;
		this.res03 = res03;
		this.res04 = res04;
		this.res05 = res05;
	}

	public String getIdCardName() {
		return idCardName;
	}

	public void setIdCardName(String idCardName) {
		this.idCardName = idCardName;
	}

	public String getIdSex() {
		return idSex;
	}

	public void setIdSex(String idSex) {
		this.idSex = idSex;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdBirthday() {
		return idBirthday;
	}

	public void setIdBirthday(String idBirthday) {
		this.idBirthday = idBirthday;
	}

	public String getIdMinzu() {
		return idMinzu;
	}

	public void setIdMinzu(String idMinzu) {
		this.idMinzu = idMinzu;
	}

	public String getIdAddress() {
		return idAddress;
	}

	public void setIdAddress(String idAddress) {
		this.idAddress = idAddress;
	}

	public String getIdQfjg() {
		return idQfjg;
	}

	public void setIdQfjg(String idQfjg) {
		this.idQfjg = idQfjg;
	}

	public String getIdYouXiaoQi() {
		return idYouXiaoQi;
	}

	public void setIdYouXiaoQi(String idYouXiaoQi) {
		this.idYouXiaoQi = idYouXiaoQi;
	}

	public String getIdPhone() {
		return idPhone;
	}

	public void setIdPhone(String idPhone) {
		this.idPhone = idPhone;
	}

	public String getHuZhaoName() {
		return huZhaoName;
	}

	public void setHuZhaoName(String huZhaoName) {
		this.huZhaoName = huZhaoName;
	}

	public String getHuZhaoSex() {
		return huZhaoSex;
	}

	public void setHuZhaoSex(String huZhaoSex) {
		this.huZhaoSex = huZhaoSex;
	}

	public String getHuZhaoCard() {
		return huZhaoCard;
	}

	public void setHuZhaoCard(String huZhaoCard) {
		this.huZhaoCard = huZhaoCard;
	}

	public String getHuZhaoBirthday() {
		return huZhaoBirthday;
	}

	public void setHuZhaoBirthday(String huZhaoBirthday) {
		this.huZhaoBirthday = huZhaoBirthday;
	}

	public String getHuZhaoPhone() {
		return huZhaoPhone;
	}

	public void setHuZhaoPhone(String huZhaoPhone) {
		this.huZhaoPhone = huZhaoPhone;
	}

	public String getHuZhaoAddress() {
		return huZhaoAddress;
	}

	public void setHuZhaoAddress(String huZhaoAddress) {
		this.huZhaoAddress = huZhaoAddress;
	}

	public String getHuZhaoQfdd() {
		return huZhaoQfdd;
	}

	public void setHuZhaoQfdd(String huZhaoQfdd) {
		this.huZhaoQfdd = huZhaoQfdd;
	}

	public String getHuZhaoQfrq() {
		return huZhaoQfrq;
	}

	public void setHuZhaoQfrq(String huZhaoQfrq) {
		this.huZhaoQfrq = huZhaoQfrq;
	}

	public String getHuZhaoYxq() {
		return huZhaoYxq;
	}

	public void setHuZhaoYxq(String huZhaoYxq) {
		this.huZhaoYxq = huZhaoYxq;
	}

	public String getHuZhaoQfjg() {
		return huZhaoQfjg;
	}

	public void setHuZhaoQfjg(String huZhaoQfjg) {
		this.huZhaoQfjg = huZhaoQfjg;
	}

	public String getGatName() {
		return gatName;
	}

	public void setGatName(String gatName) {
		this.gatName = gatName;
	}

	public String getGatSex() {
		return gatSex;
	}

	public void setGatSex(String gatSex) {
		this.gatSex = gatSex;
	}

	public String getGatCard() {
		return gatCard;
	}

	public void setGatCard(String gatCard) {
		this.gatCard = gatCard;
	}

	public String getGatBirthday() {
		return gatBirthday;
	}

	public void setGatBirthday(String gatBirthday) {
		this.gatBirthday = gatBirthday;
	}

	public String getGatPhone() {
		return gatPhone;
	}

	public void setGatPhone(String gatPhone) {
		this.gatPhone = gatPhone;
	}

	public String getGatQfdd() {
		return gatQfdd;
	}

	public void setGatQfdd(String gatQfdd) {
		this.gatQfdd = gatQfdd;
	}

	public String getGatYxq() {
		return gatYxq;
	}

	public void setGatYxq(String gatYxq) {
		this.gatYxq = gatYxq;
	}

	public String getGatQfjg() {
		return gatQfjg;
	}

	public void setGatQfjg(String gatQfjg) {
		this.gatQfjg = gatQfjg;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public String getOtherSex() {
		return otherSex;
	}

	public void setOtherSex(String otherSex) {
		this.otherSex = otherSex;
	}

	public String getOtherCard() {
		return otherCard;
	}

	public void setOtherCard(String otherCard) {
		this.otherCard = otherCard;
	}

	public String getOtherBirthday() {
		return otherBirthday;
	}

	public void setOtherBirthday(String otherBirthday) {
		this.otherBirthday = otherBirthday;
	}

	public String getOtherPhone() {
		return otherPhone;
	}

	public void setOtherPhone(String otherPhone) {
		this.otherPhone = otherPhone;
	}

	/**
	 * One of two accessor pairs on the same field: this pair and
	 * getIsHaveJiaShiCard/setIsHaveJiaShiCard further down both read and write isHaveJiaShiCard,
	 * so a write through either is seen by both.
	 */
	public boolean isHaveJiaShiCard() {
		return isHaveJiaShiCard;
	}

	public void setHaveJiaShiCard(boolean isHaveJiaShiCard) {
		this.isHaveJiaShiCard = isHaveJiaShiCard;
	}

	public String getMarryStyle() {
		return marryStyle;
	}

	public void setMarryStyle(String marryStyle) {
		this.marryStyle = marryStyle;
	}

	public String getDanBaoRen() {
		return danBaoRen;
	}

	public void setDanBaoRen(String danBaoRen) {
		this.danBaoRen = danBaoRen;
	}

	public String getSelectCard() {
		return selectCard;
	}

	public void setSelectCard(String selectCard) {
		this.selectCard = selectCard;
	}

	public String getJiaShiCard() {
		return jiaShiCard;
	}

	public void setJiaShiCard(String jiaShiCard) {
		this.jiaShiCard = jiaShiCard;
	}

	public String getJiaShiName() {
		return jiaShiName;
	}

	public void setJiaShiName(String jiaShiName) {
		this.jiaShiName = jiaShiName;
	}

	public String getJiaShiSex() {
		return jiaShiSex;
	}

	public void setJiaShiSex(String jiaShiSex) {
		this.jiaShiSex = jiaShiSex;
	}

	public String getJiaShiZJCX() {
		return jiaShiZJCX;
	}

	public void setJiaShiZJCX(String jiaShiZJCX) {
		this.jiaShiZJCX = jiaShiZJCX;
	}

	public String getJiaShiGetDate() {
		return jiaShiGetDate;
	}

	public void setJiaShiGetDate(String jiaShiGetDate) {
		this.jiaShiGetDate = jiaShiGetDate;
	}

	public String getJiaShiYxq() {
		return jiaShiYxq;
	}

	public void setJiaShiYxq(String jiaShiYxq) {
		this.jiaShiYxq = jiaShiYxq;
	}

	public String getJiaShiAddress() {
		return jiaShiAddress;
	}

	public void setJiaShiAddress(String jiaShiAddress) {
		this.jiaShiAddress = jiaShiAddress;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes the caller makes to it change
	 * this object; null until setCardImgs is called.
	 */
	public List<String> getCardImgs() {
		return cardImgs;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through getCardImgs.
	 */
	public void setCardImgs(List<String> cardImgs) {
		this.cardImgs = cardImgs;
	}

	/**
	 * Same sharing as getCardImgs: the stored list, possibly null, is returned directly.
	 */
	public List<String> getJiashiImgs() {
		return jiashiImgs;
	}

	public void setJiashiImgs(List<String> jiashiImgs) {
		this.jiashiImgs = jiashiImgs;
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

	/**
	 * Returns the same field as isHaveJiaShiCard(); JavaBeans introspection treats this pair as a
	 * separate property named isHaveJiaShiCard, alongside haveJiaShiCard.
	 */
	public boolean getIsHaveJiaShiCard() {
		return isHaveJiaShiCard;
	}

	public void setIsHaveJiaShiCard(boolean isHaveJiaShiCard) {
		this.isHaveJiaShiCard = isHaveJiaShiCard;
	}

	public Long getContractModelId() {
		return contractModelId;
	}

	public void setContractModelId(Long contractModelId) {
		this.contractModelId = contractModelId;
	}

	public String getPeopleType() {
		return peopleType;
	}

	public void setPeopleType(String peopleType) {
		this.peopleType = peopleType;
	}

	/**
	 * Not derived from cardImgs; it returns only what setCardImgsStr or the constructor stored.
	 */
	public String getCardImgsStr() {
		return cardImgsStr;
	}

	public void setCardImgsStr(String cardImgsStr) {
		this.cardImgsStr = cardImgsStr;
	}

	public String getJiashiImgsStr() {
		return jiashiImgsStr;
	}

	public void setJiashiImgsStr(String jiashiImgsStr) {
		this.jiashiImgsStr = jiashiImgsStr;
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

}
