/*
 * Holds one license-modification payload that JAXB maps to and from XML through the annotated
 * setters. license-id is written as an attribute, and the other elements follow the propOrder
 * sequence. Besides plain get/set pairs, it exposes its dates and id through the entitlement
 * methods: validFrom/validTo form the entitlement window, and contentStartDate/contentEndDate form
 * the product window. getBaseLicense reads those same accessors to build a detached BaseLicense.
 * It also reads customerId and orderNum, which are kept out of XML and so must be set by the
 * caller before that call.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.LicensePolicyEnum;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.parse.fulfillment.TitleTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder fixes the element order when marshalling, and JAXB rejects the class if a mapped
 * property is missing from this list or a listed name maps to nothing. A new XmlElement setter
 * therefore needs its name added here. customerId and orderNum are absent because their getters
 * are XmlTransient.
 */
@XmlType(
        propOrder = {"licenseId", "description", "licenseType", "comments", "policy", "tokens",
                "concurrencyPrivilege", "maxConcurrentUsers", "validFrom", "validTo", "active", "contentStartDate",
                "contentEndDate", "subRefId", "sequenceNumber", "titleType"})
public class ModifyLicense extends EntitlementPayload implements Entitlement, Serializable {

    // The Size limits here and on licenseId (20) are checked only when a Bean Validation validator
    // runs on the object; JAXB binding alone accepts longer strings.
    @Size(max = 255)
    private String description;

    private LicenseType licenseType;
    private String comments;
    private LicensePolicyEnum policy;
    // tokens stays text through XML and is turned into a number only in getBaseLicense.
    private String tokens;

    private ConcurrencyPrivilege concurrencyPrivilege;

    private String maxConcurrentUsers;
    private Date validFrom;
    private Date validTo;
    private Status active;
    private Date contentStartDate;
    private Date contentEndDate;
    private String subRefId;
    // customerId and orderNum never come from XML; callers fill them, and getBaseLicense copies
    // them into the BaseLicense.
    private String customerId;
    private String orderNum;

    private String sequenceNumber;
    @Size(max = 20)
    private String licenseId;

    private TitleTypeEnum titleType;

    public ModifyLicense() {
    }

    // Sets every XML-bound field except subRefId; subRefId, customerId and orderNum stay null
    // until their setters are called.
    public ModifyLicense(String description, LicenseType licenseType, String comments, LicensePolicyEnum policy,
                         String tokens, ConcurrencyPrivilege concurrencyPrivilege, String maxConcurrentUsers,
                         Date validFrom, Date validTo, Status active, Date contentStartDate, Date contentEndDate,
                         String sequenceNumber, String licenseId, TitleTypeEnum titleType) {
        this.description = description;
        this.licenseType = licenseType;
        this.comments = comments;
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
        this.licenseId = licenseId;
        this.titleType = titleType;
    }

    public String getDescription() {
        return description;
    }

    @XmlElement(name = "Description")
    public void setDescription(String description) {
        this.description = description;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    @XmlElement(name = "LicenseType")
    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    public String getComments() {
        return comments;
    }

    @XmlElement(name = "Comments")
    public void setComments(String comments) {
        this.comments = comments;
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

    @XmlElement(name = "ConcurrencyPrivilege")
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

    @XmlElement(name = "ContentStartDate")
    public void setContentStartDate(Date contentStartDate) {
        this.contentStartDate = contentStartDate;
    }

    public Date getContentEndDate() {
        return contentEndDate;
    }

    @XmlElement(name = "ContentEndDate")
    public void setContentEndDate(Date contentEndDate) {
        this.contentEndDate = contentEndDate;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    // required=true marks the element as mandatory in a generated schema, but plain unmarshalling
    // still leaves sequenceNumber null when the element is missing.
    @XmlElement(name = "SequenceNumber", required = true)
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getLicenseId() {
        return licenseId;
    }

    // The license-id attribute is also what getEntitlementId returns and what getBaseLicense
    // copies as the license id.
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

    public TitleTypeEnum getTitleType() {
        return titleType;
    }

    @XmlElement(name = "TitleType")
    public void setTitleType(TitleTypeEnum titleType) {
        this.titleType = titleType;
    }

    // Unchecked cast of the runtime class, so a subclass instance reports its own class rather
    // than ModifyLicense.
    public Class<? extends Payload> getPayloadType() {
        return (Class<? extends Payload>) this.getClass();
    }

    // The entitlement start is the same field as ValidFrom, so inputEntitlementStartDate also
    // changes what is marshalled as ValidFrom; the end date maps to ValidTo the same way.
    @Override
    public Date getEntitlementStartDate() {
        return getValidFrom();
    }

    public Date getEntitlementEndDate() {
        return getValidTo();
    }

    @Override
    public void inputEntitlementStartDate(Date entitlementStartDate) {
        setValidFrom(entitlementStartDate);
    }

    @Override
    public void inputEntitlementEndDate(Date entitlementEndDate) {
        setValidTo(entitlementEndDate);
    }

    // The product window reuses ContentStartDate/ContentEndDate, and the input methods below write
    // straight into those fields.
    @Override
    public Date getEntitlementProductStartDate() {
        return getContentStartDate();
    }

    public Date getEntitlementProductEndDate() {
        return getContentEndDate();
    }

    @Override
    public void inputEntitlementProductStartDate(Date entitlementProductStartDate) {
        setContentStartDate(entitlementProductStartDate);
    }

    @Override
    public void inputEntitlementProductEndDate(Date entitlementProductEndDate) {
        setContentEndDate(entitlementProductEndDate);
    }

    public String getEntitlementId() {
        return getLicenseId();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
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

    // Builds a new BaseLicense on each call from the current field values; later changes to this
    // payload do not reach a BaseLicense already returned.
    @Override
    public BaseLicense getBaseLicense() {
        BaseLicense baseLicense = new BaseLicense();
        baseLicense.setCustomerId(this.customerId);
        baseLicense.setLicenseId(this.getLicenseId());
        // The enum is passed on as its toString() text; an unset type stays null instead of
        // throwing.
        baseLicense.setLicenseType(this.getLicenseType() != null ? this.getLicenseType().toString() : null);
        baseLicense.inputEntitlementStartDate(this.getEntitlementStartDate());
        baseLicense.inputEntitlementEndDate(this.getEntitlementEndDate());
        baseLicense.inputEntitlementProductStartDate(this.getEntitlementProductStartDate());
        baseLicense.inputEntitlementProductEndDate(this.getEntitlementProductEndDate());
        // Null or empty tokens leave the token count at BaseLicense's default. "25" becomes 25,
        // but text such as "25 " or "x" makes Integer.parseInt throw NumberFormatException, so the
        // whole call fails.
        if(!StringUtils.isEmpty(this.getTokens())) {
            baseLicense.setTokenCount(Integer.parseInt(this.getTokens()));
        }
        baseLicense.setOrderNumber(this.getOrderNum());
        baseLicense.setFulfillmentSubrefID(this.getSubRefId());
        // Status is always "Active" here, whatever the active field holds.
        baseLicense.setStatus("Active");
        // A null start leaves the future flag untouched. A start strictly before the current time
        // gives false. A start equal to or after now gives true; for example, validFrom one hour
        // ahead marks the license as future.
        if (this.getEntitlementStartDate() != null) {
            if (this.getEntitlementStartDate().before(new Date())) {
                baseLicense.setFutureLicense(false);
            } else {
                baseLicense.setFutureLicense(true);
            }
        }
        return baseLicense;
    }
}
