/*
 * Checks over twenty random draws that a string generated for [a-z]+ with bounds 10 and 12 matches
 * [a-z]{10,12}.
 */
package com.bratezo.alm.utils;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.Test;

/**
 * Random strings for the rules' regular expressions.
 */
public class CommonUtilsTest {

	@Test
	public void randomStringKeepsToTheRequestedLengths() {
		for (int i = 0; i < 20; i++) {
			assertThat(CommonUtils.generateRandomStringForGivenRegex("[a-z]+", 10, 12)).matches("[a-z]{10,12}");
		}
	}
}
