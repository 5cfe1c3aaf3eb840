/*
 * Base for content entitlement date helpers that holds the product given at construction and a
 * special-product flag that stays false until applySpecialProduct sets it.
 */
package com.bratezo.alm.processor.wol.utils;

import com.bratezo.alm.model.BaseProduct;

public abstract class AbstractContentEntitlmentDateUtils extends AbstractEntitlmentDateUtils {

	protected final BaseProduct product;

	protected boolean isSpecialProduct;

	public AbstractContentEntitlmentDateUtils(final BaseProduct product) {
		this.product = product;
	}

	public AbstractEntitlmentDateUtils applySpecialProduct(final boolean isSpecialProduct) {
		this.isSpecialProduct = isSpecialProduct;
		return this;
	}
}
