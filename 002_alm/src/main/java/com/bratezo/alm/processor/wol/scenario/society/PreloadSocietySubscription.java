/*
 * Processes preloaded society subscription lines by reusing the parent's line handling and
 * validation, while supplying its own user-society service for payload building and a society
 * email adapter for notifications. processEmails is where emails start: only when the request's
 * payment rate is "M" does it gather user, user-affiliation and change-of-login events, in that
 * order, into one list, and otherwise it returns an empty list. The license and customer email
 * helpers are not reached from processEmails. Every email helper appends to a caller-supplied
 * collection and passes on the "AGU" society flag computed once in processEmails.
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
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * To process the preloaded society subscription inside the Fulfillment engine.
 *
 */
public class PreloadSocietySubscription extends SocietyBaseSubscription {
    private static final Logger LOGGER = LoggerFactory.getLogger(PreloadSocietySubscription.class);
    /**
     * Held only to be passed to the entitlement processor when user and affiliation payloads are
     * prepared.
     */
    private final UserSocietyService userSocietyService;
    /**
     * Every processEmailFor helper delegates to this adapter.
     */
    protected SocietyEmailAdapterService societyEmailService;

    public PreloadSocietySubscription(CustomerService customerService, ProductService wolProductService,
                                      UserSocietyService userSocietyService, RuleEngineFactory ruleEngineFactory,
                                      EmailDao emailDao, SocietyEmailAdapterService societyEmailService,
                                      boolean isUserAffiliationSwitch, WOLEntitlementProcessorFactory entitlementProcessorFactory,
                                      LicenseDao licenseDao, CommonDao commonDao) {
        super(customerService, wolProductService, ruleEngineFactory, emailDao,
                entitlementProcessorFactory, licenseDao, commonDao);
        this.userSocietyService = userSocietyService;
        this.societyEmailService = societyEmailService;
    }

    @Override
    protected Collection<EmailEvent> processEmails(BaseCustomer customer, BaseUser user, List<BaseUser> userAffiliation,
                                                   Collection<? extends Payload> payloads, Request request,
                                                   BaseProduct product, FulfillmentProperties additionalAttr, String subRefId) {
        // Starts empty, so a non-"M" payment rate yields an empty collection rather than null.
        Collection<EmailEvent> eventCollection = new ArrayList<>();
        // The comparison is case-sensitive, so "agu" gives false. Because equals is called on the
        // attribute value, a null SOCIETY_ACRONYM would throw NullPointerException.
        boolean isAgu = additionalAttr.get("SOCIETY_ACRONYM").equals("AGU");
        // Exact, case-sensitive match: a rate such as "A" or "m" skips all three helpers. A null
        // payment rate throws NullPointerException here.
        if (request.getPaymentRate().equals("M")) {
            // The three helpers append in sequence, so the returned collection lists user events
            // first, then affiliation events, then change-of-login events.
            processEmailForCreateUser(customer, user, request, additionalAttr, subRefId, eventCollection, isAgu, product);
            processEmailForCreateUserAffiliation(customer, user, userAffiliation, request, additionalAttr, subRefId,
                    eventCollection, isAgu, product);
            processEmailForChangeOfLogin(customer, user, userAffiliation, request, additionalAttr, subRefId,
                    eventCollection, isAgu, product);
        }
        return eventCollection;
    }

    protected void processEmailForLicense(BaseCustomer customer, BaseUser user, Collection<? extends Payload> payloads,
                                          Request request, FulfillmentProperties additionalAttr, String subRefId,
                                          Collection<EmailEvent> eventCollection, BaseProduct product, boolean isAgu) {
        // Taking the enum's name() and comparing strings means the customer's status type only has
        // to share the constant name ACTIVE with Status. A null status would throw
        // NullPointerException before the log line.
        final String customerStatus = customer.getCustomerStatus().name();
        LOGGER.info("Customer Status : {}", customerStatus);
        // Any status other than ACTIVE, in any letter case, adds nothing to the collection.
        if(customerStatus.equalsIgnoreCase(Status.ACTIVE.name())) {
            eventCollection.addAll(societyEmailService.generateEmailRulesForLicense(request, additionalAttr, customer,
                    user, payloads, subRefId, product, isAgu));
        }
    }

    protected void processEmailForCustomer(BaseCustomer customer, Request request, FulfillmentProperties additionalAttr,
                                           String subRefId, Collection<EmailEvent> eventCollection, BaseProduct product, boolean isAgu) {
        // Unlike the license helper, this adds the adapter's events without checking the
        // customer's status.
        eventCollection.addAll(societyEmailService.generateEmailRulesForCustomer(request, additionalAttr, customer,
                subRefId, product, isAgu));
    }

    @Override
    public ResponseBase processSubscriptionLine(FulfillmentLineItemRequest lineItem, String customerSoldTo, String orderNumber,
                                                FulfillmentProperties extraAttributes) {
        // Passes all arguments through unchanged, so line processing behaves exactly as in the
        // parent.
        return super.processSubscriptionLine(lineItem, customerSoldTo, orderNumber, extraAttributes);
    }

    @Override
    protected void prepareUserAndUserAffiliationPayloads(EntitlementProcessor processor, FulfillmentLineItemRequest lineItemRequest,
                                                         BaseCustomer customer, Collection<Payload> payloads,
                                                         ResponseBase responseBase, FulfillmentProperties properties) {
        // Hands the processor the society user service together with the caller's payloads
        // collection and response, so the payloads it builds land in the collection the parent
        // passed in.
        processor.prepareUserAndUserAffiliationPayloads(lineItemRequest, customer, userSocietyService, payloads, responseBase, properties);
    }

    protected void processEmailForCreateUserAffiliation(BaseCustomer customer, BaseUser user, List<BaseUser> userAffiliation,
                                                        Request request, FulfillmentProperties additionalAttr, String subRefId,
                                                        Collection<EmailEvent> eventCollection, boolean isAgu, BaseProduct product) {
        // Appends whatever the adapter returns for the affiliation list, so the caller sees these
        // events after any already collected.
        eventCollection.addAll(societyEmailService.generateEmailRulesForUserAffiliation(request, additionalAttr, customer, user, userAffiliation,
                subRefId, product, isAgu));
    }

    protected void processEmailForCreateUser(BaseCustomer customer, BaseUser user, Request request,
                                             FulfillmentProperties additionalAttr, String subRefId,
                                             Collection<EmailEvent> eventCollection, boolean isAgu, BaseProduct product) {
        // Appends the adapter's user-creation events to the shared collection; the helper itself
        // returns nothing.
        eventCollection.addAll(societyEmailService.generateEmailRulesForUser(request, additionalAttr, customer, user,
                subRefId, product, isAgu));
    }

    protected void processEmailForChangeOfLogin(BaseCustomer customer, BaseUser user, List<BaseUser> userAffiliation,
                                                Request request, FulfillmentProperties additionalAttr, String subRefId,
                                                Collection<EmailEvent> eventCollection, boolean isAgu, BaseProduct product) {
        // Receives both the user and the affiliation list, and appends the adapter's
        // change-of-login events last in processEmails' sequence.
        eventCollection.addAll(societyEmailService.generateEmailRulesForChnageOfLogin(request, additionalAttr, customer, user,
                userAffiliation, subRefId, product, isAgu));
    }

    @Override
    protected void validateScenario(Request lineItemRequest, FulfillmentProperties properties){
        // Adds no checks of its own, so any validation failure comes from the parent.
        super.validateScenario(lineItemRequest,properties);
    }
}
