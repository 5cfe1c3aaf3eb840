package com.bratezo.alm.model.rule;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Class CustomerRuleDO.
 */
public class CustomerRuleDO extends RuleDO implements Serializable {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/** The customer type. */
	private String customerType;

	/** The max registered users. */
	private String maxRegisteredUsers;

	/** The admin password. */
	private String adminPassword;

	/** The registration key. */
	private String registrationKey;

	/** The allow online registration. */
	private Boolean allowOnlineRegistration;

	/** The concurrency privilege. */
	private String concurrencyPrivilege;

	/** The customer status. */
	private String customerStatus;

	/** The target system. */
	private String targetSystem;

	/** The is accountmanaged. */
	private Boolean isAccountmanaged;

	/** The general registration. */
	private Boolean generalRegistration;

	/** The external Identifier. */
	private String external_Id;

	/** The sold to id. */
	private String soldToId;

	private String paymentRate;

	private String shipToID;

	private String accessMechanism;

	private String membershipModel;

	private Boolean isSociety;

	private String fulfillmentRequestId;

	private String matId;
	
	private String currencyCode;
	
	private String societyAcronym;

	/**
	 * Instantiates a new customer rule do.
	 */
	public CustomerRuleDO() {

	}

	/**
	 * Gets the customer type.
	 *
	 * @return the customer type
	 */
	public String getCustomerType() {
		return customerType;
	}

	/**
	 * Sets the customer type.
	 *
	 * @param customerType
	 *            the new customer type
	 */
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	/**
	 * Gets the admin password.
	 *
	 * @return the admin password
	 */
	public String getAdminPassword() {
		return adminPassword;
	}

	/**
	 * Sets the admin password.
	 *
	 * @param adminPassword
	 *            the new admin password
	 */
	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getMatId() {
		return matId;
	}

	public void setMatId(String matId) {
		this.matId = matId;
	}

	public String getRegistrationKey() {
		return registrationKey;
	}

	public void setRegistrationKey(String registrationKey) {
		this.registrationKey = registrationKey;
	}

	/**
	 * Gets the concurrency privilege.
	 *
	 * @return the concurrency privilege
	 */
	public String getConcurrencyPrivilege() {
		return concurrencyPrivilege;
	}

	/**
	 * Sets the concurrency privilege.
	 *
	 * @param concurrencyPrivilege
	 *            the new concurrency privilege
	 */
	public void setConcurrencyPrivilege(String concurrencyPrivilege) {
		this.concurrencyPrivilege = concurrencyPrivilege;
	}

	/**
	 * Gets the customer status.
	 *
	 * @return the customer status
	 */
	public String getCustomerStatus() {
		return customerStatus;
	}

	/**
	 * Sets the customer status.
	 *
	 * @param customerStatus
	 *            the new customer status
	 */
	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	/**
	 * Gets the target system.
	 *
	 * @return the target system
	 */
	public String getTargetSystem() {
		return targetSystem;
	}

	/**
	 * Sets the target system.
	 *
	 * @param targetSystem
	 *            the new target system
	 */
	public void setTargetSystem(String targetSystem) {
		this.targetSystem = targetSystem;
	}

	/**
	 * Gets the external id.
	 *
	 * @return the external id
	 */
	public String getExternal_Id() {
		return external_Id;
	}

	/**
	 * Sets the external id.
	 *
	 * @param external_Id
	 *            the new external id
	 */
	public void setExternal_Id(String external_Id) {
		this.external_Id = external_Id;
	}

	/**
	 * Gets the allow online registration.
	 *
	 * @return the allow online registration
	 */
	public Boolean getAllowOnlineRegistration() {
		return allowOnlineRegistration;
	}

	/**
	 * Sets the allow online registration.
	 *
	 * @param allowOnlineRegistration
	 *            the new allow online registration
	 */
	public void setAllowOnlineRegistration(Boolean allowOnlineRegistration) {
		this.allowOnlineRegistration = allowOnlineRegistration;
	}

	/**
	 * Gets the general registration.
	 *
	 * @return the general registration
	 */
	public Boolean getGeneralRegistration() {
		return generalRegistration;
	}

	/**
	 * Sets the general registration.
	 *
	 * @param generalRegistration
	 *            the new general registration
	 */
	public void setGeneralRegistration(Boolean generalRegistration) {
		this.generalRegistration = generalRegistration;
	}

	/**
	 * Gets the checks if is accountmanaged.
	 *
	 * @return the checks if is accountmanaged
	 */
	public Boolean getIsAccountmanaged() {
		return isAccountmanaged;
	}

	/**
	 * Sets the checks if is accountmanaged.
	 *
	 * @param isAccountmanaged
	 *            the new checks if is accountmanaged
	 */
	public void setIsAccountmanaged(Boolean isAccountmanaged) {
		this.isAccountmanaged = isAccountmanaged;
	}

	/**
	 * Gets the max registered users.
	 *
	 * @return the max registered users
	 */
	public String getMaxRegisteredUsers() {
		return maxRegisteredUsers;
	}

	/**
	 * Sets the max registered users.
	 *
	 * @param maxRegisteredUsers
	 *            the new max registered users
	 */
	public void setMaxRegisteredUsers(String maxRegisteredUsers) {
		this.maxRegisteredUsers = maxRegisteredUsers;
	}

	/**
	 * Gets the sold to id.
	 *
	 * @return the sold to id
	 */
	public String getSoldToId() {
		return soldToId;
	}

	/**
	 * Sets the sold to id.
	 *
	 * @param soldToId
	 *            the new sold to id
	 */
	public void setSoldToId(String soldToId) {
		this.soldToId = soldToId;
	}

	/**
	 * @return the paymentRate
	 */
	public String getPaymentRate() {
		return paymentRate;
	}

	/**
	 * @param paymentRate
	 *            the paymentRate to set
	 */
	public void setPaymentRate(String paymentRate) {
		this.paymentRate = paymentRate;
	}

	/**
	 * @return the shipToID
	 */
	public String getShipToID() {
		return shipToID;
	}

	/**
	 * @param shipToID
	 *            the shipToID to set
	 */
	public void setShipToID(String shipToID) {
		this.shipToID = shipToID;
	}

	/**
	 * @return the accessMechanism
	 */
	public String getAccessMechanism() {
		return accessMechanism;
	}

	/**
	 * @param accessMechanism
	 *            the accessMechanism to set
	 */
	public void setAccessMechanism(String accessMechanism) {
		this.accessMechanism = accessMechanism;
	}

	/**
	 * @return the membershipModel
	 */
	public String getMembershipModel() {
		return membershipModel;
	}

	/**
	 * @param membershipModel
	 *            the membershipModel to set
	 */
	public void setMembershipModel(String membershipModel) {
		this.membershipModel = membershipModel;
	}

	/**
	 * @return the isSociety
	 */
	public Boolean getIsSociety() {
		return isSociety;
	}

	/**
	 * @param isSociety
	 *            the isSociety to set
	 */
	public void setIsSociety(Boolean isSociety) {
		this.isSociety = isSociety;
	}

	/**
	 * @return the fulfillmentRequestId
	 */
	public String getFulfillmentRequestId() {
		return fulfillmentRequestId;
	}

	/**
	 * @param fulfillmentRequestId
	 *            the fulfillmentRequestId to set
	 */
	public void setFulfillmentRequestId(String fulfillmentRequestId) {
		this.fulfillmentRequestId = fulfillmentRequestId;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getSocietyAcronym() {
		return societyAcronym;
	}

	public void setSocietyAcronym(String societyAcronym) {
		this.societyAcronym = societyAcronym;
	}

	public CustomerRuleDO(String customerType, String maxRegisteredUsers, String adminPassword, String registrationKey,
			Boolean allowOnlineRegistration, String concurrencyPrivilege, String customerStatus, String targetSystem,
			Boolean isAccountmanaged, Boolean generalRegistration, String external_Id, String soldToId,
			String paymentRate, String shipToID, String accessMechanism, String membershipModel, Boolean isSociety,
			String fulfillmentRequestId, String matId,String currencyCode,String societyAcronym) {
		super();
		this.customerType = customerType;
		this.maxRegisteredUsers = maxRegisteredUsers;
		this.adminPassword = adminPassword;
		this.registrationKey = registrationKey;
		this.allowOnlineRegistration = allowOnlineRegistration;
		this.concurrencyPrivilege = concurrencyPrivilege;
		this.customerStatus = customerStatus;
		this.targetSystem = targetSystem;
		this.isAccountmanaged = isAccountmanaged;
		this.generalRegistration = generalRegistration;
		this.external_Id = external_Id;
		this.soldToId = soldToId;
		this.paymentRate = paymentRate;
		this.shipToID = shipToID;
		this.accessMechanism = accessMechanism;
		this.membershipModel = membershipModel;
		this.isSociety = isSociety;
		this.fulfillmentRequestId = fulfillmentRequestId;
		this.matId = matId;
		this.currencyCode=currencyCode;
		this.societyAcronym=societyAcronym;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
