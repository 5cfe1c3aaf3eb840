/*
 * Works out an entitlement start date from a rule that is either an MM/dd/yyyy date or an acronym
 * resolved against the subscription start date. build() returns the override date when one is set.
 * Otherwise it hands the stored rule, the subscription start and the fulfillment status name to
 * generateStartDate, which either parses the rule directly or resolves the acronym and then
 * formats the result.
 */
package com.bratezo.alm.processor.wol.utils;

import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <li>1. This utils class have all the start date calculation rules
 */
public class EntitlementStartDateUtils extends AbstractEntitlmentDateUtils {

    /**
     * LOGGER for this class
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(EntitlementStartDateUtils.class);
    /**
     * member variable for Fullfillment Status
     */
    private final FulfillmentStatusEnum fulfillmentStatus;
    /**
     * Member variable for subscription start date
     */
    private final Date subscriptionStartDate;
    /**
     * member variable for entitlementStartDateAcronymFromRule
     */
    private final String entitlementStartDateAcronymFromRule;


    /**
     * Constructor for EntitlementStartDateUtils
     *
     * @param fulfillmentStatus                 fulfillmentStatus for checkRenewed
     * @param subscriptionStartDate             subscriptionStartDate for entitlementStartDate
     *                                          calculation
     * @param entitlementStartDateAcronymFromRule final entitlementStartDateAcronymFromRule
     *                                          for calculation logic
     */
    public EntitlementStartDateUtils(FulfillmentStatusEnum fulfillmentStatus, Date subscriptionStartDate,
                                     String entitlementStartDateAcronymFromRule) {
        this.fulfillmentStatus = fulfillmentStatus;
        this.entitlementStartDateAcronymFromRule = entitlementStartDateAcronymFromRule;
        this.subscriptionStartDate = subscriptionStartDate;
    }

    @Override
    public Date build() {
        // An override is returned as is, without formatting. Otherwise fulfillmentStatus must be
        // non-null, since name() is called on it.
        if (null != subscriptionOverrideDate) {
            return subscriptionOverrideDate;
        }
        return generateStartDate(entitlementStartDateAcronymFromRule, subscriptionStartDate,
                fulfillmentStatus.name());

    }

    public Date generateStartDate(String entitlementStartDateAcronymFromRule, Date subscriptionStartDate,
                                  String fulfillmentStatus) {
        Date modifiedDate = null;
        try {
            Calendar calendar = Calendar.getInstance();
            // A null subscription start makes setTime throw, which ends as the RuntimeException
            // below.
            calendar.setTime(subscriptionStartDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                // A parsed date returns at once, skipping CommonUtils.formatDate. Lenient parsing
                // rolls over out-of-range parts such as a month of 13.
                modifiedDate = dateFormat.parse(entitlementStartDateAcronymFromRule);
                return modifiedDate;
            } catch (ParseException e) {
                LOGGER.error("can't parse as Date directly.. Moving ahead");
                // Matching ignores case; an acronym not listed leaves modifiedDate null for the
                // formatter.
                if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*TODAY")) {
                    // For a renewal *TODAY resolves to the subscription start, for any other
                    // status to the current moment.
                    if (FulfillmentStatusEnum.RENEWED.name().equals(fulfillmentStatus)) {
                        modifiedDate = calendar.getTime();
                    } else {
                        modifiedDate = new Date();
                    }
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*YEARSTART")) {
                    calendar.set(Calendar.DAY_OF_YEAR, 1);
                    modifiedDate = calendar.getTime();
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*DEFAULTBACKYEARS")) {
                    // Example: a subscription start of 15 June 2021 first becomes 1 January 2021,
                    // then moves by MINUS_FIVE years.
                    calendar.set(Calendar.DAY_OF_YEAR, 1);
                    calendar.add(Calendar.YEAR, MINUS_FIVE);
                    modifiedDate = calendar.getTime();
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*SUBSTART")) {
                    modifiedDate = calendar.getTime();
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*START1753")) {
                    // Each *START rule keeps the subscription start's time of day, replacing only
                    // year, month and day.
                    calendar.set(START_YEAR_53, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*START1900")) {
                    calendar.set(START_YEAR_1900, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*START1997")) {
                    calendar.set(START_YEAR_97, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                } else if (entitlementStartDateAcronymFromRule.equalsIgnoreCase("*START2002")) {
                    calendar.set(START_YEAR_2002, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null rule reaching parse, is rethrown without its cause.
            throw new RuntimeException("Cannot parse date");
        }
        Date formattedDate = null;
        try {
            formattedDate = CommonUtils.formatDate(modifiedDate);
        } catch (ParseException e) {
            // A formatting failure is only logged, so null is returned.
            LOGGER.error("Error in parsing date {}", modifiedDate);
        }
        return formattedDate;
    }
}
