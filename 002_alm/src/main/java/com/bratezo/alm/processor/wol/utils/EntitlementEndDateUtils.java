/*
 * Computes an entitlement's license end date from a rule that is either an MM/dd/yyyy date or an
 * acronym. build() returns the override date when one is set. Otherwise it calls the static
 * generateLicenseEndDate with the stored rule, the derived license start date and the subscription
 * start and end dates, then passes the result and the grace-day count to calculateDateWithGracing.
 * Acronyms anchor to one of three dates: the calendar built from the subscription end (*LIFETIME,
 * *YEAREND, *YEARENDGRACE, *SUBEND, *SUBENDGRACE, *START2002), the derived license start (the *RR
 * rules), or the subscription start (*MONTH and the *nMONTH rules). Every month and year offset
 * uses a named constant, and most acronym results pass through getModifiedEndDate before the final
 * CommonUtils.formatDate.
 */
package com.bratezo.alm.processor.wol.utils;

import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <li>1. This utils class have all the end date calculation rules
 */
public class EntitlementEndDateUtils extends AbstractEntitlmentDateUtils {

    /**
     * LOGGER for this class
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(EntitlementEndDateUtils.class);
    /**
     * member variable for Fullfillment Status
     */
    private final FulfillmentStatusEnum fulfillmentStatus;
    /**
     * Member variable for subscription End date
     */
    private final Date subscriptionEndDate;
    /**
     * member variable for entitlementEndDateAcronymFromRule
     */
    private final String entitlementEndDateAcronymFromRule;
    /**
     * Member variable for derivedLicenseStartDate
     */
    private final Date derivedLicenseStartDate;
    /**
     * Member variable for subscriptionStartDate
     */
    private final Date subscriptionStartDate;
    /**
     * Member variable for the grace period
     */
    private final int gracing;

    /**
     * Constructor for EntitlementEndDateUtils
     *
     * @param fulfillmentStatus                  fulfillmentStatus for checkRenewed
     * @param subscriptionEndDate                subscriptionEndDate for entitlementEndDate
     *                                           calculation
     * @param derivedLicenseStartDate            Derived LicenseStart date
     * @param entitlementEndDateAcronymFromRule  final entitlementEndDateAcronymFromRule for
     *                                           calculation
     * @param gracing license endate hay to be grace days after end
     */
    public EntitlementEndDateUtils(FulfillmentStatusEnum fulfillmentStatus, Date subscriptionEndDate,
                                   Date subscriptionStartDate, Date derivedLicenseStartDate, String entitlementEndDateAcronymFromRule, int gracing) {
        this.fulfillmentStatus = fulfillmentStatus;
        this.entitlementEndDateAcronymFromRule = entitlementEndDateAcronymFromRule;
        this.subscriptionEndDate = subscriptionEndDate;
        this.subscriptionStartDate = subscriptionStartDate;
        this.derivedLicenseStartDate = derivedLicenseStartDate;
        this.gracing = gracing;

    }

    @Override
    public Date build() {
        // An override is returned as is, bypassing both the rule and the grace days.
        if (null != subscriptionOverrideDate) {
            return subscriptionOverrideDate;
        }
        Date calculatedDate = generateLicenseEndDate(entitlementEndDateAcronymFromRule, derivedLicenseStartDate, subscriptionEndDate, subscriptionStartDate);

        // The grace-day count is applied only to rule-derived dates, never to an override.
        return calculateDateWithGracing(calculatedDate, gracing);
    }

    /**
     * generateEndDate is being used to either generate endDate for
     * EntitlementEnddate using acronymns *YEARENDGRACE, *YEAREND, *LIFETIME etc or a date in MM/dd/yyyy
     *
     * @param entitlementEndDateAcronymFromRule Input endDate *LIFETIME etc
     * @return endDate Date
     */
    public static Date generateLicenseEndDate(String entitlementEndDateAcronymFromRule, Date calculatedLicenseStartDate, Date subscriptionEndDate,
                                              Date subscriptionStartDate) {
        Date modifiedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Calendar calendar = Calendar.getInstance();
            // The calendar starts from the subscription end date. A null end date throws here and
            // becomes the RuntimeException below, even for rules that never use it.
            calendar.setTime(subscriptionEndDate);
            try {
                // Rules beginning with * fail to parse and fall to the acronym chain. A parsed
                // date returns immediately, skipping both getModifiedEndDate and
                // CommonUtils.formatDate.
                modifiedDate = dateFormat.parse(entitlementEndDateAcronymFromRule);
                return modifiedDate; // for happy day scenario
                // entitlementEndDateAcronymFromRule
                // specifiecs a date than *LIFETIME
            } catch (ParseException e) {
                LOGGER.error("can't parse as Date directly.. Moving ahead");
                if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*LIFETIME")) {
                    // Only year, month and day are replaced; the subscription end's time of day
                    // stays.
                    calendar.set(END_YEAR_99, Calendar.DECEMBER, LAST_DAY_OF_YEAR);
                    modifiedDate = calendar.getTime();
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*YEARENDGRACE")) {
                    // Example: a subscription end in 2022 builds 12/31/2022 at midnight, then adds
                    // ADD_ONE months; DateUtils.addMonths clamps the day when the target month is
                    // shorter.
                    modifiedDate = DateUtils.addMonths(dateFormat.parse("12/31/" + calendar.get(Calendar.YEAR)), ADD_ONE);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*RRYEARENDGRACE")) {
                    // Formatting and reparsing through MM/dd/yyyy drops the license start's time
                    // of day, so the offsets count from midnight. A null license start throws and
                    // ends as the RuntimeException below.
                    modifiedDate = DateUtils.addMonths(DateUtils.addYears(dateFormat.parse(dateFormat.format(calculatedLicenseStartDate)), ADD_ONE), ADD_ONE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*RRYEAREND")) {
                    modifiedDate = DateUtils.addYears(dateFormat.parse(dateFormat.format(calculatedLicenseStartDate)), ADD_ONE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*RRMONTHEND")) {
                    // Unlike the other *RR rules, the license start keeps its time of day here.
                    modifiedDate = DateUtils.addMonths(calculatedLicenseStartDate, ADD_ONE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*YEAREND")) {
                    // Year-end of the subscription end's own year, keeping its time of day.
                    calendar.set(calendar.get(Calendar.YEAR), Calendar.DECEMBER, LAST_DAY_OF_YEAR);
                    modifiedDate = calendar.getTime();
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*2RRYEAREND")) {
                    modifiedDate = DateUtils.addYears(dateFormat.parse(dateFormat.format(calculatedLicenseStartDate)), ADD_TWO);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*4MONTH")) {
                    // The *MONTH and *nMONTH rules count from the subscription start, not from the
                    // license start or the subscription end.
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_FOUR);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*MONTH")) {
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_ONE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*3MONTH")) {
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_THREE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*5MONTH")) {
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_FIVE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*10MONTH")) {
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_TEN);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*3RRYEAREND")) {
                    modifiedDate = DateUtils.addYears(dateFormat.parse(dateFormat.format(calculatedLicenseStartDate)), ADD_THREE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*9MONTH")) {
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_NINE);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*6MONTH")) {
                    modifiedDate = DateUtils.addMonths(subscriptionStartDate, ADD_SIX);
                    modifiedDate = getModifiedEndDate(modifiedDate);
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*SUBENDGRACE")) {
                    // Example: a subscription end of 10 May 2022 moves forward ADD_ONE months;
                    // Calendar.add clamps the day when the target month is shorter.
                    calendar.add(Calendar.MONTH, ADD_ONE);
                    modifiedDate = calendar.getTime();
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*SUBEND")) {
                    // Passes the subscription end through unchanged apart from the final
                    // formatting step.
                    modifiedDate = subscriptionEndDate;
                } else if (entitlementEndDateAcronymFromRule.equalsIgnoreCase("*START2002")) {
                    calendar.set(START_YEAR_2002, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                }
            }
        } catch (Exception e) {
            // Any exception in the chain, including DateUtils rejecting a null date, is rethrown
            // as this RuntimeException without its cause.
            throw new RuntimeException("Cannot parse date");
        }
        Date formattedDate = null;
        try {
            // An unmatched acronym leaves modifiedDate null at this point; a ParseException from
            // formatting is only logged, and null is returned.
            formattedDate = CommonUtils.formatDate(modifiedDate);
        } catch (ParseException e) {
            LOGGER.error("Error in parsing date {}", modifiedDate);
        }
        return formattedDate;
    }
}
