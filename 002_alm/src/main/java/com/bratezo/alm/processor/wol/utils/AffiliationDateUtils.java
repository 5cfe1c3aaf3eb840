package com.bratezo.alm.processor.wol.utils;

import com.bratezo.alm.utils.CommonUtils;
import com.bratezo.alm.utils.DateGenerationUtility;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * The Class AffiliationDateUtils.
 */
public class AffiliationDateUtils {

	/**
	 * Generate start date.
	 *
	 * @param startDate the start date
	 * @param subscriptionStartDate the subscription start date
	 * @return the date
	 * @throws ParseException the parse exception
	 */
	public static Date generateStartDate(String startDate, Date subscriptionStartDate) 
			throws ParseException {
		Date modifiedDate = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(subscriptionStartDate);
		if(startDate.equalsIgnoreCase("*TODAY")) {
			modifiedDate = CommonUtils.formatDate(new Date());
		}else if(startDate.equalsIgnoreCase("*SUBSTART")) {
			modifiedDate =CommonUtils.formatDate(calendar.getTime());
		}else {
			modifiedDate = DateGenerationUtility.getFormattedDate(startDate);
		}
		return modifiedDate;
	}
	
	/**
	 * Generate end date.
	 *
	 * @param endDate the end date
	 * @param subscriptionEndDate the subscription end date
	 * @return the date
	 * @throws ParseException the parse exception
	 */
	public static Date generateEndDate(String endDate, Date subscriptionEndDate) 
			throws ParseException {
		Date modifiedDate = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(subscriptionEndDate);
		if(endDate.equalsIgnoreCase("*SUBEND")) {
			modifiedDate=subscriptionEndDate;
		}else {
			modifiedDate = DateGenerationUtility.getFormattedDate(endDate);
		}
		return modifiedDate;
	}
	
	/**
	 * Add gracing days.
	 *
	 * @param inputDate the input date
	 * @param amount the amount
	 * @return the date
	 */
	public static Date addGracingDays(Date inputDate, final int amount) {
		return DateUtils.addDays(inputDate, amount);
	}
}
