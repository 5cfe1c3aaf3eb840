/*
 * Holds the four string fields that identify an article in a reference work, including its
 * version, for JAXB marshalling. The elements are written in the order given by propOrder. JAXB
 * creates the object through the no-argument constructor and fills it with the setters.
 */
package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = {"referenceWorkTitle", "articleTitle", "articleID", "articleVersion"})
public class ReferenceWorkArticle {
    private String referenceWorkTitle;
    private String articleTitle;
    private String articleID;
    private String articleVersion;

    public ReferenceWorkArticle(){}

    public ReferenceWorkArticle(String referenceWorkTitle, String articleTitle, String articleID, String articleVersion) {
        this.referenceWorkTitle = referenceWorkTitle;
        this.articleTitle = articleTitle;
        this.articleID = articleID;
        this.articleVersion = articleVersion;
    }

    public String getReferenceWorkTitle() {
        return referenceWorkTitle;
    }

    // The element mapping is declared on the setter. JAXB pairs it with getReferenceWorkTitle as
    // one property named referenceWorkTitle, which is the name propOrder must use.
    @XmlElement(name = "referenceWorkTitle", required = true)
    public void setReferenceWorkTitle(String referenceWorkTitle) {
        this.referenceWorkTitle = referenceWorkTitle;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    @XmlElement(name = "articleTitle", required = true)
    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleID() {
        return articleID;
    }

    @XmlElement(name = "articleID", required = true)
    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public String getArticleVersion() {
        return articleVersion;
    }

    @XmlElement(name = "articleVersion", required = true)
    public void setArticleVersion(String articleVersion) {
        this.articleVersion = articleVersion;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
