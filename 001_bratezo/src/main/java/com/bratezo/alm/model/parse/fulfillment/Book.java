package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity which holds unmarshalled data for BookID tag.
 *
 */
@XmlType(propOrder = {"electronicIsbn", "printIsbn"})
public class Book 
{
	private String electronicIsbn;
	private String printIsbn;
	
	/**
	 * An all args constructor.
	 */
	public Book(String electronicIsbn, String printIsbn) 
	{
		super();
		this.electronicIsbn = electronicIsbn;
		this.printIsbn = printIsbn;
	}

	/**
	 * A zero args constructor.
	 */
	public Book() 
	{
		super();
	}

	/**
	 * Method to get ElectronicISBN
	 * @return electronicIsbn
	 */
	@XmlElement(name = "electronicISBN")
	public String getElectronicIsbn() {
		return electronicIsbn;
	}

	/**
	 * Method to set ElectronicISBN
	 */
	public void setElectronicIsbn(String electronicIsbn) {
		this.electronicIsbn = electronicIsbn;
	}

	/**
	 * Method to get PrintISBN
	 * @return printISBN
	 */
	@XmlElement(name = "printISBN")
	public String getPrintIsbn() {
		return printIsbn;
	}

	/**
	 * Method to set PrintISBN
	 */
	public void setPrintIsbn(String printIsbn) {
		this.printIsbn = printIsbn;
	}
	
	/**
	 * Method to generate toString
	 */
	public String toString() 
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
