/*
 * Entitlement processor for the GEN_REG and TPS flows that keeps the society generic behaviour and
 * only tightens the scenario check to reject three subscription statuses.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;

import javax.inject.Inject;

public class SocietyGenRegTPSSubscriptionEntitlementProcessor extends SocietyGenericSubscriptionEntitlementProcessor {

    private static final String ERROR_CODE_INVALID_SCENARIO = "SocInvalidScenario003";

    /**
     * Both services are supplied through injection and passed straight to the base class.
     */
    @Inject
    public SocietyGenRegTPSSubscriptionEntitlementProcessor(ProductService wolProductService, EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    /*Scenarios Not Valid Status
    GEN_REG & Renewed
    GEN_REG & GRACING
    GEN_REG & SUSPENDED
    TPS & Renewed
    TPS & GRACING
    TPS & SUSPENDED
    */
    @Override
    public void validateScenario(Request lineItemRequest) {
        // Status is compared case-sensitively and must be non-null; RENEWED, GRACING or SUSPENDED
        // each throw with the shared error code, and any other value, such as ACTIVE, passes
        // without effect.
        if (lineItemRequest.getStatus().equals("RENEWED")) {
            throw new InvalidScenarioException("Not a valid GEN_REG and TPS Scenario... Status renewed is invalid", ERROR_CODE_INVALID_SCENARIO);
        } else if (lineItemRequest.getStatus().equals("GRACING")) {
            throw new InvalidScenarioException("Not a valid GEN_REG and TPS Scenario... Status gracing is invalid", ERROR_CODE_INVALID_SCENARIO);
        } else if (lineItemRequest.getStatus().equals("SUSPENDED")) {
            throw new InvalidScenarioException("Not a valid GEN_REG and TPS Scenario... Status suspended is invalid", ERROR_CODE_INVALID_SCENARIO);
        }
    }
}
