package com.bratezo.alm.utils;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.sql.Timestamp;
import java.text.ParseException;

import org.junit.Test;

/**
 * Trigger dates of e-mail events from the rules' grace values.
 */
public class DateGenerationUtilityTest {

	@Test
	public void graceDateOutsideTheTriggerDatePatternIsAnError() {
		// The grace value 12/24/2026 does not fit the trigger date pattern, so parsing fails and
		// surfaces as the cause of the thrown exception.
		assertThatThrownBy(() -> DateGenerationUtility.generateTriggerDate("12/24/2026",
				Timestamp.valueOf("2026-12-01 09:00:00"))).hasCauseInstanceOf(ParseException.class);
	}
}
