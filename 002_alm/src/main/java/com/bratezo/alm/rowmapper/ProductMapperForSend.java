/*
 * Holds the subscription, bundle, license and customer fields of a product record as a
 * collection-type BaseProduct, filled either by the ten-argument constructor or by setters. The
 * BaseProduct methods are answered from its own fields. The description comes from the description
 * field and the content dates from the two date strings. The original product is the ProductMapper
 * reference, which stays null until setProductMapper is called.
 */
package com.bratezo.alm.rowmapper;

import com.bratezo.alm.model.BaseProduct;

import java.util.Date;

public class ProductMapperForSend implements BaseProduct {

	private String bundleCode;
	private String bundleGroupCode;
	private String subscriptionType;
	private String subRefId;
	private Date subscriptionStartDate;
	private Date subscriptionEndDate;
	private String licenseId;
	private String subscriptionStatus;
	private String customerId;
	private String productId;
	private String contentStartDateString;
	private String contentEndDateString;
	private ProductMapper productMapper;
	private String description;
	/**
	 * Has no counterpart in BaseProduct and is exposed in this class only through getOrderNum and
	 * setOrderNum.
	 */
	private String orderNum;

	
	/**
	 * Leaves every field null, so values must be filled through setters before they are read.
	 */
	public ProductMapperForSend() {}
	
	
	public String getContentStartDateString() {
		return contentStartDateString;
	}



	public void setContentStartDateString(String contentStartDateString) {
		this.contentStartDateString = contentStartDateString;
	}



	public String getContentEndDateString() {
		return contentEndDateString;
	}



	public void setContentEndDateString(String contentEndDateString) {
		this.contentEndDateString = contentEndDateString;
	}



	/**
	 * Sets ten fields. contentStartDateString, contentEndDateString, productMapper, description
	 * and orderNum are not parameters and stay null until their setters run.
	 */
	public ProductMapperForSend(String bundleCode, String bundleGroupCode,
			String subscriptionType, String subRefId,
			Date subscriptionStartDate, Date subscriptionEndDate,
			String licenseId, String subscriptionStatus, String customerId,
			String productId) {
		super();
		this.bundleCode = bundleCode;
		this.bundleGroupCode = bundleGroupCode;
		this.subscriptionType = subscriptionType;
		this.subRefId = subRefId;
		this.subscriptionStartDate = subscriptionStartDate;
		this.subscriptionEndDate = subscriptionEndDate;
		this.licenseId = licenseId;
		this.subscriptionStatus = subscriptionStatus;
		this.customerId = customerId;
		// Goes through the setter rather than assigning the field directly, so any behaviour added
		// to setProductId also applies during construction.
		this.setProductId(productId);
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

	public String getSubRefId() {
		return subRefId;
	}

	public void setSubRefId(String subRefId) {
		this.subRefId = subRefId;
	}

	public Date getSubscriptionStartDate() {
		return subscriptionStartDate;
	}

	public void setSubscriptionStartDate(Date subscriptionStartDate) {
		this.subscriptionStartDate = subscriptionStartDate;
	}

	public Date getSubscriptionEndDate() {
		return subscriptionEndDate;
	}

	public void setSubscriptionEndDate(Date subscriptionEndDate) {
		this.subscriptionEndDate = subscriptionEndDate;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public String getSubscriptionStatus() {
		return subscriptionStatus;
	}

	public void setSubscriptionStatus(String subscriptionStatus) {
		this.subscriptionStatus = subscriptionStatus;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Returns true for every instance, whatever subscription type the object holds.
	 */
	@Override
	public boolean isTypeCollectionProduct() {
		return true;
	}

	/**
	 * Returns the raw string with no parsing, unlike the subscription dates, which are held as
	 * Date values.
	 */
	@Override
	public Object getProductContentStartDate() {
		return contentStartDateString;
	}



	@Override
	public Object getProductContentEndDate() {
		return contentEndDateString;
	}



	/**
	 * Delegates to getDescription, so it returns null until setDescription has been called.
	 */
	@Override
	public String getProductDescription() {
		return this.getDescription();
	}


	/**
	 * Returns the ProductMapper reference typed as BaseProduct, which compiles only because
	 * ProductMapper is assignable to BaseProduct. It is null until setProductMapper runs.
	 */
	@Override
	public BaseProduct getOriginalProduct() {
		return this.getProductMapper();
	}


	public ProductMapper getProductMapper() {
		return productMapper;
	}


	public void setProductMapper(ProductMapper productMapper) {
		this.productMapper = productMapper;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getOrderNum() {
		return orderNum;
	}


	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

}
