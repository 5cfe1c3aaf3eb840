/*
 * Serves product lookups for the bean name wolProductService by handing each request to the
 * injected ProductDao and copying the results into a new mutable list. The variable extra
 * attributes must be empty for the plain lookup and hold exactly two values for both special
 * lookups, which pass them to the DAO in order. These counts are checked only by assert
 * statements, so they are enforced only when the JVM runs with assertions enabled.
 */
package com.bratezo.alm.processor.wol.service.product;

import com.bratezo.alm.dao.ProductDao;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.processor.generic.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("wolProductService")
public class WOLProductService implements ProductService {

	private static final Logger LOGGER =LoggerFactory.getLogger(WOLProductService.class);
	@Inject
	private ProductDao productDao;
	
	@Override
	public List<BaseProduct> getProducts(String productMaterialNumber, final String... extraAttributes) {
		assert extraAttributes.length == 0;
		List<BaseProduct> products = new ArrayList<>();
		LOGGER.info("Product to be fetched against material number ::: {}", productMaterialNumber);
		// The list always holds exactly one entry, even when the DAO returns null, since ArrayList
		// accepts null elements.
		products.add(productDao.fetchProductDetailsFromDBWithProductId(productMaterialNumber));
		return products;
	}

	@Override
	public String getSpecialProductId(String productMaterialNumber, String... extraAttributes) {
		assert extraAttributes.length == 2;
		return productDao.fetchParentProductId(productMaterialNumber, extraAttributes[0], extraAttributes[1]);
	}

	@Override
	public List<BaseProduct> getSpecialProducts(String productId, String... extraAttributes) {
		assert extraAttributes.length == 2;
		List<BaseProduct> products = new ArrayList<>();
		LOGGER.info("Special Product to be fetched against material number ::: " + productId);
		products.addAll(productDao.getChildProductLicenceList(productId, extraAttributes[0], extraAttributes[1]));
		return products;
	}

}
