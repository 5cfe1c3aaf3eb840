/*
 * Customer handling for society customers, built on BaseCustomerService. The external id and
 * customer type come from the rule rather than the request. Filling the rule also writes the
 * rule's external id onto the request's customer, so later request-based steps see that id. The
 * PPV check never applies for this service.
 */
package com.bratezo.alm.processor.wol.service.customer;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.utils.CommonUtils;
import com.bratezo.alm.utils.FulfillmentProperties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * The SocietyCustomerService implements CustomerService for society
 *
 */
@Service(value="societyCustomerService")
public class SocietyCustomerService extends BaseCustomerService {
	 
	
	@Override
	protected String getRegistrationKey(BaseCustomer customer, CustomerRuleDO customerRuleDO){
		// This matches the AM service: a random key is generated from the rule's pattern, with the
		// 10 and 255 bounds, or the customer's external id is used when the rule has no pattern.
		return (StringUtils.isNotEmpty(customerRuleDO.getRegistrationKey()))?CommonUtils.generateRandomStringForGivenRegex(customerRuleDO.getRegistrationKey(), MIN_REGEX_LENGTH, MAX_REGEX_LENGTH):customer.getCustomerExternalId();
	}
	
	@Override
	public String getCustomerExternalId(Request request,RuleDO ruleDO) {
		// The id is taken from the rule, which must be a CustomerRuleDO, and uppercased; a null
		// rule id throws.
		return ((CustomerRuleDO)ruleDO).getExternal_Id().toUpperCase();
		
	}
	
	protected String getCustomerType(Request request, CustomerRuleDO customerRule){
		// The raw rule string is passed to CustomerType.valueOf, so it must name a constant
		// exactly.
		return customerRule.getCustomerType();
	}
	
	public RuleDO getCustomerAdditionalAttributesFromRule(Request request, RuleDO customerRule){
		CustomerRuleDO ruleDO =  generateCustomerDetailsFromRule((CustomerRuleDO)customerRule);
		// The request's customer gets the external id of the rule that was passed in, not
		// uppercased, and not the one from the engine result; this runs after the engine call.
		request.getCustomer().setExternalId(((CustomerRuleDO)customerRule).getExternal_Id());
		return ruleDO;
	}

	public BaseCustomer getModifyCustomerBasedOnRule(Request lineItemRequest, BaseCustomer customer, FulfillmentProperties extraAttributes) {
  	 	return super.getModifyCustomerBasedOnRule( lineItemRequest,  customer,extraAttributes );
	}
	

	@Override
	public Boolean isPPVApplicable(String customerExternalId,
			String productId) {
		// Returns false for every pair of ids, so the injected pattern properties play no part
		// here.
		return false;
	}

}
