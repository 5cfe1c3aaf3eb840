package com.bratezo.alm.model.parse.fulfillment;

import com.bratezo.alm.model.parse.product.Journal;
import com.bratezo.alm.model.parse.product.ReferenceWork;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity which holds unmarshalled data for Content tag.
 *
 */
@XmlType( propOrder = { "doi", "journalID", "referenceWorkID", "bookID" })
public class Content 
{
	// propOrder names these properties and fixes the XML child order. Renaming a property means
	// updating that list too.
	private String doi;
	private Journal journalID;
	private ReferenceWork referenceWorkID;
	private Book bookID;
	
	/**
	 * An all args constructor.
	 */
	public Content(String doi, Journal journalID, ReferenceWork referenceWorkID, Book bookID) 
	{
		super();
		this.doi = doi;
		this.journalID = journalID;
		this.referenceWorkID = referenceWorkID;
		this.bookID = bookID;
	}

	/**
	 * A zero args constructor.
	 */
	public Content()
	{
		// JAXB needs this no-arg constructor to create instances while unmarshalling.
		super();
	}

	/**
	 * Method to get Doi
	 * @return doi
	 */
	@XmlElement(name = "doi")
	public String getDoi() 
	{
		return doi;
	}

	/**
	 * Method to set Doi
	 */
	public void setDoi(String doi) 
	{
		this.doi = doi;
	}

	/**
	 * Method to get JournalID
	 * @return journalID
	 */
	@XmlElement(name = "journalID")
	public Journal getJournalID() 
	{
		return journalID;
	}

	/**
	 * Method to set JournalID
	 */
	public void setJournalID(Journal journalID) 
	{
		this.journalID = journalID;
	}

	/**
	 * Method to get ReferenceWorkID
	 * @return referenceWorkID
	 */
	@XmlElement(name = "referenceWorkID")
	public ReferenceWork getReferenceWorkID() 
	{
		return referenceWorkID;
	}

	/**
	 * Method to set ReferenceWorkID
	 */
	public void setReferenceWorkID(ReferenceWork referenceWorkID) 
	{
		this.referenceWorkID = referenceWorkID;
	}

	/**
	 * Method to get BookID
	 * @return bookID
	 */
	@XmlElement(name = "bookID")
	public Book getBookID() 
	{
		return bookID;
	}

	/**
	 * Method to set BookID
	 */
	public void setBookID(Book bookID) 
	{
		this.bookID = bookID;
	}	
	
	/**
	 * Method to generate toString
	 */
	public String toString() 
	{
		// Prints every field by reflection, so nested Journal, ReferenceWork and Book use their
		// own toString.
		return ToStringBuilder.reflectionToString(this);
	}
}
