/*
 * Abstract base for services that turn a fulfillment request into email event records. Subclasses
 * build the license and customer email lists, and this class supplies the shared helpers. One
 * helper runs a rule fact through the rule engine, one reads the current time from the DAO, and
 * one copies the common request, product and rule fields onto an EmailEvent.
 */
package com.bratezo.alm.processor.wol.service.email;

import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.EmailRuleDO;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.DateGenerationUtility;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Abstract class for EmailAdapterService
 *
 */
@Service("emailService")
public abstract class EmailAdapterService {

  private static final Logger LOGGER = LoggerFactory.getLogger(EmailAdapterService.class);

  /**
   * Assigned only in the constructor and protected so subclasses can reach the rule engine and DAO
   * directly.
   */
  protected RuleEngineFactory ruleEngineFactory;

  protected EmailDao emailDao;

  /**
   * EmailAdapterService Constructor
   * 
   * @param ruleEngineFactory the RuleEngine Factory
   * @param emailDao the DAO implementation
   */
  @Inject
  public EmailAdapterService(final RuleEngineFactory ruleEngineFactory, final EmailDao emailDao) {
    super();
    this.ruleEngineFactory = ruleEngineFactory;
    this.emailDao = emailDao;
  }

  /**
   * Subclass contract that returns the email events for a license fulfillment, with the
   * description, product and isAgu flag passed through unchanged.
   */
  public abstract List<EmailEvent> generateEmailRulesForLicense(Request normalizedCreateFulfilment,
      FulfillmentProperties properties, BaseCustomer customerOutbound, BaseUser userOutbound,
      Collection<? extends Payload> outboundList, final String description, BaseProduct baseProduct, boolean isAgu);

  /**
   * Unlike the license variant, this may throw ParseException, which generateCommonEmailRules can
   * raise.
   */
  public abstract List<EmailEvent> generateEmailRulesForCustomer(Request normalizedCreateFulfilment,
      FulfillmentProperties properties, BaseCustomer customerOutbound, String description,
          BaseProduct baseProduct, boolean isAgu) throws ParseException;

  /**
   * Method to execute RuleEngine for all rules. It then gets back the fact fetched by the rule
   * engine.
   * 
   * @param emailRuleDO the fact to be executed in rule engine
   * @return the fact returned by the rule engine
   */
  public EmailRuleDO getEmailDetails(EmailRuleDO emailRuleDO) {
    LOGGER.debug("Before Rule Engine Call :::::");
    // getInstance is called on every invocation, and the method returns the fact the engine hands
    // back rather than the argument.
    emailRuleDO = ruleEngineFactory.getInstance().getFactFromAllRules(emailRuleDO);
    LOGGER.debug("After Rule Engine Call :::::");
    return emailRuleDO;
  }

  public Timestamp getSystemTime() {
    // The time comes from the DAO rather than the JVM clock, so trigger dates follow the DAO's
    // notion of now.
    return emailDao.getSystemTime();
  }


  /**
   * Fills the given email in place and returns the same object. A request without a customer fails
   * at the first step.
   */
  public EmailEvent generateCommonEmailRules(final Request normalizedCreateFulfilment,
      final FulfillmentProperties properties, final BaseProduct product, final EmailEvent email,
      final EmailRuleDO emailRuleDO) throws ParseException {
    email.setShipToId(normalizedCreateFulfilment.getCustomer().getShipToId());
    email.setTemplateName(emailRuleDO.getTemplateName());
    email.setPaymentRate(normalizedCreateFulfilment.getPaymentRate());
    email.setNumberOfReminders(emailRuleDO.getNoOfReminders());
    email.setFrequencyOfReminders(emailRuleDO.getFrequencyOfReminders());
    // The trigger date is derived from the rule's grace value and the DAO time, and may throw
    // ParseException.
    email.setTriggerDate(DateGenerationUtility.generateTriggerDate(emailRuleDO.getTimeGracing(), getSystemTime()));
    // The cast fails with ClassCastException if SOLD_TO_ID holds a non-String value.
    email.setCustomerSoldToId((String) properties.get("SOLD_TO_ID"));
    email.setProductDescription(product.getProductDescription());
    email.setProductCode(product.getProductId());
    return email;
  }


}
