package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of the fulfillment document: a header and a body holding the
 * fulfillment request, response or notification.
 *
 */
@XmlRootElement(name = "fulfillment")
@XmlType(propOrder = { "header", "body" })
public class Fulfillment 
{
	private Header header;
	private Body body;

	/**
	 * A zero args constructor
	 */
	public Fulfillment() 
	{
		super();
	}

	/**
	 * Method to get header
	 */
	@XmlElement(name = "header", required = true)
	public Header getHeader() 
	{
		return header;
	}

	/**
	 * Method to set header
	 */
	public void setHeader(Header header) 
	{
		this.header = header;
	}

	/**
	 * Method to get body
	 */
	@XmlElement(name = "body", required = true)
	public Body getBody() 
	{
		return body;
	}

	/**
	 * Method to set body
	 */
	public void setBody(Body body) 
	{
		this.body = body;
	}

	/**
	 * Method to generate toString
	 */
	public String toString() 
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
