package com.bratezo.alm.model;

/**
 * This class is a common representation for all the affiliation Payloads
 */
public abstract class AffiliationPayload extends Payload {

	public abstract String getCustomerId();
	
	public abstract String getUserEmail();

	public abstract String getShipToID();

}
