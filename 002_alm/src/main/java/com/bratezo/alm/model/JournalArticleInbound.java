/*
 * Describes one journal article taken from inbound XML: journal title and code, cover year,
 * volume, issue, article title and article id. JAXB binds each of these as a required child
 * element, in that order. The mapping annotations sit on the getters and the Bean Validation size
 * limits sit on the fields, so the limits apply only when a validator checks the object after
 * binding.
 */
package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "journalTitle", "journalCode", "coverYear",
		"volume", "issue", "articleTitle", "articleID" })
public class JournalArticleInbound {
    // Both titles allow up to 512 characters, the journal code is capped at 10, and volume, issue
    // and article id at 20 each.
    @Size(max=512)
	private String journalTitle;
	@Size(max=10)
	private String journalCode;
	// Cover year is the only field with no size limit. It stays a String, so JAXB does no numeric
	// parsing of it.
	private String coverYear;
	@Size(max=20)
	private String volume;
	@Size(max=20)
	private String issue;
	@Size(max=512)
	private String articleTitle;
	@Size(max=20)
	private String articleID;

	public JournalArticleInbound() {
	}

	// Arguments follow the propOrder sequence and are stored as given.
	public JournalArticleInbound(String journalTitle, String journalCode,
			String coverYear, String volume, String issue, String articleTitle,
			String articleID) {
		this.journalTitle = journalTitle;
		this.journalCode = journalCode;
		this.coverYear = coverYear;
		this.volume = volume;
		this.issue = issue;
		this.articleTitle = articleTitle;
		this.articleID = articleID;
	}

	@XmlElement(name = "JournalTitle", required = true)
	public String getJournalTitle() {
		return journalTitle;
	}

	public void setJournalTitle(String journalTitle) {
		this.journalTitle = journalTitle;
	}

	@XmlElement(name = "JournalCode", required = true)
	public String getJournalCode() {
		return journalCode;
	}

	public void setJournalCode(String journalCode) {
		this.journalCode = journalCode;
	}

	@XmlElement(name = "CoverYear", required = true)
	public String getCoverYear() {
		return coverYear;
	}

	public void setCoverYear(String coverYear) {
		this.coverYear = coverYear;
	}

	@XmlElement(name = "Volume", required = true)
	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	@XmlElement(name = "Issue", required = true)
	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	@XmlElement(name = "ArticleTitle", required = true)
	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	@XmlElement(name = "ArticleID", required = true)
	public String getArticleID() {
		return articleID;
	}

	public void setArticleID(String articleID) {
		this.articleID = articleID;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
