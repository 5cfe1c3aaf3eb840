/*
 * Base for builder-style date calculators: a subclass stores its inputs, callers may chain
 * applyGracing, and build returns the resulting date. The gracing flag starts false and is read by
 * calculateDateWithGracing, so applyGracing(true) must be chained before build for gracing days to
 * count.
 */
package com.bratezo.alm.processor.wol.utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractEntitlmentDateUtils {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractEntitlmentDateUtils.class);

    public static final String DATE_PATTERN = "MM/dd/yyyy";

    /**
     * Used as the day of month together with December to reach the last day of a year.
     */
    protected static final int LAST_DAY_OF_YEAR = 31;
    protected static final int ADD_ONE = 1;
    protected static final int ADD_TWO = 2;
    protected static final int ADD_THREE = 3;
    protected static final int ADD_FOUR = 4;
    protected static final int ADD_FIVE = 5;
    protected static final int ADD_SIX = 6;
    protected static final int ADD_NINE = 9;
    protected static final int ADD_TEN = 10;
    protected static final int MINUS_FIVE = -5;
    protected static final int START_YEAR_53 = 1753;
    protected static final int START_YEAR_1900 = 1900;
    protected static final int START_YEAR_97 = 1997;
    protected static final int END_YEAR_99 = 2099;
    protected static final int START_YEAR_2002 = 2002;

    /**
     * EntitlementContentEndDateUtils.build returns this value unchanged, skipping all calculation,
     * whenever it is non-null.
     */
    protected Date subscriptionOverrideDate;

    protected boolean isGracingAdded;

    public AbstractEntitlmentDateUtils applyGracing(final boolean isGracingAdded) {
        this.isGracingAdded = isGracingAdded;
        return this;
    }

    public abstract Date build();

    /**
     * Adds the gracing days only when the flag is on and amount is positive; a zero or negative
     * amount leaves the date as given. For example, 03/15 with 5 days and the flag on gives 03/20.
     */
    protected Date calculateDateWithGracing(Date inputDate, final int amount) {

        if (isGracingAdded && amount > 0) {
            inputDate = DateUtils.addDays(inputDate, amount);
            LOGGER.info("Calculated Date after Gracing:::: {}", inputDate);
        }

        return inputDate;
    }
    
    /**
     * Steps back one calendar day, so the first of a month becomes the last day of the previous
     * month; no parsing happens despite the declared exception.
     */
    public static Date getModifiedEndDate(Date inputDate) throws ParseException {
		Calendar modifiedDateForRR = Calendar.getInstance();
		modifiedDateForRR.setTime(inputDate);
		modifiedDateForRR.add(Calendar.DATE , -1);
		return modifiedDateForRR.getTime();
	}

}
