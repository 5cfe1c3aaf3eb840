/*
 * Turns an inbound debit-license event, given as XML, into outbound fulfillment notification
 * objects, and builds the reply to that event. generateFulfilmentLineItemsList parses the XML into
 * a FulfillmentTM and copies the debit event's fields into one TokenUsage. It wraps that in a
 * single line item whose id is a sub ref id looked up through LicenseDao by license id.
 * generateFulfillment and generateDebitLicenseEventResponse each take a line item list of that
 * shape: the first wraps it in an "ALM" header and body, the second reports SUCCESS or FAIL. The
 * only state held is the injected DAO and the logger.
 */
package com.bratezo.alm.handler;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BodyTM;
import com.bratezo.alm.model.BookChapterInbound;
import com.bratezo.alm.model.ContentOutbound;
import com.bratezo.alm.model.DebitLicenseEvent;
import com.bratezo.alm.model.DebitLicenseEventResponse;
import com.bratezo.alm.model.EventResponses;
import com.bratezo.alm.model.EventResult;
import com.bratezo.alm.model.FulfillmentTM;
import com.bratezo.alm.model.HeaderTM;
import com.bratezo.alm.model.JournalArticleInbound;
import com.bratezo.alm.model.ReferenceWorkArticleInbound;
import com.bratezo.alm.model.parse.fulfillment.Body;
import com.bratezo.alm.model.parse.fulfillment.Book;
import com.bratezo.alm.model.parse.fulfillment.BookChapter;
import com.bratezo.alm.model.parse.fulfillment.Content;
import com.bratezo.alm.model.parse.fulfillment.Fulfillment;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemNotification;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentNotification;
import com.bratezo.alm.model.parse.fulfillment.Header;
import com.bratezo.alm.model.parse.fulfillment.JournalArticle;
import com.bratezo.alm.model.parse.fulfillment.Notification;
import com.bratezo.alm.model.parse.fulfillment.ReferenceWorkArticle;
import com.bratezo.alm.model.parse.fulfillment.TokenUsage;
import com.bratezo.alm.model.parse.product.Journal;
import com.bratezo.alm.model.parse.product.ReferenceWork;
import com.bratezo.alm.utils.XMLObjectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NotificationHandler {

	/**
	 * Source of sub ref ids for a license id; it is the only collaborator the handler calls.
	 */
	private final LicenseDao licenseDao;

	private final Logger LOGGER = LoggerFactory
			.getLogger(NotificationHandler.class);

	@Inject
	public NotificationHandler(LicenseDao licenseDao) {
		this.licenseDao = licenseDao;
	}

	/**
	 * Wraps the given list as is under a new body, with a header stamped "ALM" and the current
	 * time; an empty list still yields a full envelope.
	 */
	public Fulfillment generateFulfillment(
			List<FulfillmentLineItemNotification> lineItemsList) {
		Fulfillment fulfillment = new Fulfillment();
		Body body = new Body();
		FulfillmentNotification fulfillmentNotification = new FulfillmentNotification();
		fulfillmentNotification.setFulfillmentLineItems(lineItemsList);
		body.setFulfillmentNotification(fulfillmentNotification);
		Header header = new Header();
		header.setGeneratedBy("ALM");
		header.setGenerationDate(new Date());
		fulfillment.setBody(body);
		fulfillment.setHeader(header);
		return fulfillment;
	}

	/**
	 * An empty list yields FAIL with no event id set. Otherwise the event id is read from the
	 * first token of the first line item, so that item must carry a notification with at least one
	 * token, as items from generateFulfilmentLineItemsList do.
	 */
	public FulfillmentTM generateDebitLicenseEventResponse(
			List<FulfillmentLineItemNotification> lineItemsList) {
		HeaderTM header = new HeaderTM();
		header.setGeneratedBy("ALM");
		header.setGenerationDate(new Date());
		DebitLicenseEventResponse eventResponse = new DebitLicenseEventResponse();
		if (lineItemsList.isEmpty()) {
			// without a line item (no sub ref id) the event could not be notified
			eventResponse.setResult(EventResult.FAIL);
		} else {
			eventResponse.setEventId(lineItemsList.get(0).getNotification().getTokens().get(0).getEventId());
			eventResponse.setResult(EventResult.SUCCESS);
		}
		return new FulfillmentTM(header, new BodyTM(new EventResponses(eventResponse)));
	}

	/**
	 * Returns at most one line item. The list is empty when the DAO finds no sub ref id for the
	 * event's license, or when the first id it returns is null. A timestamp the date pattern
	 * cannot read aborts the whole call with ParseException.
	 */
	public List<FulfillmentLineItemNotification> generateFulfilmentLineItemsList(
			String notificationXml) throws ParseException {

		FulfillmentTM fulfillment = (FulfillmentTM) XMLObjectUtil
				.convertXMLIntoObject(notificationXml, FulfillmentTM.class);
		TokenUsage tokens = generateTokenUsageForNotification(fulfillment);

		List<TokenUsage> tokenUsagelist = new ArrayList<TokenUsage>();
		tokenUsagelist.add(tokens);
		FulfillmentLineItemNotification lineItemNotification = new FulfillmentLineItemNotification();
		Notification notification = new Notification();
		notification.setTokens(tokenUsagelist);
		lineItemNotification.setNotification(notification);
		// Only the first sub ref id is used when the DAO returns several for one license.
		String licenseId = fulfillment.getBody().getEvents()
				.getDebitLicenseEvent().getLicenseId();
		List<String> subRefId = licenseDao.getSubRefIdAgainstLicenseId(licenseId);
		if (subRefId.size() == 0) {
			LOGGER.info("Sub ref id not found, notification cannot be sent....");
		} else {
			lineItemNotification.setId(subRefId.get(0));
		}
		List<FulfillmentLineItemNotification> listFulfillmentLineItems = new ArrayList<FulfillmentLineItemNotification>();
		// The id check, not the size check above, decides inclusion, so a null first id from the
		// DAO also drops the item.
		if (lineItemNotification.getId() != null) {
			listFulfillmentLineItems.add(lineItemNotification);
		}
		return listFulfillmentLineItems;
	}

	/**
	 * The content ids are mapped first; that step dereferences them, so an event without content
	 * ids fails here. Each article kind is set only when the event carries it, and the code does
	 * not stop more than one kind being set together.
	 */
	private TokenUsage generateTokenUsageForNotification(
			FulfillmentTM fulfillment) throws ParseException {
		TokenUsage tokenUsage = new TokenUsage();
		Content content = generateContentForNotification(fulfillment);
		DebitLicenseEvent debitLicenseEvent = fulfillment.getBody()
				.getEvents().getDebitLicenseEvent();
		JournalArticle journalArticle = generateJournalArticleForNotification(fulfillment);
		BookChapter bookChapter = generateBookChapterForNotification(fulfillment);
		ReferenceWorkArticle refWorkArticle = generateReferenceWorkArticleForNotification(fulfillment);
		if (journalArticle != null)
			tokenUsage.setJournalArticle(journalArticle);
		if (bookChapter != null)
			tokenUsage.setBookChapter(bookChapter);
		if (refWorkArticle != null)
			tokenUsage.setReferenceWorkArticle(refWorkArticle);
		tokenUsage.setContentId(content);
		tokenUsage.setExternalId(debitLicenseEvent.getCustomerId());
		// String.valueOf turns the event id into text whatever its type; a null reference would
		// become the text "null".
		tokenUsage.setEventId(String.valueOf(debitLicenseEvent.getEventId()));
		tokenUsage.setLicenseID(debitLicenseEvent.getLicenseId());
		tokenUsage.setRemainingTokens(debitLicenseEvent.getRemainingTokens());
		tokenUsage.setTokens(debitLicenseEvent.getTokens());
		tokenUsage.setTimeStamp(getUTCDateFormatFromString(debitLicenseEvent
				.getTimestamp()));
		return tokenUsage;
	}

	/**
	 * A new formatter is built on each call because SimpleDateFormat keeps mutable parse state and
	 * is not safe to share across threads. A null input throws NullPointerException from
	 * replaceAll.
	 */
	private Date getUTCDateFormatFromString(String dateInString)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ssZ");
		// a trailing 'Z' is rewritten as "+0000" so the offset pattern accepts it
		Date date = formatter.parse(dateInString.replaceAll("Z$", "+0000"));
		return date;
	}

	/**
	 * Returns null rather than an empty object when the event has no journal article, so the
	 * caller leaves that field unset on the token usage.
	 */
	private JournalArticle generateJournalArticleForNotification(
			FulfillmentTM fulfillment) {
		JournalArticleInbound journalArticleInbound = fulfillment.getBody()
				.getEvents().getDebitLicenseEvent().getJournalArticle();
		JournalArticle journalArticle = new JournalArticle();
		if (journalArticleInbound != null) {
			journalArticle.setArticleID(journalArticleInbound.getArticleID());
			journalArticle.setArticleTitle(journalArticleInbound
					.getArticleTitle());
			journalArticle.setCoverYear(journalArticleInbound.getCoverYear());
			journalArticle.setIssue(journalArticleInbound.getIssue());
			journalArticle.setJournalCode(journalArticleInbound
					.getJournalCode());
			journalArticle.setJournalTitle(journalArticleInbound
					.getJournalTitle());
			journalArticle.setVolume(journalArticleInbound.getVolume());
		} else {
			journalArticle = null;
		}
		return journalArticle;
	}

	/**
	 * Follows the same rule as the journal mapper: no inbound chapter gives null. Only the book
	 * and chapter titles are carried over.
	 */
	private BookChapter generateBookChapterForNotification(
			FulfillmentTM fulfillment) {
		BookChapterInbound bookChapterInbound = fulfillment.getBody()
				.getEvents().getDebitLicenseEvent().getBookChapter();
		BookChapter bookChapter = new BookChapter();
		if (bookChapterInbound != null) {
			bookChapter.setBookTitle(bookChapterInbound.getBookTitle());
			bookChapter.setChapterTitle(bookChapterInbound.getChapterTitle());
		} else {
			bookChapter = null;
		}
		return bookChapter;
	}

	/**
	 * Follows the same rule: a missing inbound reference work article gives null, and four fields
	 * are copied otherwise.
	 */
	private ReferenceWorkArticle generateReferenceWorkArticleForNotification(
			FulfillmentTM fulfillment) {
		ReferenceWorkArticleInbound referenceWorkArticleInbound = fulfillment
				.getBody().getEvents().getDebitLicenseEvent()
				.getReferenceWorkArticle();
		ReferenceWorkArticle referenceWorkArticle = new ReferenceWorkArticle();
		if (referenceWorkArticleInbound != null) {
			referenceWorkArticle.setArticleID(referenceWorkArticleInbound
					.getArticleID());
			referenceWorkArticle.setArticleTitle(referenceWorkArticleInbound
					.getArticleTitle());
			referenceWorkArticle.setArticleVersion(referenceWorkArticleInbound
					.getArticleVersion());
			referenceWorkArticle
					.setReferenceWorkTitle(referenceWorkArticleInbound
							.getReferenceWorkTitle());
		} else {
			referenceWorkArticle = null;
		}
		return referenceWorkArticle;
	}

	/**
	 * The DOI is always copied. Each identifier group (journal, book, reference work) is copied
	 * and attached only when present, so absent groups stay unset on the Content. The holder
	 * objects are created up front and simply dropped when unused.
	 */
	private Content generateContentForNotification(FulfillmentTM fulfillment) {
		Content content = new Content();
		ContentOutbound contentOutbound = fulfillment.getBody().getEvents()
				.getDebitLicenseEvent().getContentIDs();
		content.setDoi(contentOutbound.getDoi());
		Journal journal = new Journal();
		Book book = new Book();
		ReferenceWork refWork = new ReferenceWork();
		if (contentOutbound.getJournalID() != null) {
			journal.setElectronicIssn(contentOutbound.getJournalID()
					.getElectronicIssn());
			journal.setPrintIssn(contentOutbound.getJournalID().getPrintIssn());
			journal.setFocusId(contentOutbound.getJournalID().getFocusId());
			content.setJournalID(journal);
		}
		if (contentOutbound.getBookID() != null) {
			book.setElectronicIsbn(contentOutbound.getBookID()
					.getElectronicIsbn());
			book.setPrintIsbn(contentOutbound.getBookID().getPrintIsbn());
			content.setBookID(book);
		}
		// A reference work carries both ISBN and ISSN pairs, so all four values are copied.
		if (contentOutbound.getReferenceWorkID() != null) {
			refWork.setElectronicIsbn(contentOutbound.getReferenceWorkID()
					.getElectronicIsbn());
			refWork.setPrintIsbn(contentOutbound.getReferenceWorkID()
					.getPrintIsbn());
			refWork.setElectronicIssn(contentOutbound.getReferenceWorkID()
					.getElectronicIssn());
			refWork.setPrintIssn(contentOutbound.getReferenceWorkID()
					.getPrintIssn());
			content.setReferenceWorkID(refWork);
		}
		return content;
	}

}
