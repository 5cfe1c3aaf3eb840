/*
 * Wraps another BaseProduct as a collection product. The id and description are read from the
 * wrapped product, while the content start and end dates come from this object's own string
 * fields.
 */
package com.bratezo.alm.rowmapper;

import com.bratezo.alm.model.BaseProduct;

public class NJMLProduct implements BaseProduct {
	private BaseProduct product;
	private String contentStartDateString;
	private String contentEndDateString;
	
	/**
	 * Must be called before getProductId or getProductDescription, since both call methods on this
	 * field.
	 */
	public void setOriginalProduct(BaseProduct product){
		this.product = product;
	}

	@Override
	public String getProductId() {
		return product.getProductId();
	}

	@Override
	public String getProductDescription() {
		return product.getProductDescription();
	}

	@Override
	public boolean isTypeCollectionProduct() {
		return true;
	}
	
	/**
	 * Returns the string set on this object, not the wrapped product's date, so the two can
	 * differ.
	 */
	@Override
	public Object getProductContentStartDate() {
		return contentStartDateString;
	}
	@Override
	public Object getProductContentEndDate() {
		return contentEndDateString;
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

	@Override
	public BaseProduct getOriginalProduct() {
		return product;
	}

}
