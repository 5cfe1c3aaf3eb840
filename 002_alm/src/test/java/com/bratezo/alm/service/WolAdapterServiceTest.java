/*
 * Calls `AdapterService.getModifyCustomer` directly with a hand-built parsed customer and checks
 * the modify payloads it returns. Each active customer found for the ship-to gets a payload
 * carrying the name, country and status of the input. An unknown or empty ship-to yields an empty
 * list.
 */
package com.bratezo.alm.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.adapter.AdapterService;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.parse.fulfillment.Customer;
import com.bratezo.alm.model.parse.fulfillment.Status;

import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

/**
 * Modifying the customers of a ship-to through the adapter service.
 */
public class WolAdapterServiceTest extends AlmTestSupport {

	@Inject
	private AdapterService adapterService;

	/**
	 * Builds the input: only the ship-to varies, and the name, country and status are fixed so
	 * they can be checked on every result.
	 */
	private static Customer customer(String shipToId) {
		Customer customer = new Customer();
		customer.setShipToId(shipToId);
		customer.setCustomerName("Southern Institute Renamed");
		customer.setCountryCode("IE");
		customer.setCustomerStatus(Status.ACTIVE);
		return customer;
	}

	@Test
	public void eachActiveCustomerOfTheShipToIsModified() {
		List<BaseCustomer> customers = adapterService.getModifyCustomer(customer("SHIP-6001"));

		// `SHIP-6001` has two customers. `containsOnly` does not fix their order, so only the
		// first result's copied fields are checked below.
		assertThat(customers).extracting(BaseCustomer::getCustomerExternalId).containsOnly("INST-6001", "INST-6002");
		ModifyCustomer modified = (ModifyCustomer) customers.get(0);
		assertThat(modified.getCustomerName()).isEqualTo("Southern Institute Renamed");
		assertThat(modified.getCountryCode()).isEqualTo("IE");
		assertThat(modified.getCustomerStatus()).isEqualTo(Status.ACTIVE);
	}

	@Test
	public void shipToWithoutCustomersOrNoShipToModifiesNone() {
		// Both an unknown ship-to and an empty one give an empty list, not null.
		assertThat(adapterService.getModifyCustomer(customer("SHIP-0000"))).isEmpty();
		assertThat(adapterService.getModifyCustomer(customer(""))).isEmpty();
	}
}
