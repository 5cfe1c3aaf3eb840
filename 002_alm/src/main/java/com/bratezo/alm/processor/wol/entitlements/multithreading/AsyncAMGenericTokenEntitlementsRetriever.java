/*
 * Resolves entitlement rules and fetches entitlement payloads on a Spring async executor,
 * returning the result as a Future. The caller supplies the EntitlementService to use. Cancel and
 * grace services skip the rule engine and keep the rule as given, while every other service has
 * its rule resolved first. A null rule is rejected, and a masterQuote attribute replaces the order
 * number before entitlements are fetched.
 */
package com.bratezo.alm.processor.wol.entitlements.multithreading;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.wol.service.entitlement.CancelEntitlementService;
import com.bratezo.alm.processor.wol.service.entitlement.GracingEntitlementService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

@Service
public class AsyncAMGenericTokenEntitlementsRetriever {

    private static final String ERROR_CODE = "AMUnexpectedBRMSRule002";

    @Async
    public Future<Collection<Payload>> getProductSpecificEntitlements(Request request,
                                                                      RuleDO entitlementRule, String orderNumber,
                                                                      BaseCustomer customer, BaseProduct product, String subrefId,
                                                                      RuleDO productRuleDO, EntitlementService wolLicenseService,
                                                                      List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
        RuleDO rules = entitlementRule;
        if (needToInvokeRule(wolLicenseService)) {
            rules = getRulesFromRuleEngine(entitlementRule, wolLicenseService);
        }

        if (rules == null)
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);

        // A master quote, when present, replaces the order number
        if (extraAttributes.containsKey("masterQuote")) {
            orderNumber = (String) extraAttributes.get("masterQuote");
        }

        return new AsyncResult<Collection<Payload>>(
                wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList, String.valueOf(request.getTokenCount())));

    }


    public RuleDO getRulesFromRuleEngine(RuleDO entitlementRule, EntitlementService wolLicenseService) {
        RuleDO ruleDO = wolLicenseService.getEntitlementsRuleDetails(entitlementRule);
        return ruleDO;
    }

    /**
     * Any service that is not a CancelEntitlementService or GracingEntitlementService, including
     * null, needs a rule-engine lookup.
     */
    public boolean needToInvokeRule(EntitlementService wolLicenseService) {
        if (wolLicenseService instanceof CancelEntitlementService || wolLicenseService instanceof GracingEntitlementService) {
            return false;
        } else {
            return true;
        }
    }
}
