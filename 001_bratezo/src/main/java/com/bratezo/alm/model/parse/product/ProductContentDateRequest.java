/*
 * Holds one product content date request that JAXB maps to the root element
 * productContentDateRequest, with child elements in the propOrder sequence. Mapping comes from the
 * annotated getters, each marked required. The constructor and setters store copies of incoming
 * Date values, but the getters return the stored instances.
 */
package com.bratezo.alm.model.parse.product;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Product content date request.
 * 
 */
@XmlRootElement(name = "productContentDateRequest")
@XmlType(propOrder = { "generatedOn", "actionType", "productId", "contentStartDate", "contentEndDate" })
public class ProductContentDateRequest {
    private Date generatedOn;
    private ActionType actionType;
    private String productId;
    private Date contentStartDate;
    private Date contentEndDate;

    public ProductContentDateRequest() {
    }

    public ProductContentDateRequest(Date generatedOn, ActionType actionType, String productId, Date contentStartDate, Date contentEndDate) {

        // generatedOn must be non-null here because it is copied without a null check, so null
        // raises NullPointerException; setGeneratedOn accepts null.
        this.generatedOn = new Date(generatedOn.getTime());
        this.actionType = actionType;
        this.productId = productId;
        // A copy is stored so that later changes to the caller's Date do not move this request's
        // window. Null stays null.
        this.contentStartDate = contentStartDate != null ? new Date(contentStartDate.getTime()) : null;
        this.contentEndDate = contentEndDate != null ? new Date(contentEndDate.getTime()) : null;
    }

    @XmlElement(name = "contentStartDate", required = true)
    public Date getContentStartDate() {
        // The held Date itself is returned, not a copy, so changes made to it show up in this
        // request.
        return contentStartDate;
    }

    public void setContentStartDate(Date contentStartDate) {
        this.contentStartDate = contentStartDate != null ? new Date(contentStartDate.getTime()) : null;
    }

    @XmlElement(name = "contentEndDate", required = true)
    public Date getContentEndDate() {
        return contentEndDate;
    }

    public void setContentEndDate(Date contentEndDate) {
        this.contentEndDate = contentEndDate != null ? new Date(contentEndDate.getTime()) : null;
    }

    @XmlElement(name = "generatedOn", required = true)
    public Date getGeneratedOn() {
        return generatedOn;
    }

    public void setGeneratedOn(Date generatedOn) {
        this.generatedOn = generatedOn != null ? new Date(generatedOn.getTime()) : null;
    }

    @XmlElement(name = "actionType", required = true)
    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    // The XML element is productID, with a capital D, while the Java property is productId.
    @XmlElement(name = "productID", required = true)
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // The output lists every field by reflection, so new fields appear without changes here.
        return ToStringBuilder.reflectionToString(this);
    }
}
