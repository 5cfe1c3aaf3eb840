/*
 * Base society subscription processor. getProductSpecificEntitlements runs the scenario hook,
 * resolves the entitlement rules (through the rule engine when needToInvokeRule says so) and hands
 * them to the license service. Subclasses change behaviour by overriding validateScenario and
 * prepareUserAndUserAffiliationPayloads, both of which do nothing here. Subclasses may also call
 * modifyEntitlementRuleForSubsection before resolving rules.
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
import com.bratezo.alm.model.rule.ProductRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class SocietyGenericSubscriptionEntitlementProcessor extends WOLBaseEntitlementProcessor {
    private final static String ERROR_CODE = "SocietyUnexpectedBRMSRule002";

    @Inject
    public SocietyGenericSubscriptionEntitlementProcessor(ProductService wolProductService, EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }


    public Collection<Payload> getProductSpecificEntitlements(Request request, RuleDO entitlementRule, String orderNumber, BaseCustomer customer, BaseProduct product, String subrefId, RuleDO productRuleDO, List<BaseLicense> baseLicenseList, FulfillmentProperties extratAttributes) {

        // Runs before any rule lookup, so an overriding check can reject the request without
        // touching the rule engine.
        validateScenario(request);

        RuleDO rules = entitlementRule;
        if (needToInvokeRule()) {
            rules = getRulesFromRuleEngine(entitlementRule);
        }
        // A null result, whether from the passed rule or from the rule engine, stops processing
        // with this class's error code.
        if (rules == null) {
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
        } else {
            return wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList);
        }
    }

    /**
     * Copies the product id and type onto the entitlement rule only when the product type is
     * exactly Subsection; a null type or a differently cased one such as subsection leaves it
     * untouched. The rule is changed in place and returned, and it must be a LicenseRuleDO when
     * the copy happens.
     */
    protected RuleDO modifyEntitlementRuleForSubsection(RuleDO entitlementRule, ProductRuleDO productRuleDO) {
        String productType = productRuleDO.getProductType() != null ? productRuleDO.getProductType() : "";
        if (!StringUtils.isEmpty(productType) && productType.equals("Subsection")) {
            ((LicenseRuleDO) entitlementRule).setProductId(productRuleDO.getProductId());
            ((LicenseRuleDO) entitlementRule).setProductType(productRuleDO.getProductType());
        }
        return entitlementRule;
    }

    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer, UserService userSocietyService, Collection<Payload> payloads, ResponseBase responseBase, FulfillmentProperties properties) {
        //This method is specific to processors that override it
    }

    /**
     * Empty, so every request is accepted unless a subclass overrides it.
     */
    @Override
    public void validateScenario(Request lineItemRequest) {

    }
}
