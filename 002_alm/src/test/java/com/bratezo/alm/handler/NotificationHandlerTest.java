/*
 * Each test reads one of the example's debit licence event files and turns it into fulfillment
 * line-item notifications. It then builds the fulfillment XML and the response from that list. The
 * response is checked after a round trip through XML, so the assertions cover what the marshalled
 * document carries. An event whose licence has no line item gives an empty list and a failing
 * response.
 */
package com.bratezo.alm.handler;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.model.DebitLicenseEventResponse;
import com.bratezo.alm.model.EventResult;
import com.bratezo.alm.model.FulfillmentTM;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemNotification;
import com.bratezo.alm.model.parse.fulfillment.TokenUsage;
import com.bratezo.alm.utils.XMLObjectUtil;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

/**
 * Debit licence events of WOL (the example's event files) turned into SAP notifications and WOL's responses.
 */
public class NotificationHandlerTest extends AlmTestSupport {

	@Inject
	private NotificationHandler notificationHandler;

	/**
	 * The path is relative to the working directory and points at the same example folder the
	 * datasource script in the support class is read from.
	 */
	private List<FulfillmentLineItemNotification> lineItems(String eventFile) throws ParseException {
		return notificationHandler.generateFulfilmentLineItemsList(
				XMLObjectUtil.convertXMLFileIntoString(new File("../example/" + eventFile)));
	}

	/** The response as WOL reads it back from its XML. */
	private DebitLicenseEventResponse response(List<FulfillmentLineItemNotification> lineItems) {
		// Marshalling and parsing again means a field that the XML mapping drops would show up
		// here as null.
		String xml = XMLObjectUtil.convertObjectIntoXML(notificationHandler.generateDebitLicenseEventResponse(lineItems));
		return ((FulfillmentTM) XMLObjectUtil.convertXMLIntoObject(xml, FulfillmentTM.class)).getBody()
				.getEventResponses().getDebitLicenseEventResponse();
	}

	/**
	 * The line item id ORD-AM-2-10 is the sub-reference of licence WOL-900, the licence that the
	 * account-managed tests modify through order ORD-AM-2. A journal-article event fills the
	 * journal article and leaves the book chapter null.
	 */
	@Test
	public void journalArticleEventNotifiesTheLicencesLineItem() throws ParseException {
		List<FulfillmentLineItemNotification> lineItems = lineItems("debit-licence-event-journal-article.xml");

		assertThat(lineItems).hasSize(1);
		assertThat(lineItems.get(0).getId()).isEqualTo("ORD-AM-2-10");
		TokenUsage usage = lineItems.get(0).getNotification().getTokens().get(0);
		assertThat(usage.getEventId()).isEqualTo("4711");
		assertThat(usage.getLicenseID()).isEqualTo("WOL-900");
		assertThat(usage.getExternalId()).isEqualTo("INST-6001");
		assertThat(usage.getRemainingTokens()).isEqualTo("24");
		assertThat(usage.getContentId().getDoi()).isEqualTo("10.1000/example.2026.001");
		assertThat(usage.getContentId().getJournalID().getElectronicIssn()).isEqualTo("1234-5678");
		assertThat(usage.getJournalArticle().getArticleID()).isEqualTo("JAE-2026-001");
		assertThat(usage.getBookChapter()).isNull();
		assertThat(XMLObjectUtil.convertObjectIntoXML(notificationHandler.generateFulfillment(lineItems)))
				.contains("<fulfillmentLineItem id=\"ORD-AM-2-10\">", "<articleTitle>On Examples</articleTitle>");
		DebitLicenseEventResponse response = response(lineItems);
		assertThat(response.getEventId()).isEqualTo("4711");
		assertThat(response.getResult()).isEqualTo(EventResult.SUCCESS);
	}

	/**
	 * A book-chapter event fills the book chapter and the book's ISBN, and leaves the journal
	 * article null.
	 */
	@Test
	public void bookChapterEventNotifiesTheChapter() throws ParseException {
		List<FulfillmentLineItemNotification> lineItems = lineItems("debit-licence-event-book-chapter.xml");

		assertThat(lineItems.get(0).getId()).isEqualTo("ORD-TBT-2-10");
		TokenUsage usage = lineItems.get(0).getNotification().getTokens().get(0);
		assertThat(usage.getBookChapter().getChapterTitle()).isEqualTo("Worked Examples");
		assertThat(usage.getContentId().getBookID().getPrintIsbn()).isEqualTo("978-0-00-000002-8");
		assertThat(usage.getJournalArticle()).isNull();
		assertThat(response(lineItems).getEventId()).isEqualTo("4712");
	}

	/**
	 * With no line item, the fulfillment still serialises an empty fulfillmentLineItems element,
	 * and the response has no event id and the FAIL result.
	 */
	@Test
	public void eventOfALicenceWithoutSubRefIdGivesNoLineItemAndFails() throws ParseException {
		List<FulfillmentLineItemNotification> lineItems = lineItems("debit-licence-event-unknown-licence.xml");

		assertThat(lineItems).isEmpty();
		assertThat(XMLObjectUtil.convertObjectIntoXML(notificationHandler.generateFulfillment(lineItems)))
				.contains("<fulfillmentLineItems/>");
		DebitLicenseEventResponse response = response(lineItems);
		assertThat(response.getEventId()).isNull();
		assertThat(response.getResult()).isEqualTo(EventResult.FAIL);
	}
}
