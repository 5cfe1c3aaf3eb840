/*
 * With the user affiliation switch on, an individual-login society line makes the member a user
 * affiliated to the society. The separate in-memory database URL gives this context its own
 * database, so the reference script is loaded into a fresh one instead of the one the default
 * context uses.
 */
package com.bratezo.alm.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.CreateUser;
import com.bratezo.alm.model.CreateUserAffiliation;
import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.test.context.TestPropertySource;

/**
 * Individual-login society lines with wol.user.affiliation.switch on: the member becomes a user affiliated to
 * the society.
 */
@TestPropertySource(properties = {"wol.user.affiliation.switch=true",
		"spring.datasource.url=jdbc:oracle:h2:mem:alm-affiliations;DB_CLOSE_DELAY=-1"})
public class IndividualLoginWithAffiliationsTest extends AlmTestSupport {

	// The payloads come in this order: a ModifyCustomer of the society (soc-200 upper-cased to
	// SOC-200), a CreateUser, a CreateUserAffiliation to the society, and a CreateLicense to the
	// society. The line's first event is the welcome email, and its login is the member's email in
	// upper case.
	@Test
	public void memberOfAnExistingSocietyBecomesAnAffiliatedUser() {
		ResponseBase line = process(societyOrder("ORD-IL-2", "soc-200", "SIL", "SHIP-9003", "new.reader@mail.example",
				element("paymentRate", "P"), element("accessMechanism", "INDIVIDUAL_LOGIN")))
				.getResponseBases().iterator().next();

		// The copy lets the payloads be read by index, whatever collection type getPayloads
		// returns.
		List<? extends Payload> payloads = new ArrayList<>(line.getPayloads());
		ModifyCustomer society = (ModifyCustomer) payloads.get(0);
		assertThat(society.getId()).isEqualTo("SOC-200");
		assertThat(society.getCustomerStatus()).isEqualTo(Status.ACTIVE);
		CreateUser user = (CreateUser) payloads.get(1);
		assertThat(user.getEmail()).isEqualTo("new.reader@mail.example");
		assertThat(((CreateUserAffiliation) payloads.get(2)).getCustomerId()).isEqualTo("SOC-200");
		assertThat(((CreateLicense) payloads.get(3)).getCustomerId()).isEqualTo("SOC-200");
		EmailEvent welcome = (EmailEvent) line.getEvents().iterator().next();
		assertThat(welcome.getEventType()).isEqualTo("User");
		assertThat(welcome.getTemplateName()).isEqualTo("INDIVIDUAL_LOGIN_WELCOME");
		assertThat(welcome.getUserLogin()).isEqualTo("NEW.READER@MAIL.EXAMPLE");
	}
}
