/*
 * Shared customer logic that subclasses specialise through the id, type and registration-key
 * hooks. A stored customer row from the DAO becomes a SuperCustomer. A rule plus an incoming
 * request produce a CreateCustomer. A stored row compared with the request produces a
 * ModifyCustomer that carries only the changed fields. Rules are filled by the rule engine before
 * they are used to build customers, and the two pattern properties are left for subclasses'
 * isPPVApplicable checks.
 */
package com.bratezo.alm.processor.wol.service.customer;

import com.bratezo.alm.dao.CustomerDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.ConcurrencyPrivilege;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.SuperCustomer;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.CommonUtils;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;
import javax.inject.Inject;

import net.sf.ehcache.CacheManager;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public abstract class BaseCustomerService implements CustomerService{

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseCustomerService.class);
	/**
	 * Target system name passed to the DAO lookup in getCustomerFromDB; it is static but not
	 * final, so a reassignment would affect every instance.
	 */
	protected static String TARGET_SYSTEM = "WOL";
	/**
	 * Length bounds that subclasses pass along with a registration-key pattern to the random
	 * string generator.
	 */
	protected static final int MIN_REGEX_LENGTH = 10;
	protected static final int MAX_REGEX_LENGTH = 255;
	
	/**
	 * Regular expressions injected from configuration; subclasses match whole ids against them in
	 * isPPVApplicable.
	 */
	@Value(value="${wol.ppv.customerid.initials}")
	protected String ppvCustomerId;
	
	@Value(value="${wol.ppv.productid.initials}")
	protected String ppvProductId;
	
	@Inject
	private CustomerDao customerdao;
	
	@Resource(name ="ehcache")
	private CacheManager cache;
	
	@Inject
	private RuleEngineFactory ruleEngineFactory;
	
	/**
	 * Keys of the column map returned by the DAO lookup; USER_KEY is lower case while the others
	 * are upper case.
	 */
	private static final String CUSTOMER_STATUS_FROM_DB = "USR_UDF_CUSTOMERSTATUS";
	private static final String CUSTOMER_ID_FROM_DB = "USR_UDF_CUSTOMERID";
	private static final String CUSTOMER_TYPE_FROM_DB = "USR_UDF_CUSTOMERTYPE";
	private static final String USER_KEY="usr_key";
	
	/**
	 * Method to get the customer from cache
	 * 
	 * @param customerExternalId the customer external id
	 * @return customer the BaseCustomer
	 */
	public BaseCustomer getCustomerFromCacheOrDB(String customerExternalId) {
		// Goes straight to the DAO on every call; the injected cache manager is not consulted
		// here.
		return this.getCustomerFromDB(customerExternalId);
	}
	
	/**
	 * Method to get the Customer details from DB and Create Super Customer
	 * @param customerExternalId
	 * @return
	 */
	public BaseCustomer getCustomerFromDB(String customerExternalId) {
		// Parsing the CustomerDetails from DB and Create Super Customer
		Map<String,Object> customerDetails=checkCustomerAvailability(customerExternalId,TARGET_SYSTEM);
		// A null or empty map means no customer exists for this id in the target system, so the
		// caller gets null rather than a partly filled customer.
		if(customerDetails == null || customerDetails.size() == 0) {
			return null;
		}
		LOGGER.info("Customer ID Obtained From DB {}, Status: {}",customerDetails.get(CUSTOMER_ID_FROM_DB),customerDetails.get(CUSTOMER_STATUS_FROM_DB));

		SuperCustomer customer = new SuperCustomer();
		String customerStatus = (String)customerDetails.get(CUSTOMER_STATUS_FROM_DB);
		String customerType = (String)customerDetails.get(CUSTOMER_TYPE_FROM_DB);
		customer.setCustomerActualId(((String)customerDetails.get(CUSTOMER_ID_FROM_DB)).toUpperCase());
		// The key column arrives as a BigDecimal, and intValue drops any fraction and keeps only
		// the low 32 bits of larger values.
		BigDecimal userKey=(BigDecimal)customerDetails.get(USER_KEY);			
		int userKeyValue=userKey.intValue();
		customer.setUserKey(userKeyValue);
		// Stored text such as "Awaiting Activation" becomes "Awaiting_Activation" and then
		// AWAITING_ACTIVATION; text that names no Status constant makes valueOf throw
		// IllegalArgumentException.
		customer.setCustomerStatus(Status.valueOf(customerStatus.replace(" ", "_").toUpperCase()));
		// The stored type "Institution" is read as STANDARD, the opposite of the
		// STANDARD-to-INSTITUTION mapping in the modify path, so the two must be changed together.
		if(customerType.equalsIgnoreCase("Institution")) {
			customerType = "STANDARD";
		} 
		customer.setCustomerType(CustomerType.valueOf(customerType.toUpperCase()));
				
		return customer;
	}
	
	/* 
	 * Method to get new Customer based on rule configuration
	 */
	public BaseCustomer getNewCustomerBasedOnRule(Request request,RuleDO customerRule, String customerSoldToId,FulfillmentProperties extraAttributes){
		CustomerRuleDO customerRuleDO = (CustomerRuleDO)customerRule;
		Customer customer = request.getCustomer();
		CreateCustomer newCustomer = new CreateCustomer();
		// The id and type come from the subclass hooks, so each customer kind decides whether they
		// come from the request or from the rule.
		newCustomer.setId(getCustomerExternalId(request,customerRuleDO));
		newCustomer.setCustomerType(CustomerType.valueOf(getCustomerType(request,customerRuleDO)));
		// The rule's status and concurrency privilege strings must exactly match enum constant
		// names, since valueOf is case-sensitive and throws otherwise.
		newCustomer.setCustomerStatus(Status.valueOf(customerRuleDO.getCustomerStatus()));
		newCustomer.setCustomerName(customer.getCustomerName());
		// When the rule has an admin password pattern, a random password is generated from it;
		// otherwise a fixed constant is used.
		newCustomer.setAdminPassword(StringUtils.isNotEmpty(customerRuleDO.getAdminPassword())?CommonUtils.generatesRandomStringForGivenRegex(
				customerRuleDO.getAdminPassword()) :"<DEFAULT_ADMIN_PASSWORD>");
		newCustomer.setMaxRegisteredUsers(customerRuleDO.getMaxRegisteredUsers());
		// A missing wintouch id is stored as an empty string, not null.
		newCustomer.setWintouchID(StringUtils.isNotEmpty(customer.getWintouchId())?customer.getWintouchId():"");
		if(customer.getCustomerEmail() != null && StringUtils.isNotEmpty(customer.getCustomerEmail())) {
			newCustomer.setEmail(customer.getCustomerEmail());
		}
		newCustomer.setShipToId(customer.getShipToId());
		// Any non-null value counts as allowing online registration, whatever that value holds.
		newCustomer.setAllowOnlineRegistration((customerRuleDO.getAllowOnlineRegistration()!=null)?true:false);
		newCustomer.setCountryCode(customer.getCountryCode());
		newCustomer.setConcurrencyPrivilege(ConcurrencyPrivilege.valueOf(customerRuleDO.getConcurrencyPrivilege()));
		// The request's customer is passed to the subclass hook, which falls back to that
		// customer's external id when the rule has no pattern.
		newCustomer.setRegistrationKey(getRegistrationKey(customer,customerRuleDO));
		newCustomer.setSoldToId(customerSoldToId);
		LOGGER.info("Created Customer: {}",newCustomer);
		return newCustomer;

	}
	
	 
	  /** Method to modify the customer if customer exists in the database
	   * 
	   * @param lineItemRequest the request
	   * @param baseCustomer the super customer object
	   * @return the modifyCustomer the modify customer objects
	   */
	  public BaseCustomer getModifyCustomerBasedOnRule(Request lineItemRequest, BaseCustomer baseCustomer, FulfillmentProperties extraAttributes) {
		  
		  	// The stored row is looked up by the existing customer's id without a target system,
		  	// and its columns are compared case-insensitively with the request's values below.
		  	Map<String,Object> customerDetails = this.getCustomerDao().checkCustomerAvailability(baseCustomer.getCustomerExternalId());
		  	ModifyCustomer existingCustomer = new ModifyCustomer();
		  	
		  	Customer customer = lineItemRequest.getCustomer();
			String name = (String) customerDetails.get("USR_DISPLAY_NAME");
			String country = (String) customerDetails.get("USR_UDF_JWCOUNTRY");
			String status = (String) customerDetails.get("USR_UDF_CUSTOMERSTATUS");
			String customerType = (String) customerDetails.get("USR_UDF_CUSTOMERTYPE");
			String wintouchId = (String) customerDetails.get("USR_UDF_WINTOUCHID");
			String email = (String) customerDetails.get("USR_EMAIL");
			
		  	// The id is always set so that the modify object names its customer even when no other
		  	// field changed.
		  	existingCustomer.setId(customer.getCustomerExternalId());
		  	
		  	// Only this spaced status is rewritten here; any other stored status is just
		  	// uppercased before the valueOf lookup below.
		  	if(status.equalsIgnoreCase("AWAITING ACTIVATION")) {
		  		status = "AWAITING_ACTIVATION";
		  	}
		  	
		  	// This changes the request's own customer object, so the caller sees INSTITUTION
		  	// afterwards. For example, a request STANDARD against a stored "Institution" compares
		  	// INSTITUTION with INSTITUTION and sets no type change.
		  	if(customer.getCustomerType().equals(CustomerType.STANDARD)) {
		  		customer.setCustomerType(CustomerType.INSTITUTION);
		  	}
		  	
		  	if(name != null && !name.equalsIgnoreCase(customer.getCustomerName())) {
		  		existingCustomer.setCustomerName(customer.getCustomerName());
		  	}
		  	
		  	if(country != null && !country.equalsIgnoreCase(customer.getCountryCode())) {
		  		existingCustomer.setCountryCode(customer.getCountryCode());
		  	}
		  	
		  	if(baseCustomer != null) {
		  		if(status != null && !Status.valueOf(status.toUpperCase()).equals(customer.getCustomerStatus())) {
		  			// The request's status wins, and the existing customer's status is used when
		  			// the request has none.
		  			existingCustomer.setCustomerStatus(customer.getCustomerStatus() != null ? customer.getCustomerStatus() : baseCustomer.getCustomerStatus());
		  		}
		  		if(customerType != null && !CustomerType.valueOf(customerType.toUpperCase()).equals(customer.getCustomerType())) {
		  			// When the types differ, the type set is the existing customer's type, not the
		  			// request's.
		  			existingCustomer.setCustomerType(baseCustomer.getCustomerType());
		  		}
		  	}
		  	
		  	// The wintouch id and email are only replaced when the request supplies a non-empty
		  	// value that differs from the stored one.
		  	if(wintouchId != null && !wintouchId.equalsIgnoreCase(customer.getWintouchId()) && !StringUtils.isEmpty(customer.getWintouchId())) {
		  		existingCustomer.setWintouchID(customer.getWintouchId());
		  	}
		  	
		  	if(email != null && !email.equalsIgnoreCase(customer.getCustomerEmail()) && customer.getCustomerEmail() != null && StringUtils.isNotEmpty(customer.getCustomerEmail())) {
		  		existingCustomer.setEmail(customer.getCustomerEmail());
		  	}
			
			LOGGER.info("Modify Customer: {}",existingCustomer);
			
	        return existingCustomer; 
	    }
	  
		/**
		 * Method to modify the customer    
		 * 
		 * @param customer
		 * 
		 */
		public BaseCustomer getModifyCustomerBasedOnRule(Customer customer) {
			// Unlike the request-based overload, this one does no lookup: id, name and country are
			// copied as they are, and the optional fields only when present.
			ModifyCustomer existingCustomer = new ModifyCustomer();

			existingCustomer.setId(customer.getCustomerExternalId());
			existingCustomer.setCustomerName(customer.getCustomerName());
			existingCustomer.setCountryCode(customer.getCountryCode());
			
			if(customer != null) {
				existingCustomer.setCustomerStatus(customer.getCustomerStatus());
			}
			if(!StringUtils.isEmpty(customer.getWintouchId())) {
				existingCustomer.setWintouchID(customer.getWintouchId());
			}
			if(customer.getCustomerEmail() != null && StringUtils.isNotEmpty(customer.getCustomerEmail()))	{
				existingCustomer.setEmail(customer.getCustomerEmail());
			}

			LOGGER.info("Modify Customer: {}", existingCustomer);

			return existingCustomer;
		}
		
	  /**
	   * This is the target-system lookup used by getCustomerFromDB, and subclasses may override
	   * it.
	   */
	  protected Map<String,Object> checkCustomerAvailability(String customerExternalId,String targetSystem){
			return getCustomerDao().checkCustomerAvailability(customerExternalId,targetSystem);
	}
	protected abstract String getRegistrationKey(BaseCustomer customer, CustomerRuleDO customerRuleDO);
	protected abstract String getCustomerType(Request request, CustomerRuleDO customerRule);
	
	public CustomerRuleDO generateCustomerDetailsFromRule(CustomerRuleDO customerRuleDO){
			LOGGER.debug(":: Before Rule Engine Call ::");
			// The engine's result is returned, which may be a different object from the rule
			// passed in.
			CustomerRuleDO customerRule = ruleEngineFactory.getInstance().getFactFromAllRules(customerRuleDO);
			LOGGER.debug(":: After Rule Engine Call ::");
		return customerRule;
	}

	protected CustomerDao getCustomerDao() {
		return customerdao;
	}

	
}
