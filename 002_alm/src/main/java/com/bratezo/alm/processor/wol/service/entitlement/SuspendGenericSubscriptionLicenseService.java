package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Entitlement;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.exception.LicenseNotFoundException;
import com.bratezo.alm.processor.wol.utils.EntitlementContentEndDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementContentStartDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementEndDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementStartDateUtils;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * This class is responsible for suspending generic entitlements.
 * This class implements {@link BaseEntitlementService} which declares all the methods for generating payloads for entitlements.
 */
@Service("genericSuspendLicenseService")
public class SuspendGenericSubscriptionLicenseService extends BaseEntitlementService {

    private final Logger LOGGER = LoggerFactory.getLogger(SuspendGenericSubscriptionLicenseService.class);
    /**
     * Error code carried by the LicenseNotFoundException thrown when there is no license to
     * suspend.
     */
    private static final String LICENSE_NOT_FOUND_ERROR_CODE= "LicenseNotFound008";
    /**
     * Error code carried by the InvalidScenarioException thrown when the suspension end date is
     * missing.
     */
    private static final String INVALID_SCENARIO_ERROR_CODE= "InvalidScenario006";
    /**
     * Constructor to inject dependencies.
     * @param licenseDao Used for persisting entitlements.
     * @param ruleEngineFactory Used for executing rules.
     */
    @Inject
    public SuspendGenericSubscriptionLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    /**
     * Returns a list containing the suspension payloads for all the existing entitlements that
     * have an order number matching the incoming order number.
     * @param request Request parameters.
     * @param customer Customer for which entitlements need to be generated.
     * @param product Product for which entitlements need to be generated.
     * @param rule rule which was evaluated.
     * @param subrefId SubRef ID.
     * @param orderNumber Order Number.
     * @param baseLicenseList List of existing subscriptions.
     * @param extraArguments Any extra parameter to be passed.
     * @return A list of Payload objects.
     */
    @Override
    public Collection<Payload> getEntitlements(Request request, BaseCustomer customer, BaseProduct product, RuleDO rule,
            String subrefId, String orderNumber, List<BaseLicense> baseLicenseList, String... extraArguments) {

        // Stays empty when licenses exist but none carries the incoming order number. In that case
        // the caller gets an empty collection rather than an exception.
        Collection<Payload> payloads = new ArrayList<>();

        // Validate Scenario
        validateScenario(request);

        // Only a null or empty list throws. The scenario check runs before this, so a request
        // without a suspension end date fails with InvalidScenarioException even when no license
        // exists.
        if(baseLicenseList != null && !baseLicenseList.isEmpty()) {
            // Every matching license is suspended, not just the first one. Payloads keep the
            // list's order.
            for(BaseLicense existingLicense: baseLicenseList) {
                // Licenses with a null order number never match. Because equals is called on the
                // license's value, a null orderNumber argument matches nothing.
                if(existingLicense.getOrderNumber()!=null && existingLicense.getOrderNumber().equals(orderNumber)) {
                    // Each match adds all payloads returned by suspendExistingLicense, which can
                    // be more than one. The LicenseRuleDO cast happens only here, so a different
                    // rule type fails only when at least one license matches.
                    LOGGER.info("Processing for license id :: {}", existingLicense.getEntitlementId());
                    //Suspend entitlement
                    payloads.addAll(suspendExistingLicense(request, customer, product, (LicenseRuleDO) rule, existingLicense,
                            subrefId, orderNumber, extraArguments));
                }
            }
        }else { // Don't create, just throw exception if no existing license is found
            // A suspension never falls back to creating a license.
            throw new LicenseNotFoundException("No existing License found for suspension!!",LICENSE_NOT_FOUND_ERROR_CODE);
        }
        return payloads;
    }
    /**
     * This method checks for the presence of suspensionStartDate and suspensionEndDate fields in the XML. If both are absent,
     * then processing cannot occur so an exception is thrown by the method or else nothing happens.
     * @param request Request parameters.
     */
    private void validateScenario(Request request) {
        // Only the end date is required. A request with an end date but no start date passes this
        // check.
        if (request.getSuspensionEndDate() == null) {
            throw new InvalidScenarioException("Suspension dates not provided for Suspension scenario", INVALID_SCENARIO_ERROR_CODE);
        }
    }
    /**
     * Class specific implementation of {@link BaseEntitlementService} so that dates are correctly passed while creating/modifying
     * entitlements.
     * @param request Request parameters.
     * @param product Product for which entitlements have to be generated.
     * @param license Entitlement object for which dates have to be populated.
     * @param contentStartDateAcronymFromRule Acronym for populating content start date.
     * @param contentEndDateAcronymFromRule Acronym for populating content end date.
     * @param licenseStartDateAcronymFromRule Acronym for populating license start date.
     * @param licenseEndDateAcronymFromRule Acronym for populating license end date.
     * @param gracing Integer representing number of months to save extra subscription time depending on account managed feature.
     */
    @Override
    protected void populateDatesForEntitlments(Request request, BaseProduct product, Entitlement license,
            String contentStartDateAcronymFromRule, String contentEndDateAcronymFromRule,
            String licenseStartDateAcronymFromRule, String licenseEndDateAcronymFromRule, int gracing) {


        LOGGER.debug("ContentStartDate: {}, ContentEndDate: {}",contentStartDateAcronymFromRule,contentEndDateAcronymFromRule);
        LOGGER.debug("LicenseStartDate: {}, LicenseEndDate: {}",licenseStartDateAcronymFromRule,licenseEndDateAcronymFromRule);

        // This must be set before the content end date, because the next builder reads it through
        // getEntitlementProductStartDate().
        license.inputEntitlementProductStartDate(new EntitlementContentStartDateUtils(request.getStatus(),
                request.getSubscriptionStartDate(), contentStartDateAcronymFromRule, product)
                .applySpecialProduct(product.isTypeCollectionProduct())
                .build());

        // Gracing reaches the content end date only when IsAccountManaged is Y. A null flag leaves
        // both end dates ungraced.
        license.inputEntitlementProductEndDate(new EntitlementContentEndDateUtils(request.getSubscriptionStartDate(),
                request.getSubscriptionEndDate(), license.getEntitlementProductStartDate(), gracing, contentEndDateAcronymFromRule,
                product, licenseEndDateAcronymFromRule)
                .applySpecialProduct(product.isTypeCollectionProduct())
                .applyGracing(request.getIsAccountManaged() == BooleanEnum.Y)
                .build());

        // This must be set before the license end date, because that builder reads it through
        // getEntitlementStartDate().
        license.inputEntitlementStartDate(new EntitlementStartDateUtils(request.getStatus(), request.getSubscriptionStartDate(),
                licenseStartDateAcronymFromRule).build());

        // This is the reverse of the content end gracing: N graces the license end date, Y graces
        // the content end date, and null graces neither.
        license.inputEntitlementEndDate(new EntitlementEndDateUtils(request.getStatus(), request.getSubscriptionEndDate(),
                request.getSubscriptionStartDate(), license.getEntitlementStartDate(), licenseEndDateAcronymFromRule, gracing)
                .applyGracing(request.getIsAccountManaged() == BooleanEnum.N).build());
    }
}
