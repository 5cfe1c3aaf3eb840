/*
 * Mutable result of processing one fulfillment. It holds the parsed Fulfillment, the per-item
 * ResponseBase collection and any exception raised. It also holds the event's group, sequence and
 * id numbers, the source and back-office target system names, and the response XML.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.model.parse.fulfillment.Fulfillment;

import java.util.Collection;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class FulfillmentResponseBase {

	private Collection<ResponseBase> responseBases;
	private Fulfillment fulfillment;
	/**
	 * Declared as Exception although the constructor takes a BusinessException, so
	 * setBusinessException can store any exception type and readers cannot assume the subtype.
	 */
	private Exception businessException;
	private int eventGroupId;
	private int eventSequence;
	private String sourceSystem;
	private String backOfficeTargetSystem;
	private int eventId;
	private String responseXML;

	public FulfillmentResponseBase() {

	}

	/**
	 * Sets only the collection, the fulfillment and the exception; the three ints stay 0 and the
	 * strings null until their setters run.
	 */
	public FulfillmentResponseBase(Collection<ResponseBase> responseBases,
			Fulfillment fulfillment, BusinessException businessException) {
		this.responseBases = responseBases;
		this.fulfillment = fulfillment;
		this.businessException = businessException;
	}

	
	public String getResponseXML() {
		return responseXML;
	}

	public void setResponseXML(String responseXML) {
		this.responseXML = responseXML;
	}

	public Fulfillment getFulfillment() {
		return fulfillment;
	}

	public void setFulfillment(Fulfillment fulfillment) {
		this.fulfillment = fulfillment;
	}

	/**
	 * Returns the stored collection itself, so changes made through the returned reference are
	 * seen by this object too.
	 */
	public Collection<ResponseBase> getResponseBases() {
		return responseBases;
	}

	public void setResponseBases(Collection<ResponseBase> responseBases) {
		this.responseBases = responseBases;
	}

	public Exception getBusinessException() {
		return businessException;
	}

	public void setBusinessException(Exception businessException) {
		this.businessException = businessException;
	}

	public int getEventGroupId() {
		return eventGroupId;
	}

	public void setEventGroupId(int eventGroupId) {
		this.eventGroupId = eventGroupId;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public String getBackOfficeTargetSystem() {
		return backOfficeTargetSystem;
	}

	public void setBackOfficeTargetSystem(String backOfficeTargetSystem) {
		this.backOfficeTargetSystem = backOfficeTargetSystem;
	}

	public int getEventSequence() {
		return eventSequence;
	}

	public void setEventSequence(int eventSequence) {
		this.eventSequence = eventSequence;
	}

	@Override
	public String toString() {
		// Prints every instance field by reflection, including the whole response XML string and
		// the collection's own toString.
		return ToStringBuilder.reflectionToString(this);
	}

}
