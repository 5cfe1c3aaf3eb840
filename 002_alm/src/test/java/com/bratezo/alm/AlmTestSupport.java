package com.bratezo.alm;

import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.service.FulfillmentAdapterService;
import com.bratezo.stubs.kie.KieServerStandIn;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The program as it is joined: its Spring context on the Oracle stand-in, loaded with the example's reference
 * rows, and the KIE server stand-in, started in-process on a free port. Builds order XML in the parse model's element names.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = AlmApplication.class, properties = "spring.datasource.data=file:../example/reference-data.sql")
public abstract class AlmTestSupport {

	static {
		// The block runs when the class is initialised, which is before any test's context is
		// loaded, so the context sees the URL property; port 0 asks the system for any free port.
		try {
			int port = KieServerStandIn.start(0, "alm-rules").getAddress().getPort();
			System.setProperty("brms.execution.server.url",
					"http://localhost:" + port + "/kie-server/services/rest/server");
		} catch (Exception e) {
			// A failure here fails initialisation of this class, so every subclass's tests fail at
			// once instead of running with no rules server.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Inject
	protected FulfillmentAdapterService fulfillmentAdapterService;

	@Inject
	protected JdbcTemplate jdbcTemplate;

	/**
	 * Only the first response the service's collection yields is returned; an empty collection
	 * throws NoSuchElementException.
	 */
	protected FulfillmentResponseBase process(String order) {
		return fulfillmentAdapterService.process(order).iterator().next();
	}

	/** The payloads of each order line, in order. */
	protected static List<List<? extends Payload>> payloads(FulfillmentResponseBase outcome) {
		// Each line's payloads are cast to a List, so a payload collection that is not a List
		// throws ClassCastException; lines keep the order getResponseBases iterates them in.
		return outcome.getResponseBases().stream().map(line -> (List<? extends Payload>) line.getPayloads())
				.collect(Collectors.toList());
	}

	/** The process state of the order's channel and its log row. */
	protected Map<String, Object> eventRouterRows(FulfillmentResponseBase outcome) {
		// queryForMap needs exactly one joined row, so an event with no channel row or several log
		// rows throws; the casts to int let callers compare states with Integer values such as 6
		// or -2.
		return jdbcTemplate.queryForMap("select cast(channel.PROCESS_STATE as int) as CHANNEL_STATE, "
				+ "cast(log.PROCESS_STATE as int) as LOG_STATE, "
				+ "log.ERROR_CODE from ALM_EVENT_ROUTER_CHANNEL channel, ALM_EVENT_ROUTER_LOG log "
				+ "where channel.EVENT_ID = ? and log.EVENT_ID = channel.EVENT_ID", outcome.getEventId());
	}

	/**
	 * Values are concatenated without escaping, so ids and element contents must already be valid
	 * XML text; the header's generator and generation date are fixed.
	 */
	protected static String order(String id, String requestElements, String... lineItems) {
		return "<fulfillment><header><generatedBy>SAP</generatedBy><generationDate>2026-12-01T09:00:00</generationDate>"
				+ "</header><body><fulfillmentRequest id=\"" + id + "\">" + requestElements + "<fulfillmentLineItems>"
				+ String.join("", lineItems) + "</fulfillmentLineItems></fulfillmentRequest></body></fulfillment>";
	}

	protected static String lineItem(String id, String... requestElements) {
		return "<fulfillmentLineItem id=\"" + id + "\"><request>" + String.join("", requestElements)
				+ "</request></fulfillmentLineItem>";
	}

	/**
	 * For example element("a", "x", "y") gives "<a>xy</a>", and an element with no content gives
	 * "<a></a>".
	 */
	protected static String element(String name, String... content) {
		return "<" + name + ">" + String.join("", content) + "</" + name + ">";
	}

	/** A line of a society order: sold-to, society and the member as customer. */
	protected static String societyOrder(String orderId, String soldToId, String acronym, String shipToId,
			String email, String... extra) {
		// The single line item id is the order id plus "-10", so order "ORD-IL-2" gets line
		// "ORD-IL-2-10" and acronym "SIL" gives the society name "Society SIL"; any extra elements
		// go at the end of the request.
		return order(orderId, element("customerSoldToId", soldToId) + element("societyName", "Society " + acronym)
				+ element("societyAcronym", acronym) + element("membershipModelType", "DIRECT"),
				lineItem(orderId + "-10", element("customer", element("customerType", "SOCIETY"),
						element("customerName", "Grace Member"), element("customerEmail", email),
						element("countryCode", "US"), element("shipToId", shipToId)),
						element("productId", "MAT-JRNL-1"), element("subscriptionType", "Print"),
						element("isAccountManaged", "N"), element("policy", "NO_POLICY"),
						element("subscriptionStartDate", "2026-01-01T00:00:00"),
						element("subscriptionEndDate", "2027-12-31T00:00:00"), String.join("", extra)));
	}
}
