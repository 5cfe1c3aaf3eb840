/*
 * Builds the entitlement payloads for a token-based subscription line. The entitlement rule is
 * refreshed from the rule engine when the inherited needToInvokeRule allows it, and a null result
 * is rejected. Back access is then marked on a two-license list, and the entitlement service is
 * asked for payloads, with the request's token count passed as a string. When the resolved rule
 * carries a next payment rate, that rate is written onto the caller's entitlement rule, the rules
 * are resolved again, and a second batch of payloads is appended. Scenario validation and
 * user-payload preparation do nothing here.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TbtSubscriptionEntitlementProcessor extends WOLBaseEntitlementProcessor {
    private static final String ERROR_CODE = "TBTUnexpectedBRMSRule002";
    private final Logger LOGGER = LoggerFactory.getLogger(TbtSubscriptionEntitlementProcessor.class);

    @Inject
    public TbtSubscriptionEntitlementProcessor(ProductService wolProductService,
                                               EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    public Collection<Payload> getProductSpecificEntitlements(Request request,
                                                              RuleDO entitlementRule,
                                                              String orderNumber, BaseCustomer customer, final BaseProduct product,
                                                              String subrefId, RuleDO productRuleDO,
                                                              final List<BaseLicense> baseLicenseList, final FulfillmentProperties extraAttributes) {
        RuleDO rules = entitlementRule;
        if (needToInvokeRule()) {
            rules = getRulesFromRuleEngine(entitlementRule);
        }
        // A null rule, whether passed in or returned by the rule engine, stops processing with a
        // BRMSRuleException carrying ERROR_CODE.
        if (rules == null) {
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
        }
        determineBackLicense(baseLicenseList);
        // Back-access flags must be set before this call, because the same license list is handed
        // to the service. The addAll below needs the returned collection to accept additions.
        Collection<Payload> payloads = wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList, String.valueOf(request.getTokenCount()));
        // A next payment rate means a second set of entitlements is fetched with that rate applied
        if (StringUtils.isNotEmpty(((LicenseRuleDO) rules).getNextPaymentRate())) {
            ((LicenseRuleDO) entitlementRule).setPaymentRate(((LicenseRuleDO) rules).getNextPaymentRate());
            // This second lookup always goes through the rule engine, even for processors where
            // needToInvokeRule returned false.
            RuleDO nextRules = this.getRulesFromRuleEngine(entitlementRule);
            // The second rule set counts as usable only if it has a content end date. Otherwise an
            // exception is thrown and the payloads already fetched are not returned.
            if (nextRules != null && ((LicenseRuleDO) nextRules).getContentEndDate() != null) {
                payloads.addAll(wolLicenseService.getEntitlements(request, customer, product, nextRules, subrefId, orderNumber, baseLicenseList, String.valueOf(request.getTokenCount())));
            } else {
                throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
            }
        }
        return payloads;
    }

    // With exactly two licenses, the one with the earliest product start date gets back access
    private void determineBackLicense(List<BaseLicense> baseLicenseList) {
        // Lists of any size other than two are left untouched, so no license gets back access.
        if (baseLicenseList.size() == 2) {
            // Collections.min keeps the first element on a tie. For example, start dates of 2021
            // and 2020 select the second license. Licenses are then matched by entitlement ID, so
            // two licenses sharing an ID would both be flagged.
            BaseLicense lic = Collections.min(baseLicenseList, Comparator.comparing(c -> c.getEntitlementProductStartDate()));
            LOGGER.info("Minimum Content Start Date for License ID: {}", lic.getEntitlementId());
            for (BaseLicense baseLicense : baseLicenseList) {
                LOGGER.info("LicenseID: {}", baseLicense.getEntitlementProductStartDate());
                if (baseLicense.getEntitlementId().equals(lic.getEntitlementId())) {
                    baseLicense.setHavingBackAccess(true);
                    LOGGER.info("BackAccess License set : {}", baseLicense.getEntitlementId());
                }
            }
        }
    }

    /**
     * Empty override, so line items reaching this processor get no extra scenario checks.
     */
    @Override
    public void validateScenario(Request lineItemRequest) {
    }

    /**
     * Empty override, so no user or user-affiliation payloads are added to the collection.
     */
    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest,
                                                      BaseCustomer customer, UserService userSocietyService,
                                                      Collection<Payload> payloads, ResponseBase responseBase, FulfillmentProperties properties) {
    }

}
