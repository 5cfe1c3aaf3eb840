/*
 * Reports whether the fulfillment endpoint at the given URL is available.
 */
package com.bratezo.alm.processor.generic.service;

public interface FulfillmentService {
	boolean checkFulfilmentAvailability(String serviceURL);
}
