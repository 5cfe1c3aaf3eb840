/*
 * Registers, under the bean name wolFulfillmentService, a fulfillment service whose availability
 * check answers false for every line item id.
 */
package com.bratezo.alm.processor.wol.service.fulfillment;

import com.bratezo.alm.processor.generic.service.FulfillmentService;

import org.springframework.stereotype.Service;

@Service("wolFulfillmentService")
public class WOLFulfillmentService implements FulfillmentService {

	public boolean checkFulfilmentAvailability(String fulfillmentLineItemId) {
		return false;
	}
}
