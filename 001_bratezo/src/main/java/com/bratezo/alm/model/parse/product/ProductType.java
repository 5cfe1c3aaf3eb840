package com.bratezo.alm.model.parse.product;

/**
 * Determines which type the product {@link Product} is.
 * 
 */
public enum ProductType {
	REGULAR, SPECIAL
}
