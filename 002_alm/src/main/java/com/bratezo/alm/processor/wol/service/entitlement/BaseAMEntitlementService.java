/*
 * Builds a ModifyLicense payload from a fulfillment request, for abstract entitlement services
 * that hand their license DAO and rule engine factory to the base class. The payload always
 * carries the given license and sub-reference ids.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAMEntitlementService extends BaseEntitlementService {

    private final Logger LOGGER = LoggerFactory.getLogger(BaseAMEntitlementService.class);

    public BaseAMEntitlementService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    public ModifyLicense getModifyLicensePayload(Request request, String licenseID, String subRefId) {
        ModifyLicense modifiedLicense = new ModifyLicense();
        // A request without a subscription end date leaves the content end date unset rather than
        // clearing it.
        if (request.getSubscriptionEndDate() != null) {
            modifiedLicense.setContentEndDate(request.getSubscriptionEndDate());
        }
        modifiedLicense.setLicenseId(licenseID);
        modifiedLicense.setSubRefId(subRefId);
        LOGGER.debug("Modified License : {}", modifiedLicense);
        return modifiedLicense;
    }
}
