package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.Status;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Class SuperCustomer.
 */
public class SuperCustomer extends Payload implements BaseCustomer, Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The customer status. */
	private Status customerStatus;

	/** The customer actual id. */
	private String customerActualId;

	/** The user key. */
	private int userKey;

	private CustomerType customerType;

	@Override
	public String getCustomerExternalId() {
		// The interface's external id is served from customerActualId; there is no separate
		// external id field, so setCustomerActualId sets both.
		return customerActualId;
	}

	@Override
	public Status getCustomerStatus() {
		return customerStatus;
	}

	@Override
	public int getUserKey() {
		// Returns 0 when setUserKey was never called, since it is a primitive int.
		return userKey;
	}

	/**
	 * Sets the user key.
	 *
	 * @param userKey
	 *            the new user key
	 */
	public void setUserKey(int userKey) {
		this.userKey = userKey;
	}

	/**
	 * Sets the customer status.
	 *
	 * @param customerStatus
	 *            the new customer status
	 */
	public void setCustomerStatus(Status customerStatus) {
		this.customerStatus = customerStatus;
	}

	/**
	 * Sets the customer actual id.
	 *
	 * @param customerActualId
	 *            the new customer actual id
	 */
	public void setCustomerActualId(String customerActualId) {
		this.customerActualId = customerActualId;
	}

	@Override
	public String toString() {
		// Reflection prints every non-static, non-transient field, so any new field automatically
		// shows up wherever this object is logged.
		return ToStringBuilder.reflectionToString(this);
	}

	public Class<?> getPayloadType() {
		return null;
	}

	@Override
	public CustomerType getCustomerType() {
		return customerType;
	}

	public void setCustomerType(CustomerType customerType) {
		this.customerType = customerType;
	}
}
