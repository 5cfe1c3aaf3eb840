/*
 * Builds the user payload and a single delete-affiliation payload for cancelling a preload
 * subscription, and records both on the response and in the payload collection. The user is
 * resolved through the user service in a fixed sequence. Additional details yield a UserRuleDO,
 * further details are populated, matching users are looked up, and the user is built from those
 * matches. The deletion affiliation comes from the service cast to UserSocietyService. When that
 * affiliation exists and the request's customer has an email, the ship-to id is mapped to that
 * email in the properties.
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
import com.bratezo.alm.processor.wol.service.user.UserSocietyService;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides only the user and affiliation hook; all entitlement logic is inherited from
 * PreloadGenericSubscriptionEntitlementProcessor.
 */
public class PreloadCancelSubscriptionEntitlementProcessor extends
    PreloadGenericSubscriptionEntitlementProcessor {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(PreloadCancelSubscriptionEntitlementProcessor.class);

    public PreloadCancelSubscriptionEntitlementProcessor(final ProductService wolProductService,
                                                     final EntitlementService wolLicenseService) {
        super(wolProductService, wolLicenseService);
    }

    @Override
    public void prepareUserAndUserAffiliationPayloads(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer,
                                                      UserService userSocietyService, Collection<Payload> payloads,
                                                      ResponseBase responseBase, FulfillmentProperties properties) {

        LOGGER.info("Cancel preload subscription scenario:: proceeding to delete user affiliation");
        // Additional details are taken for the request's own customer, while the later lookups use
        // the customer argument; the result must be a UserRuleDO or the cast fails.
        UserRuleDO userRuleDO = (UserRuleDO) userSocietyService.getUserAdditionalDetails(lineItemRequest.getRequest().getCustomer(), lineItemRequest.getRequest(), true, properties);
        // Runs on the same userRuleDO before it is handed to findUser and getUser.
        userSocietyService.populateFurtherDetails(lineItemRequest, userRuleDO, properties);
        List<User> fetchedUser = userSocietyService.findUser(customer, lineItemRequest.getRequest(), true, userRuleDO);
        BaseUser user = userSocietyService.getUser(customer, lineItemRequest.getRequest(), true, userRuleDO, fetchedUser);
        List<BaseUser> userAffiliationList = new ArrayList<>();
        // The service must be a UserSocietyService or this cast fails; the resulting list always
        // holds exactly this one entry, even when it is null.
        BaseUser deleteUserAffiliation = ((UserSocietyService) userSocietyService).getDeleteUserAffiliationForCancel(customer, lineItemRequest.getRequest(), user);
        userAffiliationList.add(deleteUserAffiliation);
        /** Preparing Response Object while Preload order with Cancel Subscription **/
        responseBase.setUser(user);
        responseBase.setUserAffiliation(userAffiliationList);
        // Both objects are added without a null check, so a null user or a null deletion is stored
        // as a null payload.
        payloads.add((Payload) user);
        payloads.add((Payload) deleteUserAffiliation);
        // For example, ship-to id 1001 with a non-empty email stores 1001 mapped to that email;
        // nothing is stored when the deletion is null or the email is null or empty.
        if(deleteUserAffiliation!=null && lineItemRequest.getRequest().getCustomer().getCustomerEmail() != null && StringUtils.isNotEmpty(lineItemRequest.getRequest().getCustomer().getCustomerEmail())){
            properties.put(lineItemRequest.getRequest().getCustomer().getShipToId(), lineItemRequest.getRequest().getCustomer().getCustomerEmail());
        }
    }
}
