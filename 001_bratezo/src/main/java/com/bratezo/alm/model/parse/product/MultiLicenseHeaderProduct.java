/*
 * Header fields of a multi-license product, bound with JAXB annotations on the getters and nested
 * under MultiLicenseHeaderRequest. Most values are strings passed through untouched, and the
 * license year is the one primitive int.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "actionType", "productId", "sapMaterialNumber", "subscriptionType", "licenseYear", "published", "customerId" })
public class MultiLicenseHeaderProduct {
    // *******************************************************************************
    // Instance Fields

    private ActionType actionType;

    private String     productId;

    private String     sapMaterialNumber;

    private String     subscriptionType;

    // As an int, an unset year is 0 rather than null. Because JAXB writes primitive properties
    // unconditionally, an object built with the no-arg constructor still emits licenseYear as 0.
    private int        licenseYear;

    private String     published;

    private String     customerId;

    // *******************************************************************************
    // Constructors

    public MultiLicenseHeaderProduct() {}

    // The parameter order matches propOrder, so arguments line up with the element order in the
    // output.
    public MultiLicenseHeaderProduct(final ActionType actionType, final String productId, final String sapMaterialNumber, final String subscriptionType,
                           final int licenseYear, final String published, final String customerId) {
        super();
        this.actionType = actionType;
        this.productId = productId;
        this.sapMaterialNumber = sapMaterialNumber;
        this.subscriptionType = subscriptionType;
        this.licenseYear = licenseYear;
        this.published = published;
        this.customerId = customerId;
    }

    // *******************************************************************************
    // Accessors/Mutators

    @XmlElement(name = "actionType", required = true)
    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(final ActionType actionType) {
        this.actionType = actionType;
    }

    @XmlElement(name = "productID", required = true)
    public String getProductId() {
        return productId;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    @XmlElement(name = "sapMaterialNumber", required = true)
    public String getSapMaterialNumber() {
        return sapMaterialNumber;
    }

    public void setSapMaterialNumber(final String sapMaterialNumber) {
        this.sapMaterialNumber = sapMaterialNumber;
    }

    @XmlElement(name = "subscriptionType", required = true)
    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(final String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    // Not marked required. A document without this element reads back with the year left at 0.
    @XmlElement(name = "licenseYear")
    public int getLicenseYear() {
        return licenseYear;
    }

    public void setLicenseYear(final int licenseYear) {
        this.licenseYear = licenseYear;
    }

    // Here published is required, while BackFileHeaderProduct leaves its published element
    // optional.
    @XmlElement(name = "published", required = true)
    public String getPublished() {
        return published;
    }

    public void setPublished(final String published) {
        this.published = published;
    }

    // customerID is optional and stays null when absent.
    @XmlElement(name = "customerID")
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    // *******************************************************************************
    // Methods

    @Override
    public String toString() {
        // Reflection output shows licenseYear as a number even when it was never set, for example
        // licenseYear=0.
        return ToStringBuilder.reflectionToString(this);
    }
}
