/*
 * Builds subscription license payloads for new or changed orders. After the rule is validated, it
 * chooses between two paths. If the caller supplied licenses, each one tied to the request's order
 * number becomes a modify payload. If none were supplied, exactly one create payload is built. It
 * also overrides how entitlement dates are filled in: four date-utility builders combine the
 * request's status, subscription dates, account-managed flag and grace value with the rule's date
 * acronyms.
 */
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

@Service("newOrModifyEntitlementService")
public class NewOrModifySubscriptionLicenseService extends BaseEntitlementService {

    private final Logger LOGGER = LoggerFactory.getLogger(NewOrModifySubscriptionLicenseService.class);

    @Inject
    public NewOrModifySubscriptionLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    @Override
    public Collection<Payload> getEntitlements(Request request,
                                               BaseCustomer customer, BaseProduct product, RuleDO rule,
                                               String subrefId, String orderNumber, List<BaseLicense> baseLicenseList, String... extraArguments) {
        LOGGER.info("Inside NewOrModifySubscriptionLicenseService...");
        // Validation runs before any LicenseRuleDO cast below, so a bad rule is rejected before
        // any payload work starts.
        validateRule(rule);
        List<Payload> payloads = new ArrayList<Payload>();
        // Whether to create or modify depends only on whether the list is null or empty. A
        // non-empty list with no matching order number returns an empty list, and no create
        // payload is built in that case.
        if (baseLicenseList != null && !baseLicenseList.isEmpty()) {
            for (BaseLicense licenseId : baseLicenseList) {
                // Licenses with a null order number are skipped, and a null orderNumber argument
                // matches nothing.
                if (licenseId.getOrderNumber() != null && licenseId.getOrderNumber().equals(orderNumber)) {
                    LOGGER.info("Processing for license id :: {}", licenseId.getEntitlementId());
                    // The customer, product, order number and extra arguments are passed through
                    // unchanged, so one request can yield several modify payloads, one per
                    // matching license.
                    payloads.add(getModifyLicensePayload(request, customer, product, (LicenseRuleDO) rule,
                            licenseId, subrefId, orderNumber, extraArguments));
                }
            }
        } else {
            // When no licenses are supplied, exactly one create payload is built for the whole
            // request.
            payloads.add(getCreateLicensePayload(request, customer, product, (LicenseRuleDO) rule, subrefId,
                    orderNumber, extraArguments));
        }
        return payloads;
    }

    /**
     * The order of the four setters matters because each end-date builder reads a start date set
     * just before it. Content end reads the content start set above it, and license end reads the
     * license start set above it.
     */
    @Override
    protected void populateDatesForEntitlments(Request request, BaseProduct product, Entitlement license,
                                               String contentStartDateAcronymFromRule, String contentEndDateAcronymFromRule, String licenseStartDateAcronymFromRule,
                                               String licenseEndDateAcronymFromRule, int gracing) {
        LOGGER.debug("ContentStartDate: {}, ContentEndDate: {}", contentStartDateAcronymFromRule,
                contentEndDateAcronymFromRule);
        LOGGER.debug("LicenseStartDate: {}, LicenseEndDate: {}", licenseStartDateAcronymFromRule,
                licenseEndDateAcronymFromRule);
        // For collection-type products the content start builder applies its special-product
        // handling.
        license.inputEntitlementProductStartDate(new EntitlementContentStartDateUtils(
                request.getStatus(), request.getSubscriptionStartDate(),
                contentStartDateAcronymFromRule, product).applySpecialProduct(product.isTypeCollectionProduct()).build());
        // Grace is applied to the content end only when the account is managed (flag Y). The
        // license end date acronym is also passed in, so a rule's license end acronym can affect
        // the content end.
        license.inputEntitlementProductEndDate(new EntitlementContentEndDateUtils(
                request.getSubscriptionStartDate(), request.getSubscriptionEndDate(),
                license.getEntitlementProductStartDate(), gracing, contentEndDateAcronymFromRule, product,
                licenseEndDateAcronymFromRule).applySpecialProduct(product.isTypeCollectionProduct()).applyGracing(request.getIsAccountManaged() == BooleanEnum.Y).build());
        // The license start uses only the status, the subscription start and the rule acronym; it
        // does not depend on the content dates.
        license.inputEntitlementStartDate(new EntitlementStartDateUtils(
                request.getStatus(), request.getSubscriptionStartDate(), licenseStartDateAcronymFromRule).build());
        // Grace is applied here only when the flag is N, the opposite of the content end. With a Y
        // or N flag exactly one end date is graced; any other value, including null, graces
        // neither.
        license.inputEntitlementEndDate(new EntitlementEndDateUtils(
                request.getStatus(), request.getSubscriptionEndDate(), request.getSubscriptionStartDate(),
                license.getEntitlementStartDate(), licenseEndDateAcronymFromRule, gracing).applyGracing(request.getIsAccountManaged() == BooleanEnum.N).build());
    }
}
