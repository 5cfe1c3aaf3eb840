/*
 * Reads and writes event-router records in an Oracle database: incoming fulfillment requests,
 * their responses and process states, debit-license events and responses, source-system payloads,
 * audit payloads and SAP notifications. Each public method runs under Spring @Transactional and
 * reaches the database either through the shared JdbcTemplate or through a connection from
 * DataSourceUtils, which returns the transaction-bound connection when one is active, so template
 * queries and raw procedure calls in one transaction share a connection. XML text is turned into
 * Oracle XMLType objects by getXMLType before binding. Reads return batches capped by Oracle
 * rownum, and writes call stored procedures or inserts either singly or as JDBC batches. Inside
 * their try blocks, the raw-connection methods rethrow any failure as a new SQLException carrying
 * only the original message.
 */
package com.bratezo.alm.dao;

import com.bratezo.alm.exception.BusinessException;
import com.bratezo.alm.model.DebitLicenseResponse;
import com.bratezo.alm.model.EventRouterBean;
import com.bratezo.alm.model.FailedFulfillment;
import com.bratezo.alm.model.FulfillmentResponseBase;
import com.bratezo.alm.utils.constants.ALMConstants;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.driver.OracleConnection;
import oracle.xdb.XMLType;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository(value = "eventRouterDAO")
public class EventRouterDAO {
	private static final Logger LOGGER = LoggerFactory.getLogger(EventRouterDAO.class);

	/**
	 * Binds five inputs (fulfillment id, request type, XML, source system, initial state) and
	 * returns three INTEGER out parameters, read back as group, channel and event ids.
	 */
	private static final String INSERT_FULFILLMENT_IN_EVENT_ROUTER =
			"{call ALM_PERSIST_FULFILLMENT(?, ?, ?, ?, ?, ?, ?, ?)}";

	/**
	 * Takes event id, response XML and error code, in that order, once per batched debit-license
	 * response.
	 */
	private static final String DEBIT_LICENSE_EVENT_PROCESS_STATE_MODIFICATION_QUERY =
			"call ALM_SAP_ALM_WOL_RESPONSE(?, ?, ?)";

	/**
	 * Joins router rows to their channel rows and keeps only channels with ROUTE_ID 4 and
	 * PROCESS_STATE 4. The trailing "?" is a bind placeholder for the batch size, applied through
	 * Oracle rownum.
	 */
	private static final String FETCH_DEBIT_LICENSE_EVENTS =
			"select router.event_id,router.RECEIVED_XML,channel.EVENT_ROUTER_CHANNEL_ID,channel.ROUTE_ID from " +
					"ALM_EVENT_ROUTER_CHANNEL channel, alm_event_router router WHERE " +
					"router.EVENT_ID=channel.EVENT_ID and channel.ROUTE_ID=4 and channel.PROCESS_STATE=4 " +
					"and rownum <= " + "?";

	/**
	 * Same join as the debit-license fetch, but it selects channels with PROCESS_STATE -2 and
	 * ROUTE_ID -1. Again, rownum caps the rows at the bound batch size.
	 */
	private static final String FETCH_FAILED_FULFILLMENT_XMLS =
					"select router.event_id,router.RECEIVED_XML,channel.ROUTE_ID,channel.EVENT_ROUTER_CHANNEL_ID from " +
					"ALM_EVENT_ROUTER_CHANNEL channel, alm_event_router router WHERE " +
					"router.EVENT_ID=channel.EVENT_ID and channel.PROCESS_STATE=-2 and channel.ROUTE_ID=-1 " +
					"and rownum <= " + "?";

	/**
	 * The column is lower-cased before comparison, so the bound state name must already be lower
	 * case to match, as "completed" and "error" are.
	 */
	private static final String FETCH_STATE_ID =
			"select STATE_ID from ALM_EVENT_STATES where lower(STATE_DEFINITION)= ?";

	/**
	 * EVENT_TIMESTAMP comes from the database clock via systimestamp, so only eight values are
	 * bound.
	 */
	private static final String INSERT_FULFILLMENT_RESPONSE_IN_EVENT_ROUTER =
			"insert into ALM_EVENT_ROUTER_LOG " +
					"(EVENT_ID,EVENT_GRP_ID,EVENT_SEQUENCE_NUMBER,PROCESS_STATE,PROCESSED_XML," +
					"ERROR_CODE,ERROR_RESPONSE,EVENT_TIMESTAMP,BACKOFFICE_FULFILLMENT_TARGET) " +
					"values " +
					"(?,?,?,?,?,?,?,systimestamp,?)";

	/**
	 * Thirteen parameters, filled in the same order by both insertNewPayloadsIntoEventRouter
	 * overloads.
	 */
	private static final String INSERT_PAYLOADS_IN_EVENT_ROUTER =
			"{call ALM_SAVEPAYLOAD_IN_EVENTROUTER(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

	private static final String UPDATE_PROCESS_STATE_EVENT_ROUTER_CHANNEL =
			"update alm_event_router_channel set process_state=? where EVENT_ID = ?";

	private static final String DEBIT_LICENSE_RESPONSE_EVENT_INSERT_QUERY =
			"call ALM_ECORE_ALM_WOL_RESPONSE(?, ?, ?)";

	private static final String PRODUCT_XML_PROCESS_STATE_MODIFICATION_QUERY =
			"{call ALM_UPDCHANNELSTATE_POSTJANIS(?, ?, ?)}";

	/**
	 * Ten parameters; unlike the payload procedure, the XML is bound as plain text and no state or
	 * route is passed.
	 */
	private static final String INSERT_AUDIT_PAYLOADS_IN_EVENTROUTER =
			"{call ALM_JCORE_SAVEPAYLD_EVTROUTER(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

	/**
	 * Only four values are bound; the timestamp is filled from systimestamp.
	 */
	private static final String INSERT_SAP_NOTIFICATION_IN_EVENT_ROUTER =
			"insert into ALM_EVENT_ROUTER_LOG " +
					"(EVENT_ID,EVENT_SEQUENCE_NUMBER,PROCESS_STATE,EVENT_TIMESTAMP,PROCESSED_XML) " +
					"values " +
					"(?,?,?,systimestamp,?)";

	private final JdbcTemplate jdbcTemplate;

	/**
	 * Route id from property event.router.default.route, bound as parameter 10 of every new
	 * payload insert.
	 */
	private final int defaultRoute;

	/**
	 * Initial state from property event.router.default.initialState, bound as parameter 9 of every
	 * new payload insert.
	 */
	private final int defaultInitialState;

	private static final String FULFILLMENT_REQUEST = "FulfillmentRequest";

	@Autowired
	public EventRouterDAO(@Qualifier("jdbcTemplate") final JdbcTemplate jdbcTemplate,
			@Value("${event.router.default.route}")final int defaultRoute,
			@Value("${event.router.default.initialState}")final int defaultInitialState) {
		this.jdbcTemplate = jdbcTemplate;
		this.defaultInitialState = defaultInitialState;
		this.defaultRoute = defaultRoute;
	}

	/**
	 * Inserts the Fulfillment request into event router tables.
	 * @param inputXMLContent
	 * @param fulfillmentId
	 * @param sourceSystem
	 * @throws SQLException
	 */
	@Transactional
	public Map<String, Integer> insertFulfillmentInEventRouter(final String inputXMLContent,
			final String fulfillmentId, final String sourceSystem) throws SQLException {
		// DataSourceUtils hands back the connection bound to the current transaction, so this call
		// joins it. Only the statement is closed below; the connection is left to Spring.
		Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		Map<String, Integer> idMap = new HashMap<String, Integer>();
		CallableStatement st = null;
		final String INITIAL_STATE = "-1";
		LOGGER.debug("::: Starting Fulfillment Insert :::::");
		LOGGER.debug("SQL: {}", INSERT_FULFILLMENT_IN_EVENT_ROUTER);
		try {
			// The XMLType is created before the call is prepared, so an XML parse failure goes to
			// the catch and is rethrown as SQLException.
			XMLType xmlType = this.getXMLType(inputXMLContent, connection);
			st = connection.prepareCall(INSERT_FULFILLMENT_IN_EVENT_ROUTER);
			st.setString(1, fulfillmentId);
			st.setString(2, FULFILLMENT_REQUEST);
			st.setObject(3, xmlType);
			st.setString(4, sourceSystem);
			st.setString(5, INITIAL_STATE);
			st.registerOutParameter(6, Types.INTEGER);
			st.registerOutParameter(7, Types.INTEGER);
			st.registerOutParameter(8, Types.INTEGER);
			st.execute();
			LOGGER.debug("Completed Fulfillment DB call");
			// Out parameters 6 to 8 map to GROUP_ID, CHANNEL_ID and EVENT_ID. A SQL NULL out value
			// is read by getInt as 0.
			idMap.put("GROUP_ID", st.getInt(6));
			idMap.put("CHANNEL_ID", st.getInt(7));
			idMap.put("EVENT_ID", st.getInt(8));
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if (st != null)
					st.close();
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!");
			}
		}
		LOGGER.debug("::: Completed Fulfillment Insert :::::");
		return idMap;
	}

	/**
	 * Get XMLTYPE from connection &  string
	 * @param inputXMLContent
	 * @param connection
	 * @return
	 */
	private XMLType getXMLType(final String inputXMLContent, final Connection connection) throws SQLException {
		// XMLType.createXML needs the Oracle driver's connection, so the pooled or proxied
		// connection is unwrapped. unwrap throws SQLException if no Oracle connection lies
		// underneath.
		OracleConnection oracleConnection = connection.unwrap(OracleConnection.class);
		XMLType xmlType = XMLType.createXML(oracleConnection, inputXMLContent);
		return xmlType;
	}

	/**
	 * Get STATE_ID for a STATE_DEFINITION from ALM_EVENT_STATES table.
	 * [Cacheable]
	 * @param processedState
	 * @return String
	 */
	@Cacheable(value = "almCacheStateId")
	@Transactional(readOnly = true)
	public String getStateIdFromDb(final String processedState) {
		LOGGER.debug("::: Starting State ID Fetch :::::");
		LOGGER.debug("SQL: {}", FETCH_STATE_ID);

		// The ResultSetExtractor reads only the first row, and returns null when no state matches.
		// Results are cached under almCacheStateId, keyed by the state name.
		final String stateId = jdbcTemplate.query(
				new PreparedStatementCreator() {
					public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
						PreparedStatement ps = connection.prepareStatement(FETCH_STATE_ID);
						ps.setString(1, processedState);
						return ps;
					}
				},
				new ResultSetExtractor<String>() {
					@Override
					public String extractData(ResultSet rs) throws SQLException, DataAccessException {
						if(rs.next()) {
							return rs.getString("STATE_ID");
						}
						return null;
					}
				}
		);
		LOGGER.debug("::: Completed State ID Fetch :::::");
		return stateId;
	}

	/**
	 * Updates the Processed state of the Fulfillment request table.
	 * @param fulfillmentResponseBase
	 * @throws SQLException
	 */
	@Transactional
	public void updateFulfillmentProcessState(final FulfillmentResponseBase fulfillmentResponseBase)
			throws SQLException {
		// Any business exception on the response marks the channel "error"; otherwise it is
		// "completed". Both names are resolved to a STATE_ID through getStateIdFromDb.
		String processState = "error";
		if(fulfillmentResponseBase.getBusinessException() == null) {
			processState = "completed";
		}
		final String state = processState;
		LOGGER.debug("::: Starting Update Fulfillment Process State in channel table:::::");
		LOGGER.debug("SQL: {}", UPDATE_PROCESS_STATE_EVENT_ROUTER_CHANNEL);

		jdbcTemplate.update(
				new PreparedStatementCreator() {
					@Override
					public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
						PreparedStatement ps = connection.prepareStatement(UPDATE_PROCESS_STATE_EVENT_ROUTER_CHANNEL);
						// If no state row matches, getStateIdFromDb returns null and process_state
						// is set to SQL NULL for that event.
						ps.setString(1, getStateIdFromDb(state));
						ps.setInt(2, fulfillmentResponseBase.getEventId());
						return ps;
					}
				});
		
		LOGGER.debug("::: Completed Update Fulfillment Process State in channel table :::::");
		LOGGER.debug("::: Starting Insert Fulfillment State in LOG table:::::");
		LOGGER.debug("SQL: {}", INSERT_FULFILLMENT_RESPONSE_IN_EVENT_ROUTER);

		// The XMLType is built only for non-empty response XML. For null or "" it stays null and
		// column 5 is bound as null.
		XMLType xmlType = null;
		if(StringUtils.isNotEmpty(fulfillmentResponseBase.getResponseXML())) {
			Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
			xmlType = this.getXMLType(fulfillmentResponseBase.getResponseXML(), connection);
		}

		// A final copy is needed so the anonymous PreparedStatementCreator below can capture it.
		final XMLType responseXmlType = xmlType;

		jdbcTemplate.update(
				new PreparedStatementCreator() {
					@Override
					public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
						PreparedStatement ps = con.prepareStatement(INSERT_FULFILLMENT_RESPONSE_IN_EVENT_ROUTER);
						ps.setInt(1, fulfillmentResponseBase.getEventId());
						ps.setInt(2, fulfillmentResponseBase.getEventGroupId());
						ps.setInt(3, fulfillmentResponseBase.getEventSequence());
						// Unlike the channel table, the log table's PROCESS_STATE receives one of
						// two ALMConstants numbers, chosen by whether a business exception is
						// present.
						ps.setInt(4, (fulfillmentResponseBase.getBusinessException() == null) ?
								ALMConstants.LAST_PROCESS_SUCCESS_STATE : ALMConstants.EVENT_ROUTER_ERROR_CODE_INT);
						ps.setObject(5, (StringUtils.isNotEmpty(fulfillmentResponseBase.getResponseXML()) ?
								responseXmlType : null));
						ps.setString(6, getErrorCode(fulfillmentResponseBase.getBusinessException()));
						// The message is cut only when it exceeds 4000 characters, and then to its
						// first 3900. A 4500-character message is stored as 3900 characters, a
						// 4000-character one whole. With no exception, "" is stored.
						ps.setString(7, (fulfillmentResponseBase.getBusinessException() != null) ?
								StringUtils.isNotEmpty(fulfillmentResponseBase.getBusinessException().getMessage()) &&
										fulfillmentResponseBase.getBusinessException().getMessage().length() > 4000 ?
										fulfillmentResponseBase.getBusinessException().getMessage().substring(0, 3900) :
										fulfillmentResponseBase.getBusinessException().getMessage() : "");
						ps.setString(8, fulfillmentResponseBase.getBackOfficeTargetSystem());
						return ps;
					}
				});
		LOGGER.debug("::: Completed Insert Fulfillment State in LOG table:::::");
	}

	/**
	 * Returns the error code of a BusinessException, the exception class otherwise, or "" for none.
	 * @param exception
	 * @return String
	 */
	private String getErrorCode(Exception exception) {
		// For a BusinessException its own error code is returned. For any other exception,
		// Class.toString gives, for example, "class java.lang.IllegalStateException"; for null, ""
		// is returned.
		if(exception != null) {
			if(exception instanceof BusinessException) {
				BusinessException businessException = (BusinessException) exception;
				return businessException.getErrorCode();
			}
			return exception.getClass().toString();
		}
		return "";
	}

	/**
	 * Fetches the Debit License Event details for making the WoL call.
	 * @param batchSize
	 * @return
	 */
	@Transactional (readOnly = true)
	public List<DebitLicenseResponse> getDebitLicenseEventXmls(final int batchSize) {
		LOGGER.debug("::: Starting Fetch Debit License Event XMLs:::::");
		LOGGER.debug("SQL: {}", FETCH_DEBIT_LICENSE_EVENTS);

		// The batch size caps the rows through rownum; a batch size of 0 or less returns an empty
		// list, since rownum starts at 1.
		final List<DebitLicenseResponse> inputXml = jdbcTemplate.query(
				new PreparedStatementCreator() {
					public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
						PreparedStatement ps = connection.prepareStatement(FETCH_DEBIT_LICENSE_EVENTS);
						ps.setInt(1, batchSize);
						return ps;
					}
				},
				new ResultSetExtractor<List<DebitLicenseResponse>>() {
					@Override
					public List<DebitLicenseResponse> extractData(ResultSet rs) throws SQLException, DataAccessException {
						List<DebitLicenseResponse> resultList = new ArrayList<DebitLicenseResponse>();
						while(rs.next()) {
							DebitLicenseResponse debitLicenseEvent = new DebitLicenseResponse();
							// Event id and channel id are read as strings and turned into
							// BigDecimal, keeping their full numeric value.
							debitLicenseEvent.setEventId(new BigDecimal(rs.getString("event_id")));
							debitLicenseEvent.setReceivedXml((XMLType) rs.getObject("RECEIVED_XML"));
							debitLicenseEvent.setRouteId(rs.getInt("route_id"));
							// The channel id becomes the source-system sequence of the response,
							// for later use as the event sequence number.
							debitLicenseEvent.setSourceSysSeq(new BigDecimal(rs.getString("EVENT_ROUTER_CHANNEL_ID")));
							resultList.add(debitLicenseEvent);
						}
						return resultList;
					}
				}
			);
		LOGGER.debug("::: Completed Fetch Debit License Event XMLs:::::");
		return inputXml;
	}

	/**
	 * Fetches the failed Fulfillment details for resending to ProductXML.
	 * @param batchSize
	 * @return
	 */
	@Transactional (readOnly = true)
	public List<FailedFulfillment> getFailedFulfillmentXmls(final int batchSize) throws SQLException {
		LOGGER.debug("::: Starting Fetch Failed Fulfillment XMLs:::::");
		LOGGER.debug("SQL: {}", FETCH_FAILED_FULFILLMENT_XMLS);
		// Rows are capped at batchSize through rownum, in the same way as the debit-license fetch.
		final List<FailedFulfillment> failedFulfillments = jdbcTemplate.query(
            new PreparedStatementCreator() {
                public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                    PreparedStatement ps = connection.prepareStatement(FETCH_FAILED_FULFILLMENT_XMLS);
                    ps.setInt(1, batchSize);
                    return ps;
                }
            },
            new ResultSetExtractor<List<FailedFulfillment>>() {
                @Override
                public List<FailedFulfillment> extractData(ResultSet rs) throws SQLException, DataAccessException {
                    List<FailedFulfillment> resultList = new ArrayList<FailedFulfillment>();
                    while(rs.next()) {
                        FailedFulfillment failedFulfillment = new FailedFulfillment();
                        failedFulfillment.setChannelId(rs.getInt("EVENT_ROUTER_CHANNEL_ID"));
                        failedFulfillment.setEventGroupId(rs.getInt("EVENT_ID"));
                        failedFulfillment.setEventId(rs.getInt("EVENT_ID"));
                        failedFulfillment.setReceivedXml((XMLType)rs.getObject("RECEIVED_XML"));
                        failedFulfillment.setRouteId(rs.getInt("route_id"));
                        resultList.add(failedFulfillment);
                    }
                    return resultList;
                }
            }
		);
		LOGGER.debug("::: Completed Fetch Failed Fulfillment XMLs:::::");
		return failedFulfillments;
	}

	/**
	 * Updates the last process state of the Debit License Response Event.
	 * @param responseList
	 * @throws SQLException
	 */
	@Transactional
	public void updateLastProcessStateForDebitLicenseEvent(final List<DebitLicenseResponse> responseList)
			throws SQLException {
		LOGGER.debug("::: Starting Update of Debit License Event State :::::");
		LOGGER.debug("SQL: {}", DEBIT_LICENSE_EVENT_PROCESS_STATE_MODIFICATION_QUERY);
		// Statement preparation happens before the try, so a failure there propagates as thrown
		// rather than being rewrapped.
		final Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		final CallableStatement st = connection.prepareCall(DEBIT_LICENSE_EVENT_PROCESS_STATE_MODIFICATION_QUERY);
		// Each XMLType is kept in this list so it stays valid until executeBatch has sent it, and
		// is freed in the finally block after the statement closes.
		final List<XMLType> xmlTypes = new ArrayList<XMLType>();
		try {
			// One batch entry is added per response, in list order, and all are sent together by
			// executeBatch.
			for(DebitLicenseResponse response : responseList) {
				final XMLType xmlType = this.getXMLType(response.getResponseXml(), connection);
				xmlTypes.add(xmlType);
				st.setBigDecimal(1, response.getEventId());
				st.setObject(2, xmlType);
				st.setString(3, response.getErrorCode());
				st.addBatch();
			}
			st.executeBatch();
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally{
			try {
				if(st != null)
					st.close();
			} catch (SQLException e) {
				LOGGER.error("Error in closing Statement!!", e);
			}
			for (XMLType xmlType : xmlTypes) {
				xmlType.close();
			}
		}
		LOGGER.debug("::: Completed Update of Debit License Event State :::::");
	}

	/**
	 * Update the last process state for Legacy Debit License Event.
	 * @param responseList
	 * @throws SQLException
	 */
	@Transactional
	public void updateLastProcessStateForLegacyDebitLicenseEvent(final List<DebitLicenseResponse> responseList)
			throws SQLException {
		CallableStatement st = null;
		LOGGER.debug("Before DB Call:::::");
		Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		// Calls ALM_UPDCHANNELSTATE_POSTJANIS once per response in a single batch, with event id,
		// route id and error code.
		st = connection.prepareCall(PRODUCT_XML_PROCESS_STATE_MODIFICATION_QUERY);
		try {
			for(DebitLicenseResponse response : responseList) {
				BigDecimal txnId = response.getEventId();
				// Each response must carry a route id, since the Integer is unboxed for setInt.
				Integer routeId = response.getRouteId();
				String errorCode = response.getErrorCode();
				st.setBigDecimal(1, txnId);
				st.setInt(2, routeId);
				st.setString(3, errorCode);
				st.addBatch();
			}
			st.executeBatch();
			LOGGER.info("Completed ALM_UPDCHANNELSTATE_POSTJANIS call");
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if(st != null) {
					st.close();
				}
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!");
			}
		}
		
	}

	/**
	 * Inserts the payloads which are received from source system into new Event Router tables.
	 * @param eventRouterBean
	 * @throws SQLException
	 */
	@Transactional
	public void insertNewPayloadsIntoEventRouter(final EventRouterBean eventRouterBean) throws SQLException {
		LOGGER.debug("::: Starting Insert new payloads in Event Router Tables :::::");
		LOGGER.debug("SQL: {}", INSERT_PAYLOADS_IN_EVENT_ROUTER);
		// Uses the transaction's connection so the procedure call commits or rolls back with the
		// surrounding transaction.
		final Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		final CallableStatement st = connection.prepareCall(INSERT_PAYLOADS_IN_EVENT_ROUTER);
		try {
			st.setString(1, eventRouterBean.getEventId());
			st.setString(2, eventRouterBean.getGrpEventId());
			st.setString(3, eventRouterBean.getEntityId());
			st.setString(4, eventRouterBean.getParentEntityId());
			st.setString(5, eventRouterBean.getEntityAction());
			// The XML is converted on the same connection that runs the call, as XMLType creation
			// requires.
			st.setObject(6, getXMLType(eventRouterBean.getXml(), connection));
			st.setString(7, eventRouterBean.getSourceSystem());
			st.setString(8, eventRouterBean.getBackOfficeTarget());
			// State and route come from configuration rather than the bean, so every inserted
			// payload starts with the same state and route.
			st.setInt(9, defaultInitialState);
			st.setInt(10, defaultRoute);
			// Parameter 11 is always bound as SQL NULL here.
			st.setNull(11, Types.NULL);
			st.setString(12, eventRouterBean.getMessageID());
			st.setString(13, eventRouterBean.getPackageRefNo());
			st.execute();
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if(st != null) {
					st.close();
				}
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!", e);
			}
		}
		LOGGER.debug("::: Completed Insert new payloads in Event Router Tables :::::");
	}
	
	/**
	 * Inserts the array of payloads which are received from source system into new Event Router tables.
	 * @param queryObjectList
	 * @throws SQLException
	 */
	@Transactional
	public void insertNewPayloadsIntoEventRouter(final List<EventRouterBean> queryObjectList) throws SQLException {
		LOGGER.debug("::: Starting Insert new payloads in Event Router Tables :::::");
		LOGGER.debug("SQL: {}", INSERT_PAYLOADS_IN_EVENT_ROUTER);
		final Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		final CallableStatement st = connection.prepareCall(INSERT_PAYLOADS_IN_EVENT_ROUTER);
		try {
			for (EventRouterBean queryObject : queryObjectList) {
				st.setString(1, queryObject.getEventId());
				st.setString(2, queryObject.getGrpEventId());
				st.setString(3, queryObject.getEntityId());
				st.setString(4, queryObject.getParentEntityId());
				st.setString(5, queryObject.getEntityAction());
				// A new XMLType is created for every bean on the shared connection before the
				// batch is executed.
				st.setObject(6, getXMLType(queryObject.getXml(), connection));
				st.setString(7, queryObject.getSourceSystem());
				st.setString(8, queryObject.getBackOfficeTarget());
				st.setInt(9, defaultInitialState);
				st.setInt(10, defaultRoute);
				st.setNull(11, Types.NULL);
				st.setString(12, queryObject.getMessageID());
				st.setString(13, queryObject.getPackageRefNo());
				st.addBatch();
			}
			st.executeBatch();
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if(st != null) {
					st.close();
				}
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!", e);
			}
		}
		LOGGER.debug("::: Completed Insert new payloads in Event Router Tables :::::");
	}

	/**
	 * Inserts the payloads for audit.
	 * @param queryObjectList
	 * @throws SQLException
	 */

	@Transactional
	public void insertAuditPayloadsIntoEventRouter(final List<EventRouterBean> queryObjectList) throws SQLException {
		CallableStatement st = null;
		LOGGER.debug("Before DB Call:::::");
		Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		st = connection.prepareCall(INSERT_AUDIT_PAYLOADS_IN_EVENTROUTER);
		try {
			for (EventRouterBean queryObject : queryObjectList) {
				st.setString(1, queryObject.getEventId());
				st.setString(2, queryObject.getGrpEventId());
				st.setString(3, queryObject.getEntityId());
				st.setString(4, queryObject.getParentEntityId());
				st.setString(5, queryObject.getEntityAction());
				// The audit procedure takes the XML as text, so no XMLType conversion is done
				// here.
				st.setString(6, queryObject.getXml());
				st.setString(7, queryObject.getSourceSystem());
				st.setString(8, queryObject.getBackOfficeTarget());

				// A null message id is sent as SQL NULL.
				if(queryObject.getMessageID() != null) {
					st.setString(9, queryObject.getMessageID());
				} else {
					st.setNull(9, Types.NULL);
				}

				// The package reference is treated as absent when it is null or empty, so "" is
				// sent as SQL NULL rather than as an empty string.
				if(queryObject.getPackageRefNo() == null || queryObject.getPackageRefNo().isEmpty()) {
					st.setNull(10, Types.NULL);
				} else {
					st.setString(10, queryObject.getPackageRefNo());
				}
				st.addBatch();
			}
			st.executeBatch();
			LOGGER.info("Completed ALM_JCORE_SAVEPAYLD_EVTROUTER call");
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if(st != null) {
					st.close();
				}
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!");
			}
		}
	}

	/**
	 * Inserts into Event table the response from ECORE for Debit License request.
	 * @param responseList
	 * @throws SQLException
	 */
	@Transactional
	public void insertDebitLicenseResponseEventFromECORE(final List<DebitLicenseResponse> responseList)
			throws SQLException {

		CallableStatement st = null;
		LOGGER.debug("Before DB Call:::::");
		Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		st = connection.prepareCall(DEBIT_LICENSE_RESPONSE_EVENT_INSERT_QUERY);
		List<XMLType> xmlTypes = new ArrayList<XMLType>();

		try {
			for(DebitLicenseResponse response : responseList) {
				// The event id is sent as its decimal string form, for example 1024 becomes
				// "1024", rather than as a number as in the other debit-license update.
				String txnId = response.getEventId().toString();
				// Response XML is converted per entry and tracked so every XMLType can be closed
				// after the batch runs.
				XMLType xmlType = this.getXMLType(response.getResponseXml(), connection);
				xmlTypes.add(xmlType);
				String errorCode = response.getErrorCode();
				st.setString(1, txnId);
				st.setObject(2, xmlType);
				st.setString(3, errorCode);
				st.addBatch();
			}
			st.executeBatch();
			LOGGER.info("Completed ALM_ECORE_ALM_WOL_RESPONSE call");
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if(st != null) {
					st.close();
				}
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!");
			}
			// XMLTypes are closed only after the statement, because the batch must have run before
			// their data is released.
			for (XMLType xmlType : xmlTypes) {
				xmlType.close();
			}
		}
	}

	/**
	 * Inserts the SAP notification message payload into the Event Router log table.
	 * @param notification
	 * @param eventId
	 * @param sourceSystemSeq
	 * @throws SQLException
	 */
	@Transactional
	public void insertSAPNotificationIntoEventRouter(final String notification, final BigDecimal eventId, final BigDecimal sourceSystemSeq) throws SQLException {
		LOGGER.debug("::: Starting Insert SAP Notification Message Event Router Log table:::::");
		LOGGER.debug("SQL: {}", INSERT_SAP_NOTIFICATION_IN_EVENT_ROUTER);

		Connection connection = DataSourceUtils.getConnection(jdbcTemplate.getDataSource());
		PreparedStatement ps = null;
		try {
			// BigDecimal.intValue drops any fractional part and keeps only the low 32 bits of
			// larger values, so 12.7 is logged and bound as 12.
			LOGGER.debug("::: eventId insertSAPNotificationIntoEventRouter :::::" + eventId.intValue());
			LOGGER.debug("::: sourceSystemSeq insertSAPNotificationIntoEventRouter :::::" + sourceSystemSeq.intValue());

			XMLType xmlType = this.getXMLType(notification, connection);
			// prepareCall is used for a plain INSERT; the CallableStatement it returns is used
			// only through its PreparedStatement methods.
			ps = connection.prepareCall(INSERT_SAP_NOTIFICATION_IN_EVENT_ROUTER);
			ps.setInt(1, eventId.intValue());
			ps.setInt(2, sourceSystemSeq.intValue());
			// Every SAP notification is logged with the same success state constant, and no error
			// columns are written.
			ps.setInt(3, ALMConstants.LAST_PROCESS_SUCCESS_STATE);
			ps.setObject(4, xmlType);
			ps.executeUpdate();
		} catch (Exception e) {
			throw new SQLException (e.getMessage());
		} finally {
			try {
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException e) {
				LOGGER.error("Error in closing connection!!");
			}
		}
		LOGGER.debug("::: Completed Insert SAP Notification Message Event Router Log table:::::");
	}
}
