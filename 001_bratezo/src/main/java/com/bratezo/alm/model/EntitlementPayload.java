package com.bratezo.alm.model;

/**
 * This class is a common representation for all the entitlement Payloads
 * 
 */
public abstract class EntitlementPayload extends Payload implements Entitlement {

	public abstract BaseLicense getBaseLicense();

	/**
	 * since a payload would be get created for every entitlement, we need a way to identify repeating entitlements, this will be used in 
	 * multiple contexts like ensuring uniqueness in list, identifying processed entitlements etc.
	 * an alternate(and ideal) approach would be to assign a primary key to every entitlement
	 */
	@Override
	public int hashCode() {
		// Throws NullPointerException when getEntitlementId() returns null. Equal payloads share
		// an id, which keeps this consistent with equals.
		return getEntitlementId().hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		// Compares simple class names, not Class objects: same-named subclasses from different
		// packages with equal ids count as equal.
		if(obj instanceof EntitlementPayload && getClass().getSimpleName().equals(obj.getClass().getSimpleName()))
			return getEntitlementId().equals(((EntitlementPayload) obj).getEntitlementId());
		return false;
	}
}
