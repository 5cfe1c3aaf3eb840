/*
 * Picks which injected SubscriptionLine handles a fulfillment Request, using the account-managed
 * flag, customer type, token count and access mechanism. getSubscriptionScenario is the only
 * public entry point: it validates society and TBT requests, throwing InvalidScenarioException
 * with a scenario code, then delegates to private getters that return one of the injected beans.
 * All seven fields share one type, so each field's name decides which bean it receives.
 */
package com.bratezo.alm.processor.wol;

import com.bratezo.alm.model.parse.fulfillment.AccessMechanismEnum;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.scenario.SubscriptionLine;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WOLSubscriptionFactory {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WOLSubscriptionFactory.class);
	
	@Inject
	private SubscriptionLine wolAMSubscriptionLine;
	
	@Inject
	private SubscriptionLine wolAMTokenSubscriptionLine;
	
	@Inject
	private SubscriptionLine wolTBTSubscriptionLine;
	
	@Inject
	private SubscriptionLine wolTBTTokenSubscriptionLine;
	
	@Inject
	private SubscriptionLine wolSocietySubscriptionLine;
	
	@Inject
	private SubscriptionLine wolSocietyIndividualLoginSubscriptionLine;
	
	@Inject
	private SubscriptionLine wolSocietyPreloadSubscriptionLine;
	/**
	 * Thrown when a society request has no access mechanism.
	 */
	private static final String ERROR_CODE = "SocInvalidScenario003";
	/**
	 * Thrown when a society PRELOAD or INDIVIDUAL_LOGIN request lacks an email.
	 */
	private static final String ERROR_CODE_INVALID = "SocInvalidScenario004";
	/**
	 * Shared by the society and TBT checks for a missing payment rate.
	 */
	private static final String ERROR_CODE_INVALID_SCENARIO = "TBTInvalidScenario003";
	
	public SubscriptionLine getSubscriptionScenario(Request request) {
		
		SubscriptionLine subscriptionLine = null;
		
		// Account-managed requests skip the payment rate and customer checks entirely; a token
		// count of 3 picks the AM token line, while 0 or less picks the plain AM line.
		if (request.getIsAccountManaged() == BooleanEnum.Y) {
			if (request.getTokenCount() > 0) {
				subscriptionLine = getAMTokenSubscriptionScenario();
			} else {
				subscriptionLine = getAMSubscriptionScenario();
			}
		} else if (request.getCustomer().getCustomerType().equals(CustomerType.SOCIETY)) {
			// The checks run in order: payment rate, then access mechanism, then email. The null
			// mechanism check must come before the email check, because that check calls name() on
			// the mechanism.
			if(request.getPaymentRate() == null) {
				throw new InvalidScenarioException("Not a valid Society Scenario, Payment Rate is empty", ERROR_CODE_INVALID_SCENARIO);
			}
			else if(request.getAccessMechanism() == null) {
				throw new InvalidScenarioException("Not a valid Society Scenario, no access mechanism specified", ERROR_CODE);
			}
			else if((request.getCustomer().getCustomerEmail() == null || request.getCustomer().getCustomerEmail().isEmpty()) && (request.getAccessMechanism().name().equals("PRELOAD")
                    || request.getAccessMechanism().name().equals("INDIVIDUAL_LOGIN"))) {
				// A null email and an empty email both fail here.
				throw new InvalidScenarioException(
						"Not a valid Society Scenario, Email Is Mandatory For Preload and Individual_Login", ERROR_CODE_INVALID);
			}
			// The mechanism is non-null at this point, but a value the helper does not match still
			// yields null.
			subscriptionLine = getSocietySubscriptionScenario(request.getAccessMechanism());
		} else {
			// Any customer that is neither account-managed nor a society takes the TBT path.
			if(request.getPaymentRate() == null) {
				throw new InvalidScenarioException("Not a valid TBT Scenario, Payment Rate is empty", ERROR_CODE_INVALID_SCENARIO);
			}
			else{
				if (request.getTokenCount() > 0) {
					subscriptionLine = getTBTTokenSubscriptionScenario();
				} else {
					subscriptionLine = getTBTSubscriptionScenario();
				}
			}
			
		}
		
		return subscriptionLine;
		
	}
	
	/**
	 * GENERAL_REGISTRATION and TPS share the plain society line, and any other mechanism returns
	 * null.
	 */
	private SubscriptionLine getSocietySubscriptionScenario(AccessMechanismEnum accessMechanism) {
		
		SubscriptionLine subscriptionLine = null;
		
		if (accessMechanism == AccessMechanismEnum.PRELOAD) {
			subscriptionLine = wolSocietyPreloadSubscriptionLine;
		} else if (accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			subscriptionLine = wolSocietyIndividualLoginSubscriptionLine;
		} else if (accessMechanism == AccessMechanismEnum.GENERAL_REGISTRATION 
				|| accessMechanism == AccessMechanismEnum.TPS) {
			subscriptionLine = wolSocietySubscriptionLine;
		}
		
		return subscriptionLine;
	}
	
	private SubscriptionLine getAMSubscriptionScenario() {
		return wolAMSubscriptionLine;
	}
	
	private SubscriptionLine getAMTokenSubscriptionScenario() {
		return wolAMTokenSubscriptionLine;
	}
	
	private SubscriptionLine getTBTSubscriptionScenario() {
		return wolTBTSubscriptionLine;
	}
	
	private SubscriptionLine getTBTTokenSubscriptionScenario() {
		return wolTBTTokenSubscriptionLine;
	}

}
