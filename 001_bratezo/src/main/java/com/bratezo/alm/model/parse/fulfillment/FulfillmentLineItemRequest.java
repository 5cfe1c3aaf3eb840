package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of a fulfillment line item holding a request; its id is the
 * line's subscription reference id.
 *
 */
@XmlType(propOrder = { "id", "request" })
public class FulfillmentLineItemRequest 
{
	private String id;
	private Request request;

	/**
	 * A zero args constructor
	 */
	public FulfillmentLineItemRequest() 
	{
		super();
	}

	/**
	 * Method to get Id
	 * @return String
	 */
	@XmlAttribute(name = "id", required = true)
	public String getId() 
	{
		return id;
	}

	/**
	 * Method to set Id
	 */
	public void setId(String id) 
	{
		this.id = id;
	}

	/**
	 * Method to get request
	 * @return Request
	 */
	@XmlElement(name = "request", required = true)
	public Request getRequest() 
	{
		return request;
	}

	/**
	 * Method to set request
	 */
	public void setRequest(Request request) 
	{
		this.request = request;
	}

	/**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
