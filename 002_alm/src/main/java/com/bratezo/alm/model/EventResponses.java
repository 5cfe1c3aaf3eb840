/*
 * Wraps a single debit-license event response so that JAXB writes it as a required
 * DebitLicenseEventResponse child element. Here the mapping annotation sits on the getter rather
 * than on the setter.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "debitLicenseEventResponse" })
public class EventResponses {
	private DebitLicenseEventResponse debitLicenseEventResponse;

	public EventResponses() {
	}

	public EventResponses(DebitLicenseEventResponse debitLicenseEventResponse) {
		this.debitLicenseEventResponse = debitLicenseEventResponse;
	}

	@XmlElement(name = "DebitLicenseEventResponse", required = true)
	public DebitLicenseEventResponse getDebitLicenseEventResponse() {
		return debitLicenseEventResponse;
	}

	public void setDebitLicenseEventResponse(DebitLicenseEventResponse debitLicenseEventResponse) {
		this.debitLicenseEventResponse = debitLicenseEventResponse;
	}

	// Reflection lists the one wrapped field, whose value is rendered through that object's own
	// toString.
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
