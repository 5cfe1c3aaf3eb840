package com.bratezo.alm.model.parse.fulfillment;

/**
 * An enum for the XML value of CustomerType
 *
 */
public enum CustomerType
{
    /**
     * Unmarshalled XML text must spell one of these names exactly.
     */
    STANDARD, COMPLIMENTARY, SOCIETY, SOCIETYB, PERSONAL, INSTITUTION;
}
