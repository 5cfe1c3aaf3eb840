/*
 * User and affiliation operations for a customer, driven by a request and a RuleDO. findUser
 * returns a List<User> of the same type that getUser and createUserAffiliation accept as
 * retrivedUsers, so callers can pass one lookup result to both. Cache checks work from an
 * encrypted user id rather than a customer.
 */
package com.bratezo.alm.processor.generic.service;

import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.User;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.List;

public interface UserService {

	RuleDO getUserAdditionalDetails(BaseCustomer customer, Request paymentRequest,
			boolean isNew,  FulfillmentProperties extraAttributes);

	/**
	 * isNewCustomer and retrivedUsers let the implementation take account of the customer's state
	 * and any users already found.
	 */
	BaseUser getUser(BaseCustomer customer, Request paymentRequest,
			boolean isNewCustomer, RuleDO ruleDo, List<User> retrivedUsers);

	boolean isUserAvailableInCache(String encryptedUserId);

	boolean isUserAffiliationAvailableInCache(String encryptedUserId);

	void populateFurtherDetails(FulfillmentLineItemRequest paymentRequest, RuleDO ruleDo,
			FulfillmentProperties extraAttributes);

	List<BaseUser> modifyUserAffiliation(BaseCustomer customer, Request paymentRequest, BaseUser user, RuleDO ruleDo);

	List<User> findUser(BaseCustomer customer,
			Request paymentRequest, boolean isNewCustomer, RuleDO ruleDo);

	/**
	 * isNewUser separates affiliating a user that was just created from affiliating one that
	 * already existed.
	 */
	List<BaseUser> createUserAffiliation(BaseCustomer customer,
			Request paymentRequest, BaseUser user, boolean isNewUser, RuleDO ruleDO, List<User> retrivedUsers);

}
