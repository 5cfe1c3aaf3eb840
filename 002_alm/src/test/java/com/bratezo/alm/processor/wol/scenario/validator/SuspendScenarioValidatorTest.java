/*
 * Checks that SuspendScenarioValidator rejects a request carrying only one of the two suspension
 * dates.
 */
package com.bratezo.alm.processor.wol.scenario.validator;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.processor.exception.InvalidScenarioException;

import java.util.Date;

import org.junit.Test;

/**
 * The suspension dates that a suspension request must carry.
 */
public class SuspendScenarioValidatorTest {

	/**
	 * The subscription runs from the epoch to now, so only the suspension dates differ between
	 * calls.
	 */
	private static Request request(Date suspensionStartDate, Date suspensionEndDate) {
		Request request = new Request();
		request.setSubscriptionStartDate(new Date(0));
		request.setSubscriptionEndDate(new Date());
		request.setSuspensionStartDate(suspensionStartDate);
		request.setSuspensionEndDate(suspensionEndDate);
		return request;
	}

	/**
	 * Each date given alone, start or end, throws the same exception with the same message.
	 */
	@Test
	public void eitherSuspensionDateAloneIsInvalid() {
		SuspendScenarioValidator validator = new SuspendScenarioValidator();

		assertThatThrownBy(() -> validator.checkValidScenario(request(new Date(1000), null)))
				.isInstanceOf(InvalidScenarioException.class).hasMessage("Suspension dates are missing");
		assertThatThrownBy(() -> validator.checkValidScenario(request(null, new Date(1000))))
				.isInstanceOf(InvalidScenarioException.class).hasMessage("Suspension dates are missing");
	}
}
