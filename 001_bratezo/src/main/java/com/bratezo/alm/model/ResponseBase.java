/*
 * Mutable holder that bundles a response's customer, user affiliations, current user, payloads,
 * products, events and a fulfillment line item. Callers fill it through the constructor or the
 * setters. Each getter hands back the same reference that was stored. toString prints all the
 * fields together for logging.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ResponseBase {

	private BaseCustomer customer;
	private List<BaseUser> userAffiliation;
	private BaseUser user;
	private Collection<? extends Payload> payloads;
	private List<BaseProduct> product;
	
	private Collection<? extends Event> events;
	/**
	 * The full constructor never assigns this field, so it stays null unless setLineItem is
	 * called.
	 */
	private FulfillmentLineItemRequest lineItem;
	

	public ResponseBase(){}
	
	/**
	 * Stores each argument reference as given, without copying, so later changes to the passed
	 * lists show through here.
	 */
	public ResponseBase(BaseCustomer customer, List<BaseUser> userAffiliation,BaseUser user,
			Collection<? extends Payload> payloads, List<BaseProduct> product,
			Collection<? extends Event> events) {
		super();
		this.customer = customer;
		this.user = user;
		this.payloads = payloads;
		this.setUserAffiliation(userAffiliation);
		this.product = product;
		this.events = events;
	}

	public BaseCustomer getCustomer() {
		return customer;
	}

	public Collection<? extends Payload> getPayloads() {
		return payloads;
	}

	public void setCustomer(BaseCustomer customer) {
		this.customer = customer;
	}

	public void setPayloads(Collection<? extends Payload> payloads) {
		this.payloads = payloads;
	}

	public BaseUser getUser() {
		return user;
	}

	public void setUser(BaseUser user) {
		this.user = user;
	}

	public List<BaseProduct> getProduct() {
		return product;
	}

	public void setProduct(List<BaseProduct> product) {
		this.product = product;
	}

	public Collection<? extends Event> getEvents() {
		return events;
	}

	public void setEvents(Collection<? extends Event> events) {
		this.events = events;
	}

	public FulfillmentLineItemRequest getLineItem() {
		return lineItem;
	}

	public void setLineItem(FulfillmentLineItemRequest lineItem) {
		this.lineItem = lineItem;
	}

	public List<BaseUser> getUserAffiliation() {
		return userAffiliation;
	}

	public void setUserAffiliation(List<BaseUser> userAffiliation) {
		this.userAffiliation = userAffiliation;
	}
	@Override
	public String toString(){
		// Reads every field by reflection, so newly added fields appear automatically and nested
		// objects print through their own toString.
		return ToStringBuilder.reflectionToString(this);
	}

	
}
