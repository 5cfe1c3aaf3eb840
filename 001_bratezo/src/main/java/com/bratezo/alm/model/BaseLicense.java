/*
 * Holds one licence's data and serves it as an Entitlement whose id is the licence id. Equality
 * and hashing use that id alone, so two licences with the same id but different dates, token
 * counts or status are equal, and a hash-based set keeps only one of them.
 */
package com.bratezo.alm.model;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An existing licence of a customer, as read from the database or derived from
 * the entitlement payloads of an earlier order line. Licences are identified by
 * their licence id.
 */
public class BaseLicense extends Payload implements Entitlement, Serializable {

	private static final long serialVersionUID = -3120987745342817437L;

	private String licenseId;
	private String customerId;
	private String productCode;
	private String licenseType;
	private Date entitlementStartDate;
	private Date entitlementEndDate;
	private Date entitlementProductStartDate;
	private Date entitlementProductEndDate;
	private int tokenCount;
	private String orderNumber;
	private String fulfillmentSubrefID;
	// "Active" or "Future"
	private String status;
	private boolean futureLicense;
	private boolean havingBackAccess;

	/**
	 * The entitlement id and the licence id are one field, so setLicenseId also changes what
	 * getEntitlementId returns.
	 */
	@Override
	public String getEntitlementId() {
		return licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	@Override
	public Date getEntitlementStartDate() {
		return entitlementStartDate;
	}

	@Override
	public Date getEntitlementEndDate() {
		return entitlementEndDate;
	}

	/**
	 * The input methods write the same fields that the Entitlement getters read, so a date
	 * computed and stored here is what later getter calls see.
	 */
	@Override
	public void inputEntitlementStartDate(Date entitlementDate) {
		this.entitlementStartDate = entitlementDate;
	}

	@Override
	public void inputEntitlementEndDate(Date entitlementDate) {
		this.entitlementEndDate = entitlementDate;
	}

	@Override
	public Date getEntitlementProductStartDate() {
		return entitlementProductStartDate;
	}

	@Override
	public Date getEntitlementProductEndDate() {
		return entitlementProductEndDate;
	}

	@Override
	public void inputEntitlementProductStartDate(Date entitlementProductStartDate) {
		this.entitlementProductStartDate = entitlementProductStartDate;
	}

	@Override
	public void inputEntitlementProductEndDate(Date entitlementProductEndDate) {
		this.entitlementProductEndDate = entitlementProductEndDate;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public int getTokenCount() {
		return tokenCount;
	}

	public void setTokenCount(int tokenCount) {
		this.tokenCount = tokenCount;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getFulfillmentSubrefID() {
		return fulfillmentSubrefID;
	}

	public void setFulfillmentSubrefID(String fulfillmentSubrefID) {
		this.fulfillmentSubrefID = fulfillmentSubrefID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isFutureLicense() {
		return futureLicense;
	}

	public void setFutureLicense(boolean futureLicense) {
		this.futureLicense = futureLicense;
	}

	public boolean isHavingBackAccess() {
		return havingBackAccess;
	}

	public void setHavingBackAccess(boolean havingBackAccess) {
		this.havingBackAccess = havingBackAccess;
	}

	/**
	 * This returns the runtime class, so a subclass instance reports its own class rather than
	 * BaseLicense.
	 */
	@Override
	public Class<? extends BaseLicense> getPayloadType() {
		return this.getClass();
	}

	/**
	 * A null id hashes to 0, which matches equals treating two null ids as equal.
	 */
	@Override
	public int hashCode() {
		return licenseId == null ? 0 : licenseId.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The instanceof check lets an instance of a subclass equal a BaseLicense that has the
		// same id.
		if (!(obj instanceof BaseLicense))
			return false;
		BaseLicense other = (BaseLicense) obj;
		// Two licences whose ids are both still null compare equal, so licences need their id set
		// before they go into sets or map keys.
		return licenseId == null ? other.licenseId == null : licenseId.equals(other.licenseId);
	}

	@Override
	public String toString() {
		// The fields are read by reflection, so a field added later shows up in log output without
		// any change here.
		return ToStringBuilder.reflectionToString(this);
	}
}
