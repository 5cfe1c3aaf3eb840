/*
 * Runs one subscription line item through three subclass hooks in a fixed order: preProcess, then
 * process, then postProcess. Subclasses implement only the hooks. Each hook gets the same line
 * item and attributes map, so state the earlier steps store there is visible to the later ones.
 * postProcess alone sees the response that process built.
 */
package com.bratezo.alm.processor.generic.scenario;

import com.bratezo.alm.model.Event;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;

public abstract class MasterSubscription implements SubscriptionLine {

	public ResponseBase processSubscriptionLine(
			FulfillmentLineItemRequest lineItem, String customerSoldTo,
			String orderNumber, FulfillmentProperties extraAttributes) {
		
		preProcess(lineItem, customerSoldTo, extraAttributes);
		
		ResponseBase response = process(lineItem, customerSoldTo, orderNumber, extraAttributes);
		
		// Whatever events were already on the response are replaced by the ones postProcess
		// returns. process must return a non-null response, or this call throws a
		// NullPointerException.
		response.setEvents(postProcess(response, lineItem, extraAttributes));
		return response;
	}
	
	protected abstract void preProcess(FulfillmentLineItemRequest lineItem, String customerSoldTo, FulfillmentProperties extraAttributes);
	
	protected abstract ResponseBase process(FulfillmentLineItemRequest lineItem, 
			String customerSoldTo, String orderNumber, FulfillmentProperties extraAttributes);
	
	protected abstract Collection<? extends Event> postProcess(ResponseBase response, 
			FulfillmentLineItemRequest lineItem, FulfillmentProperties extraAttributes);
}
