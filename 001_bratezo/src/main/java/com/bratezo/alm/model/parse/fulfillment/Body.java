package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity which holds all kind of fulfillment requests/response/notification related information.
 *
 */
@XmlType(propOrder = { "fulfillmentRequest", "fulfillmentResponse",
		"fulfillmentNotification" })
public class Body 
{
	private FulfillmentRequest fulfillmentRequest;
	private FulfillmentResponse fulfillmentResponse;
	private FulfillmentNotification fulfillmentNotification;
	
	/**
	 * A zero args constructor
	 */
	public Body() 
	{
		super();
	}
	
	/**
	 * An all args constructor
	 */
	public Body(FulfillmentRequest fulfillmentRequest, FulfillmentResponse fulfillmentResponse, FulfillmentNotification fulfillmentNotification) 
	{
		super();
		this.fulfillmentRequest = fulfillmentRequest;
		this.fulfillmentResponse = fulfillmentResponse;
		this.fulfillmentNotification = fulfillmentNotification;
	}
	
	/**
	 * Method to get fulfillment request
	 */
	@XmlElement(name="fulfillmentRequest")
	public FulfillmentRequest getFulfillmentRequest() 
	{
		return fulfillmentRequest;
	}

	/**
	 * Method to set fulfillment request
	 */
	public void setFulfillmentRequest(FulfillmentRequest fulfillmentRequest) 
	{
		this.fulfillmentRequest = fulfillmentRequest;
	}

	/**
	 * Method to get fulfillment response
	 */
	@XmlElement(name="fulfillmentResponse")
	public FulfillmentResponse getFulfillmentResponse() 
	{
		return fulfillmentResponse;
	}

	/**
	 * Method to set fulfillment response
	 */
	public void setFulfillmentResponse(FulfillmentResponse fulfillmentResponse) 
	{
		this.fulfillmentResponse = fulfillmentResponse;
	}

	/**
	 * Method to get fulfillment notification
	 */
	@XmlElement(name="fulfillmentNotification")
	public FulfillmentNotification getFulfillmentNotification() 
	{
		return fulfillmentNotification;
	}

	/**
	 * Method to set fulfillment notification
	 */
	public void setFulfillmentNotification(FulfillmentNotification fulfillmentNotification) 
	{
		this.fulfillmentNotification = fulfillmentNotification;
	}

	/**
	 * Method to generate toString
	 */
	public String toString() 
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
