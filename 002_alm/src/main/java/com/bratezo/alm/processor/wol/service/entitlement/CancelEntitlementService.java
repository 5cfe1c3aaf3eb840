/*
 * Empty marker interface declaring no methods for cancellation entitlement services.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

public interface CancelEntitlementService {

}
