/*
 * Chooses which injected EntitlementProcessor handles one fulfillment line item.
 * fetchEntitlementProcessor first settles the line's status through fetchStatus. When the request
 * carries no status, fetchStatus derives SUSPENDED, MODIFIED, NEW or RENEWED from the request and
 * the customer's existing licenses, and writes it back onto the request. The request is then
 * routed by account management, customer type and token count to one of five scenario methods,
 * each of which maps the status to a processor bean. A status that no scenario method covers
 * yields null, so callers must be ready for a null processor.
 */
package com.bratezo.alm.processor.wol;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.parse.fulfillment.AccessMechanismEnum;
import com.bratezo.alm.model.parse.fulfillment.BooleanEnum;
import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.processor.generic.entitlements.EntitlementProcessor;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose only fields are the logger and the injected processors, so calls share no
 * mutable state beyond what fetchStatus writes onto the request it is given.
 */
@Component
public class WOLEntitlementProcessorFactory {
	
	private final Logger LOGGER = LoggerFactory.getLogger(WOLEntitlementProcessorFactory.class);
	
	/**
	 * Every processor field has the same type. When several beans share a type, Spring falls back
	 * to matching by field name, so renaming one of these fields can change which processor it
	 * receives.
	 */
	@Inject
	private EntitlementProcessor wolSocietyPreloadPCancelSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadPRenewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadPSuspendSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadPGracingSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadNewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadModifyPSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadMNewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadMModifySubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadCancelSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadGenericSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyPreloadRenewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyIndividualLoginSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyIndividualLoginSuspendSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyIndividualLoginCancelSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyIndividualLoginRenewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyIndividualLoginGracingSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyGenRegTPSNewOrModifySubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyGenRegTPSCancelSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyGenRegTPSSuspendSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyGenRegTPSRenewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolSocietyGenRegTPSGracingSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMNewOrModifySubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMRenewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMCancelSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMSuspendSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMGracingSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMNewOrModifyTokenSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolAMRenewTokenSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTNewSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTModifySubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTCancelSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTSuspendSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTGracingSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTNewOrModifyTokenSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTRenewTokenSubscriptionProcessor;

	@Inject
	private EntitlementProcessor wolTBTRenewSubscriptionProcessor;
	
	/**
	 * Returns the processor for one line item, or null. Only lineItemRequest, fulfillmentId,
	 * baseLicenseList and extraAttributes are read; customer and products are not used here.
	 * extraAttributes and baseLicenseList must be non-null, because containsKey and isEmpty are
	 * called on them.
	 */
	public EntitlementProcessor fetchEntitlementProcessor(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer, List<BaseProduct> products, String fulfillmentId, List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
		
		// Logs only whether a masterQuote key exists, not its value.
		LOGGER.info("Master Quote provided: {}",extraAttributes.containsKey("masterQuote"));
		
		Request request = lineItemRequest.getRequest();
		// Status must be resolved before branching, because every scenario method below selects
		// its processor by status alone or by status together with other request fields.
		FulfillmentStatusEnum status = this.fetchStatus(lineItemRequest,fulfillmentId,baseLicenseList,extraAttributes);

		// The account-managed check comes first, so an account-managed society customer is routed
		// to the AM processors and never reaches the society branch.
		if (request.getIsAccountManaged() == BooleanEnum.Y) {
			// A positive token count selects the token variants. A count of zero or below uses the
			// plain subscription mapping.
			if (request.getTokenCount() > 0) {
				return getAMTokenSubscriptionScenario(status);
			} else {
				return getAMSubscriptionScenario(status);
			}
		} else if (request.getCustomer().getCustomerType().equals(CustomerType.SOCIETY)) {
			// Society routing also depends on access mechanism and payment rate, so both are
			// passed along with the status.
			return getSocietySubscriptionScenario(status, request.getAccessMechanism(), request.getPaymentRate());
		} else {
			// Customers that are neither account-managed nor SOCIETY fall through to the TBT
			// mappings, again split by token count.
			if (request.getTokenCount() > 0) {
				return getTBTTokenSubscriptionScenario(status);
			} else {
				return getTBTSubscriptionScenario(status);
			}
		}
		
	}
	
	/**
	 * Branches are tested top to bottom and the first match wins, so the most specific PRELOAD
	 * plus payment rate cases must stay above the broader ones. For example, CANCELLED with
	 * PRELOAD and rate "M" skips the "P" and "M" tests and lands on
	 * wolSocietyPreloadCancelSubscriptionProcessor.
	 */
	private EntitlementProcessor getSocietySubscriptionScenario(FulfillmentStatusEnum status, AccessMechanismEnum accessMechanism, String paymentRate) {
		
		if (status == FulfillmentStatusEnum.CANCELLED && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("P")) {
			return wolSocietyPreloadPCancelSubscriptionProcessor; 
		} else if (status == FulfillmentStatusEnum.RENEWED && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("P")) {
			return wolSocietyPreloadPRenewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("P")) {
			return wolSocietyPreloadPSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("P")) {
			return wolSocietyPreloadPGracingSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.NEW && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("P")) {
			return wolSocietyPreloadNewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("P")) {
			return wolSocietyPreloadModifyPSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.NEW && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("M")) {
			return wolSocietyPreloadMNewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED && accessMechanism == AccessMechanismEnum.PRELOAD && paymentRate.equals("M")) {
			return wolSocietyPreloadMModifySubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED && accessMechanism == AccessMechanismEnum.PRELOAD) {
			return wolSocietyPreloadCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED && accessMechanism == AccessMechanismEnum.PRELOAD) {
			return wolSocietyPreloadGenericSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING && accessMechanism == AccessMechanismEnum.PRELOAD) {
			return wolSocietyPreloadGenericSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.RENEWED && accessMechanism == AccessMechanismEnum.PRELOAD) {
			return wolSocietyPreloadRenewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.NEW && accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			return wolSocietyIndividualLoginSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED && accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			return wolSocietyIndividualLoginSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED && accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			return wolSocietyIndividualLoginSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED && accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			return wolSocietyIndividualLoginCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.RENEWED && accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			return wolSocietyIndividualLoginRenewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING && accessMechanism == AccessMechanismEnum.INDIVIDUAL_LOGIN) {
			return wolSocietyIndividualLoginGracingSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.NEW) {
			return wolSocietyGenRegTPSNewOrModifySubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED) {
			return wolSocietyGenRegTPSNewOrModifySubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED) {
			return wolSocietyGenRegTPSCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED) {
			return wolSocietyGenRegTPSSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.RENEWED) {
			return wolSocietyGenRegTPSRenewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING) {
			return wolSocietyGenRegTPSGracingSubscriptionProcessor;
		} else {
			return null;
		}
	}
	
	/**
	 * NEW and MODIFIED share the new-or-modify processor. Each other status has its own, and
	 * anything else returns null.
	 */
	private EntitlementProcessor getAMSubscriptionScenario(FulfillmentStatusEnum status) {
		
		if (status == FulfillmentStatusEnum.NEW) {
			return wolAMNewOrModifySubscriptionProcessor; 
		} else if (status == FulfillmentStatusEnum.RENEWED) {
			return wolAMRenewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED) {
			return wolAMNewOrModifySubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED) {
			return wolAMCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED) {
			return wolAMSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING) {
			return wolAMGracingSubscriptionProcessor;
		} else {
			return null;
		}
	}
	
	/**
	 * Only NEW, MODIFIED and RENEWED have token-specific processors here. CANCELLED, SUSPENDED and
	 * GRACING reuse the same AM processors as the non-token mapping.
	 */
	private EntitlementProcessor getAMTokenSubscriptionScenario(FulfillmentStatusEnum status) {
		
		if (status == FulfillmentStatusEnum.NEW) {
			return wolAMNewOrModifyTokenSubscriptionProcessor; 
		} else if (status == FulfillmentStatusEnum.RENEWED) {
			return wolAMRenewTokenSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED) {
			return wolAMNewOrModifyTokenSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED) {
			return wolAMCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED) {
			return wolAMSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING) {
			return wolAMGracingSubscriptionProcessor;
		} else {
			return null;
		}
	}
	
	/**
	 * Unlike the AM mapping, NEW and MODIFIED go to separate TBT processors.
	 */
	private EntitlementProcessor getTBTSubscriptionScenario(FulfillmentStatusEnum status) {
		
		if (status == FulfillmentStatusEnum.NEW) {
			return wolTBTNewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.RENEWED) {
			return wolTBTRenewSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED) {
			return wolTBTModifySubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED) {
			return wolTBTCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED) {
			return wolTBTSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING) {
			return wolTBTGracingSubscriptionProcessor;
		} else {
			return null;
		}
	}
	
	/**
	 * Token lines share the new-or-modify and renew token processors. Cancel, suspend and gracing
	 * reuse the non-token TBT processors.
	 */
	private EntitlementProcessor getTBTTokenSubscriptionScenario(FulfillmentStatusEnum status) {
		
		if (status == FulfillmentStatusEnum.NEW) {
			return wolTBTNewOrModifyTokenSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.RENEWED) {
			return wolTBTRenewTokenSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.MODIFIED) {
			return wolTBTNewOrModifyTokenSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.CANCELLED) {
			return wolTBTCancelSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.SUSPENDED) {
			return wolTBTSuspendSubscriptionProcessor;
		} else if (status == FulfillmentStatusEnum.GRACING) {
			return wolTBTGracingSubscriptionProcessor;
		} else {
			return null;
		}
	}
	
	/**
	 * Keeps a status already present on the request. Otherwise it derives one and also stores it
	 * on the request, so later readers of the request, and any repeated call, see the same value.
	 */
	private FulfillmentStatusEnum fetchStatus(FulfillmentLineItemRequest lineItemRequest, String fulfillmentId, List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
		FulfillmentStatusEnum status = null;
		Request request = lineItemRequest.getRequest();
		boolean isStatusIdentifiedThroughMasterQuote = false;
		// Derivation runs only when no status was supplied. A supplied status is returned
		// untouched in the else branch.
		if (request.getStatus() == null) {
			//If Suspension End Date present - mark suspended
			if (request.getSuspensionEndDate() != null) {
				status = FulfillmentStatusEnum.SUSPENDED;
				// Writing the status back makes the derived value part of the request that the
				// chosen processor will receive.
				request.setStatus(FulfillmentStatusEnum.SUSPENDED);
			}
			// check if any existing licenses match the order number
			else {
				// A customer with no licenses at all is treated as NEW without any matching.
				if (!baseLicenseList.isEmpty()) {
					//if a master quote is provided, match licenses against it instead of the fulfillment id
					boolean isMasterQuoteProvided = extraAttributes.containsKey("masterQuote")?true:false;
					// When present, the masterQuote value must be a String or this cast throws
					// ClassCastException.
					String orderNoToMatch = isMasterQuoteProvided?(String) extraAttributes.get("masterQuote"):fulfillmentId;
					LOGGER.info("***Matching OrderNumber with License :::: {}",orderNoToMatch);
					
					// Licenses with an empty or null order number are skipped before comparing, so
					// they never count as a match.
					List<BaseLicense> licensesAgainstOrder = baseLicenseList.stream()
											.filter(baseLicense -> StringUtils.isNotEmpty(baseLicense.getOrderNumber()) && orderNoToMatch.equals(baseLicense.getOrderNumber()))
											.collect(Collectors.toList());
					// A non-empty match means the order already produced licenses. The line id
					// then decides between MODIFIED and NEW.
					if(licensesAgainstOrder!=null && licensesAgainstOrder.size()>0){
						String fulfillmentSubRefId = lineItemRequest.getId();
						// Example: order "F1" matches two licenses with subref ids "L1" and "L2".
						// A line with id "L1" becomes MODIFIED, while a line with id "L3" becomes
						// NEW.
						List<BaseLicense> licensesAgainstOrderAndLine = licensesAgainstOrder.stream()
												.filter(baseLicense -> StringUtils.isNotEmpty(baseLicense.getFulfillmentSubrefID()) && fulfillmentSubRefId.equals(baseLicense.getFulfillmentSubrefID()))
												.collect(Collectors.toList());
						if(licensesAgainstOrderAndLine!=null && licensesAgainstOrderAndLine.size()>0){
							status = FulfillmentStatusEnum.MODIFIED;
							request.setStatus(FulfillmentStatusEnum.MODIFIED);
						}else{
							status = FulfillmentStatusEnum.NEW;
							request.setStatus(FulfillmentStatusEnum.NEW);
						}
					}
					else {
						// Licenses exist but none carry this order number, so the line is treated
						// as a renewal of earlier licenses.
						status = FulfillmentStatusEnum.RENEWED;
						request.setStatus(FulfillmentStatusEnum.RENEWED);
					}
				} else {
					status = FulfillmentStatusEnum.NEW;
					request.setStatus(FulfillmentStatusEnum.NEW);
				}
			}
		} else {
			status = request.getStatus();
		}
		// Every path above assigns status, so name() is called on a resolved value.
		LOGGER.info("***Status determined as :::: {}",status.name());
		
		return status;
	}

}
