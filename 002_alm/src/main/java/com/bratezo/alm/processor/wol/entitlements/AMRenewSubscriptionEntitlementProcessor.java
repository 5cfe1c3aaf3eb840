/*
 * Marks an entitlement rule as a renewal and then reuses the inherited subscription entitlement
 * logic unchanged. The only work specific to renewals is the flag set on the rule object before
 * delegating to the superclass, so everything after that point follows the parent's path with the
 * flag already in place.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

public class AMRenewSubscriptionEntitlementProcessor extends AMGenericSubscriptionEntitlementProcessor {

    public AMRenewSubscriptionEntitlementProcessor(ProductService wolProductService, EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    /**
     * Sets the renewal flag to "Y" on the caller's own rule object, so the caller sees the change
     * after the call returns. The cast requires entitlementRule to be a LicenseRuleDO; any other
     * RuleDO subtype throws ClassCastException before anything is delegated.
     */
    @Override
    public Collection<Payload> getProductSpecificEntitlements(Request request,
                                                              final RuleDO entitlementRule,
                                                              final String orderNumber,
                                                              final BaseCustomer customer,
                                                              final BaseProduct product,
                                                              final String subrefId,
                                                              final RuleDO productRuleDO,
                                                              final List<BaseLicense> baseLicenseList,
                                                              FulfillmentProperties extratAttributes) {
        ((LicenseRuleDO) entitlementRule).setIsRenewalType("Y");
        // Delegation happens only after the flag is set, so the superclass reads the rule already
        // marked as a renewal.
        return super.getProductSpecificEntitlements(request, entitlementRule,
                orderNumber, customer, product, subrefId, productRuleDO, baseLicenseList, extratAttributes);
    }
}
