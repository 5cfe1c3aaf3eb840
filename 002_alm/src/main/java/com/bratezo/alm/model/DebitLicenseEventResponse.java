package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * ALM's response to a debit licence event of WOL: the event and whether its notification could be sent.
 */
@XmlType(propOrder = { "eventId", "result" })
public class DebitLicenseEventResponse {

	private String eventId;

	private EventResult result;

	public DebitLicenseEventResponse() {
	}

	@XmlElement(name = "EventID")
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	@XmlElement(name = "Result", required = true)
	public EventResult getResult() {
		return result;
	}

	public void setResult(EventResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
