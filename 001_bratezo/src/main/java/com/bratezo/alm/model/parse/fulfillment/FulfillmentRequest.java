package com.bratezo.alm.model.parse.fulfillment;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Entity class for FulfillMentRequest in the fulfillment xml/json request. This class is basically used to
 * Marshall the object to the XML schema of FulfillmentRequest and UnMarshall the XML/JSON object to java JAXB type.
 * 
 */
@XmlType(propOrder = { "id", "masterQuoteNumber",
		"priceQuote", "emailId", "customerSoldToId", "societyName", "societyAcronym", "membershipModelType",
		"currencyCode", "fulfillmentLineItems" })

public class FulfillmentRequest 
{

	private String id;
	private String masterQuoteNumber;
	private PriceQuote priceQuote;
	private String emailId;
	private String customerSoldToId;
	
	
	private String societyName;
	private String societyAcronym;
	private MembershipModelType membershipModelType;
	private String currencyCode;
	private List<FulfillmentLineItemRequest> fulfillmentLineItems;
	
	

	/**
	 * A zero args constructor
	 */
	public FulfillmentRequest() 
	{
		super();
	}

	
	/**
	 * A parameterized constructor
	 */
	public FulfillmentRequest(String id, PriceQuote priceQuote, String emailId, String customerSoldToId,
			String societyName ,String societyAcronym,MembershipModelType membershipModelType, String currencyCode,List<FulfillmentLineItemRequest> fulfillmentLineItems) 
	{
		super();
		this.id = id;
		this.priceQuote = priceQuote;
		this.emailId = emailId;
		this.customerSoldToId = customerSoldToId;
		this.societyName = societyName;
		this.societyAcronym = societyAcronym;
		this.membershipModelType = membershipModelType;
		this.currencyCode = currencyCode;
		this.fulfillmentLineItems = fulfillmentLineItems;		
	}

	
	/**
	 * Method to get Society Name
	 * @return String
	 */
	@XmlElement(name = "societyName")
	public String getSocietyName()
	{
		return societyName;
	}
	
	/**
	 * Method to set Society Name
	 */
	public void setSocietyName(String societyName)
	{
		this.societyName = societyName;
	}	

	/**
	 * Method to get Society Acronym
	 * @return String
	 */
	@XmlElement(name = "societyAcronym")
	public String getSocietyAcronym() {
		return societyAcronym;
	}
	
	/**
	 * Method to set Society Acronym
	 */
	public void setSocietyAcronym(String societyAcronym)
	{
		this.societyAcronym = societyAcronym;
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
	 * Method to get Master quote number
	 * @return String
	 */
	@XmlAttribute(name = "masterQuoteNumber", required = true)
	public String getMasterQuoteNumber() 
	{
		return masterQuoteNumber;
	}

	/**
	 * Method to set Master quote number
	 */
	public void setMasterQuoteNumber(String masterQuoteNumber) 
	{
		this.masterQuoteNumber = masterQuoteNumber;
	}

	/**
	 * Method to get PriceQuote
	 * @return PriceQuote
	 */
	@XmlElement(name = "priceQuote", required = true)
	public PriceQuote getPriceQuote() 
	{
		return priceQuote;
	}

	/**
	 * Method to set PriceQuote
	 */
	public void setPriceQuote(PriceQuote priceQuote) 
	{
		this.priceQuote = priceQuote;
	}

	/**
	 * Method to get Email Id
	 * @return String
	 */
	@XmlElement(name = "emailId")
	public String getEmailId() 
	{
		return emailId;
	}

	/**
	 * Method to set Email Id
	 */
	public void setEmailId(String emailId) 
	{
		this.emailId = emailId;
	}

	/**
	 * Method to get Customer SoldToId
	 * @return String
	 */
	@XmlElement(name = "customerSoldToId")	
	public String getCustomerSoldToId() {
		return customerSoldToId;
	}

	/**
	 * Method to set Customer SoldToId
	 */
	public void setCustomerSoldToId(String customerSoldToId) 
	{
		this.customerSoldToId = customerSoldToId;
	}
	
	/**
	 * Method to get membership model type
	 * @return MembershipModelType
	 */
	@XmlElement(name = "membershipModelType")
	public MembershipModelType getMembershipModelType()
	{
		return membershipModelType;
	}

	/**
	 * Method to set membership model type
	 */
	public void setMembershipModelType(MembershipModelType membershipModelType)
	{
		this.membershipModelType = membershipModelType;
	}
	
	
	/**
	 * Method to get Currency Code
	 * @return String
	 */
	@XmlElement(name = "currencyCode")
	public String getCurrencyCode() 
	{
		return currencyCode;
	}

	/**
	 * Method to set Currency Code
	 */
	public void setCurrencyCode(String currencyCode) 
	{
		this.currencyCode = currencyCode;
	}

	/**
	 * Method to get Fulfillment LineItems
	 * @return List<FulfillmentLineItemRequest>
	 */
	@XmlElementWrapper(name = "fulfillmentLineItems")
	@XmlElement(name = "fulfillmentLineItem", required = true)
	public List<FulfillmentLineItemRequest> getFulfillmentLineItems() 
	{
		return fulfillmentLineItems;
	}

	/**
	 * Method to set Fulfillment LineItems
	 */
	public void setFulfillmentLineItems(List<FulfillmentLineItemRequest> fulfillmentLineItems) 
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
