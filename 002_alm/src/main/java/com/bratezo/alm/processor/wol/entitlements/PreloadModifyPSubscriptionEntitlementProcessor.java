/*
 * Builds the user and user affiliation payloads for a preload modify subscription line item. It
 * pulls extra user details from the user service and enriches them, then looks the user up once.
 * The user and its affiliations are derived from that one lookup. Results go to two places: the
 * response object receives the user and any affiliations, and the shared payloads collection
 * receives the user first, followed by each affiliation in list order.
 */
package com.bratezo.alm.processor.wol.entitlements;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.User;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.rule.UserRuleDO;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prepares the user and user affiliation payloads for the preload modify subscription scenario.
 * User affiliations are created or updated; none are deleted.
 */
public class PreloadModifyPSubscriptionEntitlementProcessor extends
        PreloadNewSubscriptionEntitlementProcessor {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PreloadModifyPSubscriptionEntitlementProcessor.class);

    public PreloadModifyPSubscriptionEntitlementProcessor(final ProductService wolProductService,
                                                     final EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    /**
     * Adds to the caller's payloads collection and mutates responseBase; it returns nothing.
     */
    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer,
                                                      UserService userSocietyService, Collection<Payload> payloads,
                                                      ResponseBase responseBase, FulfillmentProperties properties) {

        LOGGER.info("Preparing payloads for user and user affiliation...");
        // The returned details must be a UserRuleDO; any other type throws ClassCastException
        // here.
        UserRuleDO userRuleDO = (UserRuleDO) userSocietyService.getUserAdditionalDetails(customer, lineItemRequest.getRequest(), true, properties);
        // Enrichment runs before the lookup, so findUser and the later calls receive the
        // already-populated userRuleDO.
        userSocietyService.populateFurtherDetails(lineItemRequest, userRuleDO, properties);
        // The single lookup result is passed to both getUser and createUserAffiliation, so both
        // work from the same fetched users.
        List<User> fetchedUser = userSocietyService.findUser(customer, lineItemRequest.getRequest(), true, userRuleDO);
        BaseUser user = userSocietyService.getUser(customer, lineItemRequest.getRequest(), true, userRuleDO, fetchedUser);
        List<BaseUser> userAffiliationList = userSocietyService.createUserAffiliation(customer, lineItemRequest.getRequest(), user, true, userRuleDO, fetchedUser);

        responseBase.setUser(user);
        // An empty affiliation list leaves the response's affiliation value as it was instead of
        // setting an empty list.
        if (!userAffiliationList.isEmpty()) {
            responseBase.setUserAffiliation(userAffiliationList);
        }
        // The user and every affiliation must implement Payload, or the cast throws
        // ClassCastException partway through, leaving earlier items already added.
        payloads.add((Payload) user);
        for (BaseUser baseUserAffiliation : userAffiliationList) {
            payloads.add((Payload) baseUserAffiliation);
        }
    }
}
