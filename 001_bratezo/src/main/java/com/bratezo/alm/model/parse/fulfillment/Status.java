/*
 * Seven status constants with no extra data, from AWAITING_ACTIVATION to NOT_DEFINED.
 */
package com.bratezo.alm.model.parse.fulfillment;

public enum Status {
    AWAITING_ACTIVATION, ACTIVE, SUSPENDED, RENEWAL, GRACING, MODIFIED, NOT_DEFINED
}
