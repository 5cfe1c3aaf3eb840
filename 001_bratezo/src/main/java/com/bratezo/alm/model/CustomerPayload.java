package com.bratezo.alm.model;

/**
 * This class is a common representation for all the customer Payloads
 * 
 */
public abstract class CustomerPayload extends Payload {

	public abstract String getId();

	public abstract BaseCustomer getBaseCustomer();

}
