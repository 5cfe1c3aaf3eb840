package com.bratezo.alm.processor.wol.scenario.validator;

import com.bratezo.alm.model.parse.fulfillment.Request;

/**
 * Validator to validate the fulfillment scenario
 */
public interface FulfillmentValidator {

	/**
	 * checks if the scenario is valid or not
	 *
	 * @param request
	 *            the {@link Request}
	 *
	 * @throws InvalidScenarioException
	 *             if scenario is not valid
	 */
	void checkValidScenario(Request request);

}
