/*
 * Turns rule-engine date settings into formatted date strings or Date values. generateTriggerDate
 * builds new formatters on each call. getFormattedDate instead reuses one static formatter and is
 * synchronized because it changes that formatter's pattern before each parse.
 */
package com.bratezo.alm.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DateGenerationUtility {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(DateGenerationUtility.class);
	private static final String DATE_PATTERN = "MM/dd/yyyy";

	private static SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
			.getInstance();
	private static final int LAST_DAY_OF_YEAR = 31;
	private static final int ADD_ONE = 1;
	private static final int ADD_TWO = 2;
	private static final int ADD_THREE = 3;
	private static final int ADD_FOUR = 4;
	private static final int ADD_FIVE = 5;
	private static final int ADD_SIX = 6;
	private static final int ADD_NINE = 9;
	private static final int ADD_TEN = 10;
	private static final int MINUS_FIVE = -5;
	private static final int START_YEAR_53 = 1753;
	private static final int START_YEAR_1990 = 1990;
	private static final int START_YEAR_97 = 1997;
	private static final int START_YEAR_2002 = 2002;
	private static final int END_YEAR_99 = 2099;

	private DateGenerationUtility() {
	}

	/*
	 * Returns the current date
	 */
	public static Date getCurrentDate() throws ParseException {
		// Today at midnight, via CommonUtils.formatDate.
		return CommonUtils.formatDate(new Date());
	}

	/**
	 * timeGracing is a number of hours, an explicit date-time, or null meaning the timestamp
	 * itself; each result uses dd-MMM-yyyy HH:mm:ss.
	 */
	public static String generateTriggerDate(
			String timeGracing, Timestamp timestamp) {
		
		String DATETIME_PATTERN = "dd-MMM-yyyy HH:mm:ss";
		
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getInstance();
		SimpleDateFormat dateFormatter = (SimpleDateFormat) DateFormat.getInstance();
		try{
			dateFormat.applyPattern(DATETIME_PATTERN);
			dateFormatter.applyPattern(DATETIME_PATTERN);
			dateFormat.setLenient(false);
			dateFormatter.setLenient(false);
	
			String dateForReminder = "";
			Calendar cal = Calendar.getInstance();
			cal.setTime(timestamp);
			if (timeGracing != null) {
				// A value without '-' or '/' is read as decimal hours, so "1.5" adds 90 minutes;
				// the cast drops fractions of a minute, so "0.01" adds nothing.
				if (!timeGracing.contains("-") && !timeGracing.contains("/")) {
					double time = Double.parseDouble(timeGracing);
					int timeToBeAdded = (int) (time * 60);
					cal.add(Calendar.MINUTE, timeToBeAdded);
					dateForReminder = dateFormat.format(cal.getTime());
					return dateForReminder;
				} else {
					try {
						// Strict parsing: the value must match dd-MMM-yyyy HH:mm:ss exactly, and
						// it is then reformatted with the same pattern.
						Date date = dateFormat.parse(timeGracing);
						dateForReminder = dateFormatter.format(date);
						return dateForReminder;
					} catch (ParseException e) {
						LOGGER.error("error in the date provided in rule engine");
						throw e;
					}
				}
			} else {
				String todayDate = dateFormat.format(timestamp);
				return todayDate;
			}
		}catch(Exception e){
			throw new RuntimeException("Issue with date formatting", e);
		}
		
	}

	public static synchronized Date getFormattedDate(String inputDate) {
		Date dateForReminder = null;
		dateFormat.applyPattern(DATE_PATTERN);
		// A string with neither '-' nor '/', or one that fails MM/dd/yyyy parsing, yields null; a
		// null input throws NullPointerException.
		if (inputDate.contains("-") || inputDate.contains("/")) {
			try {
				dateForReminder = dateFormat.parse(inputDate);
			} catch (ParseException e) {
				LOGGER.error("Error in the dates provide in rule engine");
			}
		}
		return dateForReminder;
	}
}
