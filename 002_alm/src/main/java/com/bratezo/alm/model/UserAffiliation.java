package com.bratezo.alm.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An existing affiliation of a user (by login) to a customer (by customer key).
 */
public class UserAffiliation {

	private String customerKey;

	private String userLogin;

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
