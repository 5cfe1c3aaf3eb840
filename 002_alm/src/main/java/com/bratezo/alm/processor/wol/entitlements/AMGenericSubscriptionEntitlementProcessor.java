/*
 * Builds entitlement payloads for generic subscription orders, splitting the work into
 * asynchronous per-product retrievals when the order has more than one product. With several
 * products, each product is paired with the licenses whose product code matches its id. One task
 * is started per pairing through the injected retriever, and the caller blocks on each result in
 * submission order before merging them. With zero or one product, the inherited base flow handles
 * the whole request. The per-product method resolves the rule, applies a master-quote override to
 * the order number and hands off to the license service; the user payload and validation hooks do
 * nothing here.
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
import com.bratezo.alm.processor.wol.entitlements.multithreading.AsyncAMGenericSubscriptionEntitlementsRetriever;
import com.bratezo.alm.utils.FulfillmentProperties;
import com.bratezo.alm.utils.Literals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The single-product flow, needToInvokeRule, getRulesFromRuleEngine and wolLicenseService all come
 * from WOLBaseEntitlementProcessor.
 */
public class AMGenericSubscriptionEntitlementProcessor extends WOLBaseEntitlementProcessor {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(AMGenericSubscriptionEntitlementProcessor.class);
    /**
     * Error code for every BRMSRuleException raised here: it is appended to the message text for a
     * failed task, and passed as a separate argument for a missing rule.
     */
    private static final String ERROR_CODE = "AMUnexpectedBRMSRule002";
    /**
     * Field-injected, so it is not yet set while the constructor runs; only the multi-product
     * branch uses it.
     */
    @Inject
    private AsyncAMGenericSubscriptionEntitlementsRetriever asyncEntitlementsRetriever;

    public AMGenericSubscriptionEntitlementProcessor(final ProductService wolProductService,
                                                     final EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    /**
     * Returns the merged payloads of all per-product tasks, or the base result when there is at
     * most one product; a null products list fails on the size check.
     */
    @Override
    public Collection<? extends Payload> getEntitlements(final Map<String, RuleDO> entitlementRule,
                                                         Request request,
                                                         final String orderNumber,
                                                         final String subrefId,
                                                         final BaseCustomer customer,
                                                         final List<BaseProduct> products,
                                                         final RuleDO productRuleDO,
                                                         final List<BaseLicense> baseLicenseList,
                                                         FulfillmentProperties extraAttributes) {

        // An empty list also falls through to the base flow, because the split only starts from
        // two products.
        if (products.size() > 1) {
            LOGGER.info("*************************Going into parallel mode*************************");
            LOGGER.info("No of Products: {}", products.size());
            final Collection<Future<Collection<Payload>>> futureEntitlements = new ArrayList<>();
            final Collection<Payload> entitlements = new ArrayList<>();
            boolean isMatchFoundInLicense=false;
            for (BaseProduct product : products) {
                // Reset for each product so that a match found for an earlier product cannot
                // suppress the empty-license task for this one.
                isMatchFoundInLicense = false;
                for(BaseLicense baseLicense : baseLicenseList){
                    // Every matching license gets its own task with a one-element list. For
                    // example, products A and B with licenses A, A and C give three tasks: two for
                    // A, and one for B with an empty list. License C is never used.
                    if(baseLicense.getProductCode().equalsIgnoreCase(product.getProductId())){
                        // The rule is looked up by product id and may be null when the map has no
                        // entry for that product; it is passed on as is.
                        futureEntitlements.add(asyncEntitlementsRetriever.getProductSpecificEntitlements(request,
                            entitlementRule.get(product.getProductId()),
                            orderNumber,
                            customer, product, subrefId, productRuleDO,
                                this.wolLicenseService, Literals.listWith(baseLicense), extraAttributes));
                        isMatchFoundInLicense = true;
                    }
                }
                // A product with no matching license still gets exactly one task, with an empty
                // license list, so every product is submitted.
                if(!isMatchFoundInLicense){
                    futureEntitlements.add(asyncEntitlementsRetriever.getProductSpecificEntitlements(request,
                            entitlementRule.get(product.getProductId()),
                            orderNumber,
                            customer, product, subrefId, productRuleDO,
                            this.wolLicenseService, new ArrayList<BaseLicense>(), extraAttributes));
                }

            }

            LOGGER.info("futureEntitlements size: {}", futureEntitlements.size());
            // Futures are awaited in submission order, so the merged collection follows
            // product-then-license order whichever task finishes first.
            for (Future<Collection<Payload>> futureEntitlement : futureEntitlements) {
                try {
                    // get() blocks without a timeout until that task completes.
                    entitlements.addAll(futureEntitlement.get());
                } catch (InterruptedException | ExecutionException exception) {
                    LOGGER.error(exception.getMessage());
                    // The first failed or interrupted task aborts the merge. Later futures are not
                    // awaited, payloads already gathered are dropped, and the exception carries
                    // neither the cause nor a separate error code.
                    throw new BRMSRuleException("Unexpected set of rules." + ERROR_CODE);
                }
            }
            LOGGER.info("Parallel processing completed*************************");
            LOGGER.info("Parallel Entitlements count: {}", entitlements.size());
            return entitlements;
        } else {
            // With zero or one product, all arguments go unchanged to the inherited
            // implementation.
            return super.getEntitlements(entitlementRule, request, orderNumber, subrefId, customer,
                    products, productRuleDO, baseLicenseList, extraAttributes);
        }

    }


    /**
     * Resolves the rule for a single product and asks the license service for that product's
     * entitlements.
     */
    public Collection<Payload> getProductSpecificEntitlements(Request request,
                                                              final RuleDO entitlementRule,
                                                              String orderNumber,
                                                              final BaseCustomer customer,
                                                              final BaseProduct product,
                                                              final String subrefId,
                                                              final RuleDO productRuleDO,
                                                              final List<BaseLicense> baseLicenseList,
                                                              FulfillmentProperties extraAttributes) {
        RuleDO rules = entitlementRule;
        // needToInvokeRule decides whether the supplied rule is used as is or replaced by the rule
        // engine's result for it.
        if (needToInvokeRule()) {
            rules = getRulesFromRuleEngine(entitlementRule);
        }
        LOGGER.debug("Rule:" + rules);
        // A null rule, whether missing from the input or returned by the engine, aborts with the
        // error code; the message then ends in "null".
        if (rules == null) {
            throw new BRMSRuleException("Unexpected set of rules." + rules, ERROR_CODE);
        }

        // A masterQuote entry replaces the order number. Because containsKey is used, a key mapped
        // to null sets the order number to null, and a value that is not a String fails on the
        // cast.
        if (extraAttributes.containsKey("masterQuote")) {
            orderNumber = (String) extraAttributes.get("masterQuote");
        }
        LOGGER.info("OrderNumber has been set as {}", orderNumber);

        // The license service takes subrefId before orderNumber, the reverse of this method's
        // parameter order.
        return this.wolLicenseService.getEntitlements(request, customer, product, rules, subrefId, orderNumber, baseLicenseList);

    }


    /**
     * Empty, so this processor contributes no user or affiliation payloads.
     */
    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer,
                                                      UserService userSocietyService, Collection<Payload> payloads,
                                                      ResponseBase responseBase, FulfillmentProperties props) {
        // If User and User Affiliations Payloads needs to be prepared, null implementation can be overridden
    }


    /**
     * No scenario checks are made for this processor.
     */
    @Override
    public void validateScenario(Request lineItemRequest) {
        //null implementation can be overridden
    }

}
