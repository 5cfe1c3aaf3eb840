/*
 * Carries a license creation request whose XML attributes and elements JAXB binds through the
 * annotated setters, with the property order fixed by the type annotation. It also satisfies the
 * entitlement contract by mapping generic entitlement dates onto validFrom/validTo and product
 * dates onto contentStartDate/contentEndDate. getBaseLicense copies the request into a
 * BaseLicense, always marks it Active and works out whether it starts in the future by comparing
 * validFrom with the current time.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.LicensePolicyEnum;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.parse.fulfillment.TitleTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * When propOrder is given, JAXB expects every mapped property to be listed, so a new bound
 * property must be added here or the JAXB context fails to build.
 */
@XmlType(propOrder = {
        "licenseId", "customerId", "accountNumber", "transactionId",
        "orderNum", "salesModelId", "description", "licenseType", "policy",
        "tokens", "concurrencyPrivilege", "maxConcurrentUsers", "validFrom",
        "validTo", "active", "contentStartDate", "contentEndDate", "subRefId", "productIDs",
        "sequenceNumber", "titleType" })
public class CreateLicense extends EntitlementPayload implements Entitlement, Serializable {

	// Bean Validation limits apply only when a validator is run on the object; assigning through
	// the setter does not check them.
	@Size(max=255)
    private String description;
    private LicenseType licenseType;
    private LicensePolicyEnum policy;
    // Token count is kept as text and only turned into a number in getBaseLicense, so text that is
    // not an integer fails there with NumberFormatException.
    private String tokens;
    private ConcurrencyPrivilege concurrencyPrivilege;
    // Kept as text; getBaseLicense does not copy or convert it.
    private String maxConcurrentUsers;
    private Date validFrom;
    private Date validTo;
    private Status active;
    private Date contentStartDate;
    private Date contentEndDate;
    private String subRefId;

    // On a List, @Size bounds the number of entries, so at most 20 product IDs pass validation,
    // whatever their length.
    @Size(max=20)
    private List<String> productIDs;

    private String sequenceNumber;

    //attributes
    @Size(max=20)
    private String licenseId;
    @Size(max=20)
    private String customerId;
    @Size(max=255)
    private String accountNumber;
    // Primitive int, so an absent transaction-id attribute leaves it at 0 rather than null.
    private int transactionId;
    private String orderNum;
    @Size(max=20)
    private String salesModelId;
    private TitleTypeEnum titleType;

    public CreateLicense() {
    }

    // subRefId is not a parameter and stays null until setSubRefId is called; the given productIDs
    // list is stored as the same reference, so later changes to it show through here.
    public CreateLicense(String description, LicenseType licenseType, LicensePolicyEnum policy, String tokens,
                         ConcurrencyPrivilege concurrencyPrivilege, String maxConcurrentUsers, Date validFrom,
                         Date validTo, Status active, Date contentStartDate, Date contentEndDate,
                         String sequenceNumber, List<String> productIDs, String licenseId, String customerId,
                         String accountNumber, int transactionId, String orderNum, String salesModelId,
                         TitleTypeEnum titleType) {
        this.description = description;
        this.licenseType = licenseType;
        this.policy = policy;
        this.tokens = tokens;
        this.concurrencyPrivilege = concurrencyPrivilege;
        this.maxConcurrentUsers = maxConcurrentUsers;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.active = active;
        this.contentStartDate = contentStartDate;
        this.contentEndDate = contentEndDate;
        this.sequenceNumber = sequenceNumber;
        this.productIDs = productIDs;
        this.licenseId = licenseId;
        this.customerId = customerId;
        this.accountNumber = accountNumber;
        this.transactionId = transactionId;
        this.orderNum = orderNum;
        this.salesModelId = salesModelId;
        this.titleType = titleType;
    }

    public String getDescription() {
        return description;
    }

    // Mapping annotations sit on the setters, so JAXB binds each getter/setter pair as a property
    // and reads or writes values through them.
    @XmlElement(name = "Description", required = true)
    public void setDescription(String description) {
        this.description = description;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    @XmlElement(name = "LicenseType", required = true)
    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    public LicensePolicyEnum getPolicy() {
        return policy;
    }

    @XmlElement(name = "Policy")
    public void setPolicy(LicensePolicyEnum policy) {
        this.policy = policy;
    }

    public String getTokens() {
        return tokens;
    }

    @XmlElement(name = "Tokens")
    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public ConcurrencyPrivilege getConcurrencyPrivilege() {
        return concurrencyPrivilege;
    }

    @XmlElement(name = "ConcurrencyPrivilege", required = true)
    public void setConcurrencyPrivilege(ConcurrencyPrivilege concurrencyPrivilege) {
        this.concurrencyPrivilege = concurrencyPrivilege;
    }

    public String getMaxConcurrentUsers() {
        return maxConcurrentUsers;
    }

    @XmlElement(name = "MaxConcurrentUsers")
    public void setMaxConcurrentUsers(String maxConcurrentUsers) {
        this.maxConcurrentUsers = maxConcurrentUsers;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    @XmlElement(name = "ValidFrom", required = true)
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    @XmlElement(name = "ValidTo", required = true)
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public Status getActive() {
        return active;
    }

    @XmlElement(name = "Active")
    public void setActive(Status active) {
        this.active = active;
    }

    public Date getContentStartDate() {
        return contentStartDate;
    }

    @XmlElement(name = "ContentStartDate", required = true)
    public void setContentStartDate(Date contentStartDate) {
        this.contentStartDate = contentStartDate;
    }

    public Date getContentEndDate() {
        return contentEndDate;
    }

    @XmlElement(name = "ContentEndDate", required = true)
    public void setContentEndDate(Date contentEndDate) {
        this.contentEndDate = contentEndDate;
    }

    public List<String> getProductIDs() {
        return productIDs;
    }

    // The wrapper yields a ProductIDs element that encloses one ProductID element per list entry.
    @XmlElementWrapper(name = "ProductIDs")
    @XmlElement(name = "ProductID", required = true)
    public void setProductIDs(List<String> productIDs) {
        this.productIDs = productIDs;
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

    // Written as an attribute named license-id on the element itself, not as a child element.
    @XmlAttribute(name = "license-id", required = true)
    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getCustomerId() {
        return customerId;
    }

    @XmlAttribute(name = "customer-id", required = true)
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @XmlAttribute(name = "account-number")
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public int getTransactionId() {
        return transactionId;
    }

    @XmlAttribute(name = "transaction-id")
    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    @XmlAttribute(name = "order-num")
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSalesModelId() {
        return salesModelId;
    }

    @XmlAttribute(name = "sales-model-id")
    public void setSalesModelId(String salesModelId) {
        this.salesModelId = salesModelId;
    }

    public String getSubRefId() {
        return subRefId;
    }

    @XmlElement(name = "SubRefId")
    public void setSubRefId(String subRefId) {
        this.subRefId = subRefId;
    }

    public TitleTypeEnum getTitleType() {
        return titleType;
    }

    @XmlElement(name = "TitleType")
    public void setTitleType(TitleTypeEnum titleType) {
        this.titleType = titleType;
    }

    // Returns the runtime class, so a subclass instance reports its own type rather than
    // CreateLicense.
    public Class<? extends CreateLicense> getPayloadType() {
        return this.getClass();
    }

	// Entitlement start is the license validity start; the matching input method goes through
	// setValidFrom, so both views always share one field.
	@Override
	public Date getEntitlementStartDate() {
		return this.validFrom;
	}

	public Date getEntitlementEndDate() {
		return this.validTo;
	}

	@Override
	public void inputEntitlementStartDate(Date entitlementStartDate) {
		this.setValidFrom(entitlementStartDate);
	}

	@Override
	public void inputEntitlementEndDate(Date entitlementEndDate) {
		this.setValidTo(entitlementEndDate);
	}

	// Product dates map to the content window, which is separate from the license validity window
	// above.
	@Override
	public Date getEntitlementProductStartDate() {
		return this.contentStartDate;
	}

	public Date getEntitlementProductEndDate() {
		return this.contentEndDate;
	}

	@Override
	public void inputEntitlementProductStartDate(Date entitlementProductStartDate) {
		this.setContentStartDate(entitlementProductStartDate);
	}

	@Override
	public void inputEntitlementProductEndDate(Date entitlementProductEndDate) {
		this.setContentEndDate(entitlementProductEndDate);
	}

	// The entitlement identifier is the license-id attribute value.
	public String getEntitlementId() {
		return this.getLicenseId();
	}

    @Override
    public String toString() {
        // Reflection lists every field of this object, including the dates and the product list.
        return ToStringBuilder.reflectionToString(this);
    }

	@Override
	public BaseLicense getBaseLicense() {
		
		// Builds a new BaseLicense on each call; later changes to this request do not reach an
		// already returned result.
		BaseLicense baseLicense = new BaseLicense();
		baseLicense.setCustomerId(this.customerId);
		
		if (this.getProductIDs() != null && !this.getProductIDs().isEmpty()) {
			// Only the first product ID is used; a null or empty list leaves the product code
			// unset.
			baseLicense.setProductCode(this.getProductIDs().get(0));
		}
		
		baseLicense.setLicenseId(this.getLicenseId());
		
		// licenseType is required here: a null value throws NullPointerException on toString.
		baseLicense.setLicenseType(this.getLicenseType().toString());
		baseLicense.inputEntitlementStartDate(this.getEntitlementStartDate());
		baseLicense.inputEntitlementEndDate(this.getEntitlementEndDate());
		baseLicense.inputEntitlementProductStartDate(this.getEntitlementProductStartDate());
		baseLicense.inputEntitlementProductEndDate(this.getEntitlementProductEndDate());
		
		// isEmpty is true for null and "", so those leave the token count unset; text such as " 5"
		// still reaches parseInt, which does not trim and throws.
		if(!StringUtils.isEmpty(this.getTokens())) {
		baseLicense.setTokenCount(Integer.parseInt(this.getTokens()));
		}
		baseLicense.setOrderNumber(this.getOrderNum());

		baseLicense.setFulfillmentSubrefID(this.getSubRefId());
		// Status is set to Active regardless of the active field.
		baseLicense.setStatus("Active");
		
		
		//future licence or not
		if (this.getEntitlementStartDate() != null) {
			// A start strictly before now is not a future license; a start equal to or after now
			// is. For example, a validFrom of tomorrow sets the flag to true and one of yesterday
			// sets it to false, while a null validFrom leaves the flag unset.
			if ( this.getEntitlementStartDate().before(new Date()) ) {
				baseLicense.setFutureLicense(false);
			} else {
				baseLicense.setFutureLicense(true); 
			}
		}
			
		return baseLicense;
	}
    
    
    
}
