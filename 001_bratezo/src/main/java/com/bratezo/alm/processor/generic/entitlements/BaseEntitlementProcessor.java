package com.bratezo.alm.processor.generic.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Base class for all entitlement processors for specific products.
 * 
 */
public abstract class BaseEntitlementProcessor implements EntitlementProcessor {

    @Override
    public Collection<? extends Payload> getEntitlements(Map<String, RuleDO> entitlementRule, Request request,
            String orderNumber, final String subrefId, BaseCustomer customer, List<BaseProduct> products, RuleDO productRuleDO,
            List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
        Collection<Payload> entitlements = new ArrayList<>();

        // Determine License status i.e "Future" or "Active" based on entitlement start date
        baseLicenseList = determineLicenseStatus(baseLicenseList);

        // Iterate through the Customer's Products, passing each product's Entitlement rule (if any).
        for (BaseProduct product : products) {
            entitlements.addAll(getProductSpecificEntitlements(request, entitlementRule.get(product.getProductId()), orderNumber,
                    customer, product, subrefId, productRuleDO, baseLicenseList, extraAttributes));
        }
        return entitlements;
    }

    /**
     * Produce the Entitlement payloads for the given customer and product.
     * 
     * @param request
     *            - The original fulfillment request.
     * @param productEntitlementRule
     *            - The Entitlement Rule for this product.
     * @param orderNumber
     *            - The order number associated with the customer request.
     * @param customers
     *            - The Customer Data Object.
     * @param product
     *            - The Customer's product data object.
     * @param subrefId
     *            - If not null, this is the identifier to be used in each of the LineItem entitlements.
     * @param productRuleDO
     *            - Product rule associated with the customer request.
     * @param baseLicenseList
     *            - The customer's licenses with their status determined.
     * @param extraAttributes
     *            - Any additional attributes that aren't a part of the Request.
     * @return entitlement payloads for the product
     */
    public abstract Collection<Payload> getProductSpecificEntitlements(Request request, RuleDO productEntitlementRule, String orderNumber,
            BaseCustomer customers, BaseProduct product, String subrefId, RuleDO productRuleDO, List<BaseLicense> baseLicenseList,
            FulfillmentProperties extraAttributes);

    /**
     * Determines whether the baseLicense is Active or Future depending on the Entitlement Start Date.
     * 
     * @param baseLicenseList
     *            List of BaseLicenses that need license status to be determined.
     * @return List of BaseLicenses
     */
    private List<BaseLicense> determineLicenseStatus(List<BaseLicense> baseLicenseList) {

        List<BaseLicense> modifiedList = new ArrayList<BaseLicense>();

        for (BaseLicense license : baseLicenseList) {
            if (license.getEntitlementStartDate().compareTo(new Date()) <= 0) {
                license.setStatus("Active");
            } else {
                license.setStatus("Future");
            }
            modifiedList.add(license);
        }
        return modifiedList;
    }
}
