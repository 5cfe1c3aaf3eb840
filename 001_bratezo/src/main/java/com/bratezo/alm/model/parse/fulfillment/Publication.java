/*
 * Three publication constants, CALENDAR, ROLLING and OTHER, with no extra data.
 */
package com.bratezo.alm.model.parse.fulfillment;

public enum Publication {
    CALENDAR, ROLLING, OTHER
}
