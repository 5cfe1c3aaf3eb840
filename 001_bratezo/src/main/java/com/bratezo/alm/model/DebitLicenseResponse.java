/*
 * Mutable holder for the outcome of a debit-license call, pairing the event and source-system
 * sequence numbers with the XML received and the XML sent back, plus a route and an error code.
 */
package com.bratezo.alm.model;

import java.math.BigDecimal;

import oracle.xdb.XMLType;

public class DebitLicenseResponse {
	
	private BigDecimal eventId;
	/**
	 * Kept as Oracle's XMLType, while the reply in responseXml is plain text.
	 */
	private XMLType receivedXml;
	private String responseXml; 
	private BigDecimal sourceSysSeq; 
	/**
	 * A primitive, so it reads 0 until setRouteId is called.
	 */
	private int routeId;
	private String errorCode;
	

	public String getResponseXml() {
		return responseXml;
	}
	public void setResponseXml(String responseXml) {
		this.responseXml = responseXml;
	}
	
	public BigDecimal getEventId() {
		return eventId;
	}
	public void setEventId(BigDecimal eventId) {
		this.eventId = eventId;
	}
	public XMLType getReceivedXml() {
		return receivedXml;
	}
	public void setReceivedXml(XMLType receivedXml) {
		this.receivedXml = receivedXml;
	}
	public int getRouteId() {
		return routeId;
	}
	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public BigDecimal getSourceSysSeq() {
		return sourceSysSeq;
	}
	public void setSourceSysSeq(BigDecimal sourceSysSeq) {
		this.sourceSysSeq = sourceSysSeq;
	}

}
