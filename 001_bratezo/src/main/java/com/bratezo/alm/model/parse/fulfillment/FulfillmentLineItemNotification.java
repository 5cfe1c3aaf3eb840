package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of a fulfillment line item holding a notification; its id is the
 * line's subscription reference id.
 *
 */
@XmlType(propOrder = { "id", "notification" })
public class FulfillmentLineItemNotification 
{
	private String id;
	private Notification notification;

	/**
	 * A zero args constructor
	 */
	public FulfillmentLineItemNotification() 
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
	 * Method to get notification
	 * @return Notification
	 */
	@XmlElement(name = "notification", required = true)
	public Notification getNotification() 
	{
		return notification;
	}

	/**
	 * Method to set notification
	 */
	public void setNotification(Notification notification) 
	{
		this.notification = notification;
	}

	/**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
