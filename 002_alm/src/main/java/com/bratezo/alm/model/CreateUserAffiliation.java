/*
 * Holds one user's affiliation to a customer for XML exchange and also answers the BaseUser
 * accessors. JAXB reads user-id, customer-id and core-id as attributes, and reads the dates,
 * privilege, type and sequence number as elements in propOrder order. userEmail and shipToID are
 * kept out of the XML by @XmlTransient getters and are filled only through their setters.
 */
package com.bratezo.alm.model;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "userId", "customerId", "coreId", "validFrom", "validTo", "superUserPrivilege",
		"affiliationType", "sequenceNumber"})
public class CreateUserAffiliation extends AffiliationPayload implements BaseUser, Serializable {

    private Date validFrom;
    private Date validTo;
    private String superUserPrivilege;
    private String affiliationType;
    private String sequenceNumber;

    //attributes
    private String customerId;
    private String userId;
    private String coreId;
    // Backs both getUserEmail and getEmail, so either accessor returns the same value.
    private String userEmail;
    private String shipToID;
    
    public CreateUserAffiliation() {
        super();
    }

    // Chains to the no-argument constructor so the superclass setup runs first; userEmail and
    // shipToID are left null until their setters are called.
    public CreateUserAffiliation(Date validFrom, Date validTo, String superUserPrivilege, String affiliationType,
                                 String sequenceNumber, String customerId, String userId, String coreId) {
        this();
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.superUserPrivilege = superUserPrivilege;
        this.affiliationType = affiliationType;
        this.sequenceNumber = sequenceNumber;
        this.customerId = customerId;
        this.userId = userId;
        this.coreId = coreId;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    @XmlElement(name = "ValidFrom")
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    @XmlElement(name = "ValidTo")
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public String getSuperUserPrivilege() {
        return superUserPrivilege;
    }

    @XmlElement(name = "SuperUserPrivilege")
    public void setSuperUserPrivilege(String superUserPrivilege) {
        this.superUserPrivilege = superUserPrivilege;
    }

    public String getAffiliationType() {
        return affiliationType;
    }

    @XmlElement(name = "AffiliationType")
    public void setAffiliationType(String affiliationType) {
        this.affiliationType = affiliationType;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    @XmlElement(name = "SequenceNumber")
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    @XmlAttribute(name = "customer-id")
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserId() {
        return userId;
    }

    @XmlAttribute(name = "user-id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getCoreId() {
        return coreId;
    }

    @XmlAttribute(name = "core-id")
    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    // Returns the runtime class, so a subclass instance reports the subclass rather than
    // CreateUserAffiliation.
    public Class<? extends CreateUserAffiliation> getPayloadType() {
        return this.getClass();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	@XmlTransient
	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	// Always null, because no status is stored on this type.
	public String getStatus() {
		return null;
	}

	// Always null, because no previous email is kept here.
	@Override
	public String getOldEmail() {
		return null;
	}

	@Override
	@XmlTransient
	public String getShipToID() {
		return shipToID;
	}

	// Answers the interface's email accessor from the same userEmail field, so a value set through
	// setUserEmail is returned here.
	@Override
	public String getEmail() {
	    return userEmail;
	}    

	public void setShipToID(String shipToID) {
		this.shipToID = shipToID;
	}
}
