/*
 * Shared base for entitlement services that turns an existing license plus a request into a
 * ModifyLicense ending today, and tests the request's access fields to decide whether that path
 * applies.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.DateGenerationUtility;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseSocietyEntitlementService extends
		BaseEntitlementService  {

	public BaseSocietyEntitlementService(final LicenseDao licenseDao, final RuleEngineFactory ruleEngineFactory) {
		super(licenseDao, ruleEngineFactory);
	}
	private final Logger LOGGER = LoggerFactory.getLogger(BaseSocietyEntitlementService.class);
	
	/**
	 * Start date, id, order number and type come from the existing license, the customer id from
	 * the request; only the end date is set to today.
	 */
	protected ModifyLicense getModifyLicensePayload(Request request,
			BaseLicense existingLicense, String subRefID) {
		ModifyLicense modifiedLicense = new ModifyLicense();
		modifiedLicense.setValidFrom(existingLicense.getEntitlementStartDate());
		try {
			modifiedLicense.setValidTo(DateGenerationUtility.getCurrentDate());
		} catch (ParseException e) {
			LOGGER.error("Error in parsing date : {}", e.getMessage());
		}
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		modifiedLicense.setSubRefId(subRefID);
		modifiedLicense.setCustomerId(request.getCustomer().getCustomerExternalId());
		modifiedLicense.setOrderNum(existingLicense.getOrderNumber());
		modifiedLicense.setLicenseType(LicenseType.find(existingLicense.getLicenseType()));
		LOGGER.info("Modified License for GENERAL_REGISTRATION user Cancellation : {}", modifiedLicense);
		return modifiedLicense;
	}
	
	protected boolean isSocietyForGeneralRegistrationOrTPS(Request request) {
		// The access-mechanism null check runs first so the name() calls never see null; e.g. TPS
		// with account-managed N gives true, TPS with Y false.
		return request.getAccessMechanism()!=null
				&& request.getIsAccountManaged().name().equals("N")
				&& ( request.getAccessMechanism().name().equals("GENERAL_REGISTRATION")
						|| request.getAccessMechanism().name().equals("TPS"));
	}
}
