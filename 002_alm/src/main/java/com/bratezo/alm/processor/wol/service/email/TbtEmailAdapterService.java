/*
 * Builds email events for the license and customer steps of a fulfillment request. Each path fills
 * an EmailRuleDO with request data (payment rate, product id, subscription status, complimentary
 * code), adds the customer status, a license-type flag and the isAgu flag, then hands it to
 * getEmailDetails in the parent class. The returned rule supplies the template name and customer
 * status. generateCommonEmailRules then turns the rule into an EmailEvent, and the customer id and
 * event type are set after it. Parse failures and rules with no template become
 * InvalidEmailException with one fixed error code.
 */
package com.bratezo.alm.processor.wol.service.email;

import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.rule.EmailRuleDO;
import com.bratezo.alm.processor.exception.InvalidEmailException;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service(value = "tbtEmailService")
public class TbtEmailAdapterService extends EmailAdapterService {

    private final Logger LOGGER = LoggerFactory.getLogger(TbtEmailAdapterService.class);

    /**
     * Error code attached to every InvalidEmailException thrown in this class.
     */
    private static final String ERROR_CODE_INVALID_EMAIL_SCENARIO = "TBTEmailInvalidScenario005";
    
    public TbtEmailAdapterService(RuleEngineFactory ruleEngineFactory, EmailDao emailDao) {
        super(ruleEngineFactory, emailDao);
    }

    /**
     * Other payload types are skipped. Each CreateLicense payload repeats the same rule lookup
     * with the same inputs, so two such payloads yield two events.
     */
    @Override
    public List<EmailEvent> generateEmailRulesForLicense(Request req, FulfillmentProperties fulfillmentProperties,
            BaseCustomer customer, BaseUser userOutbound, Collection<? extends Payload> payloads, String subRefID, BaseProduct product, boolean isAgu) {

        List<EmailEvent> events = new ArrayList<>();
        LOGGER.info("**** Generating email rules for License ****");
        for (Payload payload : payloads) {
            // A SUSPENDED subscription never produces license emails, whatever the payloads hold.
            if (payload instanceof CreateLicense && req.getStatus() != FulfillmentStatusEnum.SUSPENDED) {
                EmailRuleDO emailRuleDO = getEmailForLicense(req, fulfillmentProperties, customer, product.getProductId(), isAgu);
                if (emailRuleDO != null) {
                    if (emailRuleDO.getTemplateName() != null) {
                        EmailEvent email = new EmailEvent();
                        try {
                            generateCommonEmailRules(req, fulfillmentProperties, product, email, emailRuleDO);
                        } catch (ParseException e) {
                            LOGGER.error("Parse exception while generating trigger date ");
                            throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
                        }
                        email.setCustomerId(customer.getCustomerExternalId());
                        email.setEventType("License");
                        // Enum valueOf needs the rule's customer status to match a Status constant
                        // name exactly; any other string throws IllegalArgumentException.
                        email.setCustStatus(Status.valueOf(emailRuleDO.getCustomerStatus()));
                        events.add(email);
                        LOGGER.info("Email list : {}", events.get(events.size() - 1));
                    } else {
                        throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.", ERROR_CODE_INVALID_EMAIL_SCENARIO);
                    }
                } else {
                    // A null rule comes back when the customer is newly created or not ACTIVE. It
                    // ends the loop with an empty list and drops any events already built for
                    // earlier payloads.
                    return Collections.emptyList();
                }
            }
        }
        return events;
    }

    /**
     * Acts only on a CreateCustomer, so an existing customer yields an empty list. Unlike the
     * license path, a null rule throws here instead of returning empty.
     */
    @Override
    public List<EmailEvent> generateEmailRulesForCustomer(Request req, FulfillmentProperties properties,
            BaseCustomer customerOutbound, String subRefID, BaseProduct product, boolean isAgu) {

        List<EmailEvent> events = new ArrayList<>();
        LOGGER.info("**** Generating email rules for customer ****");
        if (customerOutbound instanceof CreateCustomer) {
            CreateCustomer createdCustomer = (CreateCustomer) customerOutbound;
            EmailRuleDO emailRuleDO = getEmailForCustomer(req, properties, createdCustomer, product.getProductId(), isAgu);
            if (emailRuleDO != null && emailRuleDO.getTemplateName() != null) {
                EmailEvent email = new EmailEvent();
                try {
                    generateCommonEmailRules(req, properties, product, email, emailRuleDO);
                } catch (ParseException e) {
                    LOGGER.error("Parse exception while generating trigger date ");
                    throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
                }

                // Uses the created customer's id, while license events use the external customer
                // id.
                email.setCustomerId(createdCustomer.getId());
                email.setCustStatus(Status.valueOf(emailRuleDO.getCustomerStatus()));
                email.setEventType("Customer");
                events.add(email);
                LOGGER.info("Email list : {}", events.get(events.size() - 1));
            } else {
                throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.", ERROR_CODE_INVALID_EMAIL_SCENARIO);
            }
        }
        return events;
    }

    /**
     * Overwrites the customer status only when one is given and returns the same object, so a null
     * status keeps whatever the rule already held.
     */
    public EmailRuleDO prepareEmailforTbtRuleExecution(String customerStatus, EmailRuleDO emailRuleDO) {

        if (customerStatus != null) {
            emailRuleDO.setCustomerStatus(customerStatus);
        }
        return emailRuleDO;
    }

    /**
     * Order matters: the base fields, status and flags must be set before getEmailDetails, whose
     * result replaces the local rule and is what callers read the template from.
     */
    public EmailRuleDO getEmailForCustomer(Request req, FulfillmentProperties fulfillmentRequest, CreateCustomer createCustomer, String productId, boolean isAGU) {
        EmailRuleDO emailRuleDO = prepareEmailforRuleExecution(req, fulfillmentRequest, productId);
        emailRuleDO = prepareEmailforTbtRuleExecution(createCustomer.getCustomerStatus().name(), emailRuleDO);
        // "N" marks a customer-step rule, against "Y" for the license step.
        emailRuleDO.setIsLicenseType("N");
        emailRuleDO.setIsAgu(isAGU);
        emailRuleDO = getEmailDetails(emailRuleDO);
        return emailRuleDO;
    }

    /**
     * Returns a rule only for an existing customer whose status name equals ACTIVE ignoring case.
     * For example, active becomes ACTIVE before being stored, and every other case returns null.
     */
    public EmailRuleDO getEmailForLicense(Request req, FulfillmentProperties fulfillmentRequest, BaseCustomer customerOutbound, String productId, boolean isAgu) {

        if (!(customerOutbound instanceof CreateCustomer)) {
            String customerStatus = customerOutbound.getCustomerStatus().name();
            LOGGER.debug("Customer Status : {}", customerStatus);
            if (customerStatus.equalsIgnoreCase(Status.ACTIVE.name())) {
                EmailRuleDO emailRuleDO = prepareEmailforRuleExecution(req, fulfillmentRequest, productId);
                emailRuleDO = prepareEmailforTbtRuleExecution(customerStatus.toUpperCase(), emailRuleDO);
                emailRuleDO.setIsLicenseType("Y");
                emailRuleDO.setIsAgu(isAgu);
                emailRuleDO = getEmailDetails(emailRuleDO);
                return emailRuleDO;
            }
        }
        return null;
    }

    /**
     * Starts a fresh EmailRuleDO on each call, so no state carries over between the license and
     * customer lookups.
     */
    public EmailRuleDO prepareEmailforRuleExecution(Request req, FulfillmentProperties properties, String productId) {

        EmailRuleDO emailRuleDO = new EmailRuleDO();

        emailRuleDO.setPaymentRate(req.getPaymentRate());
        emailRuleDO.setProductId(productId);
        // Stores the enum constant name, such as SUSPENDED, as a plain string.
        emailRuleDO.setSubscriptionStatus(req.getStatus().name());

        // With no complimentary type the comp code is left unset on the new rule.
        if (req.getComplimentaryType() != null) {
            emailRuleDO.setCompCode(req.getComplimentaryType().name());
        }
        return emailRuleDO;
    }

}
