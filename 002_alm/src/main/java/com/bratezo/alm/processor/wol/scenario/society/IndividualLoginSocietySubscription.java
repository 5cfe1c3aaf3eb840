/*
 * Handles society subscription lines that use individual logins, reusing the parent's preload
 * society flow and changing only which user payloads and emails it produces. A user-affiliation
 * switch fixed at construction chooses between two modes. When it is on, user and user-affiliation
 * payloads are built and the create-user, create-affiliation and change-of-login emails go out.
 * When it is off, none of these are built and a customer email is sent instead. License emails go
 * out in both modes for active customers, and validateScenario rejects requests whose dates,
 * account-management flag, access mechanism or society attributes do not fit this scenario.
 */
package com.bratezo.alm.processor.wol.scenario.society;

import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.User;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.rule.UserRuleDO;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.entitlements.EntitlementProcessor;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.WOLEntitlementProcessorFactory;
import com.bratezo.alm.processor.wol.service.email.SocietyEmailAdapterService;
import com.bratezo.alm.processor.wol.service.user.UserSocietyService;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndividualLoginSocietySubscription extends PreloadSocietySubscription {

    /**
     * Set once in the constructor and also handed to the parent; every payload and email branch in
     * this class reads it.
     */
    private final boolean isUserAffiliationSwitch;

    /**
     * One error code is shared by all validation failures, so callers can tell them apart only by
     * message.
     */
    private static final String ERROR_CODE_INVALID_SCENARIO = "SocInvalidScenario003";
    private static final Logger LOGGER = LoggerFactory.getLogger(IndividualLoginSocietySubscription.class);
    /**
     * Kept here as well as passed to the parent because prepareUserAndUserAffiliationPayloads
     * calls it directly.
     */
    private final UserSocietyService userSocietyService;

    public IndividualLoginSocietySubscription(
            final CustomerService customerService,
            final ProductService wolProductService,
            final UserSocietyService userSocietyService,
            final RuleEngineFactory ruleEngineFactory,
            final EmailDao emailDao,
            final boolean userAffiliationSwitch,
            final SocietyEmailAdapterService societyEmailService,
            final WOLEntitlementProcessorFactory entitlementProcessorFactory,
            final LicenseDao licenseDao,
            final CommonDao commonDao) {
        super(customerService, wolProductService, userSocietyService, ruleEngineFactory, emailDao, societyEmailService, userAffiliationSwitch, entitlementProcessorFactory, licenseDao, commonDao);
        this.isUserAffiliationSwitch = userAffiliationSwitch;
        this.userSocietyService = userSocietyService;
    }

    /**
     * Delegates unchanged to the parent implementation.
     */
    @Override
    public ResponseBase processSubscriptionLine(final FulfillmentLineItemRequest lineItem,
                                                final String customerSoldTo,
                                                final String orderNumber,
                                                final FulfillmentProperties extraAttributes) {
        return super.processSubscriptionLine(lineItem, customerSoldTo, orderNumber, extraAttributes);
    }

    /**
     * When the switch is off this adds no payloads and leaves the response's user fields
     * untouched.
     */
    @Override
    protected void prepareUserAndUserAffiliationPayloads(final EntitlementProcessor entitlementProcessor,
                                                         final FulfillmentLineItemRequest lineItemRequest,
                                                         final BaseCustomer customer,
                                                         final Collection<Payload> payloads,
                                                         final ResponseBase responseBase,
                                                         final FulfillmentProperties properties) {
        if (isUserAffiliationSwitch) {
            // Fetch detail of User
            LOGGER.info("Preparing payloads for yuser and user affiliation...");
            // populateFurtherDetails fills the rule object before findUser reads it, and the same
            // fetchedUser list feeds both getUser and createUserAffiliation, so both work from one
            // lookup.
            UserRuleDO userRuleDO = userSocietyService.getUserAdditionalDetails(customer, lineItemRequest.getRequest(), true, properties);
            userSocietyService.populateFurtherDetails(lineItemRequest, userRuleDO, properties);
            List<User> fetchedUser = userSocietyService.findUser(customer, lineItemRequest.getRequest(), true, userRuleDO);
            BaseUser user = userSocietyService.getUser(customer, lineItemRequest.getRequest(), true, userRuleDO, fetchedUser);
            List<BaseUser> userAffiliationList = userSocietyService.createUserAffiliation(customer, lineItemRequest.getRequest(), user, true, userRuleDO, fetchedUser);

            responseBase.setUser(user);
            // An empty affiliation list leaves the response's affiliation field as it was instead
            // of setting an empty list.
            if(!userAffiliationList.isEmpty()) {
                responseBase.setUserAffiliation(userAffiliationList);
            }
            // The casts require the user and each affiliation to implement Payload, otherwise a
            // ClassCastException ends processing of the line.
            payloads.add((Payload) user);
            for (BaseUser baseUserAffiliation: userAffiliationList) {
                payloads.add((Payload) baseUserAffiliation);
            }
        }
    }

    @Override
    protected Collection<EmailEvent> processEmails(final BaseCustomer customer,
                                                   final BaseUser user,
                                                   final List<BaseUser> userAffiliation,
                                                   final Collection<? extends Payload> payloads,
                                                   final Request request,
                                                   final BaseProduct product,
                                                   FulfillmentProperties additionalAttr, String subRefId) {

        Collection<EmailEvent> eventCollection = new ArrayList<EmailEvent>();

        // The flag comes from the SOCIETY_ACRONYM attribute, not from the rule engine, and a
        // missing attribute would throw NullPointerException here; validateScenario requires a
        // non-empty acronym.
        boolean isAgu = additionalAttr.get("SOCIETY_ACRONYM").equals("AGU");
        // The customer email is sent only when the switch is off, the three user-related overrides
        // below add events only when it is on, and the license email depends only on customer
        // status.
        if(!isUserAffiliationSwitch) {
            processEmailForCustomer(customer, request, additionalAttr, subRefId, eventCollection, product, isAgu);
        }
        processEmailForLicense(customer, user, payloads, request, additionalAttr, subRefId, eventCollection, product, isAgu);
        processEmailForCreateUser(customer, user, request, additionalAttr, subRefId, eventCollection, isAgu, product);
        processEmailForCreateUserAffiliation(customer, user, userAffiliation, request, additionalAttr, subRefId, eventCollection, isAgu, product);
        processEmailForChangeOfLogin(customer, user, userAffiliation, request, additionalAttr, subRefId, eventCollection, isAgu, product);
        return eventCollection;
    }

    @Override
    protected void processEmailForLicense(final BaseCustomer customer,
                                          final BaseUser user,
                                          final Collection<? extends Payload> payloads,
                                          final Request request,
                                          final FulfillmentProperties additionalAttr,
                                          final String subRefId,
                                          final Collection<EmailEvent> eventCollection,
                                          final BaseProduct product,
                                          final boolean isAgu) {
        // Compares enum names as strings, ignoring case, so the customer's status type need not be
        // Status itself; the status must be non-null for name() to succeed.
        String customerStatus = customer.getCustomerStatus().name();
        LOGGER.info("Customer Status : {}", customerStatus);
        if (customerStatus.equalsIgnoreCase(Status.ACTIVE.name())) {
            eventCollection.addAll(societyEmailService.generateEmailRulesForLicense(request, additionalAttr, customer, user, payloads, subRefId, product, isUserAffiliationSwitch, isAgu));
        }
    }

    @Override
    protected void processEmailForCreateUserAffiliation(final BaseCustomer customer,
                                                        final BaseUser user,
                                                        final List<BaseUser> userAffiliation,
                                                        final Request request,
                                                        final FulfillmentProperties additionalAttr,
                                                        final String subRefId,
                                                        final Collection<EmailEvent> eventCollection,
                                                        final boolean isAgu, final BaseProduct product) {
        // Rules for Create User Affiliation
        if(isUserAffiliationSwitch) {
            // Affiliation emails are only meaningful when affiliations were built, which happens
            // only with the switch on.
            super.processEmailForCreateUserAffiliation(customer, user, userAffiliation, request, additionalAttr, subRefId, eventCollection, isAgu, product);
        }
    }

    @Override
    protected void processEmailForChangeOfLogin(final BaseCustomer customer,
                                                final BaseUser user,
                                                final List<BaseUser> userAffiliation,
                                                final Request request,
                                                final FulfillmentProperties additionalAttr,
                                                final String subRefId,
                                                final Collection<EmailEvent> eventCollection,
                                                final boolean isAgu, final BaseProduct product) {
        // Rules for Change of login
        if(isUserAffiliationSwitch) {
            // Change-of-login emails follow the same switch as the user payloads they describe.
            super.processEmailForChangeOfLogin(customer, user, userAffiliation, request, additionalAttr, subRefId, eventCollection, isAgu, product);
        }
    }

    @Override
    protected void processEmailForCreateUser(final BaseCustomer customer,
                                             final BaseUser user,
                                             final Request request,
                                             final FulfillmentProperties additionalAttr,
                                             final String subRefId,
                                             final Collection<EmailEvent> eventCollection,
                                             final boolean isAgu, final BaseProduct product) {
        // Rules Create New user
        if(isUserAffiliationSwitch) {
            // New-user emails are skipped when no user payload was prepared, i.e. with the switch
            // off.
            super.processEmailForCreateUser(customer, user, request, additionalAttr, subRefId, eventCollection, isAgu, product);
        }
    }

    /**
     * Checks run in order and the first failure throws InvalidScenarioException carrying the
     * shared error code.
     */
    @Override
    protected void validateScenario(final Request lineItemRequest, final FulfillmentProperties extraAttributes) {
        // Equal start and end dates pass; only an end strictly before the start fails.
        if (lineItemRequest.getSubscriptionEndDate().compareTo(lineItemRequest.getSubscriptionStartDate()) < 0) {
            throw new InvalidScenarioException("Invalid Subscription Dates provided",ERROR_CODE_INVALID_SCENARIO);
        }

        // Any value other than N, including a missing flag, is rejected, although the message
        // mentions only Y.
        if (lineItemRequest.getIsAccountManaged() != BooleanEnum.N) {
            throw new InvalidScenarioException("Not a valid Society Scenario, received isAccountManaged=='Y'",ERROR_CODE_INVALID_SCENARIO);
        }

        if (lineItemRequest.getAccessMechanism() == null) {
            throw new InvalidScenarioException("Not a valid Society Scenario, no access mechanism specified",ERROR_CODE_INVALID_SCENARIO);
        }

        // Each attribute is cast to String, so a non-string value throws ClassCastException
        // instead of the scenario exception, while null and empty values both fail the check.
        if(StringUtils.isEmpty((String)extraAttributes.get("MEMBERSHIP_MODEL"))) {
            throw new InvalidScenarioException("Not a valid Society Scenario, membership model is required", ERROR_CODE_INVALID_SCENARIO);
        }

        if(StringUtils.isEmpty((String)extraAttributes.get("SOCIETY_NAME"))) {
            throw new InvalidScenarioException("Not a valid Society Scenario, Society name is required", ERROR_CODE_INVALID_SCENARIO);
        }

        if(StringUtils.isEmpty((String)extraAttributes.get("SOCIETY_ACRONYM"))) {
            throw new InvalidScenarioException("Not a valid Society Scenario, Society acronym is required", ERROR_CODE_INVALID_SCENARIO);
        }
    }

}
