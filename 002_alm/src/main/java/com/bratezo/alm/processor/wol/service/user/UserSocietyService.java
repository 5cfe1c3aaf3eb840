/*
 * Decides, for one fulfillment request, whether a user must be created or modified and how that
 * user is linked to a customer, returning payload objects (CreateUser, ModifyUser,
 * CreateUserAffiliation, DeleteUserAffiliation, ModifyUserAffiliation) rather than writing
 * anything itself. The usual path is: getUserAdditionalDetails runs a UserRuleDO through the rule
 * engine; findUser collects matching users from the "userCache" Ehcache by ship-to id, then by
 * email, else from the database; getUser turns those rows into a ModifyUser, or a CreateUser when
 * none match; createUserAffiliation then chooses a new affiliation or a delete-plus-create pair.
 * Rows carry a column flag, "SHIPTO_MATCH" or "EMAIL_MATCH", that steers every later branch. This
 * class only reads the "userCache" and "userAffiliationCache" caches.
 */
package com.bratezo.alm.processor.wol.service.user;

import com.bratezo.alm.dao.UserDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.CreateUser;
import com.bratezo.alm.model.CreateUserAffiliation;
import com.bratezo.alm.model.DeleteUserAffiliation;
import com.bratezo.alm.model.ModifyUser;
import com.bratezo.alm.model.ModifyUserAffiliation;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.User;
import com.bratezo.alm.model.UserAffiliation;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.parse.fulfillment.Status;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.model.rule.UserRuleDO;
import com.bratezo.alm.processor.exception.InvalidDateException;
import com.bratezo.alm.processor.exception.InvalidScenarioException;
import com.bratezo.alm.processor.generic.service.UserService;
import com.bratezo.alm.processor.wol.utils.AffiliationDateUtils;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.CommonUtils;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.inject.Inject;

import net.sf.ehcache.CacheManager;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service(value = "userSocietyService")
public class UserSocietyService implements UserService {

	private static final Logger LOGGER = LoggerFactory.getLogger(UserSocietyService.class);

	private final RuleEngineFactory ruleEngineFactory;
	
	private final UserDao userDao;
	
	/**
	 * Filled by field injection, so it is null until the container sets it. Both named caches must
	 * exist in this manager, because every lookup below dereferences the result of getCache
	 * directly.
	 */
	@Resource(name = "ehcache")
	private CacheManager cache;

	@Inject
	public UserSocietyService(RuleEngineFactory ruleEngineFactory, 
			UserDao userDao) {
		this.ruleEngineFactory = ruleEngineFactory;
		this.userDao = userDao;
	}

	@Override
	public UserRuleDO getUserAdditionalDetails(final BaseCustomer customer, final Request request,
			final boolean isUserDetailPresentInCustomer, FulfillmentProperties properties) {
		// The rule engine's result supplies the status, password pattern, user prefix, validity
		// dates and grace period that createNewUser and createNewUserAffiliation read later.
		UserRuleDO userRuleDO = prepareUserForRuleExecution(request, isUserDetailPresentInCustomer, properties);
		return getUserDetails(userRuleDO);
	}

	@Override
	public List<User> findUser(BaseCustomer customer, Request request,
			boolean isUserDetailPresentInCustomer, RuleDO userRuleDO) {

		BaseUser baseUser =null;
		List<User> user = new ArrayList<User>();
		String email = request.getCustomer().getCustomerEmail();
		String keyShipToId = request.getCustomer().getShipToId();
		// Cache keys are used exactly as received, so an email or ship-to id that differs only in
		// case from the cached key misses the cache.
		String keyEmail = email;

		// The ship-to lookup is tried first, so when both keys are cached only the SHIPTO_MATCH
		// path runs.
		if(isUserAvailableInCache(keyShipToId)) {
			// Only CreateUser and ModifyUser cached values produce rows in populateUserFromCache;
			// any other BaseUser subtype gives an empty list, which getUser treats as "create a
			// new user".
			baseUser = (BaseUser) cache.getCache("userCache").get(keyShipToId).getObjectValue();
			user = populateUserFromCache(request, baseUser, "SHIPTO_MATCH");
			return user;
		}

		if(isUserAvailableInCache(keyEmail)) {
			baseUser = (BaseUser) cache.getCache("userCache").get(keyEmail).getObjectValue();
			user = populateUserFromCache(request, baseUser, "EMAIL_MATCH");
			return user;
		}
		// Database fallback with both criteria; the DAO sets the column flags that getUser later
		// branches on.
		user = userDao.fetchUserFromDB(email,request.getCustomer().getShipToId());
		return user;

	}

	/**
	 * Builds one User row from a cached payload, tagged with matchParam, and may add a second copy
	 * flagged EMAIL_MATCH or reject the request after a database cross-check.
	 */
	private List<User> populateUserFromCache(Request request, BaseUser baseUser, String matchParam)
	{
		List<User> users = new ArrayList<User>();
		User user = new User();
		if(baseUser instanceof CreateUser) {
			CreateUser createUser = (CreateUser) baseUser;
			user.setUserColumnFlag(matchParam);
			user.setUserCoreId(createUser.getCoreId());
			user.setUserDerivedExternalId(request.getCustomer().getCustomerExternalId());
			user.setUserLogin(createUser.getEmail());
			user.setUserStatus(createUser.getActive());
			user.setUserType("User");
			user.setUserShipToId(createUser.getShipToId());
			users.add(user);

			if(request.getCustomer().getCustomerEmail().equalsIgnoreCase(user.getUserLogin()) && matchParam.equalsIgnoreCase("SHIPTO_MATCH")) {
				User newUser = new User(user);
				newUser.setUserColumnFlag("EMAIL_MATCH");
				users.add(newUser);
			}
			else {
				// Reached when the emails differ or the hit came by email. The database is queried
				// by email alone, and its first row must carry a ship-to id equal to the cached
				// user's getShipToID(); an empty result lets the cached row stand.
				List<User> userList = userDao.fetchUserFromDB(request.getCustomer().getCustomerEmail());
				if(!userList.isEmpty() && (userList.get(0).getShipToID() == null  || (userList.get(0).getShipToID() != null && !userList.get(0).getShipToID().equals(user.getShipToID())))) {
					throw new InvalidScenarioException("More than one user exists with the same User Login or ShipToId");
				}
			}

		}
		else if(baseUser instanceof ModifyUser) {
			// Same mapping and cross-check as the CreateUser branch, reading the fields from a
			// ModifyUser instead.
			ModifyUser modifyUser = (ModifyUser) baseUser;
			user.setUserColumnFlag(matchParam);
			user.setUserCoreId(modifyUser.getCoreId());
			user.setUserDerivedExternalId(request.getCustomer().getCustomerExternalId());
			user.setUserLogin(modifyUser.getEmail());
			user.setUserStatus(modifyUser.getActive());
			user.setUserType("User");
			user.setUserShipToId(modifyUser.getShipToId());
			users.add(user);

			if(request.getCustomer().getCustomerEmail().equalsIgnoreCase(user.getUserLogin()) && matchParam.equalsIgnoreCase("SHIPTO_MATCH")) {
				User newUser = new User(user);
				newUser.setUserColumnFlag("EMAIL_MATCH");
				users.add(newUser);
			}
			else {
				List<User> userList = userDao.fetchUserFromDB(request.getCustomer().getCustomerEmail());
				if(!userList.isEmpty() && (userList.get(0).getShipToID() == null  || (userList.get(0).getShipToID() != null && !userList.get(0).getShipToID().equals(user.getShipToID())))) {
					throw new InvalidScenarioException("More than one user exists with the same User Login or ShipToId");
				}
			}
		}

		return users;
	}

	/**
	 * Goes straight to the database and ignores both caches.
	 */
	public List<User> findUser(String email, String shipToID) {

		return userDao.fetchUserFromDB(email,shipToID);
	}

	@Override
	public BaseUser getUser(final BaseCustomer customer, final Request request,
							final boolean isUserDetailPresentInCustomer, RuleDO userRuleDO, List<User> user) {
		BaseUser baseUser = null;
		// A null or empty list leads to the create branch, which casts userRuleDO to UserRuleDO,
		// so callers must pass that subtype there.
		if (user!= null && !user.isEmpty() ) {
			// With two or more rows the first one is modified whatever its flag; the DAO's order,
			// or populateUserFromCache's order (SHIPTO_MATCH before EMAIL_MATCH), decides which
			// row that is.
			if (user.size() == 1) {

				// A single EMAIL_MATCH row with a non-empty ship-to id must equal the request's
				// ship-to id, ignoring case, or the request is rejected; when they are equal, no
				// payload is built and null is returned.
				if (user.get(0).getUserColumnFlag().equalsIgnoreCase("EMAIL_MATCH")) {

					if (user.get(0).getUserShipToId() != null && !StringUtils.isEmpty(user.get(0).getUserShipToId())) {

						if (!request.getCustomer().getShipToId().equalsIgnoreCase(user.get(0).getUserShipToId())) {

							throw new InvalidScenarioException("User Ship To Id Doesnot Match");

						}

					} else {
						//Modify the user if the matched is with Email address
						baseUser = modifyExistingUser(request, user.get(0));
					}

				} else {

					// If only ShipToId match is found then the user to be modified
					if (user.get(0).getUserColumnFlag().equalsIgnoreCase("SHIPTO_MATCH") && user.get(0).getUserLogin() != null) {

						// A SHIPTO_MATCH row with no login, or a row with any other flag, also
						// leaves baseUser null.
						baseUser = modifyExistingUser(request, user.get(0));

					}

				}

			} else {

				// More than one user matched: modify the first one

				baseUser = modifyExistingUser(request, user.get(0));
			}

		}

		else
		//Create a new User
			baseUser = createNewUser((UserRuleDO) userRuleDO, request);

		return baseUser;
	}

	/**
	 * Same decision table as the Request overload, but it never creates a user. The list must be
	 * non-null and non-empty, since the multi-row branch reads user.get(0) unconditionally.
	 */
	public ModifyUser getUser(final Customer customer, List<User> user) {
		ModifyUser modifyUser=null;

		if (user.size() == 1) {

			if (user.get(0).getUserColumnFlag().equalsIgnoreCase("EMAIL_MATCH")) {

				if (user.get(0).getUserShipToId() != null && !StringUtils.isEmpty(user.get(0).getUserShipToId())) {

					if (!customer.getShipToId().equalsIgnoreCase(user.get(0).getUserShipToId())) {

						throw new InvalidScenarioException("User Ship To Id Doesnot Match");

					}

				} else {
					//Modify the user if the matched is with Email address
					modifyUser = modifyExistingUser(customer, user.get(0));
				}

			} else {

				// If only ShipToId match is found then the user to be modified
				if (user.get(0).getUserColumnFlag().equalsIgnoreCase("SHIPTO_MATCH") && user.get(0).getUserLogin() != null) {

					modifyUser = modifyExistingUser(customer, user.get(0));

				}

			}

		} else {

			// More than one user matched: modify the first one

			modifyUser = modifyExistingUser(customer, user.get(0));
		}
		return modifyUser;
	}

	/**
	 * Unlike the Request overload below, this leaves Active null and sets no OldEmail, so
	 * affiliation lookups keyed by old email cannot use its result. The customer name must be
	 * non-null, because both name extractors split it.
	 */
	private ModifyUser modifyExistingUser(Customer customer, User user) {

		ModifyUser modifyUser = new ModifyUser();
		modifyUser.setActive(null);
		// A null or empty email leaves the email field unset instead of clearing it.
		if (customer.getCustomerEmail() != null && StringUtils.isNotEmpty(customer.getCustomerEmail()))
			modifyUser.setEmail(customer.getCustomerEmail());
		modifyUser.setCustomerID(null);
		modifyUser.setPassword(null);
		modifyUser.setTitle(customer.getTitle());
		modifyUser.setFirstName(extractFirstNameFromCustomer(customer.getCustomerName()));
		modifyUser.setLastName(extractLastNameFromCustomer(customer.getCustomerName()));
		modifyUser.setAddress(customer.getAddressLine1());
		modifyUser.setAddressLine1(customer.getAddressLine1());
		modifyUser.setAddressLine2(customer.getAddressLine2());
		modifyUser.setDepartment(customer.getDepartment());
		modifyUser.setOrganization(customer.getOrganization());
		modifyUser.setCity(customer.getCity());
		modifyUser.setState(null);
		modifyUser.setCountry(customer.getCountryCode());
		modifyUser.setMailingAddressCountry(null);
		modifyUser.setPostCode(customer.getPostCode());
		modifyUser.setPhone(customer.getPhone());
		modifyUser.setFax(null);
		modifyUser.setUrl(null);
		modifyUser.setRegisterdDate(null);
		modifyUser.setAreaOfInterest(null);
		modifyUser.setNationalProvision(null);
		// The core id from the matched row is what ties this payload to the existing user. The
		// ship-to id comes from the incoming customer, so it can replace the stored one.
		modifyUser.setCoreId(user.getUserCoreId());
		modifyUser.setShipToId(customer.getShipToId());
		return modifyUser;

	}

	/**
	 * Looks up affiliations by the user's old email, which the Request overload of
	 * modifyExistingUser fills with the matched login.
	 */
	public List<UserAffiliation> getUserAffiliation(final BaseCustomer customer, final BaseUser user) {

		String userEmail = user.getOldEmail();
		return userDao.fetchUserAffiliationsFromDB(userEmail);

	}

	@Override
	public List<BaseUser> createUserAffiliation(final BaseCustomer customer, final Request request,
												final BaseUser user, final boolean isUserDetailPresentInCustomer, RuleDO userRuleDO,
												final List<User> fetchedUser) {
		BaseUser userAffiliationFromCache = null;
		List<BaseUser> baseUserList = new ArrayList<BaseUser>();
		List<String> userAffiliationFetched = new ArrayList<String>();
		String customerId = customer.getCustomerExternalId();
		// The key is the customer external id and the user's ship-to id joined with no separator;
		// for example "C1" and "S9" give "C1S9".
		String key = customerId+user.getShipToID();
		
		if(isUserAffiliationAvailableInCache(key)) {
			userAffiliationFromCache = (BaseUser) cache.getCache("userAffiliationCache").get(key).getObjectValue();
		}
		
		if(userAffiliationFromCache !=null) {
			// A cached affiliation alone supplies the known emails, upper-cased, and the database
			// is then not consulted.
			userAffiliationFetched.add(userAffiliationFromCache.getEmail().toUpperCase());
		}
		
		if(userAffiliationFetched.isEmpty()) {
			// Without a cache hit, the customer keys stored for this customer id become the list
			// of already affiliated emails.
			userAffiliationFetched =userDao.fetchCustomerKeyAgainstCustomerId(customer.getCustomerExternalId());
		}
		// Requires a non-null old email. It matches only list entries held in upper case, the same
		// form the cached email is given above.
		boolean userAffiliationfound = userAffiliationFetched.contains(user.getOldEmail().toUpperCase());
		if(userAffiliationFetched!=null && !userAffiliationFetched.isEmpty()) {
			if(userAffiliationFetched.size() >=1) {
				// Example: a PERSONAL customer already linked to "A@X" receives user "B@X"; the
				// lookup fails and the request is rejected. A customer of another type in the same
				// case gets an extra affiliation instead.
				if(customer.getCustomerType().name().equals("PERSONAL") && userAffiliationFetched.size() != 0 && !userAffiliationfound)
					throw new InvalidScenarioException("A personal customer can only be affiliated to one user");
				else {
					if (userAffiliationfound) {
						// A user who is already affiliated is re-affiliated as a delete entry
						// followed by a create entry.
						return modifyUserAffiliation(customer, request, user, userRuleDO);
					} else {
						try {
							CreateUserAffiliation createUserAffiliation = createNewUserAffiliation(customer, request, user, (UserRuleDO) userRuleDO);
							baseUserList.add(createUserAffiliation);
						} catch (ParseException e) {
							LOGGER.error("Error in parsing, while affiliating user");
							// Date parsing failures from the affiliation builders surface as the
							// unchecked InvalidDateException.
							throw new InvalidDateException("Error in parsing, while affiliating user: " + e.getMessage());
						}
					}
				}}}else { // customerKey not found
					// No known affiliation for this customer, so the first one is created,
					// whatever the customer type.
					try {
						CreateUserAffiliation createUserAffiliation =	createNewUserAffiliation(customer, request, user,(UserRuleDO) userRuleDO);
						baseUserList.add(createUserAffiliation);
					} catch (ParseException e) {
						LOGGER.error("Error in parsing, while affiliating user");
						throw new InvalidDateException("Error in parsing, while affiliating user: " + e.getMessage());
					}
				}
		return baseUserList;
	}

	public BaseUser modifyUserAffiliationForSuspend(final BaseCustomer customer, final Request request,
                                                    final BaseUser user, final boolean isUserDetailPresentInCustomer, RuleDO userRuleDO) {

		ModifyUserAffiliation modifyUserAffiliation = null;
		try {
			// Unlike the other affiliation methods, a ParseException here is only logged and the
			// method returns null.
			modifyUserAffiliation = getModifyUserAffiliationForSuspend(customer, request, user, isUserDetailPresentInCustomer, (UserRuleDO) userRuleDO);
		} catch (ParseException e) {
			LOGGER.error("Error in parsing, while affiliating user");
		}

		return modifyUserAffiliation;
	}

	public List<BaseUser> modifyUserAffiliation(final BaseCustomer customer, final Request request, final BaseUser user,
												RuleDO userRuleDO) {
		CreateUserAffiliation  createUserAffiliation = null;
		DeleteUserAffiliation deleteUserAffiliation = null;
		List<BaseUser> baseUserList = new ArrayList<BaseUser>();
		try {
	   // The order matters: the delete entry goes into the list before the create entry. The
	   // create entry is built from the delete object, so its core id and ship-to id are the ones
	   // the delete copied from the user.
	   deleteUserAffiliation = getDeleteUserAffiliation(customer, request, user);
		if(deleteUserAffiliation!=null){
			baseUserList.add(deleteUserAffiliation);
		}
		createUserAffiliation = createNewUserAffiliation(customer, request,
				deleteUserAffiliation, (UserRuleDO) userRuleDO);
		baseUserList.add(createUserAffiliation) ;
        } catch(ParseException e) {
			LOGGER.error("Error in parsing, while affiliating user");
			throw new InvalidDateException("Error in parsing, while affiliating user: " + e.getMessage());
		}
		return baseUserList;

	}
	
	/**
	 * Core id source, in order: the ModifyUser's own core id, then the rule's customer id
	 * override, then prefix plus ship-to id, for example "P" and "123" give "P123".
	 */
	private ModifyUserAffiliation getModifyUserAffiliationForSuspend(final BaseCustomer customer, final Request request,
                                                                     final BaseUser user, final Boolean isUserDetailPresentInCustomer, UserRuleDO userRuleDO) throws ParseException {
		ModifyUserAffiliation modifyUserAffiliation = new ModifyUserAffiliation();
		String email = request.getCustomer().getCustomerEmail();

		if (user instanceof ModifyUser && user != null) {
			ModifyUser newUser = (ModifyUser) user;
			modifyUserAffiliation.setCoreId(newUser.getCoreId());
		} else
			modifyUserAffiliation.setCoreId(userRuleDO.getCustomerIdOverride() != null
					? userRuleDO.getCustomerIdOverride() : userRuleDO.getUserPrefix() + userRuleDO.getShipToID());

		modifyUserAffiliation.setCustomerId(customer.getCustomerExternalId());
		// User id and email both come from the request email upper-cased, so that email must be
		// non-null.
		modifyUserAffiliation.setUserId(request.getCustomer().getCustomerEmail().toUpperCase());
		modifyUserAffiliation.setUserEmail(email.toUpperCase());

		// When the subscription ends before the suspension ends, access is cut off at the
		// suspension start. When it ends after, access resumes at the suspension end. When the two
		// end dates are equal, neither date is set. Both dates must be non-null.
		if (request.getSubscriptionEndDate().compareTo(request.getSuspensionEndDate()) < 0)

			modifyUserAffiliation.setValidTo(request.getSuspensionStartDate());

		if (request.getSubscriptionEndDate().compareTo(request.getSuspensionEndDate()) > 0)

			modifyUserAffiliation.setValidFrom(request.getSuspensionEndDate());

		return modifyUserAffiliation;
	}

	private UserRuleDO getUserDetails(UserRuleDO userRuleDO) {
		// A new engine instance is taken for each call and its filled-in fact object is returned.
		return ruleEngineFactory.getInstance().getFactFromAllRules(userRuleDO);
	}

	/**
	 * Sets only the rule inputs; the access mechanism must be non-null because name() is called on
	 * it. The society value is the "SOCIETY_ACRONYM" property, cast to String.
	 */
	private UserRuleDO prepareUserForRuleExecution(Request request, Boolean isUserDetailPresentInCustomer, FulfillmentProperties properties) {
		UserRuleDO userRuleDO = new UserRuleDO();
		userRuleDO.setTargetSystem("WOL");
		userRuleDO.setPaymentRate(request.getPaymentRate());
		userRuleDO.setAccessMechanism(request.getAccessMechanism().name());
		userRuleDO.setShipToID(request.getCustomer().getShipToId());
		userRuleDO.setIsUser(isUserDetailPresentInCustomer);
		userRuleDO.setSociety((String)properties.get("SOCIETY_ACRONYM"));
		// The override is cleared here, so any value read later at 378 comes from the rule engine.
		userRuleDO.setCustomerIdOverride(null);
		LOGGER.debug("UserRuleDO : {}", userRuleDO);
		return userRuleDO;
	}

	private CreateUser createNewUser(UserRuleDO userRuleDO, Request request) {
		CreateUser newUser = new CreateUser();
		Customer customer = request.getCustomer();
		// The new user's active status is whatever the rules produced, not a value taken from the
		// request.
		newUser.setActive(userRuleDO.getUserStatus());
		if (customer.getCustomerEmail() != null && StringUtils.isNotEmpty(request.getCustomer().getCustomerEmail()))
			newUser.setEmail(customer.getCustomerEmail());
		newUser.setCustomerID(null);
		// The rule's password value is a regex used to generate a random password
		newUser.setPassword(userRuleDO.getUserPassword() != null && !userRuleDO.getUserPassword().isEmpty() ? CommonUtils.generatesRandomStringForGivenRegex(userRuleDO.getUserPassword()) : userRuleDO.getUserPassword());
		newUser.setTitle(customer.getTitle());
		newUser.setFirstName(extractFirstNameFromCustomer(customer.getCustomerName()));
		newUser.setLastName(extractLastNameFromCustomer(customer.getCustomerName()));
		newUser.setAddress(customer.getAddressLine1());
		newUser.setAddressLine1(customer.getAddressLine1());
		newUser.setAddressLine2(customer.getAddressLine2());
		newUser.setDepartment(customer.getDepartment());
		newUser.setOrganization(customer.getOrganization());
		newUser.setCity(customer.getCity());
		newUser.setState(null);
		newUser.setCountry(customer.getCountryCode());
		newUser.setMailingAddressCountry(null);
		newUser.setPostCode(customer.getPostCode());
		newUser.setPhone(customer.getPhone());
		newUser.setFax(null);
		newUser.setUrl(null);
		newUser.setRegisterdDate(null);
		newUser.setTcAccepted(null);
		newUser.setTcAcceptedDate(null);
		newUser.setTcAcceptorsEmail(null);
		newUser.setAreaOfInterest(null);
		newUser.setNationalProvision(null);
		// The core id is built as prefix plus ship-to id, the same formula the affiliation
		// builders use as their fallback, so user and affiliation core ids agree.
		newUser.setCoreId(userRuleDO.getUserPrefix() + userRuleDO.getShipToID());
		newUser.setShipToId(request.getCustomer().getShipToId());
		return newUser;
	}

	/**
	 * Splits on runs of whitespace: "Ada  King Lovelace" gives "Ada". A leading space gives an
	 * empty first token, so " Ada" gives "". A null name throws.
	 */
	private String extractFirstNameFromCustomer(String customerName) {
        String[] stringArray = customerName.split("\\s+");
        return stringArray != null ? stringArray[0] : null;
    }

    /**
     * Returns the last token only when there are at least two: "Ada King Lovelace" gives
     * "Lovelace", dropping "King", and "Ada" gives "".
     */
    private String extractLastNameFromCustomer(String customerName) {
        String[] stringArray = customerName.split("\\s+");
        return stringArray != null ? stringArray.length > 1 ? stringArray[stringArray.length - 1] : "" : null;
	}

	private CreateUserAffiliation createNewUserAffiliation(BaseCustomer customer, Request request, BaseUser user, UserRuleDO userRuleDO)
			throws ParseException {
		CreateUserAffiliation newUserAffiliation = new CreateUserAffiliation();
		Date validTo;
		Integer licenseGraceDays = userRuleDO.getGracePeriod();
		// Core id source, in order: a CreateUser's core id, then the user's own core id, then rule
		// prefix plus ship-to id.
		if (user instanceof CreateUser && user != null) {
			CreateUser newUser = (CreateUser) user;
			newUserAffiliation.setCoreId(newUser.getCoreId());
		} else
			newUserAffiliation.setCoreId(user.getCoreId() != null ? user.getCoreId() : userRuleDO.getUserPrefix() + userRuleDO.getShipToID());

		newUserAffiliation.setCustomerId(customer.getCustomerExternalId());
		// The user id is stored upper-cased and the email as received; with no request email, both
		// stay unset.
		if(request.getCustomer().getCustomerEmail() != null && StringUtils.isNotEmpty(request.getCustomer().getCustomerEmail())) {
			newUserAffiliation.setUserId(request.getCustomer().getCustomerEmail().toUpperCase());
		newUserAffiliation.setUserEmail(request.getCustomer().getCustomerEmail());
		}
		// Dates are set only when the rule supplies both bounds. AffiliationDateUtils combines
		// each rule value with the subscription date, and the end date is then pushed out by the
		// grace period when one is set.
		if (userRuleDO.getValidFrom() != null && userRuleDO.getValidTo() != null) {
			newUserAffiliation.setValidFrom(AffiliationDateUtils.generateStartDate(userRuleDO.getValidFrom(),
					request.getSubscriptionStartDate()));
			validTo = AffiliationDateUtils.generateEndDate(userRuleDO.getValidTo(), request.getSubscriptionEndDate());

			if (licenseGraceDays != null)
				validTo = AffiliationDateUtils.addGracingDays(validTo, licenseGraceDays);
			newUserAffiliation.setValidTo(validTo);

		} else {
			newUserAffiliation.setValidFrom(null);
			newUserAffiliation.setValidTo(null);

		}
		// The ship-to id comes from the user payload, not from the request.
		newUserAffiliation.setShipToID(user.getShipToID());

		return newUserAffiliation;
	}

	public DeleteUserAffiliation getDeleteUserAffiliationForCancel(final BaseCustomer customer, final Request request, final BaseUser user) {
		
		DeleteUserAffiliation deleteUserAffiliation = null;
		DeleteUserAffiliation userAffiliation = null;
		Boolean isUserAffiliated = false;
		String customerId = request.getCustomer().getExternalId();
		String userEmail = user.getOldEmail();

		// This key joins the customer external id with the raw old email. It shares the
		// "userAffiliationCache" with the customer-plus-ship-to key at 293, so the entries it can
		// hit differ in form.
		String key = customerId + userEmail;
		
		if(isUserAffiliationAvailableInCache(key)) {
			
			Payload payload = (Payload) cache.getCache("userAffiliationCache").get(key).getObjectValue();
			// A cached value of any other Payload type is ignored, and the database check runs
			// instead.
			if(payload instanceof DeleteUserAffiliation) {
				userAffiliation = (DeleteUserAffiliation) payload;
			}
		}
		
		if(userAffiliation!=null) {
			return userAffiliation;
		}else {
		// Requires a non-null old email. The database is asked with the email upper-cased, while
		// the cache key above uses it as given.
		isUserAffiliated = userDao.isUserAffiliated(customerId, userEmail.toUpperCase());
		if(isUserAffiliated){
			LOGGER.debug("Delete user affiliation occurring for user Email:: {}, and customer id :: {}", userEmail, customerId);
			deleteUserAffiliation = deleteUserAffiliation(request.getCustomer(), user);
			return deleteUserAffiliation;
		}else {
			LOGGER.info("No user has been found to be affiliated to the customer id :: {} ", customerId);
			LOGGER.info("***** Delete user affiliation did not occur****");
			// Returns null when the user is not affiliated, so callers must handle a missing
			// delete entry.
			return null;
		}
		}
	}

	public boolean checkUserDetailPresentInCustomerPayload(final BaseCustomer customer) {

		// Casts to Customer, so any other BaseCustomer type throws ClassCastException. Empty
		// strings still count as present; only null fails the test.
		if (((Customer) customer).getCustomerName() != null && ((Customer) customer).getCustomerEmail() != null) {
			return true;
		}
		return false;
	}

	public DeleteUserAffiliation deleteUserAffiliation(Customer customer, BaseUser user) {
		DeleteUserAffiliation deleteUserAffiliation = new DeleteUserAffiliation();
		// Core id and ship-to id come from the user, and the customer id comes from the Customer's
		// external id.
		deleteUserAffiliation.setCoreId(user.getCoreId());
		deleteUserAffiliation.setCustomerId(customer.getExternalId());
		deleteUserAffiliation.setShipToID(user.getShipToID());
		return deleteUserAffiliation;

	}

	/**
	 * Builds the delete user affiliation object for the given user and the
	 * request's customer.
	 */
	public DeleteUserAffiliation getDeleteUserAffiliation(BaseCustomer customer, Request request, BaseUser user) {
		// Unlike the cancel variant, this consults neither the cache nor the database, so a delete
		// entry is built every time.
		String customerId = request.getCustomer().getExternalId();
		String userEmail = user.getOldEmail();
		
		LOGGER.debug("Delete user affiliation occurring for user Email:: {}, and customer id :: {}", userEmail, customerId);
		return deleteUserAffiliation(request.getCustomer(), user);

	}

	public ModifyUser modifyExistingUser(Request request, User user) {
		ModifyUser modifyUser = new ModifyUser();
		 // The stored status is upper-cased with spaces turned into underscores, so "on hold"
		 // becomes "ON_HOLD". The result must name a Status constant, or valueOf throws
		 // IllegalArgumentException; a blank status becomes null.
		 String status = StringUtils.isNotBlank(user.getUserStatus()) ? (Status.valueOf(user.getUserStatus().toUpperCase().replace(" ","_").toUpperCase())).toString() : null;
		modifyUser.setActive(status);
		if (request.getCustomer().getCustomerEmail()!= null && StringUtils.isNotEmpty(request.getCustomer().getCustomerEmail()) )
			modifyUser.setEmail(request.getCustomer().getCustomerEmail());
		modifyUser.setCustomerID(null);
		modifyUser.setPassword(null);
		modifyUser.setTitle(request.getCustomer().getTitle());
		modifyUser.setFirstName(extractFirstNameFromCustomer(request.getCustomer().getCustomerName()));
		modifyUser.setLastName(extractLastNameFromCustomer(request.getCustomer().getCustomerName()));
		modifyUser.setAddress(request.getCustomer().getAddressLine1());
		modifyUser.setAddressLine1(request.getCustomer().getAddressLine1());
		modifyUser.setAddressLine2(request.getCustomer().getAddressLine2());
		modifyUser.setDepartment(request.getCustomer().getDepartment());
		modifyUser.setOrganization(request.getCustomer().getOrganization());
		modifyUser.setCity(request.getCustomer().getCity());
		modifyUser.setState(null);
		modifyUser.setCountry(request.getCustomer().getCountryCode());
		modifyUser.setMailingAddressCountry(null);
		modifyUser.setPostCode(request.getCustomer().getPostCode());
		modifyUser.setPhone(request.getCustomer().getPhone());
		modifyUser.setFax(null);
		modifyUser.setUrl(null);
		modifyUser.setRegisterdDate(null);
		modifyUser.setAreaOfInterest(null);
		modifyUser.setNationalProvision(null);
		modifyUser.setCoreId(user.getUserCoreId());
		modifyUser.setShipToId(request.getCustomer().getShipToId());
		// The matched login becomes the old email, which the affiliation lookups and cache keys
		// later use as the user's identity.
		modifyUser.setOldEmail(user.getUserLogin());
		return modifyUser;

	}

	@Override
	public void populateFurtherDetails(FulfillmentLineItemRequest lineItemRequest, RuleDO userRuleDO, FulfillmentProperties properties) {
		// The properties map, keyed by ship-to id, holds a stored email. Example: "S9" maps to
		// "old@x" and the request email is "new@x", so previousEmailId becomes "old@x"; an email
		// equal ignoring case leaves it untouched.
		if(properties.containsKey(lineItemRequest.getRequest().getCustomer().getShipToId()) && !lineItemRequest.getRequest().getCustomer().getCustomerEmail().equalsIgnoreCase((String)properties.get(lineItemRequest.getRequest().getCustomer().getShipToId())))
			((UserRuleDO) userRuleDO).setPreviousEmailId((String)properties.get(lineItemRequest.getRequest().getCustomer().getShipToId()));
	}
	
	public boolean isUserAffiliationAvailableInCache(String key) {
		// Tests only for presence; callers fetch the element again to read its value.
		if((cache.getCache("userAffiliationCache").get(key))!=null) {
			return true;
		}
		return false;
	}
	
	public boolean isUserAvailableInCache(String key) {
		// Same presence test against "userCache", used by findUser for both the ship-to key and
		// the email key.
		if((cache.getCache("userCache").get(key))!=null) {
			return true;
		}
		return false;
	}


}
