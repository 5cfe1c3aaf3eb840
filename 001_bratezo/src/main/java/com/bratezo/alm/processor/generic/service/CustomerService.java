/*
 * Customer operations keyed by an external id or derived from a request and a RuleDO. Two lookups
 * are offered: one that always goes to the database and one that tries a cache before falling back
 * to it.
 */
package com.bratezo.alm.processor.generic.service;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.utils.FulfillmentProperties;

public interface CustomerService {

	String getCustomerExternalId(Request lineItemRequest, RuleDO ruleDo);

	BaseCustomer getCustomerFromDB(String customerExternalId);

	BaseCustomer getCustomerFromCacheOrDB(String customerExternalId);

	Boolean isPPVApplicable(String customerSoldTo, String productId);

	RuleDO getCustomerAdditionalAttributesFromRule(Request lineItemRequest, RuleDO ruleDO);

	BaseCustomer getNewCustomerBasedOnRule(Request lineItemRequest, RuleDO ruleDO, String customerSoldTo, FulfillmentProperties extraAttributes);

	/**
	 * This overload works from the request, an existing customer and the attributes map. The
	 * overload below takes only a parsed Customer.
	 */
	BaseCustomer getModifyCustomerBasedOnRule(Request lineItemRequest, BaseCustomer customer, FulfillmentProperties extraAttributes);

	BaseCustomer getModifyCustomerBasedOnRule(Customer customer);

}
