/*
 * Runs society order lines through the whole fulfilment `process` and checks the payloads, e-mail
 * events and event-router rows each access mechanism produces. Each test builds an order's XML
 * with the `societyOrder` and `element` helpers, processes it, then reads the payloads of the
 * first line by list position, so each assertion depends on the order in which payloads are
 * produced. Preloaded members get their own customer, user and affiliation, while general
 * registration, third-party and individual-login lines license the society itself. The `M` rate,
 * not `P`, adds user e-mails. The last test checks the error codes recorded for lines that cannot
 * be routed.
 */
package com.bratezo.alm.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.CreateCustomer;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.CreateUser;
import com.bratezo.alm.model.CreateUserAffiliation;
import com.bratezo.alm.model.DeleteUserAffiliation;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.ModifyUser;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.model.parse.fulfillment.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.junit.Test;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Society order lines by access mechanism, from their XML to their payloads and e-mail events.
 */
public class SocietyFulfillmentTest extends AlmTestSupport {

	/**
	 * Injected only so one test can flip `dateSwitchForLicense` on the real bean behind it and put
	 * it back afterwards.
	 */
	@Inject
	private LicenseDao licenseDao;

	/**
	 * Formats to `yyyy-MM-dd` in the default time zone so that dates are compared by day only,
	 * ignoring their time.
	 */
	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * Builds a PRELOAD order sold to `SOC-AGU` for society `AGU`. The `extra` elements are joined
	 * without a separator and placed after the `paymentRate` and `accessMechanism` elements, so a
	 * test can add, for example, a `status`.
	 */
	private static String preloadOrder(String orderId, String shipToId, String email, String paymentRate,
			String... extra) {
		return societyOrder(orderId, "SOC-AGU", "AGU", shipToId, email, element("paymentRate", paymentRate),
				element("accessMechanism", "PRELOAD"), String.join("", extra));
	}

	/**
	 * Builds a GENERAL_REGISTRATION order at rate `P` for the fixed ship-to `SHIP-9100`. Only the
	 * order, the sold-to and any `extra` elements vary.
	 */
	private static String generalRegistrationOrder(String orderId, String soldToId, String... extra) {
		return societyOrder(orderId, soldToId, "SOE", "SHIP-9100", "office@society.example",
				element("paymentRate", "P"), element("accessMechanism", "GENERAL_REGISTRATION"), String.join("", extra));
	}

	@Test
	public void generalRegistrationLicensesTheSocietyOfTheSoldTo() {
		// The sold-to is given in lower case: `soc-100` comes back as the society customer id
		// `SOC-100`.
		FulfillmentResponseBase outcome = process(generalRegistrationOrder("ORD-SOC-1", "soc-100"));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		CreateCustomer society = (CreateCustomer) payloads.get(0);
		assertThat(society.getId()).isEqualTo("SOC-100");
		assertThat(society.getCustomerType()).isEqualTo(CustomerType.SOCIETY);
		assertThat(((CreateLicense) payloads.get(1)).getCustomerId()).isEqualTo("SOC-100");
		// At rate `P` general registration raises no e-mail event, and the event router records
		// channel state 6.
		assertThat(outcome.getResponseBases().iterator().next().getEvents()).isEmpty();
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", 6);
	}

	@Test
	public void generalRegistrationCancellationEndsTheLicenceToday() {
		// The same sold-to, `soc-200`, also serves the TPS renewal test. Here the line modifies
		// its existing licence instead of creating one.
		FulfillmentResponseBase outcome = process(generalRegistrationOrder("ORD-SOC-2", "soc-200",
				element("status", "CANCELLED")));

		ModifyLicense license = (ModifyLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getLicenseId()).isEqualTo("WOL-920");
		// Only the day is compared, so the time of the run does not matter.
		assertThat(day(license.getValidTo())).isEqualTo(day(new Date()));
	}

	@Test
	public void thirdPartyRenewalGetsANewLicence() {
		// The `replace` call rewrites the access mechanism in the finished XML text, making a TPS
		// line from the general-registration builder.
		FulfillmentResponseBase outcome = process(generalRegistrationOrder("ORD-SOC-3", "soc-200",
				element("status", "RENEWED")).replace("GENERAL_REGISTRATION", "TPS"));

		CreateLicense license = (CreateLicense) payloads(outcome).get(0).get(1);
		assertThat(license.getCustomerId()).isEqualTo("SOC-200");
		assertThat(license.getOrderNum()).isEqualTo("ORD-SOC-3");
	}

	@Test
	public void preloadedNewMemberGetsItsSocietyCustomerUserAffiliationAndLicence() {
		// A new member: the payloads come in the order customer, user, affiliation, licence, and
		// all of them refer to the same society-member customer id.
		FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-1", "SHIP-8001", "member.one@mail.example", "P"));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		CreateCustomer customer = (CreateCustomer) payloads.get(0);
		// the society acronym and the compressed ship-to
		assertThat(customer.getId()).isEqualTo("AGU1IUT0J0");
		assertThat(customer.getCustomerType()).isEqualTo(CustomerType.SOCIETYB);
		assertThat(customer.getCustomerName()).isEqualTo("Society AGU");
		CreateUser user = (CreateUser) payloads.get(1);
		// The core id is the society acronym, a hyphen and the ship-to exactly as given: `AGU` +
		// `-` + `SHIP-8001`.
		assertThat(user.getCoreId()).isEqualTo("AGU-SHIP-8001");
		assertThat(user.getEmail()).isEqualTo("member.one@mail.example");
		CreateUserAffiliation affiliation = (CreateUserAffiliation) payloads.get(2);
		assertThat(affiliation.getCustomerId()).isEqualTo("AGU1IUT0J0");
		// The affiliation's user id is the member's e-mail in upper case, while the user payload
		// keeps the e-mail as sent.
		assertThat(affiliation.getUserId()).isEqualTo("MEMBER.ONE@MAIL.EXAMPLE");
		assertThat(day(affiliation.getValidTo())).isEqualTo("2027-12-31");
		assertThat(((CreateLicense) payloads.get(3)).getCustomerId()).isEqualTo("AGU1IUT0J0");
		// At rate `P` no welcome e-mail is raised. Compare the rate `M` test that follows.
		assertThat(line.getEvents()).isEmpty();
	}

	@Test
	public void preloadedMemberLineOfItsLicencesOrderModifiesLicenceUserAndAffiliation() {
		// Ship-to `SHIP-8002` with order `ORD-PRE-2` and the e-mail already on file gives modify
		// payloads. The affiliation is deleted and then re-created, and the existing licence
		// `WOL-930` is modified.
		FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-2", "SHIP-8002", "member.old@mail.example",
				"P"));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		ModifyCustomer customer = (ModifyCustomer) payloads.get(0);
		assertThat(customer.getId()).isEqualTo("AGU49MS29H");
		assertThat(customer.getCustomerStatus()).isEqualTo(Status.ACTIVE);
		assertThat(((ModifyUser) payloads.get(1)).getCoreId()).isEqualTo("AGU-SHIP-8002");
		assertThat(payloads.get(2)).isInstanceOf(DeleteUserAffiliation.class);
		assertThat(payloads.get(3)).isInstanceOf(CreateUserAffiliation.class);
		assertThat(((ModifyLicense) payloads.get(4)).getLicenseId()).isEqualTo("WOL-930");
	}

	@Test
	public void memberRateNewMemberGetsItsUserWelcome() {
		// The same payload layout as a new member at rate `P` (index 1 the user, index 3 the
		// licence), but rate `M` also yields a `User` event with the `PRELOAD_WELCOME` template.
		FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-3", "SHIP-8003", "member.three@mail.example",
				"M"));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		assertThat(payloads.get(1)).isInstanceOf(CreateUser.class);
		assertThat(((CreateLicense) payloads.get(3)).getCustomerId()).isEqualTo("AGU23PRWPM");
		EmailEvent welcome = (EmailEvent) line.getEvents().iterator().next();
		assertThat(welcome.getEventType()).isEqualTo("User");
		assertThat(welcome.getTemplateName()).isEqualTo("PRELOAD_WELCOME");
		assertThat(welcome.getUserLogin()).isEqualTo("MEMBER.THREE@MAIL.EXAMPLE");
		assertThat(welcome.getSocietyName()).isEqualTo("Society AGU");
	}

	@Test
	public void memberRateChangeOfLoginMovesTheAffiliationAndKeepsTheLicence() {
		// Same ship-to and order as the modify test, but a different e-mail. The user payload
		// carries the new e-mail as sent and the old one upper-cased. The affiliation moves from
		// the old login to the new one on customer `AGU49MS29H`, and the licence stays `WOL-930`.
		FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-2", "SHIP-8002", "member.new@mail.example",
				"M"));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		ModifyUser user = (ModifyUser) payloads.get(1);
		assertThat(user.getEmail()).isEqualTo("member.new@mail.example");
		assertThat(user.getOldEmail()).isEqualTo("MEMBER.OLD@MAIL.EXAMPLE");
		assertThat(((DeleteUserAffiliation) payloads.get(2)).getCustomerId()).isEqualTo("AGU49MS29H");
		assertThat(((CreateUserAffiliation) payloads.get(3)).getUserId()).isEqualTo("MEMBER.NEW@MAIL.EXAMPLE");
		// The licence is read through `BaseLicense` because this test checks only its entitlement
		// id, not which licence payload type it is.
		assertThat(((BaseLicense) payloads.get(4)).getEntitlementId()).isEqualTo("WOL-930");
		EmailEvent email = (EmailEvent) line.getEvents().iterator().next();
		assertThat(email.getTemplateName()).isEqualTo("PRELOAD_CHANGE_OF_LOGIN");
		assertThat(email.getUserLogin()).isEqualTo("MEMBER.NEW@MAIL.EXAMPLE");
	}

	@Test
	public void memberRateCancellationDeletesTheAffiliation() {
		// Cancelling at rate `M`: the user is still modified (index 1) and the affiliation is
		// deleted by core id. Index 3 is still the licence `WOL-930`.
		FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-2", "SHIP-8002", "member.old@mail.example",
				"M", element("status", "CANCELLED")));

		List<? extends Payload> payloads = payloads(outcome).get(0);
		assertThat(payloads.get(1)).isInstanceOf(ModifyUser.class);
		DeleteUserAffiliation affiliation = (DeleteUserAffiliation) payloads.get(2);
		assertThat(affiliation.getCoreId()).isEqualTo("AGU-SHIP-8002");
		assertThat(((BaseLicense) payloads.get(3)).getEntitlementId()).isEqualTo("WOL-930");
	}

	@Test
	public void memberRateCancellationWithTheDateSwitchFindsTheActiveLicence() {
		// `getTargetObject` unwraps any Spring proxy so that the field is set on the real DAO. The
		// `finally` block restores it, because the bean is shared with other tests in the cached
		// context.
		Object target = AopTestUtils.getTargetObject(licenseDao);
		ReflectionTestUtils.setField(target, "dateSwitchForLicense", true);
		try {
			FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-2", "SHIP-8002",
					"member.old@mail.example", "M", element("status", "CANCELLED")));

			assertThat(((BaseLicense) payloads(outcome).get(0).get(3)).getEntitlementId()).isEqualTo("WOL-930");
		} finally {
			ReflectionTestUtils.setField(target, "dateSwitchForLicense", false);
		}
	}

	@Test
	public void memberRateLineOfAnotherOrderRenewsWithANewLicence() {
		// The same member as the modify tests, but order `ORD-PRE-9`. The request's status is
		// changed to RENEWED, and a new licence for this order is appended as the last payload.
		FulfillmentResponseBase outcome = process(preloadOrder("ORD-PRE-9", "SHIP-8002", "member.old@mail.example",
				"M"));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		assertThat(line.getLineItem().getRequest().getStatus()).isEqualTo(FulfillmentStatusEnum.RENEWED);
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		CreateLicense license = (CreateLicense) payloads.get(payloads.size() - 1);
		assertThat(license.getOrderNum()).isEqualTo("ORD-PRE-9");
		assertThat(license.getCustomerId()).isEqualTo("AGU49MS29H");
	}

	@Test
	public void individualLoginWithoutAffiliationsLicensesTheSocietyAndWelcomesIt() {
		// INDIVIDUAL_LOGIN with no affiliations: exactly two payloads, the society customer and
		// its licence, with no user or affiliation. The e-mail event is a `Customer` one.
		FulfillmentResponseBase outcome = process(societyOrder("ORD-IL-1", "soc-300", "SIL", "SHIP-9001",
				"reader@mail.example", element("paymentRate", "P"), element("accessMechanism", "INDIVIDUAL_LOGIN")));

		ResponseBase line = outcome.getResponseBases().iterator().next();
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		assertThat(payloads).hasSize(2);
		assertThat(((CreateCustomer) payloads.get(0)).getId()).isEqualTo("SOC-300");
		assertThat(((CreateLicense) payloads.get(1)).getCustomerId()).isEqualTo("SOC-300");
		EmailEvent welcome = (EmailEvent) line.getEvents().iterator().next();
		assertThat(welcome.getEventType()).isEqualTo("Customer");
		assertThat(welcome.getTemplateName()).isEqualTo("INDIVIDUAL_LOGIN_WELCOME");
	}

	@Test
	public void linesTheFactoryCannotRouteAreRecordedAsTheOrdersError() {
		// Three invalid lines, each with its own code. A missing `paymentRate` gives
		// `TBTInvalidScenario003`, a missing `accessMechanism` gives `SocInvalidScenario003`, and
		// a PRELOAD line with an empty e-mail gives `SocInvalidScenario004`.
		String noPaymentRate = societyOrder("ORD-REJ-1", "soc-100", "SOE", "SHIP-9002", "x@mail.example",
				element("accessMechanism", "GENERAL_REGISTRATION"));
		String noAccessMechanism = societyOrder("ORD-REJ-2", "soc-100", "SOE", "SHIP-9002", "x@mail.example",
				element("paymentRate", "P"));
		String preloadWithoutEmail = preloadOrder("ORD-REJ-3", "SHIP-9002", "", "P");

		assertThat(errorCode(noPaymentRate)).isEqualTo("TBTInvalidScenario003");
		assertThat(errorCode(noAccessMechanism)).isEqualTo("SocInvalidScenario003");
		assertThat(errorCode(preloadWithoutEmail)).isEqualTo("SocInvalidScenario004");
	}

	/**
	 * Processes a line expected to be rejected and asserts the router rows it leaves: channel
	 * state -2 and log state -99. It then returns the code of the `BusinessException` stored on
	 * the outcome.
	 */
	private String errorCode(String order) {
		FulfillmentResponseBase outcome = process(order);
		assertThat(eventRouterRows(outcome)).containsEntry("CHANNEL_STATE", -2).containsEntry("LOG_STATE", -99);
		return ((BusinessException) outcome.getBusinessException()).getErrorCode();
	}
}
