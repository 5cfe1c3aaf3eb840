package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.Status;

/**
 * Base implementation for all the customers irrespective of Institutional or
 * Professional
 * 
 */
public interface BaseCustomer {

	String getCustomerExternalId();

	CustomerType getCustomerType();
	
	Status getCustomerStatus();

	int getUserKey();
}
