package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of a fulfillment line item holding a response; its id is the
 * line's subscription reference id.
 *
 */
@XmlType(propOrder = { "id", "response" })
public class FulfillmentLineItemResponse 
{
	private String id;
	private Response response;

	/**
	 * A zero args constructor
	 */
	public FulfillmentLineItemResponse() 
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
	 * Method to get response
	 * @return Response
	 */
	@XmlElement(name = "response", required = true)
	public Response getResponse() 
	{
		return response;
	}

	/**
	 * Method to set response
	 */
	public void setResponse(Response response) 
	{
		this.response = response;
	}

	/**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
