package com.bratezo.alm.model.parse.fulfillment;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An object representation of an Invoice
 * 
 *
 */
@Deprecated
@XmlType( propOrder = { "invoiceDate", "invoiceNumber" })
public class Invoice 
{
    private Date invoiceDate;
    private int invoiceNumber;
    
    /**
     * A zero args constructor.
     */
    public Invoice()
    {
        super();
    }
    
    /**
     * An all args constructor
     * 
     * @param invoiceDate
     * @param invoiceNumber
     */
    public Invoice( Date invoiceDate , int invoiceNumber )
    {
        super();
        this.invoiceDate = (invoiceDate != null) ? new Date(invoiceDate.getTime()) : null;
        this.invoiceNumber = invoiceNumber;
    }
    
    @XmlElement(name="invoiceDate",required=true)
    public Date getInvoiceDate()
    {
        return this.invoiceDate;
    }
    
    /**
     * Method to set invoice date from JAXB framework
     * @param invoiceDate
     */
    public void setInvoiceDate(Date invoiceDate)
    {
        this.invoiceDate = (invoiceDate != null) ? new Date(invoiceDate.getTime()) : null;
    }
    
    @XmlAttribute(name="invoice-number",required=true)
    public int getInvoiceNumber()
    {
        return this.invoiceNumber;
    }
    
    /**
     * Method to set invoice number from JAXB framework
     * @param invoiceNumber
     */
    public void setInvoiceNumber(int invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }
    
    /**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}	
}
