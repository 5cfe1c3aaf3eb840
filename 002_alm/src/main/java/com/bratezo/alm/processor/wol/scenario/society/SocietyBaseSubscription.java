/*
 * Validates society base subscription line items and builds their WOL customer rules, per-product
 * license rules and fulfillment payloads, leaving user and affiliation payloads to subclasses.
 * validateScenario rejects requests whose dates, account-managed flag, access mechanism or society
 * attributes do not fit a society scenario. getCustomerRule and getEntitlementRuleDO turn the
 * request and extra attributes into rule objects that are all marked for target system WOL and not
 * account managed. getAuthenticationAndAuthorizationPayloads runs the main path: an authentication
 * payload, then products, licenses, an entitlement processor, the subclass's user payloads, and
 * finally the authorization payloads.
 */
package com.bratezo.alm.processor.wol.scenario.society;

import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.ProductRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.entitlements.EntitlementProcessor;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.WOLEntitlementProcessorFactory;
import com.bratezo.alm.processor.wol.scenario.base.BaseSubscription;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * To process the base subscription inside the Fulfillment engine.
 *
 */
public abstract class SocietyBaseSubscription extends BaseSubscription {

    private static final Logger LOGGER = LoggerFactory.getLogger(SocietyBaseSubscription.class);
    /**
     * Every InvalidScenarioException thrown here carries this one code, so callers cannot tell the
     * failed check from the code alone; the message says which check failed.
     */
    private static final String ERROR_CODE = "SocInvalidScenario003";

    /**
     * Passes every collaborator straight to BaseSubscription; this class keeps no instance fields
     * of its own.
     */
    public SocietyBaseSubscription(CustomerService customerService, ProductService wolProductService,
                                   RuleEngineFactory ruleEngineFactory, EmailDao emailDao,
                                   WOLEntitlementProcessorFactory entitlementProcessorFactory, LicenseDao licenseDao,
                                   CommonDao commonDao) {
        super(customerService, wolProductService, ruleEngineFactory, emailDao, entitlementProcessorFactory,
                licenseDao, commonDao);
    }

    /**
     * Checks run in order and the first failure throws. Only an end date strictly before the start
     * date fails, so equal dates pass. isAccountManaged must be exactly N, so a null flag is
     * rejected too.
     */
    protected void validateScenario(Request lineItemRequest, FulfillmentProperties extraAttributes) {
        if (lineItemRequest.getSubscriptionEndDate().compareTo(lineItemRequest.getSubscriptionStartDate()) < 0) {
            throw new InvalidScenarioException("Invalid Subscription Dates provided", ERROR_CODE);
        }
        if (lineItemRequest.getIsAccountManaged() != BooleanEnum.N) {
            throw new InvalidScenarioException("Not a valid Society Scenario, received isAccountManaged=='Y'",
                    ERROR_CODE);
        }
        if (lineItemRequest.getAccessMechanism() == null) {
            throw new InvalidScenarioException("Not a valid Society Scenario, no access mechanism specified", ERROR_CODE);
        }
        // Each society attribute is cast to String, so a non-String value throws
        // ClassCastException; a missing value or an empty string gives the invalid-scenario error.
        if (StringUtils.isEmpty((String) extraAttributes.get("MEMBERSHIP_MODEL"))) {
            throw new InvalidScenarioException("Not a valid Society Scenario, membership model is required", ERROR_CODE);
        }
        if (StringUtils.isEmpty((String) extraAttributes.get("SOCIETY_NAME"))) {
            throw new InvalidScenarioException("Not a valid Society Scenario, Society name is required", ERROR_CODE);
        }
        if (StringUtils.isEmpty((String) extraAttributes.get("SOCIETY_ACRONYM"))) {
            throw new InvalidScenarioException("Not a valid Society Scenario, Society acronym is required", ERROR_CODE);
        }
    }

    /**
     * Builds one LicenseRuleDO per product, keyed by product id. An empty product list gives an
     * empty map, and if two products share an id the later rule replaces the earlier one.
     */
    @Override
    protected Map<String, RuleDO> getEntitlementRuleDO(Request lineItemRequest,
                                                       List<BaseProduct> products,
                                                       ProductRuleDO ruleDO,
                                                       List<BaseLicense> baseLicenses) {
        Map<String, RuleDO> mapOfRules = new HashMap<>();
        for (BaseProduct product : products) {
            LicenseRuleDO ruleDo = new LicenseRuleDO();
            ruleDo.setPaymentRate(lineItemRequest.getPaymentRate());
            if (lineItemRequest.getIsAcquisitionSubscription() != null) {
                ruleDo.setIsAcquisition(lineItemRequest.getIsAcquisitionSubscription().name());
            }
            // Calls name() on the access mechanism without a null check, so this relies on the
            // caller having rejected a null mechanism first, as validateScenario does.
            ruleDo.setAccessMechanism(lineItemRequest.getAccessMechanism().name());
            ruleDo.setProductId(product.getProductId());
            // Only a token count above zero sets the flag; zero or a negative count gives false.
            ruleDo.setIsTokenCountPresent(lineItemRequest.getTokenCount() > 0);
            ruleDo.setSubscriptionType(lineItemRequest.getSubscriptionType());
            // SimpleDateFormat is not thread-safe, and creating it inside the loop keeps each
            // instance local to one call. Each date override is sent as a month/day/year string
            // and is set only when present.
            final DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            if (lineItemRequest.getLicenseEndDateOverride() != null) {
                ruleDo.setLicenseEndDateOverride(df.format(lineItemRequest.getLicenseEndDateOverride()));
            }
            if (lineItemRequest.getLicenseStartDateOverride() != null) {
                ruleDo.setLicenseStartDateOverride(df.format(lineItemRequest.getLicenseStartDateOverride()));
            }
            if (lineItemRequest.getContentEndDateOverride() != null) {
                ruleDo.setContentEndDateOverride(df.format(lineItemRequest.getContentEndDateOverride()));
            }
            if (lineItemRequest.getContentStartDateOverride() != null) {
                ruleDo.setContentStartDateOverride(df.format(lineItemRequest.getContentStartDateOverride()));
            }
            ruleDo.setIsAccountManaged(false);
            // The product type comes from the shared ProductRuleDO, so every product in the map
            // gets the same value, and "Regular" when that value is null.
            ruleDo.setProductType(ruleDO.getProductType() != null ? ruleDO.getProductType() : "Regular");
            ruleDo.setTargetSystem("WOL");
            if (lineItemRequest.getAccessMechanism() != null) {
                ruleDo.setIsAccessMechanism(true);
            }
            mapOfRules.put(product.getProductId(), ruleDo);
        }
        return mapOfRules;
    }

    /**
     * This single-argument overload accepts any customer without checks; the two-argument overload
     * below is the one that checks sold-to.
     */
    protected void validateCustomerAttributes(Customer lineItemRequestCustomer) {

    }

    /**
     * Treats every customer as required for every product in this scenario.
     */
    protected boolean isScenarioRequiredCustomer(Customer customer, String productId) {
        return true;
    }

    /**
     * The order of steps matters. The authentication payload is added first. The product list is
     * stored on responseBase before licenses are looked up for it. One entitlement processor is
     * then shared by the subclass's user payload step and the authorization step, so the returned
     * collection holds authentication, user and affiliation, then authorization payloads.
     */
    @Override
    protected Collection<Payload> getAuthenticationAndAuthorizationPayloads(FulfillmentLineItemRequest lineItemRequest,
                                                                            BaseCustomer customer, String orderNumber,
                                                                            ResponseBase responseBase,
                                                                            FulfillmentProperties extraAttributes) {
        Collection<Payload> payloads = new ArrayList<>();
        payloads.add(getAuthenticationPayload(customer));
        List<BaseProduct> baseProduct = getProducts(lineItemRequest.getRequest(), customer);
        responseBase.setProduct(baseProduct);
        List<BaseLicense> baseLicenseList = getLicenseDetails(customer.getCustomerExternalId(), baseProduct,
                customer.getUserKey());
        EntitlementProcessor entitlementProcessor = getEntitlementProcessor(lineItemRequest, customer, orderNumber,
                baseProduct, baseLicenseList, extraAttributes);
        prepareUserAndUserAffiliationPayloads(entitlementProcessor,
                lineItemRequest, customer, payloads, responseBase, extraAttributes);
        // Product rule details come from the first product only, so an empty product list throws
        // IndexOutOfBoundsException here.
        payloads.addAll(getAuthorizationPayloads(entitlementProcessor,
                lineItemRequest, customer, orderNumber, getProductDetailsFromRule(baseProduct.get(0).getProductId()), baseProduct,
                baseLicenseList, extraAttributes));
        // Logs the whole payload collection at info level, using each payload's toString.
        LOGGER.info("Populated payload is : {}", payloads);
        return payloads;
    }

    /**
     * Builds the society customer rule from the request, the resolved sold-to id and the string
     * extra attributes. isSociety is always true and account-managed is always false.
     */
    protected RuleDO getCustomerRule(Request lineItemRequest, String customerSoldTo,
                                     FulfillmentProperties extraAttributes) {
        CustomerRuleDO rule = new CustomerRuleDO();
        rule.setTargetSystem("WOL");
        rule.setIsAccountmanaged(false);
        rule.setAccessMechanism(lineItemRequest.getAccessMechanism().name());
        rule.setIsSociety(true);
        rule.setPaymentRate(lineItemRequest.getPaymentRate());
        rule.setShipToID(lineItemRequest.getCustomer().getShipToId());
        rule.setSoldToId(customerSoldTo);
        rule.setSocietyAcronym((String) extraAttributes.get("SOCIETY_ACRONYM"));
        rule.setMembershipModel((String) extraAttributes.get("MEMBERSHIP_MODEL"));
        rule.setFulfillmentRequestId((String) extraAttributes.get("FULFILLMENT_REQUEST_ID"));
        // Only the PRELOAD access mechanism adds the material id and currency. For example, a
        // PRELOAD request gets matId set to the request's productId and currency from the
        // CURRENCY_CODE attribute, while any other mechanism leaves both unset.
        if (lineItemRequest.getAccessMechanism().name().equals("PRELOAD")) {
            rule.setMatId(lineItemRequest.getProductId());
            rule.setCurrencyCode((String) extraAttributes.get("CURRENCY_CODE"));
        }
        return rule;
    }

    /**
     * Rejects a null or empty sold-to id. A whitespace-only id passes, because isEmpty does not
     * trim.
     */
    protected void validateCustomerAttributes(Customer lineItemRequestCustomer, String customerSoldTo) {

        if (StringUtils.isEmpty(customerSoldTo)) {
            throw new InvalidScenarioException("customer sold to Id can not be blank", ERROR_CODE);
        }
    }

    /**
     * Subclasses add user and user-affiliation payloads to the mutable collection they are given.
     * It already holds the authentication payload, and authorization payloads are appended after
     * this call returns.
     */
    protected abstract void prepareUserAndUserAffiliationPayloads(EntitlementProcessor processor,
                                                                  FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer,
                                                                  Collection<Payload> payloads, ResponseBase responseBase,
                                                                  FulfillmentProperties properties);

}
