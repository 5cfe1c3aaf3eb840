/*
 * Four membership model constants, with no fields, methods or extra data.
 */
package com.bratezo.alm.model.parse.fulfillment;

public enum MembershipModelType {
    DIRECT, INDIRECT, MANAGED, OFFLINE
}
