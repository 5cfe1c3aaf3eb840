/*
 * Carries four strings that identify an article within a reference work. Unlike ModifyProduct and
 * Operations, this class places its JAXB annotations on the getters. All four values are required
 * elements. Bean Validation caps the two titles at 512 characters and the ID and version at 20.
 */
package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = {"referenceWorkTitle", "articleTitle", "articleID", "articleVersion"} )
public class ReferenceWorkArticleInbound  {

    // Size limits are checked only when a Bean Validation validator runs; JAXB does not apply them
    // while reading or writing XML.
    @Size(max = 512)
    private String referenceWorkTitle;

    @Size(max = 512)
    private String articleTitle;
    @Size(max = 20)
    private String articleID;
    @Size(max = 20)
    private String articleVersion;

    public ReferenceWorkArticleInbound() {
    }

    public ReferenceWorkArticleInbound(String referenceWorkTitle, String articleTitle, String articleID, String articleVersion) {
        this.referenceWorkTitle = referenceWorkTitle;
        this.articleTitle = articleTitle;
        this.articleID = articleID;
        this.articleVersion = articleVersion;
    }

    // required = true affects only a generated schema. The value can still be null on an object
    // built with the no-argument constructor.
    @XmlElement(name = "ReferenceWorkTitle",required = true)
    public String getReferenceWorkTitle() {
        return referenceWorkTitle;
    }

    public void setReferenceWorkTitle(String referenceWorkTitle) {
        this.referenceWorkTitle = referenceWorkTitle;
    }

    @XmlElement(name = "ArticleTitle" ,required = true)
    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    @XmlElement(name = "ArticleID" ,required = true)
    public String getArticleID() {
        return articleID;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    @XmlElement(name = "ArticleVersion" ,required = true)
    public String getArticleVersion() {
        return articleVersion;
    }

    public void setArticleVersion(String articleVersion) {
        this.articleVersion = articleVersion;
    }

    @Override
    public String toString() {
        // The reflection output lists all four fields by name.
        return ToStringBuilder.reflectionToString(this);
    }
}
