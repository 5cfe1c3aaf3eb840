/*
 * Holds a product service and an entitlement service supplied through the constructor for
 * subclasses to share. needToInvokeRule reads the runtime type of the entitlement service to
 * decide whether getRulesFromRuleEngine applies, and validateScenario is left for each subclass to
 * define.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.generic.entitlements.BaseEntitlementProcessor;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.service.entitlement.CancelEntitlementService;
import com.bratezo.alm.processor.wol.service.entitlement.GracingEntitlementService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WOLBaseEntitlementProcessor extends BaseEntitlementProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(WOLBaseEntitlementProcessor.class);
    protected ProductService wolProductService;
    protected EntitlementService wolLicenseService;


    public WOLBaseEntitlementProcessor(ProductService wolProductService,
                                       EntitlementService wolLicenseService) {
        super();
        this.wolLicenseService = wolLicenseService;
        this.wolProductService = wolProductService;
    }

    /**
     * Delegates the lookup to the entitlement service given at construction, logs the outcome and
     * returns it without checking it.
     */
    protected RuleDO getRulesFromRuleEngine(RuleDO entitlementRule) {
        RuleDO ruleDO = this.wolLicenseService.getEntitlementsRuleDetails(entitlementRule);
        LOGGER.info("Entitlement Rule After fetch from RuleEngine: {}", ruleDO);
        return ruleDO;
    }


    // Cancel and gracing services work with the rules as given, without the rule engine
    public boolean needToInvokeRule() {
        // The test is on the runtime type, so subclasses of either service class also skip the
        // rule engine; a null service falls through to true.
        if (wolLicenseService instanceof CancelEntitlementService || wolLicenseService instanceof GracingEntitlementService) {
            LOGGER.info("Skiping invoking rule");
            return false;
        } else {
            LOGGER.info("Eligible for invoking rule");
            return true;
        }
    }

    /**
     * Each subclass defines how a single line item request is checked; nothing in this class calls
     * it.
     */
    public abstract void validateScenario(Request lineItemRequest);

}
