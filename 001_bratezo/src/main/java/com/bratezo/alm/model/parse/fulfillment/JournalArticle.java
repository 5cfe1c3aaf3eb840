/*
 * Holds the seven string fields that describe one journal article and lets JAXB turn them into XML
 * elements and back. JAXB creates the object empty through the no-argument constructor and then
 * fills it through the setters. Other code can use the full constructor instead. Cover year,
 * volume and issue are kept as plain strings, so none of them is parsed or checked as a number.
 */
package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder fixes the order in which the elements are written. Each entry must match a property
 * name exactly as JAXB derives it from the getters, so renaming a getter means renaming its entry
 * here too.
 */
@XmlType(propOrder = {"journalTitle", "journalCode", "coverYear", "volume", "issue", "articleTitle", "articleID"})
public class JournalArticle {

    private String journalTitle;
    private String journalCode;
    private String coverYear;
    private String volume;
    private String issue;
    private String articleTitle;
    private String articleID;

    public JournalArticle(){}

    public JournalArticle(String journalTitle, String journalCode, String coverYear, String volume, String issue, String articleTitle, String articleID) {
        this.journalTitle = journalTitle;
        this.journalCode = journalCode;
        this.coverYear = coverYear;
        this.volume = volume;
        this.issue = issue;
        this.articleTitle = articleTitle;
        this.articleID = articleID;
    }

    // required = true only marks the element as mandatory in a schema that JAXB generates.
    // Unmarshalling without a schema leaves the field null when the element is missing.
    @XmlElement(name = "journalTitle", required = true)
    public String getJournalTitle() {
        return journalTitle;
    }

    public void setJournalTitle(String journalTitle) {
        this.journalTitle = journalTitle;
    }

    @XmlElement(name = "journalCode", required = true)
    public String getJournalCode() {
        return journalCode;
    }

    public void setJournalCode(String journalCode) {
        this.journalCode = journalCode;
    }

    @XmlElement(name = "coverYear", required = true)
    public String getCoverYear() {
        return coverYear;
    }

    public void setCoverYear(String coverYear) {
        this.coverYear = coverYear;
    }

    @XmlElement(name = "volume", required = true)
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    @XmlElement(name = "issue", required = true)
    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    @XmlElement(name = "articleTitle", required = true)
    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    @XmlElement(name = "articleID", required = true)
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
