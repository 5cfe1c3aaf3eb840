/*
 * Describes one licensed product inside a multi-license detail request: an action code, the
 * licensed product id and a content date range. All four are required elements, bound through
 * getter annotations. The start and end dates are plain strings, so nothing here parses them or
 * checks that the start comes before the end.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "actionType", "licensedProductId", "contentStartDate", "contentEndDate" })
public class LicensedProduct {
    // *******************************************************************************
    // Instance Fields

    private ActionType actionType;

    private String     licensedProductId;

    private String     contentStartDate;

    private String     contentEndDate;

    // *******************************************************************************
    // Constructors

    public LicensedProduct() {}

    // Values are stored as passed, and the date strings keep whatever format the caller supplies.
    public LicensedProduct(final ActionType actionType, final String licensedProductId,
                           final String contentStartDate, final String contentEndDate) {
        super();
        this.actionType = actionType;
        this.licensedProductId = licensedProductId;
        this.contentStartDate = contentStartDate;
        this.contentEndDate = contentEndDate;
    }

    // *******************************************************************************
    // Accessors/Mutators

    @XmlElement(name = "actionType", required = true)
    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    // The element licensedProductID differs in case from the property named in propOrder.
    @XmlElement(name = "licensedProductID", required = true)
    public String getLicensedProductId() {
        return licensedProductId;
    }

    public void setLicensedProductId(String licensedProductId) {
        this.licensedProductId = licensedProductId;
    }

    @XmlElement(name = "contentStartDate", required = true)
    public String getContentStartDate() {
        return contentStartDate;
    }

    public void setContentStartDate(final String contentStartDate) {
        this.contentStartDate = contentStartDate;
    }

    @XmlElement(name = "contentEndDate", required = true)
    public String getContentEndDate() {
        return contentEndDate;
    }

    public void setContentEndDate(final String contentEndDate) {
        this.contentEndDate = contentEndDate;
    }

    // *******************************************************************************
    // Methods

    @Override
    public String toString() {
        // Reflection output uses the Java field names and the enum constant name for actionType.
        return ToStringBuilder.reflectionToString(this);
    }
}
