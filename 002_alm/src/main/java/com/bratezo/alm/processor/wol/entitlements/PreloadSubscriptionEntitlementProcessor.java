/*
 * Preload variant of the society subscription processor. It replaces the empty user hook with one
 * that builds the user and affiliation payloads. It also adds a scenario check that rejects
 * preloads with payment rate M in some statuses. getProductSpecificEntitlements is inherited, so
 * that check runs before any rule lookup there.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.User;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.UserRuleDO;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreloadSubscriptionEntitlementProcessor extends SocietyGenericSubscriptionEntitlementProcessor {

    private static final Logger LOGGER = LoggerFactory.getLogger(PreloadSubscriptionEntitlementProcessor.class);

    private static final String ERROR_CODE_INVALID_SCENARIO = "SocInvalidScenario003";


    public PreloadSubscriptionEntitlementProcessor(ProductService wolProductService, EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    /**
     * Calls the user service in a fixed order because each step feeds the next: the additional
     * details give the UserRuleDO and populateFurtherDetails fills it from the line item. findUser
     * uses that rule to fetch existing users, and getUser and createUserAffiliation both take the
     * rule and the fetched list.
     */
    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer, UserService userSocietyService,
            Collection<Payload> payloads, ResponseBase responseBase, FulfillmentProperties properties) {
        LOGGER.info("Preparing payloads for user and user affiliation...");
        UserRuleDO userRuleDO = (UserRuleDO) userSocietyService.getUserAdditionalDetails(customer, lineItemRequest.getRequest(), true, properties);
        userSocietyService.populateFurtherDetails(lineItemRequest, userRuleDO, properties);
        List<User> fetchedUser = userSocietyService.findUser(customer, lineItemRequest.getRequest(), true, userRuleDO);
        BaseUser user = userSocietyService.getUser(customer, lineItemRequest.getRequest(), true, userRuleDO, fetchedUser);
        List<BaseUser> userAffiliationList = userSocietyService.createUserAffiliation(customer, lineItemRequest.getRequest(), user, true, userRuleDO, fetchedUser);
        // The response always receives the user, but its affiliation list is set only when at
        // least one affiliation exists.
        responseBase.setUser(user);
        if (!userAffiliationList.isEmpty()) {
            responseBase.setUserAffiliation(userAffiliationList);
        }
        // The user goes into payloads before its affiliations, which keep their list order; each
        // object must be a Payload or the cast throws.
        payloads.add((Payload) user);
        for (BaseUser baseUserAffiliation : userAffiliationList) {
            payloads.add((Payload) baseUserAffiliation);
        }
    }

    /*Scenarios Not Valid Status
    Preload & payment rate M & GRACING
    Preload & payment rate M & SUSPENDED
    */
    @Override
    public void validateScenario(Request lineItemRequest) {
        if (lineItemRequest.getPaymentRate().equals("M")) {
            if (lineItemRequest.getStatus().equals("GRACING")) {
                throw new InvalidScenarioException("Not a valid Preload Scenario with payment rate as M Status gracing is invalid", ERROR_CODE_INVALID_SCENARIO);
            } else if (lineItemRequest.getStatus().equals("SUSPENDED")) {
                throw new InvalidScenarioException("Not a valid Preload Scenario with payment rate as M Status suspended is invalid", ERROR_CODE_INVALID_SCENARIO);
            }
        }
    }

}
