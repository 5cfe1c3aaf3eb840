/*
 * Contract that turns one raw request payload string into a collection of fulfillment responses.
 */
package com.bratezo.alm.service;

import com.bratezo.alm.model.FulfillmentResponseBase;

import java.util.Collection;

public interface FulfillmentAdapterService {

	Collection<FulfillmentResponseBase> process(String requestPayload);

}
