/*
 * Builds entitlement payloads for a new preload subscription. It checks the scenario through the
 * inherited preload rules, narrows the entitlement rule to a subsection product where one applies,
 * resolves the rules and asks the license service for payloads. When the resolved rules carry a
 * next payment rate, it changes the same entitlement rule to that rate and to the parent product
 * name. It then resolves rules again and appends the second batch, so the result holds the
 * first-term entitlements followed by the next-term ones.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.ProductRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PreloadNewSubscriptionEntitlementProcessor extends PreloadSubscriptionEntitlementProcessor {

    private final static String ERROR_CODE = "PreloadUnexpectedBRMSRule002";

    public PreloadNewSubscriptionEntitlementProcessor(ProductService wolProductService, EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    @Override
    public Collection<Payload> getProductSpecificEntitlements(Request request, RuleDO entitlementRule, String orderNumber, BaseCustomer customer,
            BaseProduct product, String subrefId, RuleDO productRuleDO, List<BaseLicense> baseLicenseList, FulfillmentProperties extratAttributes) {
        validateScenario(request);
        // Changes entitlementRule in place; productRuleDO must be a ProductRuleDO or the cast
        // throws ClassCastException.
        entitlementRule = modifyEntitlementRuleForSubsection(entitlementRule, (ProductRuleDO) productRuleDO);
        RuleDO rules = entitlementRule;
        if (needToInvokeRule()) {
            rules = getRulesFromRuleEngine(entitlementRule);
        }
        if (rules == null) {
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
        } else {
            Collection<Payload> payloads = wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList);
            // A next payment rate means a second set of entitlements is built from the parent product's rules
            if (StringUtils.isNotEmpty(((LicenseRuleDO) rules).getNextPaymentRate())) {
                ((LicenseRuleDO) entitlementRule).setPaymentRate(((LicenseRuleDO) rules).getNextPaymentRate());
                ((LicenseRuleDO) entitlementRule).setProductId(((ProductRuleDO) productRuleDO).getParentProductName());
                RuleDO nextRules = getRulesFromRuleEngine(entitlementRule);
                // The second lookup must yield rules with a content end date; a missing date is
                // rejected with the same error code as a null result.
                if (nextRules == null || ((LicenseRuleDO) nextRules).getContentEndDate() == null) {
                    throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
                }
                // Relies on the collection returned by getEntitlements accepting addAll; the
                // next-term payloads go after the first-term ones.
                payloads.addAll(wolLicenseService.getEntitlements(request, customer, product, nextRules, subrefId, orderNumber, baseLicenseList));
            }
            return payloads;
        }
    }


}
