/*
 * Product lookups scoped to a customer sold-to. The varargs productId parameter accepts any number
 * of ids, including none.
 */
package com.bratezo.alm.processor.generic.service;

import com.bratezo.alm.model.BaseProduct;

import java.util.List;

public interface ProductService {
	List<BaseProduct> getProducts(String customerSoldTo, String... productId);
	List<BaseProduct> getSpecialProducts(String customerSoldTo, String... productId);
	String getSpecialProductId(String customerSoldTo, String... productId);
}
