/*
 * Builds customer records for preloaded society orders by adjusting what SocietyCustomerService
 * produces: each override first calls the superclass and then reshapes its result. The external id
 * is compressed and prefixed with the rule's society acronym. On modify and create, the
 * SOCIETY_NAME extra attribute replaces the customer name and the email is cleared for SOCIETYB
 * customers; modify also does this when the payment rate is M. The casts require a CustomerRuleDO
 * rule and superclass results of ModifyCustomer or CreateCustomer.
 */
package com.bratezo.alm.processor.wol.service.customer;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.utils.FulfillmentProperties;
import com.bratezo.alm.utils.UniqueStringGeneratorUtil;

import java.security.NoSuchAlgorithmException;

import org.springframework.stereotype.Service;

@Service(value="preloadSocietyCustomerService")
public class PreloadSocietyCustomerService extends SocietyCustomerService {

	/*
	 * (non-Javadoc)
	 * @see com.bratezo.alm.processor.wol.service.customer.SocietyCustomerService#getCustomerExternalId(com.bratezo.alm.model.parse.fulfillment.Request, com.bratezo.alm.model.rule.RuleDO)
	 */
	/**
	 * Customer external id which is a combination of the society acronym
	 * and the compressed customer externalId
	 */
	@Override
	public String getCustomerExternalId(Request request,RuleDO ruleDO) {
		// The superclass id is the input to compression, so any change to how
		// SocietyCustomerService builds it changes every preload id.
		String externalId = super.getCustomerExternalId(request,ruleDO);
		CustomerRuleDO customerRuleDO = (CustomerRuleDO)ruleDO;
		String societyAcronym = customerRuleDO.getSocietyAcronym();
		try {
			externalId = UniqueStringGeneratorUtil.getCompressedString(externalId,7);
		} catch (NoSuchAlgorithmException e) {
			// If compression is unavailable, the raw superclass id is returned without the society
			// acronym prefix.
			return externalId;
		}
		// The acronym comes first, so ids from the same society share a common prefix.
		return societyAcronym.concat(externalId);
	}
	
	/* (non-Javadoc)
	 * @see com.bratezo.alm.processor.wol.service.customer.SocietyCustomerService#getModifyCustomerBasedOnRule(com.bratezo.alm.model.parse.fulfillment.Request, com.bratezo.alm.model.BaseCustomer, com.bratezo.alm.utils.FulfillmentProperties)
	 */
	/**
	 * Populate the SOCIETY_NAME as customer name and clear the email
	 * if the payment rate is M or the customer type is SOCIETYB
	 */
	@Override
	public BaseCustomer getModifyCustomerBasedOnRule(Request lineItemRequest, BaseCustomer customer,FulfillmentProperties extraAttributes) {
		ModifyCustomer modifyCustomer = (ModifyCustomer)super.getModifyCustomerBasedOnRule(lineItemRequest, customer,extraAttributes);
		// This match on "M" is case-sensitive, unlike the case-insensitive SOCIETYB check below.
		if(lineItemRequest.getPaymentRate().equals("M")) {
			modifyCustomer.setEmail(null);
			modifyCustomer.setCustomerName((String)extraAttributes.get("SOCIETY_NAME"));
		} 
		// Both branches may run for one customer, and they set the same values, so the result does
		// not depend on their order.
		if(modifyCustomer.getCustomerType()!=null && modifyCustomer.getCustomerType().toString().equalsIgnoreCase("SOCIETYB")) {
			modifyCustomer.setCustomerName((String)extraAttributes.get("SOCIETY_NAME"));
			modifyCustomer.setEmail(null);
		} 
   	 	return modifyCustomer;
	}
	
	/* (non-Javadoc)
	 * @see com.bratezo.alm.processor.wol.service.customer.SocietyCustomerService#getNewCustomerBasedOnRule(com.bratezo.alm.model.parse.fulfillment.Request, com.bratezo.alm.model.rule.RuleDO, java.lang.String, com.bratezo.alm.utils.FulfillmentProperties)
	 */
	@Override
	public BaseCustomer getNewCustomerBasedOnRule(Request request,RuleDO customerRule, String customerSoldToId,FulfillmentProperties extraAttributes) {
		CreateCustomer createCustomer =  (CreateCustomer) super.getNewCustomerBasedOnRule(request, customerRule, customerSoldToId, extraAttributes);
			// Unlike the modify path, creation also clears the ship-to id and ignores the payment
			// rate.
			if(createCustomer.getCustomerType()!=null && createCustomer.getCustomerType().toString().equalsIgnoreCase("SOCIETYB")) {
		   	 	createCustomer.setCustomerName((String)extraAttributes.get("SOCIETY_NAME"));
		   	 	createCustomer.setShipToId(null);
		   	 	createCustomer.setEmail(null);
			}
		return createCustomer;
	}
}
