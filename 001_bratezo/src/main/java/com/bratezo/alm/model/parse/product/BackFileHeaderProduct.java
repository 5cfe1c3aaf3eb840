/*
 * Carries the header fields of a backfile product as a JAXB bean, nested under
 * BackfileHeaderRequest as its backfileProduct element. The mapping annotations sit on the
 * getters, and propOrder fixes element order with actionType first. Every value except the
 * ActionType is an uninterpreted string, including the published flag.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder uses the property name isPublished, derived from getIsPublished, while the element
 * written is published. Both must change together.
 */
@XmlType(propOrder = { "actionType", "productId", "sapMaterialNumber", "isPublished", "customerId" })
public class BackFileHeaderProduct {
    // *******************************************************************************
    // Instance Fields

    private ActionType   actionType;

    private String        productId;

    private String        sapMaterialNumber;
    
    private String        isPublished;

    private String        customerId;

    // *******************************************************************************
    // Constructors

    public BackFileHeaderProduct() {}

    // Arguments are stored as given with no null checks, so a partly filled header can be built
    // and marshalled.
    public BackFileHeaderProduct(final ActionType actionType, final String productId, final String sapMaterialNumber, final String isPublished,
                           final String customerId) {
        super();
        this.actionType = actionType;
        this.productId = productId;
        this.sapMaterialNumber = sapMaterialNumber;
        this.isPublished = isPublished;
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

    // The element productID differs in case from the property. required marks the schema mapping
    // only, and the setter still accepts null.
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

    // Not required: published and customerID may be absent from a document, which leaves the field
    // null after reading.
    @XmlElement(name = "published")
    public String getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(final String isPublished) {
        this.isPublished = isPublished;
    }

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
        // Reflection output names the field isPublished, not the element name published.
        return ToStringBuilder.reflectionToString(this);
    }
}
