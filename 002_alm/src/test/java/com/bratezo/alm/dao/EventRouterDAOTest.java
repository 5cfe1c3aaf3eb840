/*
 * Each test starts from empty router, channel and log tables and seeds rows with event. It then
 * calls one DAO method and reads the tables back with plain SQL. The seeded rows mix route ids and
 * process states, so each query's selection can be seen from which event ids come back. xml turns
 * XMLType column values into strings for comparison.
 */
package com.bratezo.alm.dao;

import static org.assertj.core.api.Assertions.assertThat;

import com.bratezo.alm.AlmTestSupport;
import com.bratezo.alm.model.DebitLicenseResponse;
import com.bratezo.alm.model.EventRouterBean;
import com.bratezo.alm.model.FailedFulfillment;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import oracle.xdb.XMLType;

import org.junit.Before;
import org.junit.Test;

/**
 * The event router's calls, through the DAO as the Spring context builds it, on the Oracle stand-in.
 */
public class EventRouterDAOTest extends AlmTestSupport {

	@Inject
	private EventRouterDAO eventRouterDAO;

	/**
	 * Runs before every test and clears only the three router tables, so batch sizes and
	 * containsOnly checks count this test's rows alone; the state definitions and other reference
	 * rows are kept.
	 */
	@Before
	public void emptyTheEventRouter() {
		for (String table : Arrays.asList("ALM_EVENT_ROUTER", "ALM_EVENT_ROUTER_CHANNEL", "ALM_EVENT_ROUTER_LOG")) {
			jdbcTemplate.update("delete from " + table);
		}
	}

	/**
	 * The channel id is the event id plus 100, so event(3, ...) gets channel 103; tests check that
	 * offset to prove which column a DAO field was read from.
	 */
	private void event(int eventId, int routeId, int processState) {
		jdbcTemplate.update("insert into ALM_EVENT_ROUTER (EVENT_ID, RECEIVED_XML) values (?, ?)", eventId,
				XMLType.createXML(null, "<event id=\"" + eventId + "\"/>"));
		jdbcTemplate.update("insert into ALM_EVENT_ROUTER_CHANNEL (EVENT_ROUTER_CHANNEL_ID, EVENT_ID, ROUTE_ID, "
				+ "PROCESS_STATE) values (?, ?, ?, ?)", eventId + 100, eventId, routeId, processState);
	}

	private int channelState(int eventId) {
		return jdbcTemplate.queryForObject("select PROCESS_STATE from ALM_EVENT_ROUTER_CHANNEL where EVENT_ID = ?",
				Integer.class, eventId);
	}

	/**
	 * Every response is built on route 4, and a null errorCode stands for a successful response.
	 */
	private static DebitLicenseResponse response(int eventId, String xml, String errorCode) {
		DebitLicenseResponse response = new DebitLicenseResponse();
		response.setEventId(BigDecimal.valueOf(eventId));
		response.setResponseXml(xml);
		response.setErrorCode(errorCode);
		response.setRouteId(4);
		return response;
	}

	/**
	 * Throws ClassCastException if the column value is not an XMLType.
	 */
	private static String xml(Object xmlType) {
		return ((XMLType) xmlType).getStringVal();
	}

	/**
	 * The first call caches "-2". The update then stores -3 in the database, but the second call
	 * still returns "-2", which shows the value is not read again. The lowercase "error" finds the
	 * row stored as 'Error'. The finally block restores -2 so later tests see the reference value
	 * even when the assertion fails.
	 */
	@Test
	public void stateIdOfAStateDefinitionIsReadOnceAndCached() {
		assertThat(eventRouterDAO.getStateIdFromDb("error")).isEqualTo("-2");
		jdbcTemplate.update("update ALM_EVENT_STATES set STATE_ID = -3 where STATE_DEFINITION = 'Error'");
		try {
			assertThat(eventRouterDAO.getStateIdFromDb("error")).isEqualTo("-2");
		} finally {
			jdbcTemplate.update("update ALM_EVENT_STATES set STATE_ID = -2 where STATE_DEFINITION = 'Error'");
		}
	}

	/**
	 * Only events 1 to 3 have both route 4 and state 4; event 4 is excluded by its state 6 and
	 * event 5 by its route -1. A batch size of 2 returns two of them. The source sequence equals
	 * the channel id, for example 101 for event 1.
	 */
	@Test
	public void debitLicenseEventsForWolAreFetchedInBatchesWithTheirXml() {
		event(1, 4, 4);
		event(2, 4, 4);
		event(3, 4, 4);
		event(4, 4, 6);
		event(5, -1, 4);

		List<DebitLicenseResponse> batch = eventRouterDAO.getDebitLicenseEventXmls(2);
		assertThat(batch).hasSize(2);
		assertThat(batch.get(0).getRouteId()).isEqualTo(4);
		assertThat(xml(batch.get(0).getReceivedXml())).isEqualTo("<event id=\"" + batch.get(0).getEventId() + "\"/>");
		assertThat(batch.get(0).getSourceSysSeq()).isEqualTo(batch.get(0).getEventId().add(BigDecimal.valueOf(100)));
		assertThat(eventRouterDAO.getDebitLicenseEventXmls(10).stream().map(DebitLicenseResponse::getEventId)
				.collect(Collectors.toList())).containsOnly(BigDecimal.valueOf(1), BigDecimal.valueOf(2),
						BigDecimal.valueOf(3));
	}

	/**
	 * Only events 1 and 2 have route -1 and state -2; event 3 is excluded by its state 6 and event
	 * 4 by its route 4. The channel id again shows the offset of 100.
	 */
	@Test
	public void failedFulfillmentsAreFetchedInBatchesWithTheirXml() throws SQLException {
		event(1, -1, -2);
		event(2, -1, -2);
		event(3, -1, 6);
		event(4, 4, -2);

		List<FailedFulfillment> batch = eventRouterDAO.getFailedFulfillmentXmls(1);
		assertThat(batch).hasSize(1);
		assertThat(eventRouterDAO.getFailedFulfillmentXmls(10)).extracting(FailedFulfillment::getEventId)
				.containsOnly(1, 2);
		FailedFulfillment failed = batch.get(0);
		assertThat(failed.getRouteId()).isEqualTo(-1);
		assertThat(failed.getChannelId()).isEqualTo(failed.getEventId() + 100);
		assertThat(xml(failed.getReceivedXml())).isEqualTo("<event id=\"" + failed.getEventId() + "\"/>");
	}

	/**
	 * A response without an error code moves its channel to state 6, and one with a code moves it
	 * to 992; the log row keeps the response XML and the code.
	 */
	@Test
	public void wolResponsesAreLoggedAndMoveTheirEventsOn() throws SQLException {
		event(1, 4, 4);
		event(2, 4, 4);

		eventRouterDAO.updateLastProcessStateForDebitLicenseEvent(Arrays.asList(response(1, "<ok/>", null),
				response(2, "<failed/>", "WOL-17")));

		assertThat(channelState(1)).isEqualTo(6);
		assertThat(channelState(2)).isEqualTo(992);
		Map<String, Object> log = jdbcTemplate.queryForMap("select * from ALM_EVENT_ROUTER_LOG where EVENT_ID = 2");
		assertThat(xml(log.get("PROCESSED_XML"))).isEqualTo("<failed/>");
		assertThat(log.get("ERROR_CODE")).isEqualTo("WOL-17");
	}

	/**
	 * These channels start in state 3 and reach the same states 6 and 992 as the non-legacy
	 * update, decided by the error code alone, with no response XML given.
	 */
	@Test
	public void legacyEventsMoveOnAfterSending() throws SQLException {
		event(1, 4, 3);
		event(2, 4, 3);

		eventRouterDAO.updateLastProcessStateForLegacyDebitLicenseEvent(Arrays.asList(response(1, null, null),
				response(2, null, "JANIS-1")));

		assertThat(channelState(1)).isEqualTo(6);
		assertThat(channelState(2)).isEqualTo(992);
	}

	/**
	 * The single-bean and list overloads are both used. The ten-argument bean carries a message id
	 * and package, and the eight-argument beans carry neither. Ordering by EVENT_ID makes rows 0
	 * and 2 the events 11 and 13.
	 */
	@Test
	public void newPayloadsAreStoredWithTheDefaultRouteAndInitialState() throws SQLException {
		eventRouterDAO.insertNewPayloadsIntoEventRouter(new EventRouterBean("11", "10", "WOL-1", "ORD-1",
				"CreateLicense", "<CreateLicense/>", "ALM", "WOL", "MSG-1", "PKG-1"));
		eventRouterDAO.insertNewPayloadsIntoEventRouter(Arrays.asList(
				new EventRouterBean("12", "10", "C-1", "ORD-1", "CreateCustomer", "<CreateCustomer/>", "ALM", "WOL"),
				new EventRouterBean("13", "10", "C-2", "ORD-1", "ModifyCustomer", "<ModifyCustomer/>", "ALM", "WOL")));

		List<Map<String, Object>> rows = jdbcTemplate.queryForList("select router.EVENT_ID, router.EVENT_GROUP_ID, "
				+ "router.ENTITY_ACTION, router.RECEIVED_XML, router.MESSAGE_ID, channel.ROUTE_ID, channel.PROCESS_STATE "
				+ "from ALM_EVENT_ROUTER router, ALM_EVENT_ROUTER_CHANNEL channel "
				+ "where router.EVENT_ID = channel.EVENT_ID order by router.EVENT_ID");
		assertThat(rows).hasSize(3);
		assertThat(rows.get(0)).containsEntry("ENTITY_ACTION", "CreateLicense").containsEntry("MESSAGE_ID", "MSG-1");
		assertThat(xml(rows.get(2).get("RECEIVED_XML"))).isEqualTo("<ModifyCustomer/>");
		for (Map<String, Object> row : rows) {
			assertThat(((Number) row.get("EVENT_GROUP_ID")).intValue()).isEqualTo(10);
			assertThat(((Number) row.get("ROUTE_ID")).intValue()).isEqualTo(1);
			assertThat(((Number) row.get("PROCESS_STATE")).intValue()).isEqualTo(1);
		}
	}

	/**
	 * Audit rows land in the router table only, as the zero channel count shows, whichever bean
	 * constructor is used.
	 */
	@Test
	public void auditPayloadsAreStoredWithoutRoute() throws SQLException {
		eventRouterDAO.insertAuditPayloadsIntoEventRouter(Arrays.asList(
				new EventRouterBean("21", "20", "WOL-1", "ORD-1", "CreateLicense", "<CreateLicense/>", "ALM", "WOL"),
				new EventRouterBean("22", "20", "WOL-2", "ORD-1", "DeleteLicense", "<DeleteLicense/>", "ALM", "WOL",
						"MSG-2", "PKG-2")));

		assertThat(jdbcTemplate.queryForList("select ENTITY_ID from ALM_EVENT_ROUTER order by EVENT_ID", String.class))
				.containsExactly("WOL-1", "WOL-2");
		assertThat(xml(jdbcTemplate.queryForObject("select RECEIVED_XML from ALM_EVENT_ROUTER where EVENT_ID = 22",
				Object.class))).isEqualTo("<DeleteLicense/>");
		assertThat(jdbcTemplate.queryForObject("select count(1) from ALM_EVENT_ROUTER_CHANNEL", Integer.class))
				.isZero();
	}

	/**
	 * The response's event id becomes the entity id as text ("31"). Route 4 with state 4 is the
	 * pair getDebitLicenseEventXmls selects, so such a row is picked up by the next batch read.
	 */
	@Test
	public void ecoreResponsesBecomeDebitLicenseEventsForWol() throws SQLException {
		eventRouterDAO.insertDebitLicenseResponseEventFromECORE(Arrays.asList(response(31, "<debit/>", null)));

		Map<String, Object> row = jdbcTemplate.queryForMap("select router.ENTITY_ID, router.RECEIVED_XML, "
				+ "channel.ROUTE_ID, channel.PROCESS_STATE from ALM_EVENT_ROUTER router, ALM_EVENT_ROUTER_CHANNEL channel "
				+ "where router.EVENT_ID = channel.EVENT_ID");
		assertThat(row).containsEntry("ENTITY_ID", "31");
		assertThat(xml(row.get("RECEIVED_XML"))).isEqualTo("<debit/>");
		assertThat(((Number) row.get("ROUTE_ID")).intValue()).isEqualTo(4);
		assertThat(((Number) row.get("PROCESS_STATE")).intValue()).isEqualTo(4);
	}

	/**
	 * Only a log row is written, already in state 6, with the given event id and sequence number
	 * and the XML as processed.
	 */
	@Test
	public void sapNotificationIsLoggedAsProcessed() throws SQLException {
		eventRouterDAO.insertSAPNotificationIntoEventRouter("<fulfillment/>", BigDecimal.valueOf(41),
				BigDecimal.valueOf(141));

		Map<String, Object> log = jdbcTemplate.queryForMap("select * from ALM_EVENT_ROUTER_LOG");
		assertThat(((Number) log.get("EVENT_ID")).intValue()).isEqualTo(41);
		assertThat(((Number) log.get("EVENT_SEQUENCE_NUMBER")).intValue()).isEqualTo(141);
		assertThat(((Number) log.get("PROCESS_STATE")).intValue()).isEqualTo(6);
		assertThat(xml(log.get("PROCESSED_XML"))).isEqualTo("<fulfillment/>");
	}
}
