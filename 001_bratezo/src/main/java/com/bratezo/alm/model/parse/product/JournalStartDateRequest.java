/*
 * Root message that sets a journal start date for a product, carrying an action code and a
 * generation time. Unlike the other requests here, both dates are java.util.Date, which JAXB maps
 * to xs:dateTime. Each date is copied on entry, through both the constructor and its setter, so
 * later changes to a caller's Date do not reach this request.
 */
package com.bratezo.alm.model.parse.product;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlRootElement(name = "journalStartDateRequest")
@XmlType(propOrder = { "generatedOn", "actionType", "productId", "journalStartDate" })
public class JournalStartDateRequest {
    private Date       generatedOn;

    private ActionType actionType;

    private String     productId;

    private Date       journalStartDate;

    public JournalStartDateRequest() {}

    public JournalStartDateRequest(Date generatedOn, final ActionType actionType, final String productId,
                                   Date journalStartDate) {
        super();
        // A null date stays null instead of throwing. Otherwise a new Date is built from the same
        // millisecond value.
        this.generatedOn = generatedOn != null ? new Date(generatedOn.getTime()) : null;
        this.actionType = actionType;
        this.productId = productId;
        this.journalStartDate = journalStartDate != null ? new Date(journalStartDate.getTime()) : null;
    }

    @XmlElement(name = "generatedOn", required = true)
    public Date getGeneratedOn() {
        return generatedOn;
    }

    public void setGeneratedOn(final Date generatedOn) {
        this.generatedOn = generatedOn != null ? new Date(generatedOn.getTime()) : null;
    }

    @XmlElement(name = "actionType", required = true)
    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(final ActionType actionType) {
        this.actionType = actionType;
    }

    // The element is productID, while the property and its propOrder entry are productId.
    @XmlElement(name = "productID", required = true)
    public String getProductId() {
        return productId;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    @XmlElement(name = "journalStartDate", required = true)
    public Date getJournalStartDate() {
        return journalStartDate;
    }

    public void setJournalStartDate(final Date journalStartDate) {
        this.journalStartDate = journalStartDate != null ? new Date(journalStartDate.getTime()) : null;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
