/*
 * Builds preload subscription entitlements in a fixed order: it checks the request, adjusts the
 * entitlement rule using the product rule, and optionally replaces it with rules from the rule
 * engine. It then hands the resulting rules, together with the customer, product and order data,
 * to the entitlement service. State is shared only through the inherited wolLicenseService field
 * and the helper methods of the preload parent class.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.ProductRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

/**
 * This is a Generic preload Subscription Entitlement Processor.
 */
public class PreloadGenericSubscriptionEntitlementProcessor extends
        PreloadSubscriptionEntitlementProcessor {
    /**
     * Error code attached to the BRMSRuleException thrown when no usable rule set is left.
     */
    private static final String ERROR_CODE = "PreloadUnexpectedBRMSRule002";

    public PreloadGenericSubscriptionEntitlementProcessor(final ProductService wolProductService,
                                                     final EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    /**
     * Returns whatever collection the entitlement service builds and adds no payloads itself. The
     * entitlementRule parameter is reassigned locally, so the caller's reference is not replaced.
     */
    @Override
    public Collection<Payload> getProductSpecificEntitlements(Request request,
                                                              RuleDO entitlementRule,
                                                              String orderNumber,
                                                              final BaseCustomer customer,
                                                              final BaseProduct product,
                                                              final String subrefId,
                                                              final RuleDO productRuleDO,
                                                              final List<BaseLicense> baseLicenseList,
                                                              FulfillmentProperties extraAttributes) {
        // Runs before any rule handling, so a request that fails here never reaches the rule
        // adjustment or the rule engine.
        validateScenario(request);
        // productRuleDO must be a ProductRuleDO; any other subtype throws ClassCastException at
        // this cast.
        entitlementRule = modifyEntitlementRuleForSubsection(entitlementRule, (ProductRuleDO) productRuleDO);
        RuleDO rules = entitlementRule;
        // When the engine is not invoked, the adjusted rule from the previous step is used
        // directly.
        if (needToInvokeRule()) {
            rules = getRulesFromRuleEngine(entitlementRule);
        }
        // A null here comes either from the subsection adjustment or from the rule engine. The
        // exception stops the method before the entitlement service is called.
        if (rules == null) {
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
        }
        // Customer and product pass through unchanged; only the rules argument reflects the steps
        // above.
        return this.wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList);
    }
}
