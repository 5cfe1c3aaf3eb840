/*
 * Root of a backfile header message, holding a generation date followed by a
 * BackFileHeaderProduct. It shares the root name and the first two elements with
 * BackfileDetailRequest but has no journal content.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlRootElement(name = "backfileRequest")
@XmlType(propOrder = { "generationDate", "backfileProduct" })
public class BackfileHeaderRequest {
    // *******************************************************************************
    // Instance Fields

    private String                 generationDate;

    private BackFileHeaderProduct backfileProduct;

    // *******************************************************************************
    // Constructors

    public BackfileHeaderRequest() {}

    // The product object is held by reference, so changes made to it after construction appear
    // when this request is marshalled.
    public BackfileHeaderRequest(final String generationDate, final BackFileHeaderProduct backfileProduct) {
        super();
        this.generationDate = generationDate;
        this.backfileProduct = backfileProduct;
    }

    // *******************************************************************************
    // Accessors/Mutators

    @XmlElement(name = "generatedOn", required = true)
    public String getGenerationDate() {
        return generationDate;
    }

    // Any string is accepted and written verbatim as generatedOn, with no date format check.
    public void setGenerationDate(final String generationDate) {
        this.generationDate = generationDate;
    }

    @XmlElement(name = "backfileProduct", required = true)
    public BackFileHeaderProduct getBackfileProduct() {
        return backfileProduct;
    }

    public void setBackfileProduct(final BackFileHeaderProduct backfileProduct) {
        this.backfileProduct = backfileProduct;
    }

    // *******************************************************************************
    // Methods

    @Override
    public String toString() {
        // The nested product is rendered through its own reflective toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
