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

/**
 * This class is responsible for generating a single entitlements to be created or modified.
 * This class inherits the methods {getCreateLicensePayload, getModifyLicensePayload} from superclass to generate payloads for
 * creation and modification of entitlements.
 * This class implements {@link BaseEntitlementService} which declares all the methods for generating payloads for entitlements.
 */
@Service("renewSocietyLicenseService")
public class RenewSocietySubscriptionLicenseService extends BaseEntitlementService {

    private final Logger LOGGER = LoggerFactory.getLogger(RenewSocietySubscriptionLicenseService.class);

    /**
     * Constructor to inject dependencies.
     * @param licenseDao Used for persisting entitlements.
     * @param ruleEngineFactory Used for executing rules.
     */
    @Inject
    public RenewSocietySubscriptionLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    /**
     * Returns a list holding a single generated {@link CreateLicense} payload; existing subscriptions are not reused.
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

        validateRule(rule);

        Collection<Payload> payloads = new ArrayList<>();

        payloads.add(getCreateLicensePayload(request, customer, product, (LicenseRuleDO)rule, subrefId, orderNumber, extraArguments));

        return payloads;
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

        license.inputEntitlementProductStartDate(new EntitlementContentStartDateUtils(request.getStatus(),
                request.getSubscriptionStartDate(), contentStartDateAcronymFromRule, product)
                .applySpecialProduct(product.isTypeCollectionProduct())
                .build());

        license.inputEntitlementProductEndDate(new EntitlementContentEndDateUtils(request.getSubscriptionStartDate(),
                request.getSubscriptionEndDate(), license.getEntitlementProductStartDate(), gracing, contentEndDateAcronymFromRule,
                product, licenseEndDateAcronymFromRule)
                .applySpecialProduct(product.isTypeCollectionProduct())
                .applyGracing(request.getIsAccountManaged() == BooleanEnum.Y)
                .build());

        license.inputEntitlementStartDate(new EntitlementStartDateUtils(request.getStatus(), request.getSubscriptionStartDate(),
                licenseStartDateAcronymFromRule).build());

        license.inputEntitlementEndDate(new EntitlementEndDateUtils(request.getStatus(), request.getSubscriptionEndDate(),
                request.getSubscriptionStartDate(), license.getEntitlementStartDate(), licenseEndDateAcronymFromRule, gracing)
                .applyGracing(request.getIsAccountManaged() == BooleanEnum.N).build());
    }
}
