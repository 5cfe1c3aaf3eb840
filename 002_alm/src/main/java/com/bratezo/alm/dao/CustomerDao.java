/*
 * Looks up customer rows in the usr table through Spring's JdbcTemplate, each method building a
 * parameterised query and passing the result set to an extractor. Two checkCustomerAvailability
 * overloads read the first row whose derived external ID matches into a map keyed by column name,
 * returning null when no row matches. The ship-to lookup instead collects every matching customer
 * ID into a list. Each method runs in a read-only transaction and uses only the injected template,
 * so calls can happen in any order.
 */
package com.bratezo.alm.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("customerDao")
public class CustomerDao {

    private final Logger LOGGER = LoggerFactory.getLogger( CustomerDao.class);

    /**
     * Set once by the constructor and used by all three queries; the template opens the
     * connection, runs the statement and closes the resources.
     */
    private final JdbcTemplate jdbcTemplate;

    @Value("${database.schema_name}")
    private String databaseSchemaName;

    @Inject
    public CustomerDao(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Matches only customers whose status is 'Awaiting Activation' or 'Active'. The CASE rewrites
     * the type 'Society' to 'SOCIETYB' and passes every other type through, so a 'Society' row
     * comes back with USR_UDF_CUSTOMERTYPE = 'SOCIETYB'.
     */
    @Transactional(readOnly = true)
    public Map<String, Object> checkCustomerAvailability(String customerExternalAccountId, String targetSystem) {
        LOGGER.info("Before DB Call:::::");
        Map<String, Object> customerDetails = jdbcTemplate.query(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                PreparedStatement ps = connection.prepareStatement(
                    "select usr_key,USR_UDF_CUSTOMERSTATUS, USR_UDF_CUSTOMERID, CASE WHEN usr_udf_customertype='Society' THEN 'SOCIETYB' else usr_udf_customertype END AS USR_UDF_CUSTOMERTYPE from "
                                    + "usr where USR_UDF_DERIVED_EXT_ID = ? and USR_UDF_CUSTOMERSTATUS in ('Awaiting Activation','Active')" );

                // The ID is bound as a parameter rather than concatenated, so quotes in it cannot
                // change the SQL.
                ps.setString( 1, customerExternalAccountId );
                return ps;
            }
        }, new ResultSetExtractor<Map<String, Object>>() {

            @Override
            public Map<String, Object> extractData(ResultSet rs) throws SQLException, DataAccessException {
                Map<String, Object> customerValues = new HashMap<String, Object>();
                // Only the first row is read; if several rows share the derived ID, the rest are
                // ignored, and with no ORDER BY the database decides which row comes first.
                if ( rs.next() ) {
                    // usr_key is read as a BigDecimal, so the numeric key keeps its exact value in
                    // the map.
                    customerValues.put( "usr_key", rs.getBigDecimal( "usr_key" ) );
                    customerValues.put( "USR_UDF_CUSTOMERSTATUS", rs.getString( "USR_UDF_CUSTOMERSTATUS" ) );
                    customerValues.put( "USR_UDF_CUSTOMERID", rs.getString( "USR_UDF_CUSTOMERID" ) );
                    customerValues.put( "USR_UDF_CUSTOMERTYPE", rs.getString( "USR_UDF_CUSTOMERTYPE" ) );
                    return customerValues;
                }
                // A missing customer yields null, not an empty map, so callers must check for null
                // before reading keys.
                return null;
            }
        } );
        return customerDetails;
    }

    /**
     * Unlike the overload above, this query has no status filter, so inactive customers are
     * returned too. It adds display name, email and further profile columns, but not usr_key.
     */
    @Transactional(readOnly = true)
    public Map<String, Object> checkCustomerAvailability(String customerExternalAccountId) {
        LOGGER.info("Before DB Call:::::");
        Map<String, Object> customerDetails = jdbcTemplate.query(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                PreparedStatement ps = connection.prepareStatement(
                    "select USR_UDF_CUSTOMERSTATUS, USR_UDF_CUSTOMERID,USR_DISPLAY_NAME,USR_EMAIL,USR_UDF_JWCOUNTRY,USR_UDF_WINTOUCHID, CASE WHEN usr_udf_customertype='Society' THEN 'SOCIETYB' else usr_udf_customertype END AS USR_UDF_CUSTOMERTYPE from "
                            + "usr where USR_UDF_DERIVED_EXT_ID = ?");

                ps.setString(1, customerExternalAccountId);
                return ps;
            }
            }, new ResultSetExtractor<Map<String, Object>>() {
            @Override
            public Map<String, Object> extractData(ResultSet rs) throws SQLException, DataAccessException {
                Map<String, Object> customerValues = new HashMap<String, Object>();
                if (rs.next()) {
                    customerValues.put("USR_UDF_CUSTOMERSTATUS", rs.getString("USR_UDF_CUSTOMERSTATUS"));
                    customerValues.put("USR_UDF_CUSTOMERID", rs.getString("USR_UDF_CUSTOMERID"));
                    customerValues.put("USR_DISPLAY_NAME", rs.getString("USR_DISPLAY_NAME"));
                    customerValues.put("USR_EMAIL", rs.getString("USR_EMAIL"));
                    customerValues.put("USR_UDF_JWCOUNTRY", rs.getString("USR_UDF_JWCOUNTRY"));
                    customerValues.put("USR_UDF_WINTOUCHID", rs.getString("USR_UDF_WINTOUCHID"));
                    customerValues.put("USR_UDF_CUSTOMERTYPE", rs.getString("USR_UDF_CUSTOMERTYPE"));
                    return customerValues;
                }
                // Null again signals that no row matched the derived external ID.
                return null;
            }
        });
        return customerDetails;
    }

    /**
     * Excludes customers of type 'User' as well as any status other than 'Awaiting Activation' or
     * 'Active'. Because '<>' against NULL is never true in SQL, rows with a null customer type are
     * excluded as well.
     */
    @Transactional(readOnly = true)
    public List<String> checkCustomerAvailabilityAgainstShipToId(String customerShipToid){
        LOGGER.debug("Before DB Call::::: checkCustomerAvailabilityAgainstShipToId");
        List<String> externalAccountId = jdbcTemplate.query(new PreparedStatementCreator() {

            @Override
            public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                PreparedStatement ps = connection
                    .prepareStatement("select USR_UDF_CUSTOMERID from "
                                            + "usr where USR_UDF_SHIP_TO_ID = ? and USR_UDF_CUSTOMERSTATUS in ('Awaiting Activation','Active') and usr_udf_customertype <> 'User'");

                ps.setString(1, customerShipToid);
                return ps;
            }
        }, new ResultSetExtractor<List<String>>() {
            @Override
            public List<String> extractData(ResultSet rs) throws SQLException, DataAccessException {
                List<String> customerId = new ArrayList<String>();
                // Every matching row is collected, in whatever order the database returns them.
                while (rs.next()) {
                    customerId.add(rs.getString("USR_UDF_CUSTOMERID"));
                }
                // Returns an empty list, never null, when no customer has the ship-to ID.
                return customerId;
            }
        });
        LOGGER.debug("After DB Call::::: checkCustomerAvailabilityAgainstShipToId");
        return externalAccountId;
    }
}
