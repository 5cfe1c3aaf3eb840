/*
 * Static helpers that generate random strings matching a regex through Generex and convert dates
 * between java.util.Date, java.sql.Date and fixed string patterns. Truncating a date works by
 * formatting it to a day-level pattern and parsing the result back, which drops the time of day.
 * Each method builds its own SimpleDateFormat, so calls share no formatter.
 */
package com.bratezo.alm.utils;

import com.mifmif.common.regex.Generex;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommonUtils {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(CommonUtils.class);
	private static final String DATE_PATTERN = "dd-MMM-yy";
	private static final String DATE_PATTERN_MM_dd_yyyy_slash = "MM/dd/yyyy";
	private static final String DATE_PATTERN_dd_MMM_yyyy_dash = "dd-MMM-yyyy";
	private static final String DATE_PATTERN_dd_MMM_yy_HH_mm_SS_dash = "dd-MMM-yy HH.mm.ss.SS";

	private CommonUtils() {
	}

	/**
	 * If the resource is not on the classpath, getResource returns null and the getPath call
	 * throws NullPointerException.
	 */
	public static String getActualFilePath(String relativePath) {
		return CommonUtils.class.getClassLoader().getResource(relativePath)
				.getPath();
	}

	public static String generateRandomStringForGivenRegex(String regex,
			int minLength, int maxLength) {
		return new Generex(regex).random(minLength, maxLength);
	}

	public static String generatesRandomStringForGivenRegex(String regex) {
		String generatedString = new Generex(regex).random();
		LOGGER.info("Generated String : {}, based on Regex: {}",
				generatedString, regex);
		return generatedString;
	}

	public static String generateRandomStringForGivenRegex(String regex,
			int minLength) {
		StringBuilder builder = new StringBuilder();
		// Appends a fixed repeat count, e.g. "[a-z]" and 5 give "[a-z]{5}", five lowercase
		// letters; in a longer pattern the count binds only to its last element.
		builder.append(regex).append("{").append(minLength).append("}");
		return generatesRandomStringForGivenRegex(builder.toString());
	}

	/*
	 * Returns the given date as a DB date, truncated to the day
	 */
	public static java.sql.Date getDBDates(java.util.Date inputDate) {

		// Formatting and parsing with dd-MMM-yy keeps only day, month and year, so 14:30 on a day
		// comes back as midnight of that day; the two-digit year is resolved relative to the
		// current time.
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
				.getDateInstance();

		dateFormat.applyPattern(DATE_PATTERN);
		dateFormat.setLenient(false);
		String todayDate = dateFormat.format(inputDate);
		LOGGER.debug("Calculated DB Date : {}", todayDate);
		SimpleDateFormat sdf = new SimpleDateFormat(
				DATE_PATTERN);

		// If parsing fails, the error is logged and the current moment is returned instead.
		java.util.Date parsed = new java.util.Date();
		try {
			parsed = sdf.parse(todayDate);
		} catch (Exception ex) {
			LOGGER.error("****Error in parsing dates****", ex);
		}
		return new java.sql.Date(parsed.getTime());
	}

	/**
	 * Returns the Date after formatting
	 * 
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static java.util.Date formatDate(java.util.Date date)
			throws ParseException {
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
				.getDateInstance();
		dateFormat.applyPattern(DATE_PATTERN_MM_dd_yyyy_slash);
		dateFormat.setLenient(false);
		// The round trip through MM/dd/yyyy yields midnight of the same day in the default time
		// zone.
		java.util.Date convertedDate = dateFormat.parse(dateFormat
				.format(date));
		LOGGER.debug("Converetd Date : {}", convertedDate);
		return convertedDate;
	}
	
	public static java.util.Date convertStringToDate(String dateInString) throws ParseException {
		DateFormat df = new SimpleDateFormat(DATE_PATTERN_MM_dd_yyyy_slash);
		return df.parse(dateInString);
	}
	
	public static String convertDateToString(java.util.Date date) throws ParseException {
		DateFormat df = new SimpleDateFormat(DATE_PATTERN_MM_dd_yyyy_slash);
		return df.format(date);
	}

	public static String getCurrentDate() {
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
		dateFormat.applyPattern(DATE_PATTERN);
		dateFormat.setLenient(false);
		String todayDate = dateFormat.format(new java.util.Date().getTime());
		return todayDate;
	}

	public static String getCurrentDateTimestamp() {
		// SS is the millisecond field with at least two digits, so 5 ms prints as "05" and 123 ms
		// as "123".
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_dd_MMM_yy_HH_mm_SS_dash);
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		return sdf.format(timestamp);

	}
}
