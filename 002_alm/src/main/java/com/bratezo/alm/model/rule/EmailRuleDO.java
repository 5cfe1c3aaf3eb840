package com.bratezo.alm.model.rule;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Class EmailRuleDO.
 */
public class EmailRuleDO extends RuleDO implements Serializable {

	/** The Constant serialVersionUID. */
	static final long serialVersionUID = 1L;

	/** The paymentRate. */
	private String paymentRate;

	/** The compCode. */
	private String compCode;

	/** The product id. */
	private String productId;

	/** The customer status. */
	private String customerStatus;

	/** The template name. */
	private String templateName;

	/** The number of reminders. */
	private int noOfReminders;

	/** The frequency of reminders. */
	private int frequencyOfReminders;

	/** The subscription status. */
	private String subscriptionStatus;

	/** The isLicenseType. */
	private String isLicenseType;

	/** The membershipModel. */
	private String membershipModel;

	/** The accessMechanism. */
	private String accessMechanism;

	/** The Society. */
	private String society;
	/** The isSociety. */
	private Boolean isSociety;

	private String timeGracing;

	private Boolean isAgu;
	
	private Boolean isChangeOfEmailType;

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
	 * @return the compCode
	 */
	public String getCompCode() {
		return compCode;
	}

	/**
	 * @param compCode
	 *            the compCode to set
	 */
	public void setCompCode(String compCode) {
		this.compCode = compCode;
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the customerStatus
	 */
	public String getCustomerStatus() {
		return customerStatus;
	}

	/**
	 * @param customerStatus
	 *            the customerStatus to set
	 */
	public void setCustomerStatus(String customerStatus) {
		this.customerStatus = customerStatus;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @param templateName
	 *            the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * @return the noOfReminders
	 */
	public int getNoOfReminders() {
		return noOfReminders;
	}

	/**
	 * @param noOfReminders
	 *            the noOfReminders to set
	 */
	public void setNoOfReminders(int noOfReminders) {
		this.noOfReminders = noOfReminders;
	}

	/**
	 * @return the subscriptionStatus
	 */
	public String getSubscriptionStatus() {
		return subscriptionStatus;
	}

	/**
	 * @param subscriptionStatus
	 *            the subscriptionStatus to set
	 */
	public void setSubscriptionStatus(String subscriptionStatus) {
		this.subscriptionStatus = subscriptionStatus;
	}

	/**
	 * @return frequencyOfReminders
	 */
	public int getFrequencyOfReminders() {
		return frequencyOfReminders;
	}

	/**
	 * @param frequencyOfReminders
	 *            the frequencyOfReminders to set
	 */
	public void setFrequencyOfReminders(int frequencyOfReminders) {
		this.frequencyOfReminders = frequencyOfReminders;
	}

	public String getIsLicenseType() {
		return isLicenseType;
	}

	public void setIsLicenseType(String isLicenseType) {
		this.isLicenseType = isLicenseType;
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
	 * @return the society
	 */
	public String getSociety() {
		return society;
	}

	/**
	 * @param society
	 *            the society to set
	 */
	public void setSociety(String society) {
		this.society = society;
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
	 * @return the timeGracing
	 */
	public String getTimeGracing() {
		return timeGracing;
	}

	/**
	 * @param timeGracing
	 *            the timeGracing to set
	 */
	public void setTimeGracing(String timeGracing) {
		this.timeGracing = timeGracing;
	}

	/**
	 * @return the isAgu
	 */
	public Boolean getIsAgu() {
		return isAgu;
	}

	/**
	 * @param isAgu
	 *            the isAgu to set
	 */
	public void setIsAgu(Boolean isAgu) {
		this.isAgu = isAgu;
	}

	/**
	 * @return the isChangeOfEmailType
	 */
	public Boolean getIsChangeOfEmailType() {
		return isChangeOfEmailType;
	}

	/**
	 * @param isChangeOfEmailType the isChangeOfEmailType to set
	 */
	public void setIsChangeOfEmailType(Boolean isChangeOfEmailType) {
		this.isChangeOfEmailType = isChangeOfEmailType;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	public EmailRuleDO(){
	}
	public EmailRuleDO(String paymentRate, String compCode, String productId, String customerStatus,
			String templateName, int noOfReminders, int frequencyOfReminders, String subscriptionStatus,
			String isLicenseType, String membershipModel, String accessMechanism, String society, Boolean isSociety,
			String timeGracing,Boolean isAgu,Boolean isChangeOfEmailType) {
		super();
		this.paymentRate = paymentRate;
		this.compCode = compCode;
		this.productId = productId;
		this.customerStatus = customerStatus;
		this.templateName = templateName;
		this.noOfReminders = noOfReminders;
		this.frequencyOfReminders = frequencyOfReminders;
		this.subscriptionStatus = subscriptionStatus;
		this.isLicenseType = isLicenseType;
		this.membershipModel = membershipModel;
		this.accessMechanism = accessMechanism;
		this.society = society;
		this.isSociety = isSociety;
		this.timeGracing = timeGracing;
		this.isAgu = isAgu;
		this.isChangeOfEmailType=isChangeOfEmailType;
	}
}
