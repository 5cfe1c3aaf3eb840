package com.bratezo.alm.model.parse.fulfillment;

/**
 * An enum for the XML value of AccessMechanism
 *
 */
public enum AccessMechanismEnum
{
    /**
     * Constant names are the XML text; renaming one changes accepted input.
     */
    INDIVIDUAL_LOGIN,
    GENERAL_REGISTRATION,
    PRELOAD,
    TPS;
}
