package com.bratezo.alm.model.parse.fulfillment;

/**
 * An enum for the XML value of FulfillmentLineItemStatus
 *
 */
public enum FulfillmentStatusEnum
{
    /**
     * Constant names double as XML values; keep them stable.
     */
    NEW, MODIFIED, RENEWED, GRACING, CANCELLED, SUSPENDED;
}
