package com.bratezo.alm.model;

/**
 * This class is a representation top level domain model for any LicensePath
 * entity Limiting payload to limit the type of objects that could be used. For
 * example if the LicensePath can process only Customer and Entitlement objects
 * then other type of payload objects must be restricted from getting created to
 * bind the system
 * 
 */
public abstract class Payload extends Event {

	public abstract Class<?> getPayloadType();

}
