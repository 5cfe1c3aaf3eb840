/*
 * Finds licenses to put into grace for a customer and product. It loads the customer's active
 * licenses for the product through the base class and drops those ending at or past a fixed
 * far-future cutoff. Each remaining license whose status is Active becomes a modify payload built
 * with the license rule. An empty filtered list raises a not-found error. Unlike the cancel
 * services, this one ignores the caller's license list and order number and relies only on the
 * stored licenses.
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
import com.bratezo.alm.utils.DateGenerationUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("genericGracingLicenseService")
public class GracingGenericSubscriptionLicenseService extends BaseEntitlementService
        implements GracingEntitlementService {
    private final Logger LOGGER = LoggerFactory.getLogger(GracingGenericSubscriptionLicenseService.class);
    private static final String LICENSE_NOT_FOUND_ERROR_CODE="LicenseNotFound008";
    @Inject
    public GracingGenericSubscriptionLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao, ruleEngineFactory);
    }

    @Override
    public Collection<Payload> getEntitlements(Request request,
                                               BaseCustomer customer, BaseProduct product, RuleDO rule,
                                                                     String subrefId, String orderNumber, List<BaseLicense> baseLicenseList, String... extraArguments) {
        Collection<Payload> payloads = new ArrayList<Payload>();
        List<BaseLicense> existingLicenses = getActiveExistingLicenseIds(customer.getCustomerExternalId(),
                product.getProductId());
        LOGGER.info("Retrieve Licenses: {}", existingLicenses);
        // Keeps a license only when its end date compares as exactly -1 against the parsed cutoff.
        // A license ending on 12/31/2099 compares as 0 and is dropped, so perpetual-style licenses
        // never graced.
        List<BaseLicense> filteredExistingLicenses = existingLicenses.stream()
                .filter(l -> l.getEntitlementEndDate().compareTo(DateGenerationUtility.getFormattedDate("12/31/2099")) == -1)
                .collect(Collectors.toList());
        LOGGER.info("Filtered Licenses: {}", filteredExistingLicenses);
        // The error depends on the filtered list. If a customer's only licenses all end on the
        // cutoff, the lookup finds them but the call still throws.
        if (CollectionUtils.isNotEmpty(filteredExistingLicenses)) {
            for (BaseLicense existingLicense : filteredExistingLicenses) {
                // The status match ignores case, so "ACTIVE" also qualifies. If no filtered
                // license is Active, the result is an empty collection rather than an error.
                if (existingLicense.getStatus().equalsIgnoreCase("Active")) {
                    // The rule is cast to LicenseRuleDO, so a different RuleDO subtype fails here
                    // at runtime.
                    payloads.add(getModifyLicensePayload(request, existingLicense,
                            subrefId, (LicenseRuleDO) rule));
                }
            }
        } else {
            throw new LicenseNotFoundException("No existing License found for gracing!!", LICENSE_NOT_FOUND_ERROR_CODE);
        }
        return payloads;
    }
}
