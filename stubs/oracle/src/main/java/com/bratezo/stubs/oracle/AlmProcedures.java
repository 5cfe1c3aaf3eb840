/*
 * Stand-in for the ALM database's PL/SQL procedures on Oracle, which cannot run here: each is an H2 Java
 * procedure (see oracle-stand-in.sql) doing on the stand-in's tables what its name and its caller say.
 * OUT parameters come back, as H2 hands them to a CallableStatement, in the columns of the returned row.
 */
package com.bratezo.stubs.oracle;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdb.XMLType;

import org.h2.tools.SimpleResultSet;

public final class AlmProcedures {

    private static final int SUCCESS_STATE = 6;

    private static final int FAILED_STATE = 992;

    private static final int LOG_ERROR_STATE = -99;

    private static final int NO_ROUTE = -1;

    private static final int DEBIT_LICENSE_ROUTE = 4;

    private static final int DEBIT_LICENSE_READY_STATE = 4;

    private static final String PROD_LIC_DETAILS = "ALM_PROD_LIC_DETAILS";

    private AlmProcedures() {
    }

    /**
     * ALM_PERSIST_FULFILLMENT: stores an incoming order as an event (its own group) with an unrouted channel
     * in the given initial state; OUT 6-8 are the group, channel and event ids.
     */
    public static ResultSet persistFulfillment(Connection connection, String fulfillmentId, String entityAction,
            XMLType request, String sourceSystem, String initialState, Integer groupId, Integer channelId,
            Integer eventId) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        for (int i = 1; i <= 5; i++) {
            out.addColumn("P" + i, Types.VARCHAR, 0, 0);
        }
        out.addColumn("GROUP_ID", Types.INTEGER, 10, 0);
        out.addColumn("CHANNEL_ID", Types.INTEGER, 10, 0);
        out.addColumn("EVENT_ID", Types.INTEGER, 10, 0);
        if (isColumnList(connection)) {
            return out;
        }
        long event = insertEvent(connection, null, null, fulfillmentId, null, entityAction, request, sourceSystem,
                null, null, null);
        long channel = insertChannel(connection, event, event, NO_ROUTE, Integer.parseInt(initialState), null);
        out.addRow(null, null, null, null, null, event, channel, event);
        return out;
    }

    /** ALM_SAVEPAYLOAD_IN_EVENTROUTER: stores an outbound payload as an event with its routed channel. */
    public static void savePayload(Connection connection, String eventId, String groupEventId, String entityId,
            String parentEntityId, String entityAction, XMLType xml, String sourceSystem, String backOfficeTarget,
            int initialState, int route, String targetChannel, String messageId, String packageRefNo)
            throws SQLException {
        long event = insertEvent(connection, eventId, groupEventId, entityId, parentEntityId, entityAction, xml,
                sourceSystem, backOfficeTarget, messageId, packageRefNo);
        insertChannel(connection, event, groupEventId == null ? event : Long.parseLong(groupEventId), route,
                initialState, targetChannel);
    }

    /** ALM_JCORE_SAVEPAYLD_EVTROUTER: stores the audit copy of a payload, an event that is not routed. */
    public static void saveAuditPayload(Connection connection, String eventId, String groupEventId, String entityId,
            String parentEntityId, String entityAction, String xml, String sourceSystem, String backOfficeTarget,
            String messageId, String packageRefNo) throws SQLException {
        insertEvent(connection, eventId, groupEventId, entityId, parentEntityId, entityAction,
                XMLType.createXML(connection, xml), sourceSystem, backOfficeTarget, messageId, packageRefNo);
    }

    /**
     * ALM_SAP_ALM_WOL_RESPONSE: records WOL's response to a debit licence event and moves the event's debit
     * licence channel on to completed, or failed when there is an error code.
     */
    public static void recordWolResponse(Connection connection, BigDecimal eventId, XMLType response,
            String errorCode) throws SQLException {
        execute(connection, "insert into ALM_EVENT_ROUTER_LOG (EVENT_ID, PROCESS_STATE, PROCESSED_XML, ERROR_CODE, "
                + "EVENT_TIMESTAMP) values (?, ?, ?, ?, ?)", eventId,
                isFailed(errorCode) ? LOG_ERROR_STATE : SUCCESS_STATE, response, errorCode, now());
        updateChannelState(connection, eventId, DEBIT_LICENSE_ROUTE, errorCode);
    }

    /**
     * ALM_ECORE_ALM_WOL_RESPONSE: records ECORE's response to a debit licence request as a debit licence event
     * routed to WOL, ready to send, or failed when there is an error code.
     */
    public static void recordEcoreResponse(Connection connection, String transactionId, XMLType response,
            String errorCode) throws SQLException {
        long event = insertEvent(connection, null, null, transactionId, null, "DebitLicenseEvent", response, "ECORE",
                null, null, null);
        insertChannel(connection, event, event, DEBIT_LICENSE_ROUTE,
                isFailed(errorCode) ? FAILED_STATE : DEBIT_LICENSE_READY_STATE, null);
    }

    /** ALM_UPDCHANNELSTATE_POSTJANIS: after sending, moves the event's channel on that route to completed or failed. */
    public static void updateChannelState(Connection connection, BigDecimal transactionId, int routeId,
            String errorCode) throws SQLException {
        execute(connection, "update ALM_EVENT_ROUTER_CHANNEL set PROCESS_STATE = ? where EVENT_ID = ? and ROUTE_ID = ?",
                isFailed(errorCode) ? FAILED_STATE : SUCCESS_STATE, transactionId, routeId);
    }

    /**
     * ALM_PROD_LIC_DETAILS: the licensed child products of a multi-licence parent product, for the subscription
     * type and year or the parent's entry without them; OUT PROD_LIC_OUT is the cursor of the children's rows.
     */
    public static ResultSet productLicenseDetails(Connection connection, String productId, String subscriptionType,
            String subscriptionYear, Object cursor, String errorCode, String errorMessage) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("PRODID", Types.VARCHAR, 0, 0);
        out.addColumn("ISUBTYPE", Types.VARCHAR, 0, 0);
        out.addColumn("ISUBYEAR", Types.VARCHAR, 0, 0);
        out.addColumn("PROD_LIC_OUT", Types.JAVA_OBJECT, 0, 0);
        out.addColumn("O_ERR_CODE", Types.VARCHAR, 0, 0);
        out.addColumn("O_ERR_MSG", Types.VARCHAR, 0, 0);
        if (isColumnList(connection)) {
            return out;
        }
        ArrayList<Map<String, Object>> children = new ArrayList<>();
        try (PreparedStatement ps = connection.prepareStatement("select cp.LICENSED_PRODUCT_ID, p.DESCRIPTION, "
                + "cp.CONTENT_START_DATE, cp.CONTENT_END_DATE, p.PRODUCT_START_DATE "
                + "from ALM_MULTILIC_CHILD_PRODUCT cp join PRODUCTS p on p.PRODUCT_CODE = cp.LICENSED_PRODUCT_ID "
                + "where cp.PARENT_ID = (select min(pp.ID) from ALM_MULTILIC_PARENT_PRODUCT pp where pp.PRODUCT_ID = ? "
                + "and (pp.SUBSCRIPTION_TYPE = ? or pp.SUBSCRIPTION_TYPE is null) "
                + "and (pp.SUBSCRIPTION_YEAR = ? or pp.SUBSCRIPTION_YEAR is null))")) {
            ps.setString(1, productId);
            ps.setString(2, subscriptionType);
            ps.setString(3, subscriptionYear);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> child = new HashMap<>();
                    child.put("CHILD_PROD_CODE", rs.getString(1));
                    child.put("DESCRIPTION", rs.getString(2));
                    child.put("CONTENT_START_DATE", rs.getString(3));
                    child.put("CONTENT_END_DATE", rs.getString(4));
                    child.put("PRODUCT_START_DATE", rs.getDate(5));
                    children.add(child);
                }
            }
        }
        out.addRow(productId, subscriptionType, subscriptionYear, children, null, null);
        return out;
    }

    /**
     * The parameters of a procedure as Oracle's metadata gives them, for the procedures called with their
     * parameters looked up from the metadata; null for the others.
     */
    public static ResultSet getParameters(String procedureName) {
        if (!PROD_LIC_DETAILS.equalsIgnoreCase(procedureName)) {
            return null;
        }
        SimpleResultSet parameters = new SimpleResultSet();
        parameters.addColumn("COLUMN_NAME", Types.VARCHAR, 0, 0);
        parameters.addColumn("COLUMN_TYPE", Types.INTEGER, 10, 0);
        parameters.addColumn("DATA_TYPE", Types.INTEGER, 10, 0);
        parameters.addColumn("TYPE_NAME", Types.VARCHAR, 0, 0);
        parameters.addColumn("NULLABLE", Types.INTEGER, 10, 0);
        int in = DatabaseMetaData.procedureColumnIn;
        int out = DatabaseMetaData.procedureColumnOut;
        int nullable = DatabaseMetaData.procedureNullable;
        parameters.addRow("PRODID", in, Types.VARCHAR, "VARCHAR2", nullable);
        parameters.addRow("ISUBTYPE", in, Types.VARCHAR, "VARCHAR2", nullable);
        parameters.addRow("ISUBYEAR", in, Types.VARCHAR, "VARCHAR2", nullable);
        parameters.addRow("PROD_LIC_OUT", out, Types.OTHER, "REF CURSOR", nullable);
        parameters.addRow("O_ERR_CODE", out, Types.VARCHAR, "VARCHAR2", nullable);
        parameters.addRow("O_ERR_MSG", out, Types.VARCHAR, "VARCHAR2", nullable);
        return parameters;
    }

    private static boolean isFailed(String errorCode) {
        return errorCode != null && !errorCode.isEmpty();
    }

    // H2 first calls a procedure returning a result set with this URL, only to learn its columns
    private static boolean isColumnList(Connection connection) throws SQLException {
        return "jdbc:columnlist:connection".equals(connection.getMetaData().getURL());
    }

    private static long insertEvent(Connection connection, String eventId, String groupEventId, String entityId,
            String parentEntityId, String entityAction, XMLType xml, String sourceSystem, String backOfficeTarget,
            String messageId, String packageRefNo) throws SQLException {
        long event = eventId == null ? nextId(connection) : Long.parseLong(eventId);
        execute(connection, "insert into ALM_EVENT_ROUTER (EVENT_ID, EVENT_GROUP_ID, ENTITY_ID, PARENT_ENTITY_ID, "
                + "ENTITY_ACTION, RECEIVED_XML, SOURCE_SYSTEM, BACK_OFFICE_TARGET, MESSAGE_ID, PACKAGE_REF_NO, "
                + "CREATED_TIMESTAMP) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", event,
                groupEventId == null ? event : Long.parseLong(groupEventId), entityId, parentEntityId, entityAction,
                xml, sourceSystem, backOfficeTarget, messageId, packageRefNo, now());
        return event;
    }

    private static long insertChannel(Connection connection, long eventId, long groupEventId, int route, int state,
            String targetChannel) throws SQLException {
        long channel = nextId(connection);
        execute(connection, "insert into ALM_EVENT_ROUTER_CHANNEL (EVENT_ROUTER_CHANNEL_ID, EVENT_ID, EVENT_GRP_ID, "
                + "ROUTE_ID, PROCESS_STATE, TARGET_CHANNEL, CREATED_TIMESTAMP) values (?, ?, ?, ?, ?, ?, ?)", channel,
                eventId, groupEventId, route, state, targetChannel, now());
        return channel;
    }

    private static long nextId(Connection connection) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement("select AER_SEQ.nextval from dual");
                ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    private static void execute(Connection connection, String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
