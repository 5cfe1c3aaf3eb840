/*
 * Holds one token-usage record as a JAXB-bound bean. The mapping annotations sit on the setters,
 * and the class-level propOrder fixes the order in which its ten properties are written. The token
 * counts are kept as raw strings, so nothing here parses them or checks their range. The timestamp
 * is copied on the way in, through both the full constructor and its setter, so later changes to a
 * caller's own Date do not reach this record. The content reference and the three article objects
 * are stored by reference, not copied.
 */
package com.bratezo.alm.model.parse.fulfillment;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder names Java properties, not XML names: timeStamp is written as timestamp and contentId
 * as contentIDs. Renaming a getter/setter pair therefore means editing this list as well.
 */
@XmlType(propOrder = { "eventId", "licenseID", "externalId", "tokens", "remainingTokens", "timeStamp", "contentId", "journalArticle", "referenceWorkArticle", "bookChapter" })
public class TokenUsage {
	private String eventId;
	private String licenseID;
	private String externalId;
	private String tokens;
	private String remainingTokens;
	private Date timeStamp;
	private Content contentId;
	private JournalArticle journalArticle;
	private ReferenceWorkArticle referenceWorkArticle;
	private BookChapter bookChapter;

	public TokenUsage() {
	}

	public TokenUsage(String eventId, String licenseID, String externalId, String tokens, String remainingTokens, Date timeStamp, Content contentId, JournalArticle journalArticle, ReferenceWorkArticle referenceWorkArticle, BookChapter bookChapter) {
		this.eventId = eventId;
		this.licenseID = licenseID;
		this.externalId = externalId;
		this.tokens = tokens;
		this.remainingTokens = remainingTokens;
		// A fresh Date is built from the millisecond value, and a null argument stays null instead
		// of throwing.
		this.timeStamp = timeStamp != null ? new Date(timeStamp.getTime()) : null;
		this.contentId = contentId;
		this.journalArticle = journalArticle;
		this.referenceWorkArticle = referenceWorkArticle;
		this.bookChapter = bookChapter;
	}

	public String getEventId() {
		return eventId;
	}

	// The element is eventID while the property stays eventId. required = true only shapes the
	// schema mapping, and the setter itself still accepts null.
	@XmlElement(name = "eventID", required = true)
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getLicenseID() {
		return licenseID;
	}

	@XmlElement(name = "licenseID", required = true)
	public void setLicenseID(String licenseID) {
		this.licenseID = licenseID;
	}

	public String getExternalId() {
		return externalId;
	}

	@XmlElement(name = "externalId", required = true)
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getTokens() {
		return tokens;
	}

	@XmlElement(name = "tokens", required = true)
	public void setTokens(String tokens) {
		this.tokens = tokens;
	}

	public String getRemainingTokens() {
		return remainingTokens;
	}

	@XmlElement(name = "remainingTokens", required = true)
	public void setRemainingTokens(String remainingTokens) {
		this.remainingTokens = remainingTokens;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	@XmlElement(name = "timestamp", required = true)
	public void setTimeStamp(Date timeStamp) {
		// The same copy-on-store rule as the constructor applies, so both entry points keep the
		// record independent of the caller's Date.
		this.timeStamp = timeStamp != null ? new Date(timeStamp.getTime()) : null;
	}

	public Content getContentId() {
		return contentId;
	}

	// A single Content object is bound under the plural element name contentIDs.
	@XmlElement(name = "contentIDs", required = true)
	public void setContentId(Content contentId) {
		this.contentId = contentId;
	}

	public JournalArticle getJournalArticle() {
		return journalArticle;
	}

	// This element is optional. Unlike the fields above it is not marked required, and the same
	// holds for referenceWorkArticle and bookChapter.
	@XmlElement(name = "journalArticle")
	public void setJournalArticle(JournalArticle journalArticle) {
		this.journalArticle = journalArticle;
	}

	public ReferenceWorkArticle getReferenceWorkArticle() {
		return referenceWorkArticle;
	}

	@XmlElement(name = "referenceWorkArticle")
	public void setReferenceWorkArticle(ReferenceWorkArticle referenceWorkArticle) {
		this.referenceWorkArticle = referenceWorkArticle;
	}

	public BookChapter getBookChapter() {
		return bookChapter;
	}

	@XmlElement(name = "bookChapter")
	public void setBookChapter(BookChapter bookChapter) {
		this.bookChapter = bookChapter;
	}

	@Override
	public String toString() {
		// Reflection lists every field by its Java name, so the output shows timeStamp and
		// contentId rather than the element names. Nested objects appear through their own
		// toString.
		return ToStringBuilder.reflectionToString(this);
	}
}
