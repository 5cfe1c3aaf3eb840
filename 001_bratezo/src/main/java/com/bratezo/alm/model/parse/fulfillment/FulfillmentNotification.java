package com.bratezo.alm.model.parse.fulfillment;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Entity class for FulfillMentnotification in the fulfillment xml response. This class is basically used for
 * UnMarshalling the XML Object to java JAXB type.
 * 
 */
@XmlType( propOrder = {"fulfillmentLineItems"} )
public class FulfillmentNotification 
{
	private List<FulfillmentLineItemNotification> fulfillmentLineItems;

	/**
	 * A zero args constructor
	 */
	public FulfillmentNotification() 
	{
		super();
	}
	
	/**
	 * A parameterized constructor
	 */
	public FulfillmentNotification(List<FulfillmentLineItemNotification> fulfillmentLineItems) 
	{
		super();
		this.fulfillmentLineItems = fulfillmentLineItems;
	}

	/**
	 * Method to get the fulfillment Line Items
	 * @return List<FulfillmentLineItemNotification>
	 */
	public List<FulfillmentLineItemNotification> getFulfillmentLineItems() 
	{
		return fulfillmentLineItems;
	}

	/**
	 * Method to set the fulfillment Lineitems
	 * @param fulfillmentLineItems
	 */
	@XmlElementWrapper(name = "fulfillmentLineItems")
	@XmlElement(name = "fulfillmentLineItem", required = true)
	public void setFulfillmentLineItems(List<FulfillmentLineItemNotification> fulfillmentLineItems)
	{
		this.fulfillmentLineItems = fulfillmentLineItems;
	}

	/**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}	
	
}
