/*
 * Supplies TBT-specific answers to the hooks of BaseCustomerService. The external id is the rule's
 * External_Id in upper case, and the registration key is the external id already on the customer.
 * The customer type is the enum name from the request's customer, and PPV is never applicable.
 * Fetching additional attributes also writes the rule's External_Id onto the request's customer.
 */
package com.bratezo.alm.processor.wol.service.customer;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.utils.FulfillmentProperties;

import org.springframework.stereotype.Service;

/**
 * The TBTCustomerService implements CustomerService for TBT
 *
 */
@Service(value="tbtCustomerService")
public class TBTCustomerService extends BaseCustomerService {
	 
	

	@Override
	protected String getRegistrationKey(BaseCustomer customer, CustomerRuleDO customerRuleDO){
		return customer.getCustomerExternalId();
	}
	
	@Override
	public String getCustomerExternalId(Request request,RuleDO rule) {
		return ((CustomerRuleDO)rule).getExternal_Id().toUpperCase();
		
	}
	
	protected String getCustomerType(Request request, CustomerRuleDO customerRule){
		return request.getCustomer().getCustomerType().name();
	}
	

	/**
	 * Delegates unchanged, so TBT modifications follow the base rules exactly.
	 */
	public BaseCustomer getModifyCustomerBasedOnRule(Request lineItemRequest, BaseCustomer customer, FulfillmentProperties extraAttributes) {
		return super.getModifyCustomerBasedOnRule(lineItemRequest, customer, extraAttributes);
	}

	public RuleDO getCustomerAdditionalAttributesFromRule(Request request,RuleDO customerRule){
		CustomerRuleDO ruleDO =  generateCustomerDetailsFromRule((CustomerRuleDO)customerRule);
		// The id copied onto the request keeps its original case, whereas getCustomerExternalId
		// returns it upper-cased.
		request.getCustomer().setExternalId(((CustomerRuleDO)customerRule).getExternal_Id());
		return ruleDO;
	}
	
	@Override
	public Boolean isPPVApplicable(String customerExternalId,
			String productId) {
		// Returns false for any customer and product, so PPV handling is always skipped for TBT.
		return false;
	}
}
