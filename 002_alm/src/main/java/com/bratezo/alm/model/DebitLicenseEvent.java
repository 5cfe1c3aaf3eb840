/*
 * Describes a single token debit against a license as an XML event, with each mapping declared on
 * a getter. The full constructor fills the identifiers, fixes the debit at one token, stores the
 * remaining count as text and stamps the current UTC time. The journal article, reference work
 * article and book chapter are stored exactly as passed in. ContentIDs is never set by the
 * constructor and must be supplied through setContentIDs.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so the container builds it through the no-argument constructor, and
 * every field keeps its default until the setters run.
 */
@Component
public class DebitLicenseEvent {
	
	private int eventId;
    private String licenseId;
    private String customerId;
    /**
     * Token counts are kept as strings so they are written to XML exactly as held; the constructor
     * converts the int count, so 42 becomes "42".
     */
    private String tokens;
    private String remainingTokens;
    private String timestamp; 
    private ContentOutbound contentIDs;
    private JournalArticleInbound journalArticle;
    private ReferenceWorkArticleInbound referenceWorkArticle;
    private BookChapterInbound bookChapter;

    public DebitLicenseEvent(){
    }

    public DebitLicenseEvent(int eventId, String licenseId, String customerId, 
    		int remainingTokens, JournalArticleInbound journalArticle, 
    		ReferenceWorkArticleInbound referenceWorkArticle, 
    		BookChapterInbound bookChapter){
    	
        this.eventId = eventId;
        this.licenseId = licenseId;
        this.customerId = customerId;
        // Every event built this way debits exactly one token, though setTokens can change it
        // afterwards.
        tokens = "1";
        this.remainingTokens = String.valueOf(remainingTokens);

        // Taken in UTC at construction, so the stamp records when the event object was made, not
        // when it is sent.
        DateTime dateTimeInUTC = new DateTime(DateTimeZone.UTC);
        // The pattern gives second precision with a literal Z suffix and no milliseconds, which
        // matches the UTC zone set above.
        timestamp = dateTimeInUTC.toString("YYYY-MM-dd'T'HH:mm:ss'Z'");

        this.journalArticle = journalArticle;
        this.referenceWorkArticle = referenceWorkArticle;
        this.bookChapter = bookChapter;

    }

    @XmlElement(name = "ReferenceWorkArticle")
    public ReferenceWorkArticleInbound getReferenceWorkArticle() {
		return referenceWorkArticle;
	}

	public void setReferenceWorkArticle(ReferenceWorkArticleInbound referenceWorkArticle) {
		this.referenceWorkArticle = referenceWorkArticle;
	}

	@XmlElement(name = "BookChapter")
	public BookChapterInbound getBookChapter() {
		return bookChapter;
	}

	public void setBookChapter(BookChapterInbound bookChapter) {
		this.bookChapter = bookChapter;
	}

	@XmlElement(name = "EventID")
	public int getEventId() {
        return eventId;
    }

    @XmlElement(name = "LicenseID")
	public String getLicenseId() {
        return licenseId;
    }

    @XmlElement(name = "CustomerID")
    public String getCustomerId() {
		return customerId;
	}

    @XmlElement(name = "RemainingTokens")
    public String getRemainingTokens() {
		return remainingTokens;
	}

    @XmlElement(name = "Tokens")
    public String getTokens() {
		return tokens;
	}

	@XmlElement(name = "Timestamp")
	public String getTimestamp() {
		return timestamp;
	}

	@XmlElement(name = "ContentIDs")
	public ContentOutbound getContentIDs() {
		return contentIDs;
	}

	public void setContentIDs(ContentOutbound contentIDs) {
		this.contentIDs = contentIDs;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setTokens(String tokens) {
		this.tokens = tokens;
	}

	public void setRemainingTokens(String remainingTokens) {
		this.remainingTokens = remainingTokens;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@XmlElement(name = "JournalArticle")
	public JournalArticleInbound getJournalArticle() {
		return journalArticle;
	}

	public void setJournalArticle(JournalArticleInbound journalArticle) {
		this.journalArticle = journalArticle;
	}

	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
