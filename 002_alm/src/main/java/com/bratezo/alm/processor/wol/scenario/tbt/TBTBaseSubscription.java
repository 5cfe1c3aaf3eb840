/*
 * Plugs WOL TBT-specific hooks into the shared subscription processing inherited from
 * BaseSubscription. The hooks cover request and customer-attribute validation, the customer rule
 * object, one license rule object per product, and email event generation. Validation rejects
 * reversed subscription dates, any account-managed flag other than N, an empty payment rate and a
 * complimentary payment rate without a complimentary type. Any further checks go to an optional
 * injected FulfillmentValidator. Email events come from the TBT email adapter: customer events on
 * every call, license events only for active customers.
 */
package com.bratezo.alm.processor.wol.scenario.tbt;

import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.Event;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.EmailRuleDO;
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
import com.bratezo.alm.processor.wol.service.email.TbtEmailAdapterService;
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

public class TBTBaseSubscription extends BaseSubscription {
	private final Logger LOGGER = LoggerFactory.getLogger(TBTBaseSubscription.class);

	/**
	 * Produces both the customer-level and the license-level email events collected by
	 * processEmails.
	 */
	private TbtEmailAdapterService tbtEmailService;

	/**
	 * May be null, in which case validateScenario runs only the checks written in this class.
	 */
	private FulfillmentValidator scenarioValidator;

	/**
	 * Error codes carried by the exceptions thrown from validateScenario and
	 * validateCustomerAttributes.
	 */
	private static final String ERROR_CODE_INVALID_SCENARIO = "TBTInvalidScenario003";

	private static final String ERROR_CODE_INVALID_CUSTOMER_ATTR = "TBTInvalidCustomerAttr004";

	public TBTBaseSubscription(final CustomerService tbtCustomerService, final ProductService wolProductService,
			final RuleEngineFactory ruleEngineFactory, final EmailDao emailDao,
			final TbtEmailAdapterService tbtEmailService, final FulfillmentValidator scenarioValidator,
			final WOLEntitlementProcessorFactory entitlementProcessorFactory, LicenseDao licenseDao,
			CommonDao commonDao) {
		super(tbtCustomerService, wolProductService, ruleEngineFactory, emailDao, entitlementProcessorFactory,
				licenseDao, commonDao);
		this.tbtEmailService = tbtEmailService;
		this.scenarioValidator = scenarioValidator;
	}

	@Override
	protected Map<String, RuleDO> getEntitlementRuleDO(final Request lineItemRequest,
			final List<BaseProduct> products, final ProductRuleDO productRuleDO,
			List<BaseLicense> baseLicenseList) {
		// Keyed by product id, so two products with the same id leave only the last rule; an empty
		// product list yields an empty map.
		final Map<String, RuleDO> mapOfRules = new HashMap<>();
		for (final BaseProduct product : products) {
			final LicenseRuleDO ruleDo = new LicenseRuleDO();
			ruleDo.setSubscriptionType(lineItemRequest.getSubscriptionType());
			ruleDo.setPaymentRate(lineItemRequest.getPaymentRate());
			// For payment rate C in any letter case, the complimentary type's enum name becomes
			// the comp code; validateScenario rejects a C request with no complimentary type.
			if (lineItemRequest.getPaymentRate().equalsIgnoreCase("C")) {
				ruleDo.setCompCode(lineItemRequest.getComplimentaryType().name());
			}
			ruleDo.setProductId(product.getProductId());
			if (lineItemRequest.getIsAcquisitionSubscription() != null) {
				ruleDo.setIsAcquisition(lineItemRequest.getIsAcquisitionSubscription().name());
			}
			// Renewal type is derived from the existing licenses passed in for this product.
			ruleDo.setIsRenewalType(isFutureLicense(baseLicenseList, product));
			// Override dates become slash-separated two-digit month, two-digit day and four-digit
			// year strings. The formatter is local to each iteration, so no SimpleDateFormat
			// instance, which is not thread-safe, is shared.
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
			// Fixed for TBT: no account management, no access mechanism, no token count, and the
			// target system is WOL.
			ruleDo.setIsAccountManaged(false);
			ruleDo.setIsAccessMechanism(false);
			ruleDo.setIsTokenCountPresent(false);
			ruleDo.setTargetSystem("WOL");

			mapOfRules.put(product.getProductId(), ruleDo);
		}
		return mapOfRules;
	}

	/**
	 * Checks run in order and the first failure throws InvalidScenarioException with the TBT
	 * scenario code. An end date equal to the start date passes; only an end strictly before the
	 * start fails.
	 */
	protected void validateScenario(final Request lineItemRequest, FulfillmentProperties extraAttributes) {

		// check if subscription start date and end dates are valid
		if (lineItemRequest.getSubscriptionEndDate().compareTo(lineItemRequest.getSubscriptionStartDate()) < 0) {
			throw new InvalidScenarioException("Invalid Subscription Dates provided", ERROR_CODE_INVALID_SCENARIO);
		}
		// WOL Validation
		if (lineItemRequest.getIsAccountManaged() != BooleanEnum.N) {
			throw new InvalidScenarioException("Not a valid TBT Scenario, received isAccountManaged=='Y'",
					ERROR_CODE_INVALID_SCENARIO);
		}
		// StringUtils.isEmpty catches both null and an empty string, but a blank string such as a
		// single space passes.
		if (StringUtils.isEmpty(lineItemRequest.getPaymentRate())) {
			throw new InvalidScenarioException("Not a valid TBT Scenario, Payment Rate is empty",
					ERROR_CODE_INVALID_SCENARIO);
		}
		if (lineItemRequest.getPaymentRate().equalsIgnoreCase("C")) {
			if (lineItemRequest.getComplimentaryType() == null) {
				throw new InvalidScenarioException(
						"Not a valid TBT Scenario, for payment rate 'C' complimentary type is empty",
						ERROR_CODE_INVALID_SCENARIO);
			}
		}

		// Scenario-specific checks, such as the suspend validator's, run only after all the base
		// checks above have passed.
		if (scenarioValidator != null) {
			scenarioValidator.checkValidScenario(lineItemRequest);
		}
		// WOL Validation Ends

	}

	/**
	 * Every customer is treated as required, whatever the product.
	 */
	protected boolean isScenarioRequiredCustomer(final Customer customer, final String productId) {
		return true;
	}

	@Override
	public ResponseBase processSubscriptionLine(final FulfillmentLineItemRequest lineItem, final String customerSoldTo,
			final String orderNumber, FulfillmentProperties extraAttributes) {
		// Delegates unchanged to the shared base processing.
		return super.processSubscriptionLine(lineItem, customerSoldTo, orderNumber, extraAttributes);
	}

	protected void validateCustomerAttributes(Customer lineItemRequestCustomer, String customerSoldTo) {

		// Only the customer type is mandatory; customerSoldTo is not inspected.
		if (lineItemRequestCustomer.getCustomerType() == null) {
			throw new InvalidCustomerAttributeException("Customer Type is mandatory for WOL TBT scenario",
					ERROR_CODE_INVALID_CUSTOMER_ATTR);
		}

	}

	/**
	 * Reads the customer type's enum name, which validateCustomerAttributes ensures is non-null.
	 * The account-managed and society flags are fixed to false for TBT.
	 */
	protected RuleDO getCustomerRule(final Request lineItemRequest, final String customerSoldTo,
			FulfillmentProperties extraAttributes) {
		final CustomerRuleDO rule = new CustomerRuleDO();
		rule.setTargetSystem("WOL");
		rule.setCustomerType(lineItemRequest.getCustomer().getCustomerType().name());
		rule.setShipToID(lineItemRequest.getCustomer().getShipToId());
		rule.setPaymentRate(lineItemRequest.getPaymentRate());
		rule.setIsAccountmanaged(false);
		rule.setIsSociety(false);
		return rule;
	}

	@Override
	protected Collection<? extends Event> processEmails(BaseCustomer customer, BaseUser user,
			List<BaseUser> userAffiliation, Collection<? extends Payload> payloads, Request request,
			BaseProduct product, FulfillmentProperties additionalAttr, String subRefId) {

		// Customer events are added before license events, and the ArrayList keeps that order in
		// the returned collection.
		final Collection<EmailEvent> eventCollection = new ArrayList<EmailEvent>();
		boolean isAgu = isAguProduct(product);
		processEmailForCustomer(customer, request, additionalAttr, subRefId, eventCollection, product, isAgu);
		processEmailForLicense(customer, user, payloads, request, additionalAttr, subRefId, eventCollection, product,
				isAgu);
		return eventCollection;
	}

	/**
	 * True when the product's rule carries any non-empty product type, whatever its value; false
	 * for null or an empty string.
	 */
	private boolean isAguProduct(BaseProduct product) {
		ProductRuleDO ruleDO = getProductDetailsFromRule(product.getProductId());
		boolean isAgu = false;
		if (!StringUtils.isEmpty(ruleDO.getProductType())) {

			isAgu = true;

		}
		return isAgu;
	}

	/**
	 * Builds the customer-level email rule. The product id comes from the first product returned
	 * by getProducts, so that call must return at least one product.
	 */
	public RuleDO getEmailRuleForCustomer(final Request req, final BaseCustomer customer) {
		final EmailRuleDO emailRuleDO = new EmailRuleDO();
		emailRuleDO.setPaymentRate(req.getPaymentRate());
		emailRuleDO.setSubscriptionStatus(req.getStatus().name());
		if (req.getPaymentRate().equalsIgnoreCase("C")) {
			emailRuleDO.setCompCode(req.getComplimentaryType().name());
		}
		emailRuleDO.setProductId(getProducts(req, customer).get(0).getProductId());
		emailRuleDO.setCustomerStatus(customer.getCustomerStatus().name());
		// N marks this as a customer-level rule, not a license-level one.
		emailRuleDO.setIsLicenseType("N");
		return emailRuleDO;
	}

	private void processEmailForLicense(BaseCustomer customer, BaseUser user,
			Collection<? extends Payload> payloads, Request request, FulfillmentProperties additionalAttr, String subRefId,
			final Collection<EmailEvent> eventCollection, BaseProduct product, boolean isAgu) {

		LOGGER.info("Customer Status : {}", customer.getCustomerStatus());
		// Only ACTIVE customers get license emails; customers with any other status receive only
		// the customer events added earlier.
		if (customer.getCustomerStatus() == Status.ACTIVE) {
			eventCollection.addAll(tbtEmailService.generateEmailRulesForLicense(request, additionalAttr, customer, user,
					payloads, subRefId, product, isAgu));
		}
	}

	private void processEmailForCustomer(BaseCustomer customer, Request request,
			FulfillmentProperties additionalAttr, String subRefId, final Collection<EmailEvent> eventCollection,
			BaseProduct product, boolean isAgu) {
		eventCollection.addAll(tbtEmailService.generateEmailRulesForCustomer(request, additionalAttr, customer,
				subRefId, product, isAgu));
	}

}
