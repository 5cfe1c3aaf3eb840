/*
 * Entitlement processor for the TBT flow that resolves entitlement rules and passes them to the
 * license service, with no scenario check and no user or affiliation payloads. Unlike the society
 * processor, its getProductSpecificEntitlements does not call validateScenario, so that hook has
 * no effect on this path.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class TbtGenericSubscriptionEntitlementProcessor extends WOLBaseEntitlementProcessor {
    private final static String ERROR_CODE = "TBTUnexpectedBRMSRule002";

    @Inject
    public TbtGenericSubscriptionEntitlementProcessor(ProductService wolProductService, EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }


    public Collection<Payload> getProductSpecificEntitlements(Request request, RuleDO entitlementRule, String orderNumber, BaseCustomer customer, BaseProduct product, String subrefId, RuleDO productRuleDO, List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
        // Uses the passed rule as it is unless needToInvokeRule calls for a rule-engine lookup.
        RuleDO rules = entitlementRule;
        if (needToInvokeRule()) {
            rules = getRulesFromRuleEngine(entitlementRule);
        }
        // Null rules throw with the TBT error code; the message ends in null because rules is null
        // here.
        if (rules == null) {
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
        } else {
            return wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList);
        }
    }

    /**
     * Empty, so this processor adds nothing to payloads or to the response.
     */
    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer, UserService userSocietyService, Collection<Payload> payloads, ResponseBase responseBase, FulfillmentProperties properties) {

    }

    /**
     * Empty, so every request is accepted.
     */
    @Override
    public void validateScenario(Request lineItemRequest) {

    }
}
