/*
 * Stores a plain, non-collection product whose id, description and content dates are all set
 * through setters and returned unchanged by the BaseProduct getters.
 */
package com.bratezo.alm.rowmapper;

import com.bratezo.alm.model.BaseProduct;

public class RegularProduct implements BaseProduct{

	private String productId;
	private String productDescription;
	private String productContentStartDate;
	private String productContentEndDate;
	
	@Override
	public String getProductId() {
		return this.productId;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public void setProductContentStartDate(String productContentStartDate) {
		this.productContentStartDate = productContentStartDate;
	}

	public void setProductContentEndDate(String productContentEndDate) {
		this.productContentEndDate = productContentEndDate;
	}

	@Override
	public String getProductDescription() {
		return this.productDescription;
	}

	/**
	 * Always false, unlike NJMLProduct and ProductMapperForSend, which both return true.
	 */
	@Override
	public boolean isTypeCollectionProduct() {
		return false;
	}

	@Override
	public Object getProductContentStartDate() {
		return this.productContentStartDate;
	}

	@Override
	public Object getProductContentEndDate() {
		return this.productContentEndDate;
	}

	/**
	 * Returns null because this type holds no wrapped product, so callers must check the result
	 * before using it.
	 */
	@Override
	public BaseProduct getOriginalProduct() {
		return null;
	}

	public void setProductId(String productId){
		this.productId = productId;
	}
	
}
