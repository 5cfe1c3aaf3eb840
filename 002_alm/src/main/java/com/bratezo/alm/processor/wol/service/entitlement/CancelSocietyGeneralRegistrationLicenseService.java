/*
 * Builds cancel payloads for society general-registration licenses from the license list the
 * caller passes in, without a lookup of its own. Each supplied license whose order number equals
 * the given order number becomes one modify payload. This only happens when the request passes the
 * inherited isSocietyForGeneralRegistrationOrTPS check. A null or empty list is treated as a
 * missing license and raises an error.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.LicenseNotFoundException;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("societyCancelGeneralRegistrationLicenseService")
public class CancelSocietyGeneralRegistrationLicenseService extends BaseSocietyEntitlementService implements
        CancelEntitlementService {

    /**
     * Carries the same error code value as the other entitlement services, so callers cannot tell
     * from the code alone which service raised the error.
     */
    private static final String LICENSE_NOT_FOUND_ERROR_CODE="LicenseNotFound008";
    private final Logger LOGGER = LoggerFactory.getLogger(CancelSocietyGeneralRegistrationLicenseService.class);

    public CancelSocietyGeneralRegistrationLicenseService(LicenseDao licenseDao,
                                                          RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    @Override
    public Collection<Payload> getEntitlements(Request request,
                                               BaseCustomer customer, BaseProduct product, RuleDO rule, String subrefId, String orderNumber,
                                               List<BaseLicense> baseLicenseList, String... extraArguments) {
        Collection<Payload> payloads=new ArrayList<>();
        // A non-empty list where no license matches the order number does not throw; it returns an
        // empty collection.
        if (baseLicenseList != null && !baseLicenseList.isEmpty()) {
            for (BaseLicense existingLicense : baseLicenseList) {
                // Licenses with a null order number are skipped. A null orderNumber argument never
                // matches because equals is called on the license's value.
                if (existingLicense.getOrderNumber() != null && existingLicense.getOrderNumber().equals(orderNumber)) {
                    LOGGER.info("Processing for license id :: {}", existingLicense.getEntitlementId());
                    // The check depends only on the request, so it gives the same answer for every
                    // license. When it fails, no payloads are produced even though matching
                    // licenses exist.
                    if (isSocietyForGeneralRegistrationOrTPS(request)) {
                        payloads.add(getModifyLicensePayload(request, existingLicense, subrefId));
                    }
                }
            }

        } else {
            throw new LicenseNotFoundException("No existing license id found for modifying the license", LICENSE_NOT_FOUND_ERROR_CODE);
        }
        return payloads;
    }
}
