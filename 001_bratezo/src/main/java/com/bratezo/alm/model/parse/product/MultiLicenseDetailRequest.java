/*
 * Root of a multi-license detail message, holding a generation date, the detail product and then
 * one licensed product, in that element order. It maps the same root element, multiLicenseRequest,
 * as MultiLicenseHeaderRequest. The class the JAXB context is built for therefore decides which
 * shape a document is read into.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlRootElement(name = "multiLicenseRequest")
@XmlType(propOrder = { "generationDate", "multiLicenseProduct", "licensedProduct" })
public class MultiLicenseDetailRequest {
    // *******************************************************************************
    // Instance Fields

    private String                 generationDate;

    private MultiLicenseDetailProduct multiLicenseProduct;

    // A single LicensedProduct rather than a list, so one request carries at most one
    // licensedProduct element.
    private LicensedProduct        licensedProduct;

    // *******************************************************************************
    // Constructors

    public MultiLicenseDetailRequest() {}

    // Children are stored by reference, so later changes to them appear in this request.
    public MultiLicenseDetailRequest(final String generationDate, final MultiLicenseDetailProduct multiLicenseProduct,
                                final LicensedProduct licensedProduct) {
        super();
        this.generationDate = generationDate;
        this.multiLicenseProduct = multiLicenseProduct;
        this.licensedProduct = licensedProduct;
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

    @XmlElement(name = "multiLicenseProduct", required = true)
    public MultiLicenseDetailProduct getMultiLicenseProduct() {
        return multiLicenseProduct;
    }

    public void setMultiLicenseProduct(final MultiLicenseDetailProduct multiLicenseProduct) {
        this.multiLicenseProduct = multiLicenseProduct;
    }

    @XmlElement(name = "licensedProduct", required = true)
    public LicensedProduct getLicensedProduct() {
        return licensedProduct;
    }

    public void setLicensedProduct(final LicensedProduct licensedProduct) {
        this.licensedProduct = licensedProduct;
    }

    // *******************************************************************************
    // Methods

    @Override
    public String toString() {
        // Nested objects are rendered through their own toString implementations.
        return ToStringBuilder.reflectionToString(this);
    }
}
