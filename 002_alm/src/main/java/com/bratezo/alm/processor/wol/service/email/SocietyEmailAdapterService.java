/*
 * Turns one society fulfilment request into a list of EmailEvent objects, one method per scenario:
 * license, customer creation, user creation, user affiliation and change of login. Each scenario
 * method first checks the outbound payload types to see whether its scenario applies, and returns
 * an empty list if it does not. It then builds an EmailRuleDO through
 * prepareEmailforRuleExecution, sets the scenario flags, and resolves it with the inherited
 * getEmailDetails. A rule with a template name is passed to the inherited
 * generateCommonEmailRules, and the event is then stamped with customer id, SOCIETY_NAME from the
 * properties, an event type and sometimes an upper-cased user login.
 */
package com.bratezo.alm.processor.wol.service.email;

import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.CreateUser;
import com.bratezo.alm.model.CreateUserAffiliation;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.ModifyUser;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * EmailAdapterService implementation
 * 
 */
@Service("societyEmailService")
public class SocietyEmailAdapterService extends EmailAdapterService {

  /**
   * Per-instance logger; every log call in this class goes through it.
   */
  private final Logger LOGGER = LoggerFactory.getLogger(SocietyEmailAdapterService.class);

  /**
   * Error code attached to every InvalidEmailException thrown in this class, whether for a missing
   * template or a ParseException from trigger-date generation.
   */
  private static final String ERROR_CODE_INVALID_EMAIL_SCENARIO = "SocietyEmailInvalidScenario005";

  /**
   * Both dependencies go straight to the base class, which owns rule lookup and email persistence;
   * this class keeps no state of its own besides the logger.
   */
  public SocietyEmailAdapterService(final RuleEngineFactory ruleEngineFactory, final EmailDao emailDao) {
    super(ruleEngineFactory, emailDao);
  }

  /**
   * Method to get the FulfilmentEmails for every created license of a subscription that is not
   * SUSPENDED.
   */
  public List<EmailEvent> generateEmailRulesForLicense(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final BaseCustomer customerOutbound, final BaseUser userOutbound,
      final Collection<? extends Payload> outboundList, final String description, final BaseProduct baseProduct,
      final boolean userAffiliationSwitch, final boolean isAgu) {

    // Collects one event per qualifying payload; stays empty when no payload is a CreateLicense.
    final List<EmailEvent> emailList = new ArrayList<>();
    LOGGER.info("**** Generating email rules for License ****");
    // The rule lookup takes no argument from the payload, so each CreateLicense gets the same rule
    // and a separate event: three CreateLicense payloads on an ACTIVE, non-suspended subscription
    // yield three events. The SUSPENDED check is repeated on every pass, so a suspended
    // subscription skips the whole loop body.
    for (Payload payload : outboundList) {
      if (payload instanceof CreateLicense
          && normalizedFulfilment.getStatus() != FulfillmentStatusEnum.SUSPENDED) {
        // Returns null unless both the customer and the user already exist (neither CreateCustomer
        // nor CreateUser) and the customer status is ACTIVE.
        EmailRuleDO emailRuleDO =
            getEmailForLicense(normalizedFulfilment, properties,
            customerOutbound, userOutbound, baseProduct.getProductId(), isAgu);
        EmailEvent email;
        // A null rule makes the method return an empty list at once, dropping any events already
        // built for earlier payloads in this call.
        if (emailRuleDO != null) {
          if (emailRuleDO.getTemplateName() != null) {
            email = new EmailEvent();
            try {
              // The result is reassigned because generateCommonEmailRules returns the event to
              // use. Its checked ParseException is turned into an unchecked InvalidEmailException
              // so callers need not declare it.
              email = generateCommonEmailRules(normalizedFulfilment, properties, baseProduct, email, emailRuleDO);
            } catch (ParseException parseException) {
              LOGGER.error("Parse exception while generating trigger date ");
              throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
            }
            email.setCustomerId(customerOutbound.getCustomerExternalId());
            email.setSocietyName((String) properties.get("SOCIETY_NAME"));
            // With the switch on, the event is typed User and carries a login; with it off, the
            // event is typed License and has no login.
            if (userAffiliationSwitch) {
              email.setEventType("User");
              if (normalizedFulfilment.getCustomer().getCustomerEmail() != null && StringUtils.isNotEmpty(normalizedFulfilment.getCustomer().getCustomerEmail())) {
                  email.setUserLogin(normalizedFulfilment.getCustomer().getCustomerEmail().toUpperCase());
              }
            } else {
              email.setEventType("License");
            }
            emailList.add(email);
          } else {
            // unexpected error
            throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.",
                ERROR_CODE_INVALID_EMAIL_SCENARIO);
          }
        } else {
          // unexpected error
          return Collections.emptyList();
        }
      }
    }
    return emailList;
  }

  /**
   * Variant without the affiliation switch and without the SUSPENDED check. Every event is typed
   * User, and a login is set whenever the customer email is non-empty.
   */
  @Override
  public List<EmailEvent> generateEmailRulesForLicense(final Request normalizedFulfilment,
                                                       final FulfillmentProperties properties, final BaseCustomer customerOutbound, final BaseUser userOutbound,
                                                       final Collection<? extends Payload> outboundList, final String description, final BaseProduct baseProduct,
                                                       final boolean isAgu) {

    final List<EmailEvent> emailList = new ArrayList<>();
    LOGGER.info("**** Generating email rules for License ****");
    for (Payload payload : outboundList) {
      // Any CreateLicense qualifies here, whatever the subscription status. The status still
      // reaches the rule engine through getEmailForLicense.
      if (payload instanceof CreateLicense) {
        EmailRuleDO emailRuleDO =
                getEmailForLicense(normalizedFulfilment, properties,
                        customerOutbound, userOutbound, baseProduct.getProductId(), isAgu);
        EmailEvent email;
        // Same failure rules as the other license method: a null rule ends the call with an empty
        // list, and a rule without a template throws.
        if (emailRuleDO != null) {
          if (emailRuleDO.getTemplateName() != null) {
            email = new EmailEvent();
            try {
              email = generateCommonEmailRules(normalizedFulfilment, properties, baseProduct, email, emailRuleDO);
            } catch (ParseException parseException) {
              LOGGER.error("Parse exception while generating trigger date ");
              throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
            }
            email.setCustomerId(customerOutbound.getCustomerExternalId());
            email.setSocietyName((String) properties.get("SOCIETY_NAME"));
            email.setEventType("User");
            if (normalizedFulfilment.getCustomer().getCustomerEmail() != null && StringUtils.isNotEmpty(normalizedFulfilment.getCustomer().getCustomerEmail())) {
                 email.setUserLogin(normalizedFulfilment.getCustomer().getCustomerEmail().toUpperCase());
            }
            emailList.add(email);
          } else {
            // unexpected error
            throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.",
                    ERROR_CODE_INVALID_EMAIL_SCENARIO);
          }
        } else {
          // unexpected error
          return Collections.emptyList();
        }
      }
    }
    return emailList;
  }

  /**
   * Method to get the FulfilmentEmails when the Customer is CREATED.
   */
  @Override
  public List<EmailEvent> generateEmailRulesForCustomer(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final BaseCustomer customerOutbound, final String description, final BaseProduct baseProduct,
      final boolean isAgu)
          {
    LOGGER.info("**** Generating email rules for customer ****");
    final List<EmailEvent> emailList = new ArrayList<>();
    // Only a newly created customer produces an email; an update or any other BaseCustomer subtype
    // yields an empty list.
    if (customerOutbound instanceof CreateCustomer) {
      final CreateCustomer createdCustomer = (CreateCustomer) customerOutbound;
      final EmailRuleDO emailRuleDO =
          getEmailForCustomer(normalizedFulfilment, baseProduct.getProductId(), properties, isAgu);
      // Unlike the license path, a null rule here throws instead of returning empty, because both
      // cases share one condition.
      if (emailRuleDO != null && emailRuleDO.getTemplateName() != null) {
        EmailEvent email = new EmailEvent();
        try {
          email = generateCommonEmailRules(normalizedFulfilment, properties, baseProduct,email, emailRuleDO);
        } catch (ParseException parseException) {
          LOGGER.error("Parse exception while generating trigger date ");
          throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
        }
        // The customer id comes from the created customer's getId, whereas the other scenarios use
        // getCustomerExternalId.
        email.setCustomerId(createdCustomer.getId());
        email.setSocietyName((String) properties.get("SOCIETY_NAME"));
        email.setEventType("Customer");
        emailList.add(email);
        LOGGER.debug("Email list : {}", email);
      } else {
        // unexpected error
        throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.",
            ERROR_CODE_INVALID_EMAIL_SCENARIO);
      }
    }
    return emailList;
  }

  /**
   * Method to get the Email rule for a license of an existing, ACTIVE customer; returns null
   * otherwise.
   */
  public EmailRuleDO getEmailForLicense(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final BaseCustomer customerOutbound, final BaseUser userOutbound, final String productId, final boolean isAgu) {
    EmailRuleDO emailRuleDO = null;
    // Both checks must hold. A new customer, or a new user on an existing customer, gets no
    // license rule here, since those cases go through the customer and user methods.
    if (!(customerOutbound instanceof CreateCustomer) && !(userOutbound instanceof CreateUser)) {
      // In case customer is being updated
      final String customerStatus = customerOutbound.getCustomerStatus().name();
      LOGGER.info("Customer Status : {}", customerStatus);
      // The customer status enum's name is compared case-insensitively with Status.ACTIVE's name,
      // so any status other than ACTIVE returns null without consulting the rule engine.
      if (customerStatus.equalsIgnoreCase(Status.ACTIVE.name())) {
        emailRuleDO = prepareEmailforRuleExecution(normalizedFulfilment, properties, productId);
        // Flags sent to the rule engine for an existing customer: license type Y and
        // change-of-email false; the AGU flag is passed through.
        emailRuleDO.setIsLicenseType("Y");
        emailRuleDO.setSubscriptionStatus(normalizedFulfilment.getStatus().name());
        emailRuleDO.setIsAgu(isAgu);
        emailRuleDO.setIsChangeOfEmailType(false);
        // The engine result replaces the local object, and the caller checks this returned object
        // for a template name.
        emailRuleDO = getEmailDetails(emailRuleDO);
        LOGGER.info("EmailRuleDO : {}", emailRuleDO);
      }
    }
    return emailRuleDO;
  }

  /**
   * Method to get the Email rule for a Customer creation scenario
   */
  public EmailRuleDO getEmailForCustomer(final Request normalizedFulfilment,
      final String productId, final FulfillmentProperties properties, final boolean isAgu) {
    // Customer-creation rules use license type N, change-of-email false and the caller's AGU flag;
    // no customer-status check is made.
    EmailRuleDO emailRuleDO = prepareEmailforRuleExecution(normalizedFulfilment, properties, productId);
    emailRuleDO.setIsLicenseType("N");
    emailRuleDO.setIsAgu(isAgu);
    emailRuleDO.setIsChangeOfEmailType(false);
    emailRuleDO = getEmailDetails(emailRuleDO);
    LOGGER.info("EmailRuleDO : {}", emailRuleDO);
    return emailRuleDO;
  }

  /**
   * Shared inputs for every rule lookup: payment rate, product id, subscription status name,
   * access mechanism name and the MEMBERSHIP_MODEL property. A null status or access mechanism on
   * the request throws NullPointerException when name() is called.
   */
  public EmailRuleDO prepareEmailforRuleExecution(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final String productId) {
    EmailRuleDO emailRuleDO = new EmailRuleDO();
    emailRuleDO.setPaymentRate(normalizedFulfilment.getPaymentRate());
    emailRuleDO.setProductId(productId);
    emailRuleDO.setSubscriptionStatus(normalizedFulfilment.getStatus().name());
    emailRuleDO.setAccessMechanism(normalizedFulfilment.getAccessMechanism().name());
    emailRuleDO.setMembershipModel((String) properties.get("MEMBERSHIP_MODEL"));
    return emailRuleDO;
  }

  /**
   * Method to get the FulfilmentEmails when the User is CREATED.
   */
  public List<EmailEvent> generateEmailRulesForUser(final Request normalizedCreateFulfilment,
      final FulfillmentProperties properties, final BaseCustomer customerOutbound, final BaseUser baseUser,
      final String description, final BaseProduct baseProduct, final boolean isAGU) {
    EmailEvent email;
    final List<EmailEvent> emailList = new ArrayList<>();
    // Only a CreateUser triggers this email. Because the affiliation method requires the user not
    // to be a CreateUser, one baseUser never produces events from both methods.
    if (baseUser instanceof CreateUser) {
      final CreateUser createUser = (CreateUser) baseUser;
      final EmailRuleDO emailRuleDO = getEmailForUser(normalizedCreateFulfilment,
          properties, baseProduct.getProductId(), isAGU);
      // A null rule and a rule without a template both throw InvalidEmailException.
      if (emailRuleDO != null && emailRuleDO.getTemplateName() != null) {
        email = new EmailEvent();
        try {
          email = generateCommonEmailRules(normalizedCreateFulfilment, properties, baseProduct,email, emailRuleDO);
        } catch (ParseException parseException) {
          LOGGER.error("Parse exception while generating trigger date ");
          throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
        }
        email.setCustomerId(customerOutbound.getCustomerExternalId());
        email.setSocietyName((String) properties.get("SOCIETY_NAME"));
        // The login comes from the created user's own email, upper-cased, not from the customer
        // email. A null user email throws NullPointerException here.
        email.setUserLogin(createUser.getEmail().toUpperCase());
        email.setEventType("User");
        emailList.add(email);
        LOGGER.debug("Email: {}", email);
      } else {
        // unexpected error
        throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.",
            ERROR_CODE_INVALID_EMAIL_SCENARIO);
      }
    }
    return emailList;
  }

  /**
   * Sends one affiliation email for an existing user who gains an affiliation; the number of
   * affiliations does not change the count.
   */
  public List<EmailEvent> generateEmailRulesForUserAffiliation(final Request normalizedCreateFulfilment,
      final FulfillmentProperties properties, final BaseCustomer customerOutbound, final BaseUser baseUser,
      final List<BaseUser> userAffiliationList, final String description, BaseProduct baseProduct, final boolean isAGU) {
    EmailEvent email;
    final List<EmailEvent> emailList = new ArrayList<>();
    // Only the first list element is type-checked: a list whose first entry is a
    // CreateUserAffiliation qualifies, while a null or empty list, or a different first entry,
    // yields an empty list.
    if (!(baseUser instanceof CreateUser) && (userAffiliationList != null && !userAffiliationList.isEmpty()
        && userAffiliationList.get(0) instanceof CreateUserAffiliation)) {
      final EmailRuleDO emailRuleDO = getEmailForUserAffiliation(normalizedCreateFulfilment,
          properties, baseProduct.getProductId(), isAGU);
      // Missing rule or template throws, as in the other creation scenarios.
      if (emailRuleDO != null && emailRuleDO.getTemplateName() != null) {
        email = new EmailEvent();
        try {
          email = generateCommonEmailRules(normalizedCreateFulfilment, properties, baseProduct,email, emailRuleDO);
        } catch (ParseException parseException) {
          LOGGER.error("Parse exception while generating trigger date ");
          throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
        }
        email.setCustomerId(customerOutbound.getCustomerExternalId());
        email.setSocietyName((String) properties.get("SOCIETY_NAME"));
        // The login falls back to the request's customer email, upper-cased and set only when
        // non-empty.
        if (normalizedCreateFulfilment.getCustomer().getCustomerEmail() != null && StringUtils.isNotEmpty(normalizedCreateFulfilment.getCustomer().getCustomerEmail())) {
          email.setUserLogin(normalizedCreateFulfilment.getCustomer().getCustomerEmail().toUpperCase());
        }
        email.setEventType("User");
        emailList.add(email);
        LOGGER.debug("Email: {}", email);
      } else {
        // unexpected error
        throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.",
            ERROR_CODE_INVALID_EMAIL_SCENARIO);
      }
    }
    return emailList;
  }

   /**
    * Fires when an existing user's login email changes. The rule is built with the change-of-email
    * flag set.
    */
   public List<EmailEvent> generateEmailRulesForChnageOfLogin(final Request normalizedCreateFulfilment,
      final FulfillmentProperties properties, final BaseCustomer customerOutbound, final BaseUser baseUser,
      final List<BaseUser> userAffiliationList, final String description, BaseProduct baseProduct, final boolean isAGU) {
    EmailEvent email;
    final List<EmailEvent> emailList = new ArrayList<>();
    if (baseUser instanceof ModifyUser && !baseUser.getEmail().equalsIgnoreCase(baseUser.getOldEmail())) {
      final EmailRuleDO emailRuleDO = getEmailForChangeOfLogin(normalizedCreateFulfilment,
          properties, baseProduct.getProductId(), isAGU);
      // Missing rule or template throws InvalidEmailException, matching the other creation paths.
      if (emailRuleDO != null && emailRuleDO.getTemplateName() != null) {
        email = new EmailEvent();
        try {
          email = generateCommonEmailRules(normalizedCreateFulfilment, properties, baseProduct,email, emailRuleDO);
        } catch (ParseException parseException) {
          LOGGER.error("Parse exception while generating trigger date ");
          throw new InvalidEmailException("Parse exception while generating trigger date", ERROR_CODE_INVALID_EMAIL_SCENARIO);
        }
        email.setCustomerId(customerOutbound.getCustomerExternalId());
        email.setSocietyName((String) properties.get("SOCIETY_NAME"));
        // The login is taken from the request's customer email, not from the modified user's new
        // email.
        if (normalizedCreateFulfilment.getCustomer().getCustomerEmail() != null && StringUtils.isNotEmpty(normalizedCreateFulfilment.getCustomer().getCustomerEmail())) {
          email.setUserLogin(normalizedCreateFulfilment.getCustomer().getCustomerEmail().toUpperCase());
        }
        email.setEventType("User");
        emailList.add(email);
        LOGGER.debug("Email: {}", email);
      } else {
        // unexpected error
        throw new InvalidEmailException("Invalid rules fetched from BRMS. Template name is null.",
            ERROR_CODE_INVALID_EMAIL_SCENARIO);
      }
    }
    return emailList;
  }

  /**
   * Private method to get the Email rule for a User Creation scenario
   */
  private EmailRuleDO getEmailForUser(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final String productId, final boolean isAGU) {
    // User-creation rules use license type N and change-of-email false, the same flags as the
    // customer-creation lookup.
    EmailRuleDO emailRuleDO = prepareEmailforRuleExecution(normalizedFulfilment, properties, productId);
    emailRuleDO.setIsLicenseType("N");
    emailRuleDO.setIsChangeOfEmailType(false);
    emailRuleDO.setIsAgu(isAGU);
    emailRuleDO = getEmailDetails(emailRuleDO);
    return emailRuleDO;
  }


  /**
   * Private method to get the Email rule for a User Affiliation creation scenario
   */
  private EmailRuleDO getEmailForUserAffiliation(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final String productId, final boolean isAGU) {
    // Affiliation rules are sent with license type Y, so the engine can match them alongside
    // license rules; change-of-email stays false.
    EmailRuleDO emailRuleDO = prepareEmailforRuleExecution(normalizedFulfilment, properties, productId);
    emailRuleDO.setIsLicenseType("Y");
    emailRuleDO.setIsChangeOfEmailType(false);
    emailRuleDO.setIsAgu(isAGU);
    emailRuleDO = getEmailDetails(emailRuleDO);
    LOGGER.debug("EmailRuleDO : {}", emailRuleDO);
    return emailRuleDO;
  }

  /**
   * Private method to get the Email rule for a Change of Login scenario
   */
  private EmailRuleDO getEmailForChangeOfLogin(final Request normalizedFulfilment,
      final FulfillmentProperties properties, final String productId, final boolean isAGU) {
    // Only the AGU and change-of-email flags are set; license type keeps whatever EmailRuleDO
    // holds after prepareEmailforRuleExecution.
    EmailRuleDO emailRuleDO = prepareEmailforRuleExecution(normalizedFulfilment, properties, productId);
    emailRuleDO.setIsAgu(isAGU);
    emailRuleDO.setIsChangeOfEmailType(true);
    emailRuleDO = getEmailDetails(emailRuleDO);
    LOGGER.debug("EmailRuleDO : {}", emailRuleDO);
    return emailRuleDO;
  }

}
