/*
 * The two-valued outcome of an event, either FAIL or SUCCESS; the constants carry no data.
 */
package com.bratezo.alm.model;

public enum EventResult {
    FAIL(),
    SUCCESS();
}
