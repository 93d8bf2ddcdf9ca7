/*
 * Gathers every piece of one business opportunity's detail view into a single serializable holder.
 * It covers the order and its contract, the client with driving licence and certificate, spouse
 * and bondsman records, and company, institution and business-licence data. It also holds
 * collateral as a general record plus car, house and other variants, and the list of process
 * records. It only stores references: each part is set on its own through a setter, and none is
 * built, checked or linked here. Any part not set stays null, so code reading the result has to
 * null-check each one.
 */
package com.cylarex.videoproject.order.model;

import com.cylarex.videoproject.order.order_request.Client;
import com.cylarex.videoproject.order.order_request.ClientCompanyInformation;
import com.cylarex.videoproject.order.order_request.Contract;
import com.cylarex.videoproject.order.order_request.DrivingLicence;
import com.cylarex.videoproject.order.order_request.GeneralCertificate;
import com.cylarex.videoproject.order.order_request.InstitutionalFramework;
import com.cylarex.videoproject.order.order_request.Order;
import com.cylarex.videoproject.order.order_request.Pawn;
import com.cylarex.videoproject.order.order_request.PawnCar;
import com.cylarex.videoproject.order.order_request.PawnHouse;
import com.cylarex.videoproject.order.order_request.PawnOther;
import com.cylarex.videoproject.order.order_request.PersonalCertificate;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 商机详情
 * 
 */
public class OrderDetailResult implements Serializable {
	/**
	 * Serializing this object also serializes every non-null field, so each referenced type must
	 * itself be Serializable or writing the object fails with NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Like every part below, null until its setter runs; nothing here requires the order to be set
	 * before the other parts.
	 */
	private Order order;// 商机信息

	private Contract contract;// 合同信息

	private Client client;// 客户基本信息

	private DrivingLicence clientDrivingInfo;// 驾驶证信息

	private PersonalCertificate personalCertificate;// 身份证明信息

	/**
	 * Spouse and bondsman reuse the Client and PersonalCertificate types; each person's basic data
	 * and certificate sit in separate fields, linked only by their field names.
	 */
	private Client clientWifeInfo;// 老婆信息

	private PersonalCertificate wifePersonalCertificateInfo;// 老婆证明信息

	private Client clientBondsmanInfo;// 担保人基本信息

	private PersonalCertificate bondsmanCertificateInfo;// 担保人证明信息

	private ClientCompanyInformation clientCompanyInformation;// 公司信息：

	private InstitutionalFramework institutionalFrameworkInfo;// 机构框架信息

	private GeneralCertificate generalCertificateInfo;// 副证（营业执照）信息

	/**
	 * The general collateral record sits beside three kind-specific fields; nothing here ensures
	 * that only the one matching the collateral kind is non-null, so several may be set.
	 */
	private Pawn clientPawnInfo;// 抵押物信息一级：

	private PawnCar pawnCarInfo;// 车类信息

	private PawnHouse pawnHouseInfo;// 房类信息

	private PawnOther pawnOtherInfo;// 其他类信息

	/**
	 * Null until set, which differs from an empty list; the list is stored and returned without
	 * copying, so callers share it.
	 */
	private List<ProcessRecordInfo> processRecordInfo;// 流程信息

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	/**
	 * Driving licence data is held apart from client, so a result may carry either one without the
	 * other.
	 */
	public DrivingLicence getClientDrivingInfo() {
		return clientDrivingInfo;
	}

	public void setClientDrivingInfo(DrivingLicence clientDrivingInfo) {
		this.clientDrivingInfo = clientDrivingInfo;
	}

	public PersonalCertificate getPersonalCertificate() {
		return personalCertificate;
	}

	public void setPersonalCertificate(PersonalCertificate personalCertificate) {
		this.personalCertificate = personalCertificate;
	}

	public Client getClientWifeInfo() {
		return clientWifeInfo;
	}

	public void setClientWifeInfo(Client clientWifeInfo) {
		this.clientWifeInfo = clientWifeInfo;
	}

	public PersonalCertificate getWifePersonalCertificateInfo() {
		return wifePersonalCertificateInfo;
	}

	public void setWifePersonalCertificateInfo(PersonalCertificate wifePersonalCertificateInfo) {
		this.wifePersonalCertificateInfo = wifePersonalCertificateInfo;
	}

	public Client getClientBondsmanInfo() {
		return clientBondsmanInfo;
	}

	public void setClientBondsmanInfo(Client clientBondsmanInfo) {
		this.clientBondsmanInfo = clientBondsmanInfo;
	}

	public PersonalCertificate getBondsmanCertificateInfo() {
		return bondsmanCertificateInfo;
	}

	public void setBondsmanCertificateInfo(PersonalCertificate bondsmanCertificateInfo) {
		this.bondsmanCertificateInfo = bondsmanCertificateInfo;
	}

	public ClientCompanyInformation getClientCompanyInformation() {
		return clientCompanyInformation;
	}

	public void setClientCompanyInformation(ClientCompanyInformation clientCompanyInformation) {
		this.clientCompanyInformation = clientCompanyInformation;
	}

	public InstitutionalFramework getInstitutionalFrameworkInfo() {
		return institutionalFrameworkInfo;
	}

	public void setInstitutionalFrameworkInfo(InstitutionalFramework institutionalFrameworkInfo) {
		this.institutionalFrameworkInfo = institutionalFrameworkInfo;
	}

	public GeneralCertificate getGeneralCertificateInfo() {
		return generalCertificateInfo;
	}

	public void setGeneralCertificateInfo(GeneralCertificate generalCertificateInfo) {
		this.generalCertificateInfo = generalCertificateInfo;
	}

	public Pawn getClientPawnInfo() {
		return clientPawnInfo;
	}

	public void setClientPawnInfo(Pawn clientPawnInfo) {
		this.clientPawnInfo = clientPawnInfo;
	}

	public PawnCar getPawnCarInfo() {
		return pawnCarInfo;
	}

	public void setPawnCarInfo(PawnCar pawnCarInfo) {
		this.pawnCarInfo = pawnCarInfo;
	}

	public PawnHouse getPawnHouseInfo() {
		return pawnHouseInfo;
	}

	public void setPawnHouseInfo(PawnHouse pawnHouseInfo) {
		this.pawnHouseInfo = pawnHouseInfo;
	}

	public PawnOther getPawnOtherInfo() {
		return pawnOtherInfo;
	}

	public void setPawnOtherInfo(PawnOther pawnOtherInfo) {
		this.pawnOtherInfo = pawnOtherInfo;
	}

	/**
	 * Returns the same list instance set earlier, so edits by the caller alter this result.
	 */
	public List<ProcessRecordInfo> getProcessRecordInfo() {
		return processRecordInfo;
	}

	public void setProcessRecordInfo(List<ProcessRecordInfo> processRecordInfo) {
		this.processRecordInfo = processRecordInfo;
	}

}
