/*
 * Builds create or modify license payloads for a subscription order. getEntitlements first
 * validates the rule. It then builds one create payload when no existing licenses are passed, or
 * one modify payload per existing license tied to the same order number. getModifyLicensePayload
 * keeps the existing license's identity and start date and rejects licenses whose back-access flag
 * disagrees with the rule's payment rate. It fills dates, description, type, policy and
 * concurrency from the rule and request. populateDatesForEntitlments sets the four dates in a
 * fixed order because later builders read dates set by earlier ones.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.ConcurrencyPrivilege;
import com.bratezo.alm.model.Entitlement;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.LicensePolicyEnum;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.wol.utils.EntitlementContentEndDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementContentStartDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementEndDateUtils;
import com.bratezo.alm.processor.wol.utils.EntitlementStartDateUtils;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("newOrModifyTbtEntitlementService")
public class NewOrModifyTBTSubscriptionLicenseService extends BaseEntitlementService {

    private final Logger LOGGER = LoggerFactory.getLogger(NewOrModifyTBTSubscriptionLicenseService.class);

    @Inject
    public NewOrModifyTBTSubscriptionLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    @Override
    public Collection<Payload> getEntitlements(Request request,
                                               BaseCustomer customer, BaseProduct product, RuleDO rule,
                                               String subrefId, String orderNumber, List<BaseLicense> baseLicenseList, String... extraArguments) {
        LOGGER.info("Inside NewOrModifySubscriptionLicenseService...");
        validateRule(rule);
        List<Payload> payloads = new ArrayList<Payload>();
        // A null or empty list means no license exists yet, so exactly one create payload is
        // built.
        if (baseLicenseList != null && !baseLicenseList.isEmpty()) {
            for (BaseLicense licenseId : baseLicenseList) {
                // Only licenses from this same order are modified. If none match, the result is
                // empty, and no create payload is added either, because the create branch runs
                // only for an empty list.
                if (licenseId.getOrderNumber() != null && licenseId.getOrderNumber().equals(orderNumber)) {
                    LOGGER.info("Processing for license id :: {}", licenseId.getEntitlementId());
                    // The rule is cast to LicenseRuleDO, so any other RuleDO subtype fails here
                    // with ClassCastException.
                    CollectionUtils.addIgnoreNull(payloads, getModifyLicensePayload(request, customer, product, (LicenseRuleDO) rule,
                            licenseId, subrefId, orderNumber, extraArguments));
                }
            }
        } else {
            payloads.add(getCreateLicensePayload(request, customer, product, (LicenseRuleDO) rule, subrefId,
                    orderNumber, extraArguments));
        }
        return payloads;
    }
    @Override
    public ModifyLicense getModifyLicensePayload(Request request, BaseCustomer customer,
                                                 BaseProduct product, LicenseRuleDO rule, BaseLicense existingLicense,
                                                 String subRefId, String orderNumber, String... extraArguments) {
        ModifyLicense modifiedLicense = new ModifyLicense();

        // The validity start comes from the existing license, not from the rule's license start
        // acronym.
        modifiedLicense.setValidFrom(existingLicense.getEntitlementStartDate());
        LOGGER.info("****Modifying License**** {}", existingLicense.getEntitlementStartDate());

        // Title type is copied only when the request carries one; otherwise it stays unset.
        if(request.getTitleType() !=null) {
            modifiedLicense.setTitleType(request.getTitleType());
        }
        // Back-file payment rates only apply to licenses with back access, and vice versa
        if(rule.getPaymentRate().toLowerCase().contains("back")) {
            if(!existingLicense.isHavingBackAccess()) {
                // Null means skip this license; getEntitlements discards it through addIgnoreNull.
                return null;
            }
        } else {
            if(existingLicense.isHavingBackAccess()) {
                return null;
            }
        }

        LOGGER.info("Dates fetched from rules :::: Content Start Date -> {}, Content End Date -> {}",
                rule.getContentStartDate(), rule.getContentEndDate());
        LOGGER.info("Dates fetched from rules :::: License Start Date ->{}, License End Date -> {}, Gracing -> {}",
                rule.getLicenseStartDate(), rule.getLicenseEndDate());
        LOGGER.info("Dates fetched from rules :::: Gracing -> {}", rule.getGracing());
        // The rule supplies date acronyms and a gracing count, which populateDatesForEntitlments
        // below turns into concrete dates on modifiedLicense.
        populateDatesForEntitlments(request, product, modifiedLicense, rule.getContentStartDate(),
                rule.getContentEndDate(), rule.getLicenseStartDate(), rule.getLicenseEndDate(), rule.getGracing());
        modifiedLicense.setSubRefId(subRefId);
        modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
        // The product description wins. Only when it is null is a random string generated from the
        // rule's description pattern, with 10 and 255 passed as bounds.
        String description = (product.getProductDescription() != null ? product.getProductDescription()
                : CommonUtils.generateRandomStringForGivenRegex(rule.getDescription(),
                10, 255));
        modifiedLicense.setDescription(description);
        // Enum valueOf needs the rule's string to match a constant name exactly, or it throws
        // IllegalArgumentException.
        modifiedLicense.setLicenseType(LicenseType.valueOf(rule.getLicenseType()));
        // A policy on the request overrides the rule's policy.
        modifiedLicense.setPolicy((request.getPolicy() != null ? request.getPolicy()
                : LicensePolicyEnum.valueOf(rule.getPolicy())));
        modifiedLicense.setConcurrencyPrivilege(ConcurrencyPrivilege.valueOf(rule.getConcurrencyPrivilege()));
        modifiedLicense.setMaxConcurrentUsers(String.valueOf(rule.getMaxConcurrentUser()));
        modifiedLicense.setCustomerId(customer.getCustomerExternalId());
        modifiedLicense.setOrderNum(orderNumber);
        LOGGER.info("Modified License:: {}", modifiedLicense);
        return modifiedLicense;
    }
    @Override
    protected void populateDatesForEntitlments(Request request, BaseProduct product, Entitlement license,
                                               String contentStartDateAcronymFromRule, String contentEndDateAcronymFromRule, String licenseStartDateAcronymFromRule,
                                               String licenseEndDateAcronymFromRule, int gracing) {
        LOGGER.debug("ContentStartDate: {}, ContentEndDate: {}", contentStartDateAcronymFromRule,
                contentEndDateAcronymFromRule);
        LOGGER.debug("LicenseStartDate: {}, LicenseEndDate: {}", licenseStartDateAcronymFromRule,
                licenseEndDateAcronymFromRule);
        // Content start must be set first, because the content end builder reads it back through
        // getEntitlementProductStartDate.
        license.inputEntitlementProductStartDate(new EntitlementContentStartDateUtils(
                request.getStatus(), request.getSubscriptionStartDate(),
                contentStartDateAcronymFromRule, product).applySpecialProduct(product.isTypeCollectionProduct()).build());
        // Gracing is applied to the content end date only when the request is account managed
        // (flag Y).
        license.inputEntitlementProductEndDate(new EntitlementContentEndDateUtils(
                request.getSubscriptionStartDate(), request.getSubscriptionEndDate(),
                license.getEntitlementProductStartDate(), gracing, contentEndDateAcronymFromRule, product,
                licenseEndDateAcronymFromRule).applySpecialProduct(product.isTypeCollectionProduct()).applyGracing(request.getIsAccountManaged() == BooleanEnum.Y).build());
        license.inputEntitlementStartDate(new EntitlementStartDateUtils(
                request.getStatus(), request.getSubscriptionStartDate(), licenseStartDateAcronymFromRule).build());
        // This reads the entitlement start set just above. Gracing is applied here only when the
        // request is not account managed (flag N), the opposite of the content end date. A null
        // flag applies gracing to neither date.
        license.inputEntitlementEndDate(new EntitlementEndDateUtils(
                request.getStatus(), request.getSubscriptionEndDate(), request.getSubscriptionStartDate(),
                license.getEntitlementStartDate(), licenseEndDateAcronymFromRule, gracing).applyGracing(request.getIsAccountManaged() == BooleanEnum.N).build());
    }
}
