package com.bratezo.alm.model.parse.fulfillment;

/**
 * An enum for the XML value of ComplimentaryType
 *
 */
public enum ComplimentaryTypeEnum
{
    /**
     * Each name must match the XML value exactly, including case.
     */
    CHIEF_EDITOR, EDITORIAL_BOARD, EDITOR_INSTRUCTOR, ADVISORY_BOARD, SPONSORED_SUBS, OPT_IN, OTHERS;
}
