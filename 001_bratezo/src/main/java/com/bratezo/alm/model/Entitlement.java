/*
 * Contract for an entitlement with a string id and two date ranges, entitlement and product, each
 * readable through get methods and writable through input methods.
 */
package com.bratezo.alm.model;

import java.util.Date;

public interface Entitlement {

	String getEntitlementId();

	Date getEntitlementStartDate();

	Date getEntitlementEndDate();

	void inputEntitlementStartDate(Date entitlementDate);

	void inputEntitlementEndDate(Date entitlementDate);

	Date getEntitlementProductStartDate();

	Date getEntitlementProductEndDate();

	void inputEntitlementProductStartDate(Date entitlementProductStartDate);

	void inputEntitlementProductEndDate(Date entitlementProductEndDate);
}
