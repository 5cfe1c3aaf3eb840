/*
 * Root of a backfile detail message, holding a generation date, the detailed product and its
 * journal content, written in that order. It maps the same root element, backfileRequest, as
 * BackfileHeaderRequest. Which of the two shapes a document is read into therefore depends on the
 * class the JAXB context is built for. The generation date stays a plain string, and no date
 * parsing happens here.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlRootElement(name = "backfileRequest")
@XmlType(propOrder = { "generationDate", "backfileProduct", "journalContent" })
public class BackfileDetailRequest {
    // *******************************************************************************
    // Instance Fields

    private String                 generationDate;

    // Typed as BackfileDetailProduct, where the header request places BackFileHeaderProduct under
    // the same element name.
    private BackfileDetailProduct backfileProduct;

    private BackfileJournalContent journalContent;

    // *******************************************************************************
    // Constructors

    public BackfileDetailRequest() {}

    // Child objects are kept by reference, not copied, so changes made to them later show up when
    // this request is marshalled.
    public BackfileDetailRequest(final String generationDate, final BackfileDetailProduct backfileProduct,
                                final BackfileJournalContent journalContent) {
        super();
        this.generationDate = generationDate;
        this.backfileProduct = backfileProduct;
        this.journalContent = journalContent;
    }

    // *******************************************************************************
    // Accessors/Mutators

    @XmlElement(name = "generatedOn", required = true)
    public String getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(final String generationDate) {
        this.generationDate = generationDate;
    }

    @XmlElement(name = "backfileProduct", required = true)
    public BackfileDetailProduct getBackfileProduct() {
        return backfileProduct;
    }

    public void setBackfileProduct(final BackfileDetailProduct backfileProduct) {
        this.backfileProduct = backfileProduct;
    }

    @XmlElement(name = "journalContent", required = true)
    public BackfileJournalContent getJournalContent() {
        return journalContent;
    }

    public void setJournalContent(final BackfileJournalContent journalContent) {
        this.journalContent = journalContent;
    }

    // *******************************************************************************
    // Methods

    @Override
    public String toString() {
        // Nested product and journal content are rendered through their own toString
        // implementations.
        return ToStringBuilder.reflectionToString(this);
    }
}
