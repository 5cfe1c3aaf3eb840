/*
 * Runs title-by-title order lines (personal customer, not account-managed) through fulfilment and
 * checks the payloads and e-mails each status and rate produces. `tbtLine` fixes a subscription
 * from 2026-01-01 to 2027-12-31, and the tests vary the order, ship-to, product and `extra`
 * elements. Whether a line modifies a licence or renews with a new one depends on whether the
 * ship-to's licence belongs to the same order. The last test puts two lines in one order to check
 * that the later line reuses what the earlier one created.
 */
package com.bratezo.alm.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.DeleteLicense;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Title-by-title order lines (not account-managed, not for a society), from their XML to their payloads and
 * e-mail events.
 */
public class TitleByTitleFulfillmentTest extends AlmTestSupport {

	/**
	 * Builds one line for a personal customer. The subscription end date 2027-12-31 is the date
	 * the modify and gracing tests expect as `validTo`. The `extra` elements are appended last.
	 */
	private static String tbtLine(String lineId, String shipToId, String productId, String... extra) {
		return lineItem(lineId, element("customer", element("customerType", "PERSONAL"),
				element("customerName", "Dr Ada Reader"), element("customerEmail", "ada@reader.example"),
				element("countryCode", "US"), element("shipToId", shipToId)), element("productId", productId),
				element("subscriptionType", "Print"), element("isAccountManaged", "N"), element("policy", "NO_POLICY"),
				element("subscriptionStartDate", "2026-01-01T00:00:00"),
				element("subscriptionEndDate", "2027-12-31T00:00:00"), String.join("", extra));
	}

	/**
	 * Wraps one line in an order sold to `SOLD-700`. The line id is the order id plus `-10`.
	 */
	private static String tbtOrder(String orderId, String shipToId, String productId, String... extra) {
		return order(orderId, element("customerSoldToId", "SOLD-700"), tbtLine(orderId + "-10", shipToId, productId,
				extra));
	}

	private static String day(java.util.Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	@Test
	public void newCustomerWithComplimentarySubscriptionGetsItsLicenceAndWelcome() {
		// Complimentary rate `C` for a new ship-to: the customer id is the ship-to upper-cased
		// (`ship-7001` → `SHIP-7001`). The licence product is `JRNL1` for `MAT-JRNL-1`.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-1", "ship-7001", "MAT-JRNL-1",
				element("paymentRate", "C"), element("complimentaryType", "EDITORIAL_BOARD")));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		assertThat(((CreateCustomer) payloads.get(0)).getId()).isEqualTo("SHIP-7001");
		CreateLicense license = (CreateLicense) payloads.get(1);
		assertThat(license.getCustomerId()).isEqualTo("SHIP-7001");
		assertThat(license.getProductIDs()).containsExactly("JRNL1");
		EmailEvent welcome = (EmailEvent) line.getEvents().iterator().next();
		assertThat(welcome.getEventType()).isEqualTo("Customer");
		assertThat(welcome.getTemplateName()).isEqualTo("TBT_WELCOME");
		assertThat(welcome.getCustomerId()).isEqualTo("SHIP-7001");
		// Also checks that the welcome e-mail was stored in `ALM_EVENT_NOTIFICATIONS` under the
		// customer id, not only returned on the line.
		assertThat(jdbcTemplate.queryForObject("select TEMPLATE_NAME from ALM_EVENT_NOTIFICATIONS where CUSTOMER_ID = ?",
				String.class, "SHIP-7001")).isEqualTo("TBT_WELCOME");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	@Test
	public void lineOfTheLicencesOrderModifiesTheLicence() {
		// `ship-7002` already holds licence `WOL-910` for `ORD-TBT-2`, so the line modifies it.
		// Its new `validTo` is the line's subscription end date.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-2", "ship-7002", "MAT-JRNL-1",
				element("paymentRate", "F")));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		assertThat(((ModifyCustomer) payloads.get(0)).getId()).isEqualTo("SHIP-7002");
		ModifyLicense license = (ModifyLicense) payloads.get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-910");
		assertThat(day(license.getValidTo())).isEqualTo("2027-12-31");
	}

	@Test
	public void lineOfAnOrderWithABackFileLicenceModifiesOnlyTheLicenceOfItsRate() {
		// Exactly two payloads and no null one: only licence `WOL-941` is modified, not any other
		// licence of the ship-to.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-5", "ship-7004", "MAT-JRNL-1",
				element("paymentRate", "F")));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		assertThat(payloads).hasSize(2).doesNotContainNull();
		assertThat(((ModifyLicense) payloads.get(1)).getLicenseId()).isEqualTo("WOL-941");
	}

	@Test
	public void renewalOfAnActiveCustomerGetsANewLicenceAndItsLicenceEmail() {
		// Same ship-to as `ORD-TBT-2`, but order `ORD-TBT-4`. The line's status becomes RENEWED,
		// and a new licence for this order is sent with a `License` e-mail.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-4", "ship-7002", "MAT-JRNL-1",
				element("paymentRate", "F")));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		assertThat(line.getLineItem().getRequest().getStatus()).isEqualTo(FulfillmentStatusEnum.RENEWED);
		CreateLicense license = (CreateLicense) new ArrayList<>(line.getPayloads()).get(1);
		assertThat(license.getOrderNum()).isEqualTo("ORD-TBT-4");
		EmailEvent email = (EmailEvent) line.getEvents().iterator().next();
		assertThat(email.getEventType()).isEqualTo("License");
		assertThat(email.getTemplateName()).isEqualTo("TBT_LICENSE");
	}

	@Test
	public void cancellationDeletesTheLicence() {
		// A cancelled line deletes the existing licence instead of modifying its dates.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-2", "ship-7002", "MAT-JRNL-1",
				element("paymentRate", "F"), element("status", "CANCELLED")));

		DeleteLicense license = (DeleteLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-910");
	}

	@Test
	public void suspensionWithinTheSubscriptionRestartsTheLicenceAfterIt() {
		// At rate `P` a suspension from 2026-03-01 to 2026-06-30 moves the licence's `validFrom`
		// to the day after the suspension ends, 2026-07-01.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-2", "ship-7002", "MAT-JRNL-1",
				element("paymentRate", "P"), element("suspensionStartDate", "2026-03-01T00:00:00"),
				element("suspensionEndDate", "2026-06-30T00:00:00")));

		ModifyLicense license = (ModifyLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-910");
		assertThat(day(license.getValidFrom())).isEqualTo("2026-07-01");
	}

	@Test
	public void suspensionAtRateFOfALicenceWithOtherContentLeavesTheLicence() {
		// At rate `F` the same suspension changes no licence: only one payload is produced.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-2", "ship-7002", "MAT-JRNL-1",
				element("paymentRate", "F"), element("suspensionStartDate", "2026-03-01T00:00:00"),
				element("suspensionEndDate", "2026-06-30T00:00:00")));

		assertThat(payloads(outcome).get(0)).hasSize(1).doesNotContainNull();
	}

	@Test
	public void gracingExtendsTheLicenceToTheSubscriptionEnd() {
		// GRACING extends `validTo` to the subscription end, 2027-12-31, from `tbtLine`.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-2", "ship-7002", "MAT-JRNL-1",
				element("paymentRate", "F"), element("status", "GRACING")));

		ModifyLicense license = (ModifyLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-910");
		assertThat(day(license.getValidTo())).isEqualTo("2027-12-31");
	}

	@Test
	public void tokenLineOfANewCustomerGetsALicenceWithItsTokens() {
		// The token count travels as the string `10`. Product `MAT-REF-1` is licensed as `REF1`.
		FulfillmentResponseBase outcome = process(tbtOrder("ORD-TBT-3", "ship-7003", "MAT-REF-1",
				element("paymentRate", "F"), element("tokenCount", "10")));

		CreateLicense license = (CreateLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getTokens()).isEqualTo("10");
		assertThat(license.getProductIDs()).containsExactly("REF1");
	}

	@Test
	public void laterLineReusesTheCustomerAndLicencesOfAnEarlierOne() {
		// Two lines in one order for the same ship-to and product.
		FulfillmentResponseBase outcome = process(order("ORD-TBT-9", element("customerSoldToId", "SOLD-700"),
				tbtLine("ORD-TBT-9-10", "ship-7002", "MAT-JRNL-1", element("paymentRate", "F")),
				tbtLine("ORD-TBT-9-20", "ship-7002", "MAT-JRNL-1", element("paymentRate", "F"))));

		List<ResponseBase> lines = new ArrayList<>(outcome.getResponseBases());
		// the first line renews the licence of another order; the second sees the first line's licence of this order
		assertThat(lines.get(0).getLineItem().getRequest().getStatus()).isEqualTo(FulfillmentStatusEnum.RENEWED);
		assertThat(lines.get(1).getLineItem().getRequest().getStatus()).isEqualTo(FulfillmentStatusEnum.NEW);
		assertThat(lines.get(0).getPayloads()).hasSize(2);
		assertThat(lines.get(1).getPayloads()).hasSize(1).hasOnlyElementsOfType(CreateLicense.class);
		// `isSameAs` checks that the very same customer object is reused, not just an equal one.
		assertThat(lines.get(1).getCustomer()).isSameAs(lines.get(0).getCustomer());
	}
}
