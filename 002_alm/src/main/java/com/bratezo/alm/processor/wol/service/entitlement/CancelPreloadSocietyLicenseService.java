/*
 * Finds the license to cancel for a preloaded society order by looking up stored licenses matching
 * the order number, subscription reference, customer external id and the rule's product id. The
 * first match is returned as the only payload. If nothing is found, the call fails with a
 * not-found error rather than returning an empty result.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.exception.LicenseNotFoundException;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("societyCancelPreloadLicenseService")
public class CancelPreloadSocietyLicenseService extends BaseSocietyEntitlementService implements
        CancelEntitlementService {

    private static final String LICENSE_NOT_FOUND_ERROR_CODE="LicenseNotFound008";

    public CancelPreloadSocietyLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    @Override
    public Collection<Payload> getEntitlements(Request request,
                                               BaseCustomer customer, BaseProduct product, RuleDO rule, String subrefId, String orderNumber,
                                               List<BaseLicense> baseLicenseList, String... extraArguments) {
        Collection<Payload> payloads=new ArrayList<>();

        // The product id comes from the rule cast to LicenseRuleDO, so any other RuleDO subtype
        // fails here with a ClassCastException.
        List<BaseLicense> existingLicense = getExistingLicenseIds(orderNumber,subrefId,customer.getCustomerExternalId(),
                ((LicenseRuleDO)rule).getProductId());
        if (existingLicense != null && existingLicense.size() > 0) {
           // Only the first match is used and later ones are ignored. The stored license itself is
           // returned as the payload, with no modify payload built.
           payloads.add(existingLicense.get(0));
        } else {
            // A null result and an empty result from the lookup both end up here.
            throw new LicenseNotFoundException("No existing license id found for modifying the license", LICENSE_NOT_FOUND_ERROR_CODE);
        }
        return payloads;
    }
}
