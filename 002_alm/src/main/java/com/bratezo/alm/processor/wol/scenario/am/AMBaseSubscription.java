/*
 * Supplies the AM subscription hooks that BaseSubscription calls while processing a line item. It
 * picks the products, preferring a special product that matches the subscription type and start
 * year. It validates dates, bundle fields and customer attributes, and builds one unresolved
 * LicenseRuleDO per product, keyed by product ID, from the request fields. It also builds a fixed
 * customer rule, decides from the PPV check whether a customer is required, and returns no email
 * events. processSubscriptionLine just hands the work to the base class.
 */
package com.bratezo.alm.processor.wol.scenario.am;

import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.Event;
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
import com.bratezo.alm.processor.exception.InvalidCustomerAttributeException;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.WOLEntitlementProcessorFactory;
import com.bratezo.alm.processor.wol.scenario.base.BaseSubscription;
import com.bratezo.alm.processor.wol.scenario.validator.FulfillmentValidator;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AMBaseSubscription extends BaseSubscription {
    private static final String ERROR_CODE_INVALID_SCENARIO = "AMInvalidScenario003";
    private static final String ERROR_CODE_INVALID_CUSTOMER_ATTR = "AMInvalidCustomerAttr004";
    private static final Logger LOGGER = LoggerFactory.getLogger(AMBaseSubscription.class);

    /**
     * Optional. When null, the extra scenario check in validateScenario is skipped.
     */
    private FulfillmentValidator scenarioValidator;

    public AMBaseSubscription(CustomerService amCustomerService,
                              ProductService wolProductService, RuleEngineFactory ruleEngineFactory,
                              EmailDao emailDao, FulfillmentValidator scenarioValidator,
                              WOLEntitlementProcessorFactory entitlementProcessorFactory,
                              LicenseDao licenseDao,

                              CommonDao commonDao) {
        super(amCustomerService, wolProductService, ruleEngineFactory,
                emailDao, entitlementProcessorFactory,
                licenseDao, commonDao);
        this.scenarioValidator = scenarioValidator;
    }

    // A special product for the subscription type and start year takes precedence over the regular one
    @Override
    public List<BaseProduct> getProducts(Request request, BaseCustomer customer) {
        // The start year is computed twice, once for this lookup and once for the special-product
        // fetch. A null start date makes the formatter throw.
        final String productId = wolProductService.getSpecialProductId(request.getProductId(), request.getSubscriptionType(), getYear(request.getSubscriptionStartDate()));
        if (productId != null) {
            return wolProductService.getSpecialProducts(productId, request.getSubscriptionType(), getYear(request.getSubscriptionStartDate()));
        }
        return wolProductService.getProducts(request.getProductId());
    }

    private String getYear(Date dateTime) {

        // A new formatter is created per call because SimpleDateFormat is not thread-safe. It uses
        // the default time zone, so a start time near midnight on 31 December can fall in a
        // different year depending on the zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        return df.format(dateTime);
    }

    protected void validateScenario(Request lineItemRequest, FulfillmentProperties extraAttributes) throws InvalidScenarioException, InvalidCustomerAttributeException {
        // Equal start and end dates pass, since compareTo returns 0. Null dates throw
        // NullPointerException. The checks run in order and the first failure throws, so the
        // validator runs only after the dates and both bundle fields pass.
        if (lineItemRequest.getSubscriptionEndDate().compareTo(lineItemRequest.getSubscriptionStartDate()) < 0) {
            throw new InvalidScenarioException("Invalid Subscription Dates provided", ERROR_CODE_INVALID_SCENARIO);
        } else if (StringUtils.isEmpty(lineItemRequest.getBundleCode())) {
            throw new InvalidScenarioException("Not a valid AM Scenario, BundleCode empty", ERROR_CODE_INVALID_SCENARIO);
        } else if (StringUtils.isEmpty(lineItemRequest.getBundleGroup())) {
            throw new InvalidScenarioException("Not a valid AM Scenario, BundleGroup empty", ERROR_CODE_INVALID_SCENARIO);
        } else if (scenarioValidator != null) {
            scenarioValidator.checkValidScenario(lineItemRequest);
        }
    }

    protected void validateCustomerAttributes(Customer lineItemRequestCustomer, String customerSoldTo) {
        // A null customer is caught here, before any field is read. Customer type is checked only
        // once an external ID is present.
        if (lineItemRequestCustomer == null || StringUtils.isEmpty(lineItemRequestCustomer.getExternalId())) {
            throw new InvalidCustomerAttributeException("External ID is mandatory for WOL AM scenario", ERROR_CODE_INVALID_CUSTOMER_ATTR);
        } else if (lineItemRequestCustomer.getCustomerType() == null) {
            throw new InvalidCustomerAttributeException("Customer Type is mandatory for WOL AM scenario", ERROR_CODE_INVALID_CUSTOMER_ATTR);
        }
    }

    @Override
    public Map<String, RuleDO> getEntitlementRuleDO(Request lineItemRequest,
                                                    List<BaseProduct> product, ProductRuleDO productRuleDO, List<BaseLicense> baseLicenseList) {
        // Entries are keyed by product ID, so a later product with the same ID replaces the
        // earlier rule.
        Map<String, RuleDO> mapOfRules = new HashMap<>();
        for (BaseProduct baseProduct : product) {
            LicenseRuleDO ruleDo = new LicenseRuleDO();
            boolean isAccessMechanism = false;
            ruleDo.setBundleCode(lineItemRequest.getBundleCode());
            ruleDo.setBundleGroupCode(lineItemRequest.getBundleGroup());
            ruleDo.setProductId(baseProduct.getProductId());
            // Only a positive token count counts as present. Zero or a negative count gives false.
            ruleDo.setIsTokenCountPresent((lineItemRequest.getTokenCount() > 0));
            ruleDo.setSubscriptionType(lineItemRequest.getSubscriptionType());
            // True only for BooleanEnum.Y. N or null gives false.
            ruleDo.setIsAccountManaged(lineItemRequest.getIsAccountManaged() == BooleanEnum.Y);
            ruleDo.setTargetSystem("WOL");
            // Each override that is present is formatted as month/day/year. For example, 5 March
            // 2024 becomes "03/05/2024". Absent overrides stay unset on the rule.
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            if (lineItemRequest.getLicenseEndDateOverride() != null)
                ruleDo.setLicenseEndDateOverride(df.format(lineItemRequest.getLicenseEndDateOverride()));
            if (lineItemRequest.getLicenseStartDateOverride() != null)
                ruleDo.setLicenseStartDateOverride(df.format(lineItemRequest.getLicenseStartDateOverride()));
            if (lineItemRequest.getContentEndDateOverride() != null)
                ruleDo.setContentEndDateOverride(df.format(lineItemRequest.getContentEndDateOverride()));
            if (lineItemRequest.getContentStartDateOverride() != null)
                ruleDo.setContentStartDateOverride(df.format(lineItemRequest.getContentStartDateOverride()));
            // The renewal flag comes from isFutureLicense, evaluated against the existing licenses
            // for this product.
            ruleDo.setIsRenewalType(isFutureLicense(baseLicenseList, baseProduct));
            if (lineItemRequest.getAccessMechanism() != null) {
                isAccessMechanism = true;
                // The enum's name is stored, and the isAccessMechanism flag is true only when a
                // mechanism was supplied.
                ruleDo.setAccessMechanism(lineItemRequest.getAccessMechanism().name());
            }
            ruleDo.setIsAccessMechanism(isAccessMechanism);
            LOGGER.debug("Entitlement Rule Before fetch from RuleEngine: {}", ruleDo);
            mapOfRules.put(baseProduct.getProductId(), ruleDo);
        }
        return mapOfRules;
    }

    @Override
    public ResponseBase processSubscriptionLine(FulfillmentLineItemRequest lineItem, String customerSoldTo, String orderNumber, FulfillmentProperties extraAttributes) {
        return super.processSubscriptionLine(lineItem, customerSoldTo, orderNumber, extraAttributes);
    }

    protected boolean isScenarioRequiredCustomer(Customer customer, String productId) {
        // A customer is required exactly when PPV is not applicable for the external ID and
        // product. A null customer throws NullPointerException.
        return !(getCustomerService().isPPVApplicable(customer.getExternalId(), productId));
    }

    protected RuleDO getCustomerRule(Request lineItemRequest,
                                     String customerSoldTo, FulfillmentProperties extraAttributes) {
        CustomerRuleDO rule = new CustomerRuleDO();
        rule.setTargetSystem("WOL");
        // The customer type must be non-null, which validateCustomerAttributes enforces when it
        // runs first. Account-managed is always true and society always false, and the sold-to
        // value and extra attributes play no part.
        rule.setCustomerType(lineItemRequest.getCustomer().getCustomerType().name());
        rule.setIsAccountmanaged(true);
        rule.setIsSociety(false);
        return rule;
    }

    @Override
    protected Collection<? extends Event> processEmails(BaseCustomer customer, BaseUser user,
                                                        List<BaseUser> userAffiliation, Collection<? extends Payload> payloads, Request request, BaseProduct product, FulfillmentProperties additionalAttr, String subRefId) {
        // An empty list means no email events are raised for AM subscription lines.
        return Collections.emptyList();
    }
}
