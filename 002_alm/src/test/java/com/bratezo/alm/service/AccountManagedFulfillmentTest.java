/*
 * Account-managed order lines are built by amOrder and processed through the whole program against
 * the reference rows. The result depends on the external id and material the test chooses.
 * inst-5001 is an unknown customer, and inst-6001 already holds licence WOL-900 from order
 * ORD-AM-2. Each test checks the payload types and fields, and most also check the event router
 * states, with 6 for a processed order and -2 for a rejected one.
 */
package com.bratezo.alm.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.DeleteLicense;
import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.model.parse.fulfillment.LicenseType;
import com.bratezo.alm.model.parse.fulfillment.Status;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;

/**
 * Account-managed order lines, processed from their XML through the program to their payloads.
 */
public class AccountManagedFulfillmentTest extends AlmTestSupport {

	/**
	 * The external id is passed in lowercase and comes back upper-cased in the payloads
	 * ("inst-5001" gives "INST-5001"). Removing the bundle code is how one test gets a rejection.
	 * The extra elements are appended after the subscription dates.
	 */
	private static String amOrder(String orderId, String externalId, String productId, String... extra) {
		return order(orderId, element("customerSoldToId", "SOLD-100"), lineItem(orderId + "-10",
				element("customer", element("externalId", externalId), element("customerType", "INSTITUTION"),
						element("customerName", "Southern Institute"), element("countryCode", "GB"),
						element("shipToId", "SHIP-6001")),
				element("productId", productId), element("subscriptionType", "Print"),
				element("isAccountManaged", "Y"), element("bundleCode", "B-1"), element("bundleGroup", "BG-1"),
				element("policy", "NO_POLICY"), element("subscriptionStartDate", "2026-01-01T00:00:00"),
				element("subscriptionEndDate", "2027-12-31T00:00:00"), String.join("", extra)));
	}

	/**
	 * Only the day is compared, so the time part of the dates never affects the assertions.
	 */
	private static String day(java.util.Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * An unknown customer gives a CreateCustomer and then a CreateLicense. Material MAT-JRNL-1
	 * maps to product JRNL1, and the sub-reference is the line id "ORD-AM-1-10".
	 */
	@Test
	public void newCustomerGetsTheCustomerAndALicenceOfTheSubscription() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-1", "inst-5001", "MAT-JRNL-1"));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		assertThat(payloads).hasSize(2);
		CreateCustomer customer = (CreateCustomer) payloads.get(0);
		assertThat(customer.getId()).isEqualTo("INST-5001");
		assertThat(customer.getCustomerStatus()).isEqualTo(Status.ACTIVE);
		CreateLicense license = (CreateLicense) payloads.get(1);
		assertThat(license.getCustomerId()).isEqualTo("INST-5001");
		assertThat(license.getProductIDs()).containsExactly("JRNL1");
		assertThat(license.getLicenseId()).startsWith("WOL-");
		assertThat(license.getOrderNum()).isEqualTo("ORD-AM-1");
		assertThat(license.getSubRefId()).isEqualTo("ORD-AM-1-10");
		assertThat(day(license.getValidFrom())).isEqualTo("2026-01-01");
		assertThat(day(license.getValidTo())).isEqualTo("2027-12-31");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6).containsEntry("LOG_STATE", 6);
	}

	/**
	 * Reusing the licence's own order id ORD-AM-2 turns the line into a ModifyCustomer plus a
	 * ModifyLicense of WOL-900, and marks the request MODIFIED.
	 */
	@Test
	public void lineOfTheLicencesOrderModifiesTheLicence() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-2", "inst-6001", "MAT-JRNL-1"));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		assertThat(payloads).hasSize(2);
		ModifyCustomer customer = (ModifyCustomer) payloads.get(0);
		assertThat(customer.getId()).isEqualTo("INST-6001");
		assertThat(customer.getCustomerStatus()).isEqualTo(Status.ACTIVE);
		ModifyLicense license = (ModifyLicense) payloads.get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-900");
		assertThat(day(license.getValidTo())).isEqualTo("2027-12-31");
		assertThat(outcome.getResponseBases().iterator().next().getLineItem().getRequest().getStatus())
				.isEqualTo(FulfillmentStatusEnum.MODIFIED);
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * The replace inserts a customerStatus element just before customerName; the SUSPENDED given
	 * there replaces the stored ACTIVE.
	 */
	@Test
	public void requestedCustomerStatusReplacesTheStoredOne() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-2", "inst-6001", "MAT-JRNL-1").replace(
				"<customerName>", "<customerStatus>SUSPENDED</customerStatus><customerName>"));

		assertThat(((ModifyCustomer) payloads(outcome).get(0).get(0)).getCustomerStatus()).isEqualTo(Status.SUSPENDED);
	}

	/**
	 * A new order id for the same product gives a fresh CreateLicense with an id other than
	 * WOL-900, and marks the request RENEWED.
	 */
	@Test
	public void anotherOrderForALicensedProductRenewsIt() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-3", "inst-6001", "MAT-JRNL-1"));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		CreateLicense license = (CreateLicense) payloads.get(1);
		assertThat(license.getLicenseId()).isNotEqualTo("WOL-900");
		assertThat(license.getOrderNum()).isEqualTo("ORD-AM-3");
		assertThat(outcome.getResponseBases().iterator().next().getLineItem().getRequest().getStatus())
				.isEqualTo(FulfillmentStatusEnum.RENEWED);
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * Only the customer type changes to SOCIETY, without a paymentRate element, and the line is
	 * still processed without a business exception.
	 */
	@Test
	public void anotherOrderOfASocietyWithoutPaymentRateRenewsIt() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-8", "inst-6001", "MAT-JRNL-1").replace(
				"<customerType>INSTITUTION", "<customerType>SOCIETY"));

		assertThat(outcome.getBusinessException()).isNull();
		assertThat(((CreateLicense) payloads(outcome).get(0).get(1)).getOrderNum()).isEqualTo("ORD-AM-8");
	}

	/**
	 * CANCELLED on the licence's own order turns the second payload into a DeleteLicense carrying
	 * the licence id and its sub-reference.
	 */
	@Test
	public void cancellationDeletesTheLicence() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-2", "inst-6001", "MAT-JRNL-1",
				element("status", "CANCELLED")));

		DeleteLicense license = (DeleteLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-900");
		assertThat(license.getSubRefId()).isEqualTo("ORD-AM-2-10");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * A suspension that starts on the first of June and runs past the subscription end sets
	 * validTo to the day before the suspension starts, the last day of May, instead of the
	 * subscription end.
	 */
	@Test
	public void suspensionBeyondTheSubscriptionEndsTheLicenceBeforeIt() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-2", "inst-6001", "MAT-JRNL-1",
				element("suspensionStartDate", "2027-06-01T00:00:00"),
				element("suspensionEndDate", "2028-06-30T00:00:00")));

		ModifyLicense license = (ModifyLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-900");
		assertThat(day(license.getValidTo())).isEqualTo("2027-05-31");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * The same cut happens when the suspension ends exactly on the subscription end.
	 */
	@Test
	public void suspensionUntilTheSubscriptionEndEndsTheLicenceBeforeIt() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-2", "inst-6001", "MAT-JRNL-1",
				element("suspensionStartDate", "2027-06-01T00:00:00"),
				element("suspensionEndDate", "2027-12-31T00:00:00")));

		ModifyLicense license = (ModifyLicense) payloads(outcome).get(0).get(1);
		assertThat(day(license.getValidTo())).isEqualTo("2027-05-31");
	}

	/**
	 * GRACING keeps the licence running to the subscription end.
	 */
	@Test
	public void gracingExtendsTheLicenceToTheSubscriptionEnd() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-2", "inst-6001", "MAT-JRNL-1",
				element("status", "GRACING")));

		ModifyLicense license = (ModifyLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-900");
		assertThat(day(license.getValidTo())).isEqualTo("2027-12-31");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * The parent material MAT-PKG gives the customer payload plus one CreateLicense per child,
	 * JRNL2 and JRNL3, three payloads in all, each with its own content start.
	 */
	@Test
	public void multiLicenceParentGivesALicencePerChild() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-4", "inst-5002", "MAT-PKG"));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		assertThat(payloads).hasSize(3);
		CreateLicense first = (CreateLicense) payloads.get(1);
		CreateLicense second = (CreateLicense) payloads.get(2);
		assertThat(first.getProductIDs()).containsExactly("JRNL2");
		// 888888: the child's own start; 777777: the rule's end
		assertThat(day(first.getContentStartDate())).isEqualTo("1998-01-01");
		assertThat(day(first.getContentEndDate())).isEqualTo("2027-12-31");
		assertThat(second.getProductIDs()).containsExactly("JRNL3");
		assertThat(day(second.getContentStartDate())).isEqualTo("2015-01-01");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * A tokenCount makes the licence a DEBIT_LICENSE carrying the count as the string "25".
	 */
	@Test
	public void tokenLineGivesADebitLicenceWithItsTokens() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-5", "inst-5003", "MAT-REF-1",
				element("tokenCount", "25")));

		CreateLicense license = (CreateLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseType()).isEqualTo(LicenseType.DEBIT_LICENSE);
		assertThat(license.getTokens()).isEqualTo("25");
		assertThat(license.getProductIDs()).containsExactly("REF1");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	/**
	 * Tokens on MAT-PKG-X are rejected with the error code AMTokenUnexpectedBRMSRule002, and the
	 * channel ends in state -2.
	 */
	@Test
	public void tokenLineOfAMultiLicenceParentFailsWithAChildItCannotLicense() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-9", "inst-5006", "MAT-PKG-X",
				element("tokenCount", "25")));

		assertThat(((BusinessException) outcome.getBusinessException()).getErrorCode())
				.isEqualTo("AMTokenUnexpectedBRMSRule002");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", -2);
	}

	/**
	 * The content start override replaces the content start while the content end stays at the
	 * subscription end. The licence end override replaces validTo while validFrom stays at the
	 * subscription start.
	 */
	@Test
	public void overrideDatesOfTheLineReplaceTheSubscriptionDates() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-7", "inst-5005", "MAT-JRNL-1",
				element("contentStartDateOverride", "2020-01-01T00:00:00"),
				element("licenseEndDateOverride", "2028-06-30T00:00:00")));

		CreateLicense license = (CreateLicense) payloads(outcome).get(0).get(1);
		assertThat(day(license.getContentStartDate())).isEqualTo("2020-01-01");
		assertThat(day(license.getContentEndDate())).isEqualTo("2027-12-31");
		assertThat(day(license.getValidFrom())).isEqualTo("2026-01-01");
		assertThat(day(license.getValidTo())).isEqualTo("2028-06-30");
	}

	/**
	 * Without a bundle code, the line fails with AMInvalidScenario003. The channel goes to -2 and
	 * the log to -99, and the log keeps the error code.
	 */
	@Test
	public void rejectedOrderRecordsItsErrorCode() {
		FulfillmentResponseBase outcome = process(amOrder("ORD-AM-6", "inst-5004", "MAT-JRNL-1").replace(
				"<bundleCode>B-1</bundleCode>", ""));

		assertThat(outcome.getBusinessException()).isInstanceOf(BusinessException.class);
		assertThat(((BusinessException) outcome.getBusinessException()).getErrorCode())
				.isEqualTo("AMInvalidScenario003");
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", -2).containsEntry("LOG_STATE", -99)
				.containsEntry("ERROR_CODE", "AMInvalidScenario003");
	}
}
