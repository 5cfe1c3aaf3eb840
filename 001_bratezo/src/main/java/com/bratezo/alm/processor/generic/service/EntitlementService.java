/*
 * Contract for building entitlement payloads: getEntitlements returns the payloads for one product
 * of a customer from a rule, sold-to, order number and license list, and
 * getEntitlementsRuleDetails derives rule details from a given rule.
 */
package com.bratezo.alm.processor.generic.service;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;

import java.util.Collection;
import java.util.List;

public interface EntitlementService {
	Collection<Payload> getEntitlements(Request request, BaseCustomer customer,
			BaseProduct product, RuleDO ruleDO, String custSoldTo, String orderNumber, List<BaseLicense> baseLicenseList, String... extraArguments);

	RuleDO getEntitlementsRuleDetails(RuleDO ruleDo);
}
