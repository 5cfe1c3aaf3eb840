package com.bratezo.alm.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * ALM's response to a debit licence event of WOL.
 */
public class DebitLicenseEventResponse {

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
