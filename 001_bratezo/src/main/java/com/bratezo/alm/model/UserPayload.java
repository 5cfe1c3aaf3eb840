/*
 * Abstract payload requiring subclasses to supply a ship-to ID, base user and email.
 */
package com.bratezo.alm.model;

public abstract class UserPayload extends Payload {
	public abstract String getShipToID();
	
	public abstract BaseUser getBaseUser();
	public abstract String getEmail();
}
