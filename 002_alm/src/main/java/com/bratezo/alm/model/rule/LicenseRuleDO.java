/*
 * Holds the terms of one license rule as mostly string-valued fields on top of the RuleDO base
 * type, with a plain getter and setter for each field. Alongside the license and content start and
 * end dates, it keeps four override dates and two flags. The four setXxxOverriden methods copy an
 * override into its real date only when the matching flag is on and the override is non-null.
 * Nothing in this class calls those methods, so the real dates change only when a caller invokes
 * them after the overrides and flags are filled in. Dates are stored as given, with no parsing or
 * ordering check, and toString prints the fields by reflection.
 */
package com.bratezo.alm.model.rule;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * If RuleDO itself is not Serializable, Java serialization does not write its fields and runs its
 * no-arg constructor when an instance is read back.
 */
public class LicenseRuleDO extends RuleDO implements Serializable {
    /**
     * Java serialization uses this value even though it is package-private rather than private.
     * Changing it makes instances serialized earlier fail to load with an InvalidClassException.
     */
    static final long serialVersionUID = 1L;
    /**
     * All four date fields are plain strings with no format enforced here, and the override
     * methods below may replace them wholesale.
     */
    private String licenseStartDate;
    private String licenseEndDate;
    private String contentStartDate;
    private String contentEndDate;
    private String bundleCode;
    private String bundleGroupCode;
    private String subscriptionType;
    private String concurrencyPrivilege;
    /**
     * A primitive, so an object built with the no-arg constructor reports 0 until this is set,
     * unlike the Boolean fields, which report null.
     */
    private int maxConcurrentUser;
    private String productId;
    private String targetSystem;
    /**
     * Boxed, as are isTokenCountPresent and isAccessMechanism, so the value is null until set and
     * a caller that unboxes it must handle that case.
     */
    private Boolean isAccountManaged;
    private Boolean isTokenCountPresent;
    private String licenseType;
    private String description;
    private String licenseId;
    private String licenseStatus;
    /**
     * Kept as a String rather than a boolean, like isAcquisition, so whatever yes/no meaning it
     * carries is left to the code that reads it.
     */
    private String isRenewalType;
    private String policy;
    private String paymentRate;
    private String compCode;
    private String isAcquisition;
    private String nextSubscriptionType;
    private String nextPaymentRate;
    private String nextProductId;
    private String accessMechanism;
    /**
     * A primitive int like maxConcurrentUser, defaulting to 0, whereas the similar gracePeriod in
     * UserRuleDO is a nullable Integer.
     */
    private int gracing;
    private String productType;
    private Boolean isAccessMechanism;
    /**
     * Both flags start as true, so on a fresh object any non-null override takes effect unless a
     * caller first switches the flag off.
     */
    private boolean licenseDateOverrideFlag = true;
    private boolean contentDateOverrideFlag = true;
    /**
     * Override values are only stored here; they reach the real date fields solely through the
     * setXxxOverriden methods.
     */
    private String licenseStartDateOverride;
    private String licenseEndDateOverride;
    private String contentEndDateOverride;
    private String contentStartDateOverride;

    public LicenseRuleDO() {
    }

    public String getLicenseStartDate() {
        return licenseStartDate;
    }

    public void setLicenseStartDate(String licenseStartDate) {
        this.licenseStartDate = licenseStartDate;
    }

    public String getLicenseEndDate() {
        return licenseEndDate;
    }

    public void setLicenseEndDate(String licenseEndDate) {
        this.licenseEndDate = licenseEndDate;
    }

    public String getContentStartDate() {
        return contentStartDate;
    }

    public void setContentStartDate(String contentStartDate) {
        this.contentStartDate = contentStartDate;
    }

    public String getContentEndDate() {
        return contentEndDate;
    }

    public void setContentEndDate(String contentEndDate) {
        this.contentEndDate = contentEndDate;
    }

    public String getBundleCode() {
        return bundleCode;
    }

    public void setBundleCode(String bundleCode) {
        this.bundleCode = bundleCode;
    }

    public String getBundleGroupCode() {
        return bundleGroupCode;
    }

    public void setBundleGroupCode(String bundleGroupCode) {
        this.bundleGroupCode = bundleGroupCode;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getConcurrencyPrivilege() {
        return concurrencyPrivilege;
    }

    public void setConcurrencyPrivilege(String concurrencyPrivilege) {
        this.concurrencyPrivilege = concurrencyPrivilege;
    }

    public int getMaxConcurrentUser() {
        return maxConcurrentUser;
    }

    public void setMaxConcurrentUser(int maxConcurrentUser) {
        this.maxConcurrentUser = maxConcurrentUser;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getIsRenewalType() {
        return isRenewalType;
    }

    public void setIsRenewalType(String isRenewalType) {
        this.isRenewalType = isRenewalType;
    }

    public Boolean getIsAccountManaged() {
        return isAccountManaged;
    }

    public void setIsAccountManaged(Boolean isAccountManaged) {
        this.isAccountManaged = isAccountManaged;
    }

    public Boolean getIsTokenCountPresent() {
        return isTokenCountPresent;
    }

    public void setIsTokenCountPresent(Boolean isTokenCountPresent) {
        this.isTokenCountPresent = isTokenCountPresent;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getIsAcquisition() {
        return isAcquisition;
    }

    public void setIsAcquisition(String isAcquisition) {
        this.isAcquisition = isAcquisition;
    }

    public String getNextSubscriptionType() {
        return nextSubscriptionType;
    }

    public void setNextSubscriptionType(String nextSubscriptionType) {
        this.nextSubscriptionType = nextSubscriptionType;
    }

    public String getNextPaymentRate() {
        return nextPaymentRate;
    }

    public void setNextPaymentRate(String nextPaymentRate) {
        this.nextPaymentRate = nextPaymentRate;
    }

    public String getNextProductId() {
        return nextProductId;
    }

    public void setNextProductId(String nextProductId) {
        this.nextProductId = nextProductId;
    }

    public int getGracing() {
        return gracing;
    }

    public void setGracing(int gracing) {
        this.gracing = gracing;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Boolean getIsAccessMechanism() {
        return isAccessMechanism;
    }

    public void setIsAccessMechanism(Boolean isAccessMechanism) {
        this.isAccessMechanism = isAccessMechanism;
    }

    public String getAccessMechanism() {
        return accessMechanism;
    }

    public void setAccessMechanism(String accessMechanism) {
        this.accessMechanism = accessMechanism;
    }

    public String getLicenseStartDateOverride() {
        return licenseStartDateOverride;
    }

    public void setLicenseStartDateOverride(String licenseStartDateOverride) {
        this.licenseStartDateOverride = licenseStartDateOverride;
    }

    public String getLicenseEndDateOverride() {
        return licenseEndDateOverride;
    }

    public void setLicenseEndDateOverride(String licenseEndDateOverride) {
        this.licenseEndDateOverride = licenseEndDateOverride;
    }

    public String getContentEndDateOverride() {
        return contentEndDateOverride;
    }

    public void setContentEndDateOverride(String contentEndDateOverride) {
        this.contentEndDateOverride = contentEndDateOverride;
    }

    public String getContentStartDateOverride() {
        return contentStartDateOverride;
    }

    public void setContentStartDateOverride(String contentStartDateOverride) {
        this.contentStartDateOverride = contentStartDateOverride;
    }

    public boolean getLicenseDateOverrideFlag() {
        return licenseDateOverrideFlag;
    }

    public void setLicenseDateOverrideFlag(boolean licenseDateOverrideFlag) {
        this.licenseDateOverrideFlag = licenseDateOverrideFlag;
    }

    public boolean getContentDateOverrideFlag() {
        return contentDateOverrideFlag;
    }

    public void setContentDateOverrideFlag(boolean contentDateOverrideFlag) {
        this.contentDateOverrideFlag = contentDateOverrideFlag;
    }

    /**
     * Copies contentStartDateOverride into contentStartDate only when contentDateOverrideFlag is
     * true and the override is non-null; otherwise the date is left untouched. For example, with
     * the flag true and the override "A", the date becomes "A", but with the flag false or the
     * override null, the old date stays. The override is not cleared, so a repeat call changes
     * nothing further.
     */
    public void setContentOverridenStartDate() {
        if (contentDateOverrideFlag) {
            if (contentStartDateOverride != null) {
                setContentStartDate(contentStartDateOverride);
            }
        }
    }

    /**
     * Applies the same rule as the start-date variant, but to contentEndDate. Start and end are
     * applied separately, so calling only one of them can pair an overridden start with the
     * original end.
     */
    public void setContentOverridenEndDate() {
        if (contentDateOverrideFlag) {
            if (contentEndDateOverride != null) {
                setContentEndDate(contentEndDateOverride);
            }
        }
    }

    /**
     * Checks licenseDateOverrideFlag rather than the content flag, so license and content
     * overrides can be switched on and off independently.
     */
    public void setLicenseOverridenStartDate() {
        if (licenseDateOverrideFlag) {
            if (licenseStartDateOverride != null) {
                setLicenseStartDate(licenseStartDateOverride);
            }
        }
    }

    /**
     * Writes through setLicenseEndDate rather than the field, so a subclass that overrides that
     * setter also sees this change.
     */
    public void setLicenseOverridenEndDate() {
        if (licenseDateOverrideFlag) {
            if (licenseEndDateOverride != null) {
                setLicenseEndDate(licenseEndDateOverride);
            }
        }
    }

    /**
     * Fills every field in one call. The argument order must be kept exactly, since most
     * parameters are Strings and a swapped pair would still compile. The two override flags arrive
     * as Boolean and are converted to primitives below.
     */
    public LicenseRuleDO(String licenseStartDate, String licenseEndDate, String contentStartDate, String contentEndDate,
                         String bundleCode, String bundleGroupCode, String subscriptionType,
                         String concurrencyPrivilege, int maxConcurrentUser, String productId, String targetSystem,
                         Boolean isAccountManaged, Boolean isTokenCountPresent, String licenseType, String description,
                         String licenseId, String licenseStatus, String isRenewalType, String policy, String paymentRate,
                         String compCode, String isAcquisition, String nextSubscriptionType, String nextPaymentRate,
                         String nextProductId, String accessMechanism, int gracing, String productType,
                         Boolean isAccessMechanism, Boolean licenseDateOverrideFlag, Boolean contentDateOverrideFlag,
                         String licenseStartDateOverride, String licenseEndDateOverride, String contentEndDateOverride,
                         String contentStartDateOverride) {
        // Runs RuleDO's no-arg constructor before any field of this class is assigned.
        super();
        this.licenseStartDate = licenseStartDate;
        this.licenseEndDate = licenseEndDate;
        this.contentStartDate = contentStartDate;
        this.contentEndDate = contentEndDate;
        this.bundleCode = bundleCode;
        this.bundleGroupCode = bundleGroupCode;
        this.subscriptionType = subscriptionType;
        this.concurrencyPrivilege = concurrencyPrivilege;
        this.maxConcurrentUser = maxConcurrentUser;
        this.productId = productId;
        this.targetSystem = targetSystem;
        this.isAccountManaged = isAccountManaged;
        this.isTokenCountPresent = isTokenCountPresent;
        this.licenseType = licenseType;
        this.description = description;
        this.licenseId = licenseId;
        this.licenseStatus = licenseStatus;
        this.isRenewalType = isRenewalType;
        this.policy = policy;
        this.paymentRate = paymentRate;
        this.compCode = compCode;
        this.isAcquisition = isAcquisition;
        this.nextSubscriptionType = nextSubscriptionType;
        this.nextPaymentRate = nextPaymentRate;
        this.nextProductId = nextProductId;
        this.accessMechanism = accessMechanism;
        this.gracing = gracing;
        this.productType = productType;
        this.isAccessMechanism = isAccessMechanism;
        // Only an explicit Boolean.FALSE turns the flag off: null and TRUE both yield true, which
        // matches the field default and avoids unboxing a null.
        this.licenseDateOverrideFlag = !Boolean.FALSE.equals(licenseDateOverrideFlag);
        this.contentDateOverrideFlag = !Boolean.FALSE.equals(contentDateOverrideFlag);
        this.licenseStartDateOverride = licenseStartDateOverride;
        this.licenseEndDateOverride = licenseEndDateOverride;
        this.contentEndDateOverride = contentEndDateOverride;
        this.contentStartDateOverride = contentStartDateOverride;
    }

    /**
     * The reflection picks up the instance fields, including those inherited from RuleDO and the
     * override values, but leaves out static fields such as serialVersionUID. Fields added later
     * therefore appear without any change here.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
