/*
 * Validates a suspend request by requiring both suspension dates and placing each inside the
 * subscription period. Bounds are inclusive, so a suspension date equal to the subscription start
 * or end passes. The first failing check throws InvalidScenarioException with the suspend error
 * code.
 */
package com.bratezo.alm.processor.wol.scenario.validator;

import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.processor.exception.InvalidScenarioException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Validation for suspend scenario
 */
@Service
public class SuspendScenarioValidator implements FulfillmentValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(SuspendScenarioValidator.class);

	private static final String ERROR_CODE_INVALID_SCENARIO = "SuspendInvalidScenario003";
	
	@Override
	public void checkValidScenario(Request request) {

		// Both dates must be present before the comparisons below, which dereference them.
		if (request.getSuspensionStartDate() == null || request.getSuspensionEndDate() == null ) {
			throw new InvalidScenarioException("Suspension dates are missing", ERROR_CODE_INVALID_SCENARIO);
		}
		
		// Rejects a suspension start before the subscription start or after the subscription end.
		if (request.getSuspensionStartDate().compareTo(request.getSubscriptionStartDate()) < 0
				|| request.getSuspensionStartDate().compareTo(request.getSubscriptionEndDate()) > 0) {
			
			throw new InvalidScenarioException("Suspension Start Date cann't be less than Susbscription Start Date", ERROR_CODE_INVALID_SCENARIO);
		}
		
		// Rejects a suspension end outside the subscription period; for example, an end one day
		// past the subscription end fails.
		if (request.getSuspensionEndDate().compareTo(request.getSubscriptionEndDate()) > 0
				|| request.getSuspensionEndDate().compareTo(request.getSubscriptionStartDate()) < 0) {
			
			throw new InvalidScenarioException("Suspension Start Date cann't be greater than Susbscription End Date", ERROR_CODE_INVALID_SCENARIO);
			
		}
		
		LOGGER.info("Suspend Scenario validation successful");
		
	}

}
