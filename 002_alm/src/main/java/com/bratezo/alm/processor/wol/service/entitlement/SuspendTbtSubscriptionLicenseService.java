/*
 * Builds suspension modifications for the existing licenses of a TBT subscription. getEntitlements
 * first checks that a suspension end date is present. It then passes each license whose order
 * number matches the request to suspendExistingLicense, which picks between two models by
 * comparing the subscription end date with the suspension end date. Model 1 delegates to the
 * inherited generateModifyLicenseForSuspensionForModel1. Model 2 recomputes the entitlement dates
 * here through populateDatesForEntitlments and yields at most one ModifyLicense that becomes valid
 * the day after the suspension ends. The payloads from all matching licenses are gathered into one
 * collection.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Entitlement;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.exception.LicenseNotFoundException;
import com.bratezo.alm.processor.exception.LicenseTypeModificationException;
import com.bratezo.alm.processor.wol.utils.EntitlementContentEndDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementContentStartDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementEndDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementStartDateUtils;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("tbtSuspendLicenseService")
public class SuspendTbtSubscriptionLicenseService extends BaseEntitlementService {

	private final Logger LOGGER = LoggerFactory.getLogger(SuspendTbtSubscriptionLicenseService.class);
	/**
	 * Attached to the LicenseNotFoundException raised when the caller supplies no licenses at all,
	 * not when licenses exist but none of them match the order.
	 */
	private static final String LICENSE_NOT_FOUND_ERROR_CODE = "LicenseNotFound008";
	private static final String INVALID_SCENARIO_ERROR_CODE = "InvalidScenario006";

	@Inject
	public SuspendTbtSubscriptionLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
		super(licenseDao, ruleEngineFactory);
	}
	
	/**
	 * Validation runs before the license list is inspected, so a request without a suspension end
	 * date fails with InvalidScenarioException even when the list is empty. Licenses with a null
	 * order number, or with an order number other than orderNumber, are skipped. If none match,
	 * the result is an empty collection rather than an exception. The rule must be a
	 * LicenseRuleDO, because it is cast for each matching license.
	 */
	@Override
	public Collection<Payload> getEntitlements(Request request, BaseCustomer customer, BaseProduct product, RuleDO rule,
			String subrefId, String orderNumber, List<BaseLicense> baseLicenseList, String... extraArguments) {

		Collection<Payload> payloads = new ArrayList<>();
		validateScenario(request);
		if (!(baseLicenseList == null || baseLicenseList.isEmpty())) {
            for (final BaseLicense existingLicense : baseLicenseList) {
                if (existingLicense.getOrderNumber() != null && existingLicense.getOrderNumber().equals(orderNumber)) {
                    LOGGER.info("Processing for license id :: {}", existingLicense.getEntitlementId());
                    payloads.addAll(suspendExistingLicense(request, customer, product, (LicenseRuleDO) rule, existingLicense, subrefId, orderNumber, extraArguments));
                }
            }
        } else {
            throw new LicenseNotFoundException("No existing License found for suspension!!", LICENSE_NOT_FOUND_ERROR_CODE);
        }
		return payloads;
	}

	/**
	 * Picks at most one model per license. Model 1 needs the subscription to end on or before the
	 * suspension end and a rule payment rate other than F-BACK. Model 2 needs the subscription to
	 * end strictly after the suspension end, so the two date tests never both hold. An F-BACK rule
	 * whose subscription ends on or before the suspension end matches neither model, and the
	 * method returns an empty list.
	 */
	@Override
	protected List<Payload> suspendExistingLicense(Request request, BaseCustomer customer, BaseProduct product, LicenseRuleDO rule, BaseLicense licenseID, String subRefId, String orderNumber, String... extraArguments) {

		Calendar subscriptionStartDateCal = Calendar.getInstance();
		subscriptionStartDateCal.setTime(request.getSubscriptionStartDate());
		List<Payload> licenseList = new ArrayList<>();
		// The comparison ignores case; a rule that would change the license to another type is
		// rejected before any payload is built.
		if (!rule.getLicenseType().equalsIgnoreCase(licenseID.getLicenseType())) {
			throw new LicenseTypeModificationException("LicenseType can not Modified", "LicenseException-001"); 
		}
		//Model 1
		if (!(rule.getPaymentRate().equals("F-BACK")) && request.getSubscriptionEndDate().compareTo(request.getSuspensionEndDate()) <= 0) {
			LOGGER.info("Suspending license for Model 1 TBT :: ");
			licenseList = generateModifyLicenseForSuspensionForModel1(request, licenseID, subRefId, rule);
		}

		//Model 2
		if (request.getSubscriptionEndDate().compareTo(request.getSuspensionEndDate()) > 0) {
			LOGGER.info("Suspending license for Model 2 TBT :: ");
			final ModifyLicense modifiedLicense = generateModifyLicenseForSuspensionForModel2(request, product, customer, subRefId, rule, licenseID, orderNumber);
			// Model 2 returns null when it decides no change applies; addIgnoreNull keeps that
			// null out of the result list.
			CollectionUtils.addIgnoreNull(licenseList, modifiedLicense);
		}
		return licenseList;

	}
	
	/**
	 * Recomputes all four entitlement dates into a new ModifyLicense, then copies identifiers from
	 * the existing license, the customer and the caller. It returns null when the request payment
	 * rate is F and the recomputed content start date differs from the existing license's product
	 * start date.
	 */
	@Override
	protected ModifyLicense generateModifyLicenseForSuspensionForModel2(Request request, BaseProduct product, BaseCustomer customer, String subRefId,
			LicenseRuleDO rule, BaseLicense existingLicense, String orderNumber) {

		final ModifyLicense modifiedLicense = new ModifyLicense();
		if (request.getTitleType() != null) {
			modifiedLicense.setTitleType(request.getTitleType());
		}
		LOGGER.info("Dates fetched from rules :::: Content Start Date -> {}, Content End Date -> {}", rule.getContentStartDate(), rule.getContentEndDate());
		LOGGER.info("Dates fetched from rules :::: License Start Date ->{}, License End Date -> {}, Gracing -> {}", rule.getLicenseStartDate(), rule.getLicenseEndDate());
		LOGGER.info("Dates fetched from rules :::: Gracing -> {}", rule.getGracing());
		// The formatted suspension end date is passed in the license-start-acronym position. As a
		// result, the license start is computed from that literal MM/dd/yyyy string instead of the
		// rule's own license start value.
		populateDatesForEntitlments(request, product, modifiedLicense, rule.getContentStartDate(),
				rule.getContentEndDate(), new SimpleDateFormat("MM/dd/yyyy").format(request.getSuspensionEndDate()), rule.getLicenseEndDate(),
				rule.getGracing());
        if (request.getPaymentRate().equals("F") && !(existingLicense.getEntitlementProductStartDate().compareTo(modifiedLicense.getContentStartDate()) == 0)) {
            return null;
        }
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		// Validity starts the day after the suspension ends; a suspension ending on 03/15 gives a
		// validFrom of 03/16.
		modifiedLicense.setValidFrom(DateUtils.addDays(request.getSuspensionEndDate(), 1));
		modifiedLicense.setSubRefId(subRefId);
		modifiedLicense.setCustomerId(customer.getCustomerExternalId());
		modifiedLicense.setOrderNum(orderNumber);
		LOGGER.debug("Modified License: " + modifiedLicense);
		return modifiedLicense;

	}
	
	/**
	 * The order of the four steps matters. The content end calculation reads the product start
	 * date set on the license just before it, and the license end calculation reads the license
	 * start date set just before that. Gracing goes to the content end only when the request is
	 * account-managed Y, and to the license end only when it is N; any other value grants gracing
	 * to neither.
	 */
	@Override
	protected void populateDatesForEntitlments(Request request, BaseProduct product, Entitlement license,
		String contentStartDateAcronymFromRule, String contentEndDateAcronymFromRule,
		String licenseStartDateAcronymFromRule, String licenseEndDateAcronymFromRule, int gracing) {

		LOGGER.debug("ContentStartDate: {}, ContentEndDate: {}", contentStartDateAcronymFromRule, contentEndDateAcronymFromRule);
		LOGGER.debug("LicenseStartDate: {}, LicenseEndDate: {}", licenseStartDateAcronymFromRule, licenseEndDateAcronymFromRule);
		license.inputEntitlementProductStartDate(new EntitlementContentStartDateUtils(request.getStatus(), request.getSubscriptionStartDate(), contentStartDateAcronymFromRule, product).applySpecialProduct(product.isTypeCollectionProduct()).build());
		license.inputEntitlementProductEndDate(new EntitlementContentEndDateUtils(request.getSubscriptionStartDate(), request.getSubscriptionEndDate(), license.getEntitlementProductStartDate()
				, gracing, contentEndDateAcronymFromRule, product, licenseEndDateAcronymFromRule)
			.applySpecialProduct(product.isTypeCollectionProduct()).applyGracing(request.getIsAccountManaged() == BooleanEnum.Y).build());
		license.inputEntitlementStartDate(new EntitlementStartDateUtils(request.getStatus(), request.getSubscriptionStartDate(), licenseStartDateAcronymFromRule).build());
		license.inputEntitlementEndDate(new EntitlementEndDateUtils(request.getStatus(), request.getSubscriptionEndDate(), request.getSubscriptionStartDate(), license.getEntitlementStartDate(), licenseEndDateAcronymFromRule, gracing)
			.applyGracing(request.getIsAccountManaged() == BooleanEnum.N).build());

	}

	private void validateScenario(Request request) {
		// Only the suspension end date is checked here; the subscription start and end dates read
		// later are not validated.
		if (request.getSuspensionEndDate() == null) {
			throw new InvalidScenarioException("Suspension dates not provided for Suspension scenario",
				INVALID_SCENARIO_ERROR_CODE);
		}
	}

}
