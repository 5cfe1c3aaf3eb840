/*
 * Shared base for entitlement services whose ModifyLicense keeps the existing license's identity
 * and start date, takes the end date from the request, and refuses any change of license type
 * demanded by the rule.
 */
package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.processor.exception.LicenseTypeModificationException;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseTBTEntitlementService extends BaseEntitlementService{

	public BaseTBTEntitlementService(final LicenseDao licenseDao, final RuleEngineFactory ruleEngineFactory) {
		super(licenseDao, ruleEngineFactory);
	}
	private final Logger LOGGER = LoggerFactory.getLogger(BaseTBTEntitlementService.class);

	@Override
	public ModifyLicense getModifyLicensePayload(Request request,BaseLicense existingLicense, String subRefId, LicenseRuleDO rule) {
		ModifyLicense modifiedLicense = new ModifyLicense();
		// With no subscription end date on the request, validTo is left untouched rather than
		// cleared.
		if (request.getSubscriptionEndDate()!= null){
			modifiedLicense.setValidTo(request.getSubscriptionEndDate());
		}
		// The rule's license type must match the existing one ignoring case, e.g. trial and TRIAL
		// pass; otherwise the exception aborts before a payload is returned.
		if(!rule.getLicenseType().equalsIgnoreCase(existingLicense.getLicenseType())) {
			throw new LicenseTypeModificationException("LicenseType can not Modified","LicenseException-001");
		}
		modifiedLicense.setLicenseId(existingLicense.getEntitlementId());
		modifiedLicense.setValidFrom(existingLicense.getEntitlementStartDate());
		// Here the type is resolved by constant name from the rule, not from the existing license.
		modifiedLicense.setLicenseType(LicenseType.valueOf(rule.getLicenseType()));
		modifiedLicense.setSubRefId(subRefId);
		modifiedLicense.setCustomerId(request.getCustomer().getCustomerExternalId());
		modifiedLicense.setOrderNum(existingLicense.getOrderNumber());
		LOGGER.info("Modified License : {}", modifiedLicense);
		return modifiedLicense;
	}

}
