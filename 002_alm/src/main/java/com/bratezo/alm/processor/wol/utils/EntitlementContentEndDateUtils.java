/*
 * Computes the content end date of an entitlement from the subscription dates, the product and a
 * rule acronym. build tries its sources in a fixed order. First comes a preset override date.
 * Next, for special collection products, comes the product's own end value. Otherwise it uses
 * either the product-level end date or an acronym resolved by generateContentEndDate. Each
 * computed result except the override passes through calculateDateWithGracing, so gracing days are
 * added only if applyGracing(true) was chained before build.
 */
package com.bratezo.alm.processor.wol.utils;

import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.processor.exception.InvalidDateException;
import com.bratezo.alm.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntitlementContentEndDateUtils extends AbstractContentEntitlmentDateUtils {

	private final Date subscriptionEndDate;
	private final Date subscriptionStartDate;
	private final Date productContentStartDate;
	private final String contentEndDateAcronymFromRule;
	private final String licenseEndDateAcronymFromRule;
	private final int gracing;

	private static final Logger LOGGER = LoggerFactory.getLogger(EntitlementContentEndDateUtils.class);

	/**
	 * Takes the subscription start before the end. The content start argument is the already
	 * computed product start date, which the RR acronyms count from.
	 */
	public EntitlementContentEndDateUtils(Date subscriptionStartDate, Date subscriptionEndDate,
			Date productContentStartDate, int gracing, String contentEndDateAcronymFromRule, BaseProduct product, String licenseEndDateAcronymFromRule) {
		super(product);
		this.contentEndDateAcronymFromRule = contentEndDateAcronymFromRule;
		this.licenseEndDateAcronymFromRule = licenseEndDateAcronymFromRule;
		this.subscriptionEndDate = subscriptionEndDate;
		this.productContentStartDate = productContentStartDate;
		this.gracing = gracing;
		this.subscriptionStartDate = subscriptionStartDate;
	}

	@Override
	public Date build() {

		if (subscriptionOverrideDate != null) {
			return subscriptionOverrideDate;
		}
			// isSpecialProduct comes from the superclass; in that case only collection products
			// are accepted, and any other product throws InvalidDateException.
			if (isSpecialProduct) {
				if (product.isTypeCollectionProduct()) {
					final Object overRideDate = product.getProductContentEndDate();
					// The assertion is checked only when assertions are enabled. Otherwise a
					// non-String value fails at the cast below with a ClassCastException, which
					// the catch does not handle.
					assert overRideDate instanceof String;
					try {
						// The legacy Date(String) constructor throws IllegalArgumentException for
						// text it cannot read, which sends the value to the sentinel checks below.
						return calculateDateWithGracing(new Date((String) overRideDate), gracing);
					} catch (IllegalArgumentException e) {
						// 777777 resolves the rule's content end acronym and 999999 resolves the
						// license end acronym; any other unreadable value is rejected.
						if ("777777".equals(overRideDate)) {
							return calculateDateWithGracing(generateContentEndDate(contentEndDateAcronymFromRule, productContentStartDate, subscriptionStartDate, subscriptionEndDate), gracing);
						}  else if ("999999".equals(overRideDate)){
							return calculateDateWithGracing(generateContentEndDate(licenseEndDateAcronymFromRule, productContentStartDate, subscriptionStartDate, subscriptionEndDate), gracing);
						} else {
							throw new InvalidDateException("Apart from 777777 and 999999 not expected in content end date calculation");
						}
					}
				} else {
					throw new InvalidDateException("productlevel override date exception");
				}
			} else {
				// *JOURNALFILE and *PRODSUB take the end date stored on the product; any other
				// acronym goes through generateContentEndDate.
				final Date calculatedDate =
					"*JOURNALFILE".equalsIgnoreCase(contentEndDateAcronymFromRule) || "*PRODSUB".equalsIgnoreCase(
						contentEndDateAcronymFromRule) ? getProductLevelContentEndDate()
						: generateContentEndDate(contentEndDateAcronymFromRule, productContentStartDate,
							subscriptionStartDate, subscriptionEndDate);
				return calculateDateWithGracing(calculatedDate, gracing);
			}
		}


	/**
	 * For a collection product the value comes from its original product, whereas the collection
	 * branch of build reads the product's own value.
	 */
	public Object getProductContentEndDate() {
		return  (product.isTypeCollectionProduct() ? product.getOriginalProduct().getProductContentEndDate() : product.getProductContentEndDate());
	}

	/**
	 * Returns null when there is no product, and throws when the stored value is not already a
	 * Date.
	 */
	public Date getProductLevelContentEndDate() {
		Date derivedProductLevelContentEndDate = null;
		if (product != null) {
			final Object overRideDate = getProductContentEndDate();
			if (!(overRideDate instanceof Date)) {
				throw new InvalidDateException("UnExpected Date Calculation Error...");
			} else {
				derivedProductLevelContentEndDate = (Date) overRideDate;
			}
		}
		return derivedProductLevelContentEndDate;
	}

	/**
	 * A literal MM/dd/yyyy rule value is returned as parsed, skipping the formatting step at the
	 * end. Otherwise the acronym is matched against the branches. *RRYEAREND with a content start
	 * of 03/15 in year Y gives 03/15 of Y+1, then one day back, 03/14 of Y+1. An acronym that
	 * matches no branch leaves the date null before formatting.
	 */
	public Date generateContentEndDate(String contentEndDateAcronymFromRule,
		Date productContentStartDate, Date subscriptionStartDate,
		Date subscriptionEndDate) {
		Date modifiedDate = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(subscriptionEndDate);
			try {
				modifiedDate = dateFormat.parse(contentEndDateAcronymFromRule);
				return modifiedDate;
			} catch (ParseException e) {
				LOGGER.error("can't parse as Date directly.. Moving ahead");
				if (contentEndDateAcronymFromRule.equalsIgnoreCase("*RRYEAREND")) {
					// Formatting and reparsing the content start drops its time of day before the
					// year is added.
					modifiedDate = DateUtils.addYears(dateFormat.parse(dateFormat.format(productContentStartDate)), ADD_ONE);
					modifiedDate = getModifiedEndDate(modifiedDate);
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*YEAREND")) {
					// Only the year, month and day fields are reset, so the subscription end's
					// time of day carries over.
					calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, LAST_DAY_OF_YEAR);
					modifiedDate = calendar.getTime();
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*YEARENDGRACE")) {
					// Takes December 31 of the subscription end year and adds one month, giving
					// January 31 of the next year.
					modifiedDate = DateUtils.addMonths(dateFormat.parse("12/31/" + calendar.get(Calendar.YEAR)), ADD_ONE);
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*LIFETIME")) {
					calendar.set(END_YEAR_99, Calendar.DECEMBER, LAST_DAY_OF_YEAR);
					modifiedDate = calendar.getTime();
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*2RRYEAREND")) {
					modifiedDate = DateUtils.addYears(dateFormat.parse(dateFormat.format(productContentStartDate)), ADD_TWO);
					modifiedDate = getModifiedEndDate(modifiedDate);
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*SUBENDGRACE")) {
					calendar.add(Calendar.MONTH, ADD_ONE);
					modifiedDate = calendar.getTime();
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*SUBEND")) {
					modifiedDate = subscriptionEndDate;
				} else if (contentEndDateAcronymFromRule.equalsIgnoreCase("*START2002")) {
					calendar.set(START_YEAR_2002, Calendar.JANUARY, 1);
					modifiedDate = calendar.getTime();
				}
			}
		} catch (ParseException e) {
			throw new RuntimeException("Cannot parse date");
		}
		Date formattedDate = null;
		try {
			formattedDate = CommonUtils.formatDate(modifiedDate);
		} catch (ParseException e) {
			LOGGER.error("Error in parsing date {}", modifiedDate);
		}
		return formattedDate;
	}
	
}
