package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity which holds unmarshalled data of BookChapter
 * 
 *
 */
@XmlType( propOrder = { "bookTitle", "chapterTitle"})
public class BookChapter 
{
	private String bookTitle;
	private String chapterTitle;

	/**
	 * A zero args constructor
	 */
	public BookChapter()
	{
		super();
	}
	
	/**
	 * An all args constructor
	 */
	public BookChapter( String bookTitle , String chapterTitle )
	{
		super();
		this.bookTitle = bookTitle;
		this.chapterTitle = chapterTitle;
	}
	
	public String getBookTitle()
	{
		return this.bookTitle;
	}
	
	/**
	 * Method to set book title
	 */
	@XmlElement(name="bookTitle",required=true)
	public void setBookTitle(String bookTitle)
	{
		this.bookTitle = bookTitle;
	}
	
	public String getChapterTitle()
	{
		return this.chapterTitle;
	}

	/**
	 * Method to set chapter title
	 */
	@XmlElement(name="chapterTitle",required=true)
	public void setChapterTitle(String chapterTitle)
	{
		this.chapterTitle = chapterTitle;
	}
	
	/**
	 * Method to generate toString
	 */
	public String toString() 
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
