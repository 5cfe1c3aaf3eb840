/*
 * A plain mutable holder for the values behind one email message, such as the customer and ship-to
 * ids, template name, trigger date, customer status, error code and text, and reminder count and
 * frequency. Unlike the XML-bound types around it, it carries no JAXB or validation annotations.
 * Values come in through the full constructor or the setters and go out through the getters.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.Status;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Email {

	private String customerId;
	private String shipToId;
	private String templateName;
	private String paymentRate;
	private String subRefId;
	private String triggerDate;
	/**
	 * Customer status is held as the Status type imported from the fulfillment parse package, not
	 * as a string.
	 */
	private Status custStatus;
	/**
	 * This and the two reminder fields below are primitive ints, so they cannot be null, and an
	 * unset value reads as 0.
	 */
	private int errorCode;
	private String errorMessage;
	private int numberOfReminders;
	private int frequencyOfReminders;
	private String customerSoldToId;
	private String eventType;

	public Email() {
	}

	/**
	 * Parameters follow the field declaration order. shipToId goes through its setter, which only
	 * stores the value, so the effect is the same as a direct assignment.
	 */
	public Email(String customerId, String shipToId, String templateName,
			String paymentRate, String subRefId, String triggerDate,
			Status custStatus, int errorCode, String errorMessage,
			int numberOfReminders, int frequencyOfReminders,
			String customerSoldToId, String eventType) {
		this.customerId = customerId;
		this.setShipToId(shipToId);
		this.templateName = templateName;
		this.paymentRate = paymentRate;
		this.subRefId = subRefId;
		this.triggerDate = triggerDate;
		this.custStatus = custStatus;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.numberOfReminders = numberOfReminders;
		this.frequencyOfReminders = frequencyOfReminders;
		this.customerSoldToId = customerSoldToId;
		this.eventType = eventType;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getCustomerSoldToId() {
		return customerSoldToId;
	}

	public void setCustomerSoldToId(String customerSoldToId) {
		this.customerSoldToId = customerSoldToId;
	}

	public int getFrequencyOfReminders() {
		return frequencyOfReminders;
	}

	public void setFrequencyOfReminders(int frequencyOfReminders) {
		this.frequencyOfReminders = frequencyOfReminders;
	}

	public int getNumberOfReminders() {
		return numberOfReminders;
	}

	public void setNumberOfReminders(int numberOfReminders) {
		this.numberOfReminders = numberOfReminders;
	}

	public String getSubRefId() {
		return subRefId;
	}

	public void setSubRefId(String subRefId) {
		this.subRefId = subRefId;
	}

	public String getPaymentRate() {
		return paymentRate;
	}

	public void setPaymentRate(String paymentRate) {
		this.paymentRate = paymentRate;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTriggerDate() {
		return triggerDate;
	}

	public void setTriggerDate(String triggerDate) {
		this.triggerDate = triggerDate;
	}

	public Status getCustStatus() {
		return custStatus;
	}

	public void setCustStatus(Status custStatus) {
		this.custStatus = custStatus;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	/**
	 * The output is built by reflection over all fields, so any field added later appears in it
	 * without a change here.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
