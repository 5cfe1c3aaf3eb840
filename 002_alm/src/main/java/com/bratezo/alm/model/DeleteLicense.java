/*
 * Represents a request to delete a license and lets it be handled as an Entitlement. Only
 * license-id (an attribute), SubRefId and SequenceNumber take part in the XML; validFrom,
 * customerId, orderNum and productIds are @XmlTransient and filled in code. The Entitlement
 * methods map the start date onto validFrom and the entitlement id onto licenseId, ignore the end
 * and product dates, and getBaseLicense builds a license summary from customerId, licenseId and
 * the first product id.
 */
package com.bratezo.alm.model;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Lists just the three XML-mapped properties; the transient ones must stay out of it, or JAXB will
 * reject the type.
 */
@XmlType(propOrder = {
        "licenseId", "subRefId", "sequenceNumber"
})
public class DeleteLicense extends EntitlementPayload implements Entitlement {

    private String subRefId;
    private String sequenceNumber;
    private Date validFrom;
    private String customerId;
    private String orderNum;
    private List<String> productIds;
    
    @Size(max=20)
    private String licenseId;
    
    @XmlTransient
	public List<String> getProductIds() {
		return productIds;
	}
    
	public void setProductIds(List<String> productIds) {
		this.productIds = productIds;
	}
    
    @XmlTransient
    public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

    public DeleteLicense(){
    }

    public DeleteLicense(String sequenceNumber, String licenseId) {
        this.sequenceNumber = sequenceNumber;
        this.licenseId = licenseId;
    }
    
    public String getSequenceNumber() {
        return sequenceNumber;
    }

    @XmlElement(name = "SequenceNumber", required = true)
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getLicenseId() {
        return licenseId;
    }

    @XmlAttribute(name = "license-id", required = true)
    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getSubRefId() {
        return subRefId;
    }

    @XmlElement(name = "SubRefId")
    public void setSubRefId(String subRefId) {
        this.subRefId = subRefId;
    }

    @XmlTransient
    public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	@XmlTransient
	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

    public Class<? extends DeleteLicense> getPayloadType() {
        return this.getClass();
    }

	@Override
	public Date getEntitlementStartDate() {
		return this.getValidFrom();
	}

	// No end date is tracked for a deletion, so this method and the product-date getters return
	// null, and the matching input methods discard their argument.
	public Date getEntitlementEndDate() {
		return null;
	}
	
	// Writes through to validFrom, so getEntitlementStartDate returns the same date afterwards.
	@Override
	public void inputEntitlementStartDate(Date entitlementStartDate) {
		this.setValidFrom(entitlementStartDate);
	}

	@Override
	public void inputEntitlementEndDate(Date entitlementEndDate) {
	}

	@Override
	public Date getEntitlementProductStartDate() {
		return null;
	}

	public Date getEntitlementProductEndDate() {
		return null;
	}

	@Override
	public void inputEntitlementProductStartDate(Date entitlementProductStartDate) {
	}

	@Override
	public void inputEntitlementProductEndDate(Date entitlementProductEndDate) {
	}

	public String getEntitlementId() {
		return this.getLicenseId();
	}

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	// Builds a new BaseLicense on every call; the product code stays unset when productIds is
	// null.
	@Override
	public BaseLicense getBaseLicense() {
		BaseLicense baseLicense = new BaseLicense();
		baseLicense.setCustomerId(this.customerId);
		
		// A non-null list needs at least one entry because get(0) is read; with ids ["P1", "P2"],
		// the product code becomes "P1" and P2 is not used.
		if (this.getProductIds() != null) {
			baseLicense.setProductCode(this.getProductIds().get(0));
		}
		
		baseLicense.setLicenseId(this.getLicenseId());
		return baseLicense;
	}
    
    
}
