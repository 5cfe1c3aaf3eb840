/*
 * Three license policy values, mapped by JAXB by constant name to Request's required policy
 * element.
 */
package com.bratezo.alm.model.parse.fulfillment;

public enum LicensePolicyEnum {
    NO_POLICY,
    CONFIRMATION_ONLY,
    CONFIRMATION_AND_AFFILATION_REQUIRED
}
