/*
 * Builds the license payloads (create, modify, suspend and delete) that entitlement services
 * return, using a DAO for existing licenses, token counts and id sequences, and a rule engine for
 * the rule values. Callers typically resolve a LicenseRuleDO through getEntitlementsRuleDetails,
 * check it with validateRule, then pass it to one of the payload builders. The create, full modify
 * and suspension-within-period builders all send the rule's date acronyms and gracing through
 * populateDatesForEntitlments, which subclasses can override. The remaining fields on each payload
 * come from the request, customer, product, rule or existing license, with the request's policy
 * and title type taking precedence where present.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.ConcurrencyPrivilege;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.DeleteLicense;
import com.bratezo.alm.model.Entitlement;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.LicensePolicyEnum;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.InvalidRuleException;
import com.bratezo.alm.processor.exception.LicenseNotCreatedException;
import com.bratezo.alm.processor.exception.LicenseTypeModificationException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.CommonUtils;
import com.bratezo.alm.utils.Literals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseEntitlementService implements EntitlementService {

	/**
	 * Shared by subclasses only through the protected lookup helpers and generateLicenseId below.
	 */
	private final LicenseDao licenseDao;
	private final RuleEngineFactory ruleEngineFactory;
	
	private static final String INVALID_RULE_SCENARIO_ERROR_CODE = "InvalidRule006";
	private static final String LICENSE_NOT_CREATED_ERROR_CODE = "LicenseNotCreated007";


	public BaseEntitlementService(final LicenseDao licenseDao, final RuleEngineFactory ruleEngineFactory) {
		this.licenseDao = licenseDao;
		this.ruleEngineFactory = ruleEngineFactory;

	}
	private final Logger LOGGER = LoggerFactory.getLogger(BaseEntitlementService.class);

	@Override
	public RuleDO getEntitlementsRuleDetails(final RuleDO entitlementRule) {
		// Delegates to whatever rule engine the factory currently hands out; the returned RuleDO
		// is the one the payload builders cast to LicenseRuleDO.
		return ruleEngineFactory.getInstance().getFactFromAllRules(entitlementRule);
	}

	protected List<BaseLicense> getExistingLicenseIds(final String orderId,
			String fulfillmentSubrefId, String customerId, final String productId) {
		// Filters by order, fulfillment sub-reference, customer and product together.
		return licenseDao.getLicenseIdsByCustomerProductAndOrder(
				orderId, fulfillmentSubrefId, customerId, productId);
	}

	protected List<BaseLicense> getActiveExistingLicenseIds(final String orderId,
			final int customerId, final String productId) {
		return licenseDao.getActiveLicenseIdsByCustomerProductAndOrder(orderId, customerId, productId);
	}
	
	/**
	 * Despite the overload name, this delegates to a customer-and-product lookup with no order
	 * filter.
	 */
	protected List<BaseLicense> getActiveExistingLicenseIds(final String customerId, final String productId) {
		return licenseDao.getLicenseIdsByCustomerProduct(customerId, productId);
	}
	
	/**
	 * Prefers the count stored by the DAO for this entitlement and falls back to the license
	 * object's own count only when the DAO returns null.
	 */
	protected int getExistingTokenCount(final BaseLicense existingLicense) {
		Integer count = licenseDao.getTokenCountForExistingLicense(existingLicense.getEntitlementId());
		if(count!=null) return count;
		return existingLicense.getTokenCount();
	}
	
	/**
	 * Adds the requested tokens to the license's own count, not the DAO count; for example 5
	 * existing plus 3 requested yields 8.
	 */
	private int populateTokenCount(BaseLicense existingLicense, int tokenCount) {
		return existingLicense.getTokenCount() + tokenCount;
	}
	
	protected List<String> getAllExistingLicenseId(int customerId, String productId) {
		return licenseDao.getAllLicenseIdsByCustomerProduct(customerId, productId);
	}
	
	/**
	 * The cast throws ClassCastException for any RuleDO that is not a LicenseRuleDO.
	 */
	protected void validateRule(RuleDO rule) {
		LicenseRuleDO licenseRule = (LicenseRuleDO) rule;
		// Rejects the rule only when all four dates are empty; a single non-empty date is enough
		// to pass.
		if (StringUtils.isEmpty(licenseRule.getContentStartDate())
				&& StringUtils.isEmpty(licenseRule.getContentEndDate())
				&& StringUtils.isEmpty(licenseRule.getLicenseStartDate())
				&& StringUtils.isEmpty(licenseRule.getLicenseEndDate())) {
			throw new InvalidRuleException("Rules are not properly generated for creating / modifing Licenses",
					INVALID_RULE_SCENARIO_ERROR_CODE);
		}
	}

	public ModifyLicense getModifyLicensePayload(Request request, BaseCustomer customer, BaseProduct product, LicenseRuleDO rule,
			BaseLicense existingLicense, String subRefId, String orderNumber, String... extraArguments) {
		// The type check is skipped when the existing license has no type, and case differences
		// alone do not count as a change.
		if(StringUtils.isNotEmpty(existingLicense.getLicenseType())
		&& !rule.getLicenseType().equalsIgnoreCase(existingLicense.getLicenseType())) {
			throw new LicenseTypeModificationException("LicenseType can not Modified","LicenseException-001");
		}
		ModifyLicense modifiedLicense = new ModifyLicense();
		// The modified license keeps the original entitlement start date.
		modifiedLicense.setValidFrom(existingLicense.getEntitlementStartDate());
		LOGGER.info("Modifying License for license id: {}", existingLicense.getEntitlementId());
		if (request.getTitleType() != null){
			modifiedLicense.setTitleType(request.getTitleType());
		}
		LOGGER.info("Dates fetched from rules :::: Content Start Date -> {}, Content End Date -> {}", rule.getContentStartDate(), rule.getContentEndDate());
		LOGGER.info("Dates fetched from rules :::: License Start Date ->{}, License End Date -> {}, Gracing -> {}", rule.getLicenseStartDate(), rule.getLicenseEndDate());
		LOGGER.info("Dates fetched from rules :::: Gracing -> {}", rule.getGracing());
		populateDatesForEntitlments(request, product, modifiedLicense,rule.getContentStartDate(), rule.getContentEndDate(), rule.getLicenseStartDate(), rule.getLicenseEndDate(), rule.getGracing());
		modifiedLicense.setSubRefId(subRefId);
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		// Falls back to a random string built from the rule's description pattern when the product
		// has no description.
		String description = product.getProductDescription()!=null?product.getProductDescription(): CommonUtils.generateRandomStringForGivenRegex(rule.getDescription(), 10, 255);
		modifiedLicense.setDescription(description);
		// Enum.valueOf needs the rule's type string to match a constant name exactly, unlike the
		// case-insensitive check above, and throws IllegalArgumentException otherwise.
		modifiedLicense.setLicenseType(LicenseType.valueOf(rule.getLicenseType()));
		// Tokens are set only for a positive request count, so zero or negative counts leave the
		// existing token value untouched.
		if(request.getTokenCount()>0){
			modifiedLicense.setTokens(String.valueOf(populateTokenCount(existingLicense, request.getTokenCount())));
		}
		// A policy on the request overrides the rule's policy.
		modifiedLicense.setPolicy(request.getPolicy()!=null?request.getPolicy():LicensePolicyEnum.valueOf(rule.getPolicy()));
		modifiedLicense.setConcurrencyPrivilege(ConcurrencyPrivilege.valueOf(
				rule.getConcurrencyPrivilege()));
		modifiedLicense.setMaxConcurrentUsers(String.valueOf(rule.getMaxConcurrentUser()));
		modifiedLicense.setCustomerId(customer.getCustomerExternalId());
		modifiedLicense.setOrderNum(orderNumber);
		LOGGER.debug("Modified License:: {}", modifiedLicense);
		return modifiedLicense;
	}

	/**
	 * Lighter modify payload that takes type and order number from the existing license rather
	 * than from the rule, and changes the end date only when the request carries a subscription
	 * end date.
	 */
	protected ModifyLicense getModifyLicensePayload(Request request,
			BaseLicense existingLicense, String subRefId, LicenseRuleDO rule) {
		ModifyLicense modifiedLicense = new ModifyLicense();
		LOGGER.info("Modifying License {}", existingLicense.getEntitlementId());
		modifiedLicense.setValidFrom(existingLicense.getEntitlementStartDate());
		if (request.getSubscriptionEndDate() != null) {
			modifiedLicense.setValidTo(request.getSubscriptionEndDate());
		}
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		// Uses LicenseType.find rather than valueOf, since the value comes from the stored
		// license.
		modifiedLicense.setLicenseType(LicenseType.find(existingLicense.getLicenseType()));
		modifiedLicense.setSubRefId(subRefId);
		modifiedLicense.setCustomerId(request.getCustomer().getCustomerExternalId());
		modifiedLicense.setOrderNum(existingLicense.getOrderNumber());
		LOGGER.debug("Modified License : {}", modifiedLicense);
		return modifiedLicense;
	}

	/**
	 * Both the subscription end date and the suspension end date must be non-null, since both are
	 * compared below.
	 */
	protected List<Payload> suspendExistingLicense(Request request, BaseCustomer customer,
			BaseProduct product, LicenseRuleDO rule, BaseLicense licenseID,
			String subRefId, String orderNumber, String... extraArguments) {
		LOGGER.info("****Suspending License****");
		Calendar subscriptionStartDateCal = Calendar.getInstance();
		subscriptionStartDateCal.setTime(request.getSubscriptionStartDate());
		List<Payload> licenseList = new ArrayList<>();
		// Unlike the full modify payload, this check also applies when the existing license has no
		// type.
		if (!rule.getLicenseType().equalsIgnoreCase(licenseID.getLicenseType())) {
			throw new LicenseTypeModificationException("LicenseType can not Modified","LicenseException-001");
		}
		// Suspension reaching to or past the subscription end (for example subscription ending on
		// the 20th, suspension on the 25th) truncates the license before the suspension; the list
		// returned here replaces the empty one.
		if (request.getSubscriptionEndDate().compareTo(request.getSuspensionEndDate()) <= 0) {
			licenseList = generateModifyLicenseForSuspensionForModel1(request,
							licenseID, subRefId, rule);

		}
		
		// The two conditions are complementary, so exactly one branch runs and the result always
		// holds one payload.
		if (request.getSubscriptionEndDate().compareTo(request.getSuspensionEndDate()) > 0) {
			ModifyLicense modifiedLicense = generateModifyLicenseForSuspensionForModel2(
							request, product, customer, subRefId,
							rule, licenseID, orderNumber);
			licenseList.add(modifiedLicense);
		}
		return licenseList;
	}

	/**
	 * Resumes the license after a suspension that ends inside the subscription period.
	 */
	protected ModifyLicense generateModifyLicenseForSuspensionForModel2(
			Request request, BaseProduct product, BaseCustomer customer, String subRefId,
			LicenseRuleDO rule, BaseLicense existingLicense, String orderNumber) {
		ModifyLicense modifiedLicense = new ModifyLicense();
		LOGGER.info("****Modifying License for suspension .... suspension end date is withing subscription period****");
		if (request.getTitleType() != null){
			modifiedLicense.setTitleType(request.getTitleType());
		}
		LOGGER.info("Dates fetched from rules :::: Content Start Date -> {}, Content End Date -> {}", rule.getContentStartDate(), rule.getContentEndDate());
		LOGGER.info("Dates fetched from rules :::: License Start Date ->{}, License End Date -> {}, Gracing -> {}", rule.getLicenseStartDate(), rule.getLicenseEndDate());
		LOGGER.info("Dates fetched from rules :::: Gracing -> {}", rule.getGracing());
		// The license start passed on is the formatted suspension end date, not the rule's start
		// acronym, so any override of populateDatesForEntitlments must accept that string in place
		// of an acronym.
		populateDatesForEntitlments(request, product, modifiedLicense,rule.getContentStartDate(), rule.getContentEndDate(), (new SimpleDateFormat("MM/dd/yyyy").format(request.getSuspensionEndDate())), rule.getLicenseEndDate(), rule.getGracing());
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		// Set after the date population, so this value is the one the payload keeps; a suspension
		// ending on the 10th gives a start of the 11th.
		modifiedLicense.setValidFrom(DateUtils.addDays(request.getSuspensionEndDate(), 1));
		modifiedLicense.setSubRefId(subRefId);
		modifiedLicense.setLicenseType(LicenseType.valueOf(rule.getLicenseType()));
		modifiedLicense.setCustomerId(customer.getCustomerExternalId());
		modifiedLicense.setOrderNum(orderNumber);
		LOGGER.info("Modified License: {}", modifiedLicense);
		return modifiedLicense;
	}

	/**
	 * Ends the license just before the suspension begins, for suspensions that run to or past the
	 * subscription end.
	 */
	protected List<Payload> generateModifyLicenseForSuspensionForModel1(Request request,
			BaseLicense existingLicense, String subRefId, LicenseRuleDO rule) {
		ModifyLicense modifiedLicense = new ModifyLicense();
		LOGGER.info("****Modifying License for suspension .... suspension end date is beyond subscription period****");
		modifiedLicense.setValidFrom(existingLicense.getEntitlementStartDate());
		List<Payload> licenseList = new ArrayList<Payload>();
		if (request.getTitleType() != null){
			modifiedLicense.setTitleType(request.getTitleType());
		}
		if (request.getSuspensionStartDate() != null) {
			// A suspension starting on the 10th makes the license valid through the 9th.
			modifiedLicense.setValidTo(DateUtils.addDays(request.getSuspensionStartDate(), -1));
		} else {
			LOGGER.error("Invalid attempt to suspend the license {}", existingLicense.getEntitlementId());
			throw new LicenseNotCreatedException("Suspension Start Date not found. License could not be created", LICENSE_NOT_CREATED_ERROR_CODE);
		}
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		modifiedLicense.setSubRefId(subRefId);
		modifiedLicense.setLicenseType(LicenseType.valueOf(rule.getLicenseType()));
		modifiedLicense.setCustomerId(request.getCustomer().getCustomerExternalId());
		modifiedLicense.setOrderNum(existingLicense.getOrderNumber());
		licenseList.add(modifiedLicense);
		LOGGER.debug("Modified License : " + modifiedLicense);
		return licenseList;
	}

	/**
	 * Builds the delete payload from the existing license's id, start date, order number and
	 * product code, plus the request's customer.
	 */
	public DeleteLicense getDeleteLicensePayloads(LicenseRuleDO rule, Request request,
			BaseLicense existingLicense, String subRefId) {
		DeleteLicense licenseToBeDeleted = new DeleteLicense();
		LOGGER.info("**** Deleting license **** {}", existingLicense.getEntitlementId());
		licenseToBeDeleted.setLicenseId(existingLicense.getEntitlementId());
		licenseToBeDeleted.setValidFrom(existingLicense.getEntitlementStartDate());
		licenseToBeDeleted.setSubRefId(subRefId);
		licenseToBeDeleted.setOrderNum(existingLicense.getOrderNumber());
		licenseToBeDeleted.setCustomerId(request.getCustomer().getCustomerExternalId());
		// The product list holds only the existing license's product code.
		List<String> productIdList = Literals.listWith(existingLicense.getProductCode());
		licenseToBeDeleted.setProductIds(productIdList);
		return licenseToBeDeleted;

	}

	/**
	 * Product ids come from the rule's product id rather than from the product argument, which
	 * supplies only the description and the dates.
	 */
	public CreateLicense getCreateLicensePayload(Request request, BaseCustomer customer, BaseProduct product,
			LicenseRuleDO rule, String subRefId, String orderNumber, String... extraArguments) {
		LOGGER.info("****Creating License****");
		CreateLicense createdLicense = new CreateLicense();
		if (request.getTitleType() != null){
			createdLicense.setTitleType(request.getTitleType());
		}
		LOGGER.info("Dates fetched from rules :::: Content Start Date -> {}, Content End Date -> {}", rule.getContentStartDate(), rule.getContentEndDate());
		LOGGER.info("Dates fetched from rules :::: License Start Date ->{}, License End Date -> {}, Gracing -> {}", rule.getLicenseStartDate(), rule.getLicenseEndDate());
		LOGGER.info("Dates fetched from rules :::: Gracing -> {}", rule.getGracing());
		populateDatesForEntitlments(request, product, createdLicense,rule.getContentStartDate(), rule.getContentEndDate(), rule.getLicenseStartDate(), rule.getLicenseEndDate(), rule.getGracing());
		populateAdditionalAttributesForCreateLicense(request, customer.getCustomerExternalId(), rule.getProductId(), product.getProductDescription(), subRefId, rule, createdLicense, orderNumber);
		LOGGER.info("Created License :: {}", createdLicense);
		return createdLicense;
	}
	
	/**
	 * Fills every non-date field of a new license, requesting a fresh license id on each call.
	 */
	protected void populateAdditionalAttributesForCreateLicense(Request request,
			final String customerId, final String productId, final String productDescription, final String subRefId,
			LicenseRuleDO licenseRuleDO, CreateLicense createdLicense, String orderNumber) {
		createdLicense.setSubRefId(subRefId);
		createdLicense.setLicenseId(generateLicenseId(licenseRuleDO.getLicenseId()));
		createdLicense.setCustomerId(customerId);
		String description = productDescription!=null?productDescription: CommonUtils.generateRandomStringForGivenRegex(
				licenseRuleDO.getDescription(), 10, 255);
		createdLicense.setDescription(description);
		createdLicense.setLicenseType(LicenseType
				.valueOf(licenseRuleDO.getLicenseType()));
		createdLicense.setPolicy(request.getPolicy()!=null?request.getPolicy():LicensePolicyEnum
				.valueOf(licenseRuleDO.getPolicy()));
		createdLicense.setConcurrencyPrivilege(ConcurrencyPrivilege
				.valueOf(licenseRuleDO.getConcurrencyPrivilege()));
		createdLicense.setMaxConcurrentUsers(String
				.valueOf(licenseRuleDO.getMaxConcurrentUser()));
		// As in modify, tokens are set only for a positive request count.
		if(request.getTokenCount() >0){
			createdLicense.setTokens(String.valueOf(request.getTokenCount()));
		}
		List<String> productIdList = Literals.listWith(productId);
		createdLicense.setProductIDs(productIdList);
		// The rule's license status must name a Status constant exactly.
		createdLicense
				.setActive(Status.valueOf(licenseRuleDO.getLicenseStatus()));
		createdLicense.setOrderNum(orderNumber);
	}

	/**
	 * Appends the next DAO sequence value to the rule's id prefix, so "LIC" with sequence 42
	 * yields "LIC42"; each call consumes a sequence value, and a null prefix appends the text
	 * "null".
	 */
	private String generateLicenseId(String licenseId) {
		StringBuilder licenseIdBuilder = new StringBuilder();
		return licenseIdBuilder.append(licenseId).append(licenseDao.getNextSequenceForLicense()).toString();
	}
	
	/**
	 * Hook called by the create, full modify and suspension-within-period builders with the rule's
	 * date acronyms and gracing value.
	 */
	protected void populateDatesForEntitlments(final Request request, final BaseProduct product, final Entitlement license, final String  contentStartDateAcronymFromRule, final String contentEndDateAcronymFromRule, final String licenseStartDateAcronymFromRule, final String licenseEndDateAcronymFromRule, final int gracing) {
	   
	}

}
