/*
 * Turns a parsed fulfillment request into one response per line item. For each item it picks a
 * subscription line handler through the factory and passes that handler a properties object shared
 * across all items. Before each item it gathers the customers and entitlement licenses from the
 * responses already produced, so later lines can see what earlier lines created. A separate entry
 * point looks up external account ids by ship-to id and builds a modified customer for each one
 * through the customer service.
 */
package com.bratezo.alm.service;

import com.bratezo.alm.adapter.AdapterService;
import com.bratezo.alm.dao.CustomerDao;
import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.EntitlementPayload;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.Fulfillment;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentRequest;
import com.bratezo.alm.processor.generic.scenario.SubscriptionLine;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.wol.WOLSubscriptionFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WolAdapterService implements AdapterService {

	private final WOLSubscriptionFactory subscriptionFactory;
	private CustomerDao customerDao;

	private CustomerService amCustomerService;

	/**
	 * Error code carried by the BusinessException thrown when the factory has no handler for a
	 * line item's request.
	 */
	private static final String SUBSCRIPTION_LINE_ERROR_CODE = "SubscriptionLineNotConfigured009";

	private static final Logger LOGGER = LoggerFactory.getLogger(WolAdapterService.class);


	@Inject
	public WolAdapterService(WOLSubscriptionFactory subscriptionFactory, CustomerDao customerDao,
			CustomerService amCustomerService) {
		this.subscriptionFactory = subscriptionFactory;
		this.customerDao = customerDao;
		this.amCustomerService = amCustomerService;

	}

	/**
	 * Stops at the first line item that has no handler and throws, so responses already built for
	 * earlier items are not returned. A null or empty item list gives an empty list.
	 */
	public List<ResponseBase> process(Fulfillment fulfillment) {
		LOGGER.debug("Input Fulfillment Object : {}",fulfillment);
		FulfillmentRequest fulfillmentRequest = fulfillment.getBody().getFulfillmentRequest();
		List<FulfillmentLineItemRequest> fulfillmentLineItems = fulfillmentRequest.getFulfillmentLineItems();
		String masterQuoteNumber = fulfillmentRequest.getMasterQuoteNumber();
		List<ResponseBase> responseBases = new ArrayList<>();
		// One properties instance serves every line item, so a master quote number set here stays
		// visible to all handlers.
		FulfillmentProperties properties = new FulfillmentProperties();
		Map<String, BaseCustomer> customers = new HashMap<>();
		Map<String, List<BaseLicense>> licenseMap = new HashMap<>();

		// Adding master quote number in properties object
		if (StringUtils.isNotEmpty(masterQuoteNumber)) {
			properties.put("masterQuote", masterQuoteNumber);
		}

		if (fulfillmentLineItems != null && fulfillmentLineItems.size() > 0) {
			for (FulfillmentLineItemRequest lineItem : fulfillmentLineItems) {
				SubscriptionLine subscriptionLine = subscriptionFactory
						.getSubscriptionScenario(lineItem.getRequest());

				if (subscriptionLine == null) {
					throw new BusinessException("SubscriptionLine not configured...", SUBSCRIPTION_LINE_ERROR_CODE);
				}
				LOGGER.debug("Retrieve SubscriptionLine for processing: {}",subscriptionLine.getClass());
				// The license map is rebuilt from every earlier response before each item, so a
				// license is never added twice across iterations. For example, the third item sees
				// the licenses of responses one and two. The customers map is not reset, and
				// re-putting the same ids just replaces the earlier entries.
				licenseMap = new HashMap<>();
				for (ResponseBase responseBase : responseBases) {
					licenseMap = getLicenseMap(responseBase, licenseMap);
					// If two responses share a customer external id, the customer from the later
					// response wins.
					customers.put(responseBase.getCustomer().getCustomerExternalId(), responseBase.getCustomer());
				}
				ResponseBase responseBase = subscriptionLine.processSubscriptionLine(lineItem,
						fulfillmentRequest.getCustomerSoldToId(), fulfillmentRequest.getId(),
						populateProperties(fulfillmentRequest, customers, licenseMap, properties));
				// Attaches the originating line item so each response can be matched to its
				// request.
				responseBase.setLineItem(lineItem);
				responseBases.add(responseBase);
			}
		}
		return responseBases;
	}

	private String getLicenseMapKey(ResponseBase responseBase) {
		return responseBase.getCustomer().getCustomerExternalId();
	}

	private Map<String, List<BaseLicense>> getLicenseMap(ResponseBase responseBase,
			Map<String, List<BaseLicense>> licenseMap) {

		// distinct relies on payload equality, so equal entitlement payloads within one response
		// are collected once.
		List<? extends Payload> licensePayloads = responseBase.getPayloads().stream()
				.filter(payload -> payload instanceof EntitlementPayload).distinct()
				.collect(Collectors.toList());

		for (Payload payload : licensePayloads) {
			BaseLicense baseLicense = ((EntitlementPayload) payload).getBaseLicense();
			// The key joins the two values with no separator, so customer "C1" and product "P9"
			// give "C1P9".
			String key = baseLicense.getCustomerId() + baseLicense.getProductCode(); // CUSTOMER_ID + PRODUCT_CODE
			if (!licenseMap.containsKey(key)) {
				licenseMap.put(key, new ArrayList<>());
			}
			licenseMap.get(key).add(baseLicense);
		}

		return licenseMap;
	}

	/**
	 * Stores the customers and license maps by reference under fixed keys on each call. The
	 * optional keys are written only when the request has a non-empty value.
	 */
	private FulfillmentProperties populateProperties(FulfillmentRequest fulfillmentRequest,
			Map<String, BaseCustomer> customers, Map<String, List<BaseLicense>> licenseMap,
			FulfillmentProperties properties) {
		properties.put("CUSTOMERS", customers);
		properties.put("LINE_LICENSES", licenseMap);
		if (fulfillmentRequest.getMembershipModelType() != null) {
			properties.put("MEMBERSHIP_MODEL", fulfillmentRequest.getMembershipModelType().name());
		}
		if (fulfillmentRequest.getCustomerSoldToId() != null) {
			properties.put("SOLD_TO_ID", fulfillmentRequest.getCustomerSoldToId());
		}
		properties.put("FULFILLMENT_REQUEST_ID", fulfillmentRequest.getId());
		if (!StringUtils.isEmpty(fulfillmentRequest.getSocietyAcronym())) {
			properties.put("SOCIETY_ACRONYM", fulfillmentRequest.getSocietyAcronym());
		}
		if (!StringUtils.isEmpty(fulfillmentRequest.getSocietyName())) {
			properties.put("SOCIETY_NAME", fulfillmentRequest.getSocietyName());
		}
		if (!StringUtils.isEmpty(fulfillmentRequest.getCurrencyCode())) {
			properties.put("CURRENCY_CODE", fulfillmentRequest.getCurrencyCode());
		}
		return properties;
	}


	/**
	 * Reuses and mutates the given customer, setting each matched external id before the rule
	 * call, so afterwards it holds the last id. A blank ship-to id or no matching accounts gives
	 * an empty list.
	 */
	public List<BaseCustomer> getModifyCustomer(Customer customer) {
		List<BaseCustomer> modifyCustomer = new ArrayList<>();
		String shipToId = customer.getShipToId();
		if (!StringUtils.isEmpty(shipToId)) {
			List<String> externalAccountIds = customerDao.checkCustomerAvailabilityAgainstShipToId(shipToId);
			if (CollectionUtils.isNotEmpty(externalAccountIds)) {
				for (String externalAccountId : externalAccountIds) {
					customer.setExternalId(externalAccountId);
					modifyCustomer.add(amCustomerService.getModifyCustomerBasedOnRule(customer));
				}
			}
		}
		return modifyCustomer;
	}

}
