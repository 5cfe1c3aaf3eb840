/*
 * Single entry point for handling one fulfillment line item for a customer sold-to and order.
 * MasterSubscription implements it as a fixed three-step template.
 */
package com.bratezo.alm.processor.generic.scenario;

import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.utils.FulfillmentProperties;

public interface SubscriptionLine {
	ResponseBase processSubscriptionLine(FulfillmentLineItemRequest lineItem, String customerSoldTo, String orderNumber, FulfillmentProperties extraAttributes);
}
