package com.bratezo.alm.processor.generic.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Entitlement Processor for Fulfillment.
 * 
 */
public interface EntitlementProcessor {

    /**
     * 
     * Produce the Entitlement payloads for the given customer.
     * 
     * @param entitlementRule
     *            - The Entitlement Rule.
     * @param request
     *            - The original fulfillment request.
     * @param orderNumber
     *            - The order number associated with the customer request.
     * @param subrefId
     *            - If not null and not empty, this is the identifier to be used in each of the LineItem entitlements.
     * @param customer
     *            - The Customer Data Object.
     * @param productRuleDO
     *            - Product rule associated with the customer request.
     * @param products
     *            - The Customer's product data object.
     * @param baseLicenseList
     *            - The customer's licenses.
     * @param extraAttributes
     *            - Any additional attributes that aren't a part of the Request.
     * 
     * @return entitlement payloads as a list of Payload
     */
    Collection<? extends Payload> getEntitlements(Map<String, RuleDO> entitlementRule, Request request, String orderNumber,
            String subrefId, BaseCustomer customer, List<BaseProduct> products, RuleDO productRuleDO,
            List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes);

    /**
     * All user and user-affiliations payloads from the fulfillment request.
     * 
     * @param lineItemRequest
     *            - The fulfillment line item request.
     * @param customer
     *            - The Customer Data Object.
     * @param userService
     *            - The user service.
     * @param payloads
     *            - The collection the payloads are added to.
     * @param responseBase
     *            - The response.
     * @param extraAttributes
     *            - Any additional attributes that aren't a part of the Request.
     */
    void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest,
            BaseCustomer customer,
            UserService userService,
            Collection<Payload> payloads,
            ResponseBase responseBase,
            FulfillmentProperties extraAttributes);
}
