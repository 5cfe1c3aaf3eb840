/*
 * Runs one fulfillment line item through a subscription scenario: preProcess validates the
 * request, then process resolves the customer and asks the subclass for the payloads, returning
 * both in a ResponseBase. To resolve the customer, getCustomer first fixes the external ID on the
 * request. It then reuses a customer already collected under "CUSTOMERS" in the shared
 * FulfillmentProperties, or else loads one through the subclass's CustomerService and creates or
 * modifies it by rule. Subclasses supply the validations, the rule, the service and the payload
 * building, while this class fixes the order of those steps.
 */
package com.bratezo.alm.processor.generic.scenario;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSubscription extends MasterSubscription {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSubscription.class);

	/**
	 * Checks the scenario only; customerSoldTo is accepted but not read here.
	 */
	protected void preProcess(FulfillmentLineItemRequest lineItem, String customerSoldTo, FulfillmentProperties extraAttributes) {
		LOGGER.info("Preprocess Block :::::");
		validateScenario(lineItem.getRequest(), extraAttributes);
	}
	
	/**
	 * The customer is resolved and stored on the response before the payload call, so
	 * getAuthenticationAndAuthorizationPayloads receives both the customer and a response that
	 * already holds it.
	 */
	@Override
	protected ResponseBase process(FulfillmentLineItemRequest lineItem, 
			String customerSoldTo, String orderNumber, FulfillmentProperties extraAttributes) {
		LOGGER.info("Process Block :::::");
		ResponseBase responseBase = new ResponseBase();
		LOGGER.info("Start Customer retrieval functionality...");
		BaseCustomer customer = getCustomer(lineItem.getRequest(), customerSoldTo, extraAttributes);
		responseBase.setCustomer(customer);
		responseBase.setPayloads(getAuthenticationAndAuthorizationPayloads(
				lineItem, customer, orderNumber, responseBase, extraAttributes));
		return responseBase;
	}
	
	protected BaseCustomer getCustomer(Request lineItemRequest, String customerSoldTo, FulfillmentProperties extraAttributes) {
		BaseCustomer customer = null;
		LOGGER.info("Start validating Customer attributes...");
		// Validation runs before the rule lookup and before any CustomerService call.
		validateCustomerAttributes(lineItemRequest.getCustomer(), customerSoldTo);
		
		LOGGER.debug("CustomerService class" + getCustomerService().getClass());
		LOGGER.debug("Customer Definition: " + lineItemRequest.getCustomer());
		
		// The subclass picks the base rule, and the service then derives the customer's extra
		// attributes from that rule and the request.
		RuleDO ruleDO = getCustomerService().
				getCustomerAdditionalAttributesFromRule(lineItemRequest, getCustomerRule(lineItemRequest, customerSoldTo, extraAttributes));
		LOGGER.info("Customer Rule: {}", ruleDO);
		
		//Add Customer External ID
		String customerExternalId = getCustomerService().getCustomerExternalId(lineItemRequest, ruleDO);
		// The computed ID is written onto the request's customer, so each later call in this
		// method that takes the request sees it.
		lineItemRequest.getCustomer().setExternalId(customerExternalId);
		LOGGER.info("Customer calculated or Provided ExternalID: "+customerExternalId);
		
		// early check in customers list
		@SuppressWarnings("unchecked")
		Map<String, BaseCustomer> customers = (Map<String, BaseCustomer>) extraAttributes.get("CUSTOMERS");
		LOGGER.debug("Customer Map: " + customers);
		if (customers != null && customers.containsKey(customerExternalId)){
			LOGGER.info("proceed with earlier same received customer");
			LOGGER.info("User Key::::"+lineItemRequest.getCustomer().getUserKey());
			// A customer already in the map is returned as it is, with no cache or database lookup
			// and no rule-based modification.
			return customers.get(customerExternalId);
		} else if (isScenarioRequiredCustomer(lineItemRequest.getCustomer(), lineItemRequest.getProductId())){
			customer = getCustomerService().getCustomerFromCacheOrDB(customerExternalId);
			if (customer == null){
				// No customer exists under this external ID, so a new one is built from the rule.
				return getCustomerService().getNewCustomerBasedOnRule(lineItemRequest, ruleDO, customerSoldTo ,extraAttributes);
			} else{
				// The stored customer's ID replaces the computed one on the request before the
				// modification.
				lineItemRequest.getCustomer().setExternalId(customer.getCustomerExternalId());
				return getCustomerService().getModifyCustomerBasedOnRule(lineItemRequest, customer, extraAttributes);
			}
		} else {
			// Reached when the customer is not in the map and the scenario does not require one.
			throw new InvalidScenarioException("Customer processing failed.", "CustomerProcessing001");
		}
		
	}

	protected abstract void validateScenario(Request lineItemRequest, FulfillmentProperties extraAttributes);

	/**
	 * Its answer decides whether a customer missing from the map is looked up or the call fails.
	 */
	protected abstract boolean isScenarioRequiredCustomer(Customer customer, String producetId);
	
	protected abstract void validateCustomerAttributes(Customer customer, String customerSoldTo);

	protected abstract RuleDO getCustomerRule(Request lineItemRequest, String customerSoldTo, FulfillmentProperties extraAttributes);

	protected abstract CustomerService getCustomerService();
	
	protected abstract Collection<? extends Payload> getAuthenticationAndAuthorizationPayloads(
			FulfillmentLineItemRequest lineItem, BaseCustomer customer,
			String orderNumber, ResponseBase responseBase, FulfillmentProperties extraAttributes);
	
	public abstract List<BaseProduct> getProducts(Request request, BaseCustomer customer);

}
