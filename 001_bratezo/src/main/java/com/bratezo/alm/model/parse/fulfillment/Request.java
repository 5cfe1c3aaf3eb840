/*
 * Models one request document as a JAXB-mapped XML element. It holds a Customer, product and
 * subscription identifiers, several enum-typed options, token and pin counts, and eight dates for
 * the subscription, suspension, content overrides and license overrides. JAXB builds an instance
 * with the no-argument constructor and fills each property through its setter; code can use the
 * 23-argument constructor instead. The constructor and every Date setter copy the incoming date,
 * so later changes to the caller's Date do not reach the stored value. All mapping annotations sit
 * on the getters, and propOrder fixes the element sequence.
 */
package com.bratezo.alm.model.parse.fulfillment;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder lists all 23 properties in the order JAXB writes them. Each entry must match the
 * property name taken from the getter; for example, getIsAcquisitionSubscription gives
 * isAcquisitionSubscription. A renamed getter or a new field therefore needs a matching change
 * here, or JAXB rejects the class when it builds its context.
 */
@XmlType(propOrder = {
        "status",
        "customer",
        "productId",
        "subscriptionType",
        "isAcquisitionSubscription",
        "isAccountManaged",
        "bundleCode",
        "bundleGroup",
        "paymentRate",
        "complimentaryType",
        "accessMechanism",
        "titleType",
        "tokenCount",
        "policy",
        "pinCount",
        "subscriptionStartDate",
        "subscriptionEndDate",
        "suspensionStartDate",
        "suspensionEndDate",
        "contentStartDateOverride",
        "contentEndDateOverride",
        "licenseStartDateOverride",
        "licenseEndDateOverride"
})
public class Request {

    private FulfillmentStatusEnum status;
    private Customer customer;
    private String productId;
    private String subscriptionType;
    // The two flags use BooleanEnum rather than boolean, so a missing value stays null instead of
    // defaulting to false.
    private BooleanEnum isAcquisitionSubscription;
    private BooleanEnum isAccountManaged;
    private String bundleCode;
    private String bundleGroup;
    private String paymentRate;
    private ComplimentaryTypeEnum complimentaryType;
    private AccessMechanismEnum accessMechanism;
    private TitleTypeEnum titleType;
    // tokenCount and pinCount are primitives, so a request without those elements keeps the
    // default 0. An absent element therefore cannot be told apart from an explicit 0.
    private int tokenCount;
    private LicensePolicyEnum policy;
    private int pinCount;
    // Any of the eight dates may be null. Only the two subscription dates are marked required in
    // the mapping.
    private Date subscriptionStartDate;
    private Date subscriptionEndDate;
    private Date suspensionStartDate;
    private Date suspensionEndDate;
    private Date contentStartDateOverride;
    private Date contentEndDateOverride;
    private Date licenseStartDateOverride;
    private Date licenseEndDateOverride;

    public Request(){

    }

    // Takes every property in propOrder sequence. The int counts are stored directly, and each
    // Date is either copied or left null, matching what the setters do.
    public Request(FulfillmentStatusEnum status, Customer customer, String productId, String subscriptionType, BooleanEnum isAcquisitionSubscription, BooleanEnum isAccountManaged, String bundleCode, String bundleGroup, String paymentRate, ComplimentaryTypeEnum complimentaryType, AccessMechanismEnum accessMechanism, TitleTypeEnum titleType, int tokenCount, LicensePolicyEnum policy, int pinCount, Date subscriptionStartDate, Date subscriptionEndDate, Date suspensionStartDate, Date suspensionEndDate, Date contentStartDateOverride, Date contentEndDateOverride, Date licenseStartDateOverride, Date licenseEndDateOverride) {
        this.status = status;
        this.customer = customer;
        this.productId = productId;
        this.subscriptionType = subscriptionType;
        this.isAcquisitionSubscription = isAcquisitionSubscription;
        this.isAccountManaged = isAccountManaged;
        this.bundleCode = bundleCode;
        this.bundleGroup = bundleGroup;
        this.paymentRate = paymentRate;
        this.complimentaryType = complimentaryType;
        this.accessMechanism = accessMechanism;
        this.titleType = titleType;
        this.tokenCount = tokenCount;
        this.policy = policy;
        this.pinCount = pinCount;
        // Copying via getTime() protects the stored value. If the caller later moves the date it
        // passed forward one day with setTime, the stored subscription start keeps the original
        // instant.
        this.subscriptionStartDate = (subscriptionStartDate != null) ? new Date(subscriptionStartDate.getTime()) : null;
        this.subscriptionEndDate = (subscriptionEndDate != null) ? new Date(subscriptionEndDate.getTime()) : null;
        this.suspensionStartDate = (suspensionStartDate != null) ? new Date(suspensionStartDate.getTime()) : null;
        this.suspensionEndDate = (suspensionEndDate != null) ? new Date(suspensionEndDate.getTime()) : null;
        this.contentStartDateOverride = (contentStartDateOverride != null) ? new Date(contentStartDateOverride.getTime()) : null;
        this.contentEndDateOverride = (contentEndDateOverride != null) ? new Date(contentEndDateOverride.getTime()) : null;
        this.licenseStartDateOverride = (licenseStartDateOverride != null) ? new Date(licenseStartDateOverride.getTime()) : null;
        this.licenseEndDateOverride = (licenseEndDateOverride != null) ? new Date(licenseEndDateOverride.getTime()) : null;
    }

    // Unlike the five elements that follow, status has no required flag, so a generated schema
    // lets it be absent.
    @XmlElement(name = "status")
    public FulfillmentStatusEnum getStatus() {
        return status;
    }

    public void setStatus(FulfillmentStatusEnum status) {
        this.status = status;
    }

    // required = true only marks the element as mandatory in a generated schema. Without a schema,
    // unmarshalling leaves a missing customer as null.
    @XmlElement(name = "customer", required = true)
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @XmlElement(name = "productId", required = true)
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @XmlElement(name = "subscriptionType", required = true)
    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    @XmlElement(name = "isAcquisitionSubscription", required = true)
    public BooleanEnum getIsAcquisitionSubscription() {
        return isAcquisitionSubscription;
    }

    public void setIsAcquisitionSubscription(BooleanEnum isAcquisitionSubscription) {
        this.isAcquisitionSubscription = isAcquisitionSubscription;
    }

    @XmlElement(name = "isAccountManaged", required = true)
    public BooleanEnum getIsAccountManaged() {
        return isAccountManaged;
    }

    public void setIsAccountManaged(BooleanEnum isAccountManaged) {
        this.isAccountManaged = isAccountManaged;
    }

    // bundleCode, bundleGroup and paymentRate are free-form strings with no required flag, and
    // they stay null when their elements are absent.
    @XmlElement(name = "bundleCode")
    public String getBundleCode() {
        return bundleCode;
    }

    public void setBundleCode(String bundleCode) {
        this.bundleCode = bundleCode;
    }

    @XmlElement(name = "bundleGroup")
    public String getBundleGroup() {
        return bundleGroup;
    }

    public void setBundleGroup(String bundleGroup) {
        this.bundleGroup = bundleGroup;
    }

    @XmlElement(name = "paymentRate")
    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    @XmlElement(name = "complimentaryType")
    public ComplimentaryTypeEnum getComplimentaryType() {
        return complimentaryType;
    }

    public void setComplimentaryType(ComplimentaryTypeEnum complimentaryType) {
        this.complimentaryType = complimentaryType;
    }

    @XmlElement(name = "accessMechanism")
    public AccessMechanismEnum getAccessMechanism() {
        return accessMechanism;
    }

    public void setAccessMechanism(AccessMechanismEnum accessMechanism) {
        this.accessMechanism = accessMechanism;
    }

    @XmlElement(name = "titleType")
    public TitleTypeEnum getTitleType() {
        return titleType;
    }

    public void setTitleType(TitleTypeEnum titleType) {
        this.titleType = titleType;
    }

    // type = Integer.class maps the primitive through Integer. The getter still returns a plain
    // int, which is 0 when never set.
    @XmlElement(name = "tokenCount", type = Integer.class)
    public int getTokenCount() {
        return tokenCount;
    }

    public void setTokenCount(int tokenCount) {
        this.tokenCount = tokenCount;
    }

    // policy is required, unlike the nearby enum elements complimentaryType, accessMechanism and
    // titleType, which a schema would allow to be absent.
    @XmlElement(name = "policy", required = true)
    public LicensePolicyEnum getPolicy() {
        return policy;
    }

    public void setPolicy(LicensePolicyEnum policy) {
        this.policy = policy;
    }

    @XmlElement(name = "pinCount", type = Integer.class)
    public int getPinCount() {
        return pinCount;
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
    }

    @XmlElement(name = "subscriptionStartDate", required = true)
    public Date getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public void setSubscriptionStartDate(Date subscriptionStartDate) {
        // Copies the argument so the stored date is independent of the caller's object. Passing
        // null clears the date.
        this.subscriptionStartDate = (subscriptionStartDate != null) ? new Date(subscriptionStartDate.getTime()) : null;
    }

    @XmlElement(name = "subscriptionEndDate", required = true)
    public Date getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public void setSubscriptionEndDate(Date subscriptionEndDate) {
        this.subscriptionEndDate = (subscriptionEndDate != null) ? new Date(subscriptionEndDate.getTime()) : null;
    }

    // The suspension dates and the content and license override dates are optional in the mapping
    // and stay null unless set.
    @XmlElement(name = "suspensionStartDate")
    public Date getSuspensionStartDate() {
        return suspensionStartDate;
    }

    public void setSuspensionStartDate(Date suspensionStartDate) {
        this.suspensionStartDate = (suspensionStartDate != null) ? new Date(suspensionStartDate.getTime()) : null;
    }

    @XmlElement(name = "suspensionEndDate")
    public Date getSuspensionEndDate() {
        return suspensionEndDate;
    }

    public void setSuspensionEndDate(Date suspensionEndDate) {
        this.suspensionEndDate = (suspensionEndDate != null) ? new Date(suspensionEndDate.getTime()) : null;
    }

    @XmlElement(name = "contentStartDateOverride")
    public Date getContentStartDateOverride() {
        return contentStartDateOverride;
    }

    public void setContentStartDateOverride(Date contentStartDateOverride) {
        this.contentStartDateOverride = (contentStartDateOverride != null) ? new Date(contentStartDateOverride.getTime()) : null;
    }

    @XmlElement(name = "contentEndDateOverride")
    public Date getContentEndDateOverride() {
        return contentEndDateOverride;
    }

    public void setContentEndDateOverride(Date contentEndDateOverride) {
        this.contentEndDateOverride = (contentEndDateOverride != null) ? new Date(contentEndDateOverride.getTime()) : null;
    }

    @XmlElement(name = "licenseStartDateOverride")
    public Date getLicenseStartDateOverride() {
        return licenseStartDateOverride;
    }

    public void setLicenseStartDateOverride(Date licenseStartDateOverride) {
        this.licenseStartDateOverride = (licenseStartDateOverride != null) ? new Date(licenseStartDateOverride.getTime()) : null;
    }

    @XmlElement(name = "licenseEndDateOverride")
    public Date getLicenseEndDateOverride() {
        return licenseEndDateOverride;
    }

    public void setLicenseEndDateOverride(Date licenseEndDateOverride) {
        this.licenseEndDateOverride = (licenseEndDateOverride != null) ? new Date(licenseEndDateOverride.getTime()) : null;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
