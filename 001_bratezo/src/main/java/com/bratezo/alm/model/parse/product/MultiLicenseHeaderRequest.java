/*
 * Root of a multi-license header message, holding a generation date and a
 * MultiLicenseHeaderProduct. It shares the multiLicenseRequest root name with
 * MultiLicenseDetailRequest, which also carries a licensed product.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlRootElement(name = "multiLicenseRequest")
@XmlType(propOrder = { "generationDate", "multiLicenseProduct" })
public class MultiLicenseHeaderRequest {
    // *******************************************************************************
    // Instance Fields

    private String                 generationDate;

    private MultiLicenseHeaderProduct multiLicenseProduct;

    // *******************************************************************************
    // Constructors

    public MultiLicenseHeaderRequest() {}

    // The product object is held by reference, so changes made to it after construction appear
    // when this request is marshalled.
    public MultiLicenseHeaderRequest(final String generationDate, final MultiLicenseHeaderProduct multiLicenseProduct) {
        super();
        this.generationDate = generationDate;
        this.multiLicenseProduct = multiLicenseProduct;
    }

    // *******************************************************************************
    // Accessors/Mutators

    @XmlElement(name = "generatedOn", required = true)
    public String getGenerationDate() {
        return generationDate;
    }

    // The generation date is a free string, written verbatim as generatedOn with no format check.
    public void setGenerationDate(final String generationDate) {
        this.generationDate = generationDate;
    }

    @XmlElement(name = "multiLicenseProduct", required = true)
    public MultiLicenseHeaderProduct getMultiLicenseProduct() {
        return multiLicenseProduct;
    }

    public void setMultiLicenseProduct(final MultiLicenseHeaderProduct multiLicenseProduct) {
        this.multiLicenseProduct = multiLicenseProduct;
    }

    // *******************************************************************************
    // Methods

    @Override
    public String toString() {
        // The nested product is rendered through its own reflective toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
