package com.bratezo.alm.model.parse.fulfillment;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Entity class for FulfillMentResponse in the fulfillment xml response. This class is basically used for
 * UnMarshalling the XML Object to java JAXB type.
 * 
 */
@XmlType( propOrder = { "id","fulfillmentLineItems" })
public class FulfillmentResponse 
{
	private String id;
	private String masterQuoteNumber;
	private List<FulfillmentLineItemResponse> fulfillmentLineItems;

	/**
	 * A zero args constructor
	 */
	public FulfillmentResponse() 
	{
		super();
	}
	
	/**
	 * A parameterized constructor
	 */
	public FulfillmentResponse(String id, List<FulfillmentLineItemResponse> fulfillmentLineItems) 
	{
		super();
		this.id = id;
		this.fulfillmentLineItems = fulfillmentLineItems;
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
	 * Method to get Master Quote Number
	 * @return String
	 */
	@XmlAttribute(name = "masterQuoteNumber", required = true)
	public String getMasterQuoteNumber() 
	{
		return masterQuoteNumber;
	}

	/**
	 * Method to set Master Quote Number
	 */
	public void setMasterQuoteNumber(String masterQuoteNumber) 
	{
		this.masterQuoteNumber = masterQuoteNumber;
	}

	/**
	 * Method to get the fulfillment Line Items
	 * @return List<FulfillmentLineItemResponse>
	 */
	public List<FulfillmentLineItemResponse> getFulfillmentLineItems() 
	{
		return fulfillmentLineItems;
	}

	/**
	 * Method to set the fulfillment Lineitems
	 * @param fulfillmentLineItems
	 */
	@XmlElementWrapper(name = "fulfillmentLineItems")
	@XmlElement(name = "fulfillmentLineItem", required = true)
	public void setFulfillmentLineItems(List<FulfillmentLineItemResponse> fulfillmentLineItems)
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
