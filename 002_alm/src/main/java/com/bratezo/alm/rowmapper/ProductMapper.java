/*
 * Holds one product record as a mutable, serializable bean: product id, content start and end
 * dates, description, license id, parent product id, subscription year and the table name. It
 * implements BaseProduct by exposing the same fields through the interface's accessors. It always
 * reports itself as a plain product, not a collection, and has no original product. Each date is
 * stored twice, as a Date and as a String, and this class sets the two forms independently without
 * converting one into the other.
 */
package com.bratezo.alm.rowmapper;

import com.bratezo.alm.model.BaseProduct;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ProductMapper implements BaseProduct, Serializable {
	
	private static final long serialVersionUID = 1L;
	private String productId;
	private Date contentStartDate;
	private Date contentEndDate;
	/**
	 * String forms of the dates, stored exactly as given; nothing here keeps them consistent with
	 * contentStartDate and contentEndDate.
	 */
	private String contentStartDateString;
	private String contentEndDateString;
	private String description;
	private String licenseId;
	private String parentProductId;
	private int subscriptionYear;
	/**
	 * Neither constructor sets tableName, so it stays null until setTableName is called.
	 */
	private String tableName;
	
	
	/**
	 * Every field except tableName is set. Parent id and subscription year go through their
	 * setters, which only assign.
	 */
	public ProductMapper(String productId, Date contentStartDate, Date contentEndDate,
			String contentStartDateString, String contentEndDateString,
			String description, String licenseId, String parentProductId,
			int subscriptionYear) {
		this.productId = productId;
		this.contentStartDate = contentStartDate;
		this.contentEndDate = contentEndDate;
		this.contentStartDateString = contentStartDateString;
		this.contentEndDateString = contentEndDateString;
		this.description = description;
		this.licenseId = licenseId;
		this.setSubscriptionYear(subscriptionYear);
		this.setParentProductId(parentProductId);
	}


	/**
	 * Leaves every reference field null and subscriptionYear at 0, so values must come from the
	 * setters.
	 */
	public ProductMapper() {
		// Default Constructor
	}


	@Override
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public Date getContentStartDate() {
		return contentStartDate;
	}

	public void setContentStartDate(Date contentStartDate) {
		this.contentStartDate = contentStartDate;
	}

	public Date getContentEndDate() {
		return contentEndDate;
	}

	public void setContentEndDate(Date contentEndDate) {
		this.contentEndDate = contentEndDate;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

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
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString(){
		// Reflection lists the instance fields by name, so a newly added field appears in the
		// output without changes here.
		return ToStringBuilder.reflectionToString(this);
	}
	/**
	 * Always false, so callers treat every ProductMapper as a single product rather than a
	 * collection.
	 */
	public boolean isTypeCollectionProduct() {
		return false;
	}
	/**
	 * Returns the same Date object as getContentStartDate, typed as Object to satisfy the
	 * interface.
	 */
	public Object getProductContentStartDate() {
		return contentStartDate;
	}
	/**
	 * Same object as getContentEndDate, typed as Object.
	 */
	public Object getProductContentEndDate() {
		return contentEndDate;
	}
	/**
	 * Delegates to getDescription, so an override of that getter also changes this result.
	 */
	public String getProductDescription() {
		return this.getDescription();
	}


	/**
	 * Always null: a ProductMapper has no original product behind it.
	 */
	@Override
	public BaseProduct getOriginalProduct() {
		// Do Nothing.
		return null;
	}

	public String getParentProductId() {
		return parentProductId;
	}

	public void setParentProductId(String parentProductId) {
		this.parentProductId = parentProductId;
	}

	public int getSubscriptionYear() {
		return subscriptionYear;
	}

	public void setSubscriptionYear(int subscriptionYear) {
		this.subscriptionYear = subscriptionYear;
	}


	public String getTableName() {
		return tableName;
	}


	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
