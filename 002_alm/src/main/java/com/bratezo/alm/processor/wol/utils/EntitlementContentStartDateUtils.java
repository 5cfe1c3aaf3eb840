/*
 * Works out an entitlement's content start date from one of three sources, tried in order: an
 * override date, a collection product's own start-date value, or a rule acronym. build() is the
 * entry point, and an override date wins outright. Special collection products parse their stored
 * value, and every other case goes through getDate(). getDate() either resolves the acronym
 * against the subscription start date in generateStartDate or reads the product-level date. The
 * product, the override date and the special-product flag are reached through the constructor's
 * product argument, and the three fields here are fixed at construction.
 */
package com.bratezo.alm.processor.wol.utils;

import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.processor.exception.InvalidDateException;
import com.bratezo.alm.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <li>1. This utils class have all the content start date calculation rules
 */
public class EntitlementContentStartDateUtils extends AbstractContentEntitlmentDateUtils {

    /**
	 * LOGGER for this class
	 */
    private static final Logger LOGGER = LoggerFactory.getLogger(EntitlementContentStartDateUtils.class);
    /**
     * member variable for Fullfillment Status
     */
    private final FulfillmentStatusEnum fulfillmentStatus;
    /**
     * Member variable for subscription start date
     */
    private final Date subscriptionStartDate;
    /**
     * member variable for contentStartDateAcronymFromRule
     */
    private final String contentStartDateAcronymFromRule;
    
    /**
     * Constructor for EntitlementContentStartDateUtils
     * 
     * @param fulfillmentStatus fulfillmentStatus for checkRenewed
     * @param subscriptionStartDate subscriptionStartDate for entitlementStartDate
     * calculation
     * @param contentStartDateAcronymFromRule final contentStartDateAcronymFromRule
     * for calculation logic
     */
    public EntitlementContentStartDateUtils(final FulfillmentStatusEnum fulfillmentStatus,
            final Date subscriptionStartDate, final String contentStartDateAcronymFromRule, final BaseProduct product) {
        // Hands the product to the base class, where build(), getDate() and both product-level
        // getters read it as product.
        super(product);
        this.fulfillmentStatus = fulfillmentStatus;
        this.contentStartDateAcronymFromRule = contentStartDateAcronymFromRule;
        this.subscriptionStartDate = subscriptionStartDate;
    }

    @Override
    public Date build() {
    	// A set override date short-circuits every rule and is returned without reformatting.
    	if(null != subscriptionOverrideDate ) {
    		return subscriptionOverrideDate;
    	}else {
    		// Special products that are not collection products skip this block and fall through
    		// to getDate() at the end, the same as non-special ones.
    		if(this.isSpecialProduct){
    			if(product.isTypeCollectionProduct()) {
    				Object overRideDate = product.getProductContentStartDate();
    				// The assert runs only with assertions enabled. Otherwise a non-String value
    				// fails at the cast with a ClassCastException, which the catch below does not
    				// handle.
    				assert overRideDate instanceof String;
    				try {
    					// Date(String) throws IllegalArgumentException for text it cannot parse,
    					// which sends the value to the 888888 check.
    					return new Date((String) overRideDate );
    				}catch(IllegalArgumentException e) {
    					// The string 888888 is the one accepted non-date value: it takes the
    					// original product's start date, cast directly, so that value must already
    					// be a Date.
    					if("888888".equals(overRideDate)) {
    						return (Date) product.getOriginalProduct().getProductContentStartDate();
    					}else {
    						throw new InvalidDateException("Apart from 888888 not expected in content startdate calculation");
    					}
    				}

    			}
    		}else {
    			return getDate();
    		}

    	}
    	return getDate();

    }
    
    /**
     * *JOURNALFILE and *PRODSUB, in any case, read the product-level date; any other value,
     * including an MM/dd/yyyy string, is resolved against the subscription start date.
     * fulfillmentStatus must be non-null here because name() is called on it.
     */
    private Date getDate() {
    	// For *JOURNALFILE or *PRODSUB use the product level content start date
        return (!"*JOURNALFILE".equalsIgnoreCase(contentStartDateAcronymFromRule) && !"*PRODSUB"
                .equalsIgnoreCase(contentStartDateAcronymFromRule)) ? generateStartDate(contentStartDateAcronymFromRule,
                subscriptionStartDate, fulfillmentStatus.name()) : getProductLevelContentStartDate();
    }
    
    /**
     * Collection products read the end date of their original product; the stored value is cast,
     * so a non-Date value throws ClassCastException.
     */
    public Date getProductContentEndDate() {
    	if(null == product ) {
    		throw new RuntimeException("Product not supplied during date calculation");
    	}
    	return (Date) (product.isTypeCollectionProduct() ? product.getOriginalProduct().getProductContentEndDate() :product.getProductContentEndDate());
	}

    /**
     * 
     * @return Date productStartDate, null when no product is supplied
     * @throws InvalidDateException fails if startDate is not a Date
     */
    public Date getProductLevelContentStartDate() {
        // Stays null only when no product is supplied; a start date that is not a Date, on the
        // product or its original, raises InvalidDateException instead.
        Date derivedProductLevelContentStartDate = null;
        if (null != product) {
             Object overRideDate = product.isTypeCollectionProduct() ? product.getOriginalProduct()
                    .getProductContentStartDate() : product.getProductContentStartDate(); 
			if(overRideDate instanceof Date) {
             derivedProductLevelContentStartDate = (Date) overRideDate;
			}else {
				throw new InvalidDateException("Unexpected Date Calculation Error...");
			}
        }
        return derivedProductLevelContentStartDate;
    }
    /**
     * generateStartDate generates the start date from either a date (MM/dd/yyyy)
     * or an acronym
     *
     * @param startDate Input start *START1900 etc
     * @return startDate Date
     */
	public Date generateStartDate(String startDate, Date subscriptionStartDate, String fulfillmentStatus)
    {
        Date modifiedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Calendar calendar = Calendar.getInstance();
            // Every acronym below keeps the subscription start's time of day; a null start date
            // makes setTime throw, which the outer catch turns into a RuntimeException.
            calendar.setTime(subscriptionStartDate);
            try {
                // An MM/dd/yyyy string returns here at once, without passing through
                // CommonUtils.formatDate. SimpleDateFormat is lenient by default, so 13/01/2021
                // rolls over to January 2022.
                modifiedDate = dateFormat.parse(startDate);
                return modifiedDate; // happy day scenario -- no special values
                // *TODAY, *SUBSTART etc
            } catch (ParseException e) {
                LOGGER.error("can't parse as Date directly.. Moving ahead");
                // Acronyms match case-insensitively; one not listed leaves modifiedDate null when
                // it reaches the formatter.
                if (startDate.equalsIgnoreCase("*TODAY")) {
                    // For a renewal *TODAY means the subscription start date, for any other status
                    // the current moment.
                    if (FulfillmentStatusEnum.RENEWED.name().equals(fulfillmentStatus)) {
                        modifiedDate = calendar.getTime();
                    } else {
                        modifiedDate = new Date();
                    }
                } else if (startDate.equalsIgnoreCase("*YEARSTART")) {
                    // Example: a subscription start of 15 June 2021 at 10:00 gives 1 January 2021
                    // at 10:00.
                    calendar.set(Calendar.DAY_OF_YEAR, 1);
                    modifiedDate = calendar.getTime();
                } else if (startDate.equalsIgnoreCase("*DEFAULTBACKYEARS")) {
                    calendar.set(Calendar.DAY_OF_YEAR, 1);
                    // Moves from 1 January of the subscription year by MINUS_FIVE years.
                    calendar.add(Calendar.YEAR, MINUS_FIVE);
                    modifiedDate = calendar.getTime();
                } else if (startDate.equalsIgnoreCase("*SUBSTART")) {
                    modifiedDate = calendar.getTime();
                } else if (startDate.equalsIgnoreCase("*START1753")) {
                    // set(year, month, day) replaces only the date part, keeping the subscription
                    // start's hour, minute and second.
                    calendar.set(START_YEAR_53, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                } else if (startDate.equalsIgnoreCase("*START1900")) {
                    calendar.set(START_YEAR_1900, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                } else if (startDate.equalsIgnoreCase("*START1997")) {
                    calendar.set(START_YEAR_97, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                } else if (startDate.equalsIgnoreCase("*START2002")) {
                    calendar.set(START_YEAR_2002, Calendar.JANUARY, 1);
                    modifiedDate = calendar.getTime();
                }
            }
        } catch (Exception e) {
            // Any failure above, such as a null acronym reaching parse, surfaces as this
            // RuntimeException without the original cause.
            throw new RuntimeException("Cannot parse date");
        }
        Date formattedDate = null;
        try {
            formattedDate = CommonUtils.formatDate(modifiedDate);
        } catch (ParseException e) {
            // A formatting failure is only logged, so the method then returns null.
            LOGGER.error("Error in parsing date {}", modifiedDate);
        }
        return formattedDate;
    }
}
