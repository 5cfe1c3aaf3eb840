/*
 * Reads user and customer-affiliation data over JDBC through an injected JdbcTemplate. Every
 * public method follows the same path: an anonymous PreparedStatementCreator builds parameterised
 * SQL against the usr, ud_c_usraff and ud_cust tables, then a RowMapper or ResultSetExtractor
 * turns the result into a count, a list of User or UserAffiliation objects, or a list of strings.
 * The two user lookups also check how many rows came back and throw InvalidScenarioException when
 * the count breaks their rules. No method writes data, and the only state the calls share is the
 * template.
 */
package com.bratezo.alm.dao;

import com.bratezo.alm.model.User;
import com.bratezo.alm.model.UserAffiliation;
import com.bratezo.alm.processor.exception.InvalidScenarioException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("userDao")
public class UserDao {

    private final Logger LOGGER = LoggerFactory.getLogger(UserDao.class);
    /**
     * Supplied once through the constructor and then used by every query method.
     */
    private final JdbcTemplate jdbcTemplate;
    private static SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();

    @Value("${database.schema_name}")
    private String databaseSchemaName;

    @Inject
    public UserDao(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * This is used to check if the user and customer have an existing affiliation
     *
     * @param customerId
     * @param userEmail
     * @return affiliationExists
     */
    @Transactional(readOnly = true)
    public boolean isUserAffiliated(final String customerId, final String userEmail) {
        LOGGER.debug("Before DB Call:::::");
        // The extractor always returns a non-null Integer, so unboxing it into an int cannot fail.
        int count = jdbcTemplate.query(new PreparedStatementCreator() {

            @Override
            public PreparedStatement createPreparedStatement(Connection connection)
                    throws SQLException {
                // The join limits the count to affiliation rows whose customer key belongs to the
                // customer with the given UD_CUST_ID, and only for this user ID.
                PreparedStatement ps = connection.prepareStatement("select count(1) from ud_c_usraff usrAff " +
                        ", ud_cust customer " +
                        "where usrAff.UD_CUST_KEY = customer.UD_CUST_KEY " +
                        "and customer.UD_CUST_ID = ? " +
                        "and usrAff.UD_C_USRAFF_USERID = ?");
                ps.setString(1, customerId);
                ps.setString(2, userEmail);
                return ps;
            }
        }, new ResultSetExtractor<Integer>() {
            @Override
            public Integer extractData(ResultSet rs) throws SQLException, DataAccessException {
                // The column is read by the label "count(1)", so that expression must stay as
                // written in the select list. The else branch yields 0 if the driver returns no
                // row at all.
                if (rs.next())
                    return rs.getInt("count(1)");
                else
                    return 0;
            }
        });
        LOGGER.debug("After DB Call:::::");
        LOGGER.debug("User Affiliation of User with Email :" + userEmail + " with customer : " + customerId + " was found to be :" + count);
        // Any count of 1 or more counts as affiliated, so duplicate affiliation rows still give
        // true.
        return count == 0 ? false : true;
    }

    /**
     * This is used to either fetch users with the same user login or the same ship to ID as that of the input
     *
     * @param userEmail
     * @param shipToId
     * @return fetches a list of users
     */
    @Transactional(readOnly = true)
    public List<User> fetchUserFromDB(final String userEmail, final String shipToId) {
        LOGGER.debug("Before DB Call:::::");
        List<User> userFetched = jdbcTemplate.query(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection)
                    throws SQLException {
                int i = 0;
                // The first branch matches the login against the upper-cased email, and the second
                // matches the ship-to ID exactly as given. Each row is tagged EMAIL_MATCH or
                // SHIPTO_MATCH. UNION drops only identical rows, so a user matching both ways
                // appears twice, once with each flag.
                PreparedStatement ps = connection.prepareStatement("select usr_login, USR_UDF_CUSTOMERTYPE, USR_UDF_CUSTOMERSTATUS, usr_udf_ship_to_id, USR_UDF_DERIVED_EXT_ID, USR_UDF_CUSTOMERID, 'EMAIL_MATCH' as USR_FLAG from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?) " +
                        "union " +
                        "select usr_login, USR_UDF_CUSTOMERTYPE, USR_UDF_CUSTOMERSTATUS, usr_udf_ship_to_id, USR_UDF_DERIVED_EXT_ID, USR_UDF_CUSTOMERID, 'SHIPTO_MATCH' as USR_FLAG from usr where USR_UDF_CUSTOMERTYPE = 'User' and usr_udf_ship_to_id = ?");

                // The pre-increment binds the email to placeholder 1 and the ship-to ID to
                // placeholder 2, in the same order as the two branches of the union.
                ps.setString(++i, userEmail);
                ps.setString(++i, shipToId);
                return ps;
            }
        }, new RowMapper<User>() {

            @Override
            public User mapRow(ResultSet rs, int rowNumber) throws SQLException {
                User user = new User();
                user.setUserLogin(rs.getString("usr_login"));
                user.setUserType(rs.getString("USR_UDF_CUSTOMERTYPE"));
                user.setUserStatus(rs.getString("USR_UDF_CUSTOMERSTATUS"));
                user.setUserShipToId(rs.getString("usr_udf_ship_to_id"));
                user.setUserDerivedExternalId(rs.getString("USR_UDF_DERIVED_EXT_ID"));
                user.setUserCoreId(rs.getString("USR_UDF_CUSTOMERID"));
                // Only this query selects USR_FLAG, so this overload is the only one that sets the
                // column flag.
                user.setUserColumnFlag(rs.getString("USR_FLAG"));
                return user;
            }
        });
        LOGGER.info("Completed DB Call:::::");
        // Zero or one row is returned unchanged. Three or more rows always throw, because one user
        // can produce at most two rows.
        if (!userFetched.isEmpty()) {
            if (userFetched.size() > 2) {
                throw new InvalidScenarioException("More than one user exists with the same User Login or ShipToId");
            } else if (userFetched.size() == 2) {
                if (!userFetched.get(0).getUserLogin().equalsIgnoreCase(userFetched.get(1).getUserLogin())) {
                    throw new InvalidScenarioException("The user login is already in use by another user");
                }
            }

        }
        return userFetched;
    }

    /**
     * This is used to fetch users with the same user login as that of the input
     *
     * @param userEmail
     * @return fetches a list of users
     */
    @Transactional(readOnly = true)
    public List<User> fetchUserFromDB(final String userEmail) {
        LOGGER.debug("Before DB Call:::::");
        List<User> userFetched = jdbcTemplate.query(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection)
                    throws SQLException {
                int i = 0;
                // As in the two-argument overload, the login is compared with the upper-cased
                // input, but no USR_FLAG column is selected.
                PreparedStatement ps = connection.prepareStatement("select usr_login, USR_UDF_CUSTOMERTYPE, USR_UDF_CUSTOMERSTATUS, usr_udf_ship_to_id, USR_UDF_DERIVED_EXT_ID, USR_UDF_CUSTOMERID from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?)");
                ps.setString(++i, userEmail);
                return ps;
            }
        }, new RowMapper<User>() {
            @Override
            public User mapRow(ResultSet rs, int rowNumber) throws SQLException {
                User user = new User();
                user.setUserLogin(rs.getString("usr_login"));
                user.setUserType(rs.getString("USR_UDF_CUSTOMERTYPE"));
                user.setUserStatus(rs.getString("USR_UDF_CUSTOMERSTATUS"));
                user.setUserShipToId(rs.getString("usr_udf_ship_to_id"));
                user.setUserDerivedExternalId(rs.getString("USR_UDF_DERIVED_EXT_ID"));
                user.setUserCoreId(rs.getString("USR_UDF_CUSTOMERID"));
                // The column flag is not set here, so callers of this overload cannot tell which
                // field matched.
                return user;
            }
        });
        LOGGER.info("Completed DB Call:::::");
        if (!userFetched.isEmpty()) {
            // The login lookup alone must find at most one user. Two or more rows throw, and an
            // empty list is returned as is.
            if (userFetched.size() > 1) {
                throw new InvalidScenarioException("More than one user exists with the same User Login or ShipToId");

            }

        }
        return userFetched;
    }

    /**
     * This is used to fetch all user affiliations for a userEmail provided
     *
     * @param userEmail
     * @return list of user affiliation objects
     */
    @Transactional(readOnly = true)
    public List<UserAffiliation> fetchUserAffiliationsFromDB(final String userEmail) {
        LOGGER.debug("Before DB Call:::::");
        List<UserAffiliation> userFetched = jdbcTemplate.query(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(Connection connection)
                    throws SQLException {
                int i = 0;
                // Unlike the user queries, the user ID is compared exactly as passed, with no
                // upper-casing. No row-count rule is applied, so the list may be empty or hold one
                // entry per affiliated customer key.
                PreparedStatement ps = connection.prepareStatement("select UD_C_USRAFF_USERID, UD_CUST_KEY from ud_c_usraff where UD_C_USRAFF_USERID = ?");
                ps.setString(++i, userEmail);
                return ps;
            }
        }, new RowMapper<UserAffiliation>() {

            @Override
            public UserAffiliation mapRow(ResultSet rs, int rowNumber) throws SQLException {
                UserAffiliation userAffiliation = new UserAffiliation();
                userAffiliation.setCustomerKey(rs.getString("UD_CUST_KEY"));
                userAffiliation.setUserLogin(rs.getString("UD_C_USRAFF_USERID"));
                return userAffiliation;
            }
        });
        LOGGER.info("Completed DB Call:::::");

        return userFetched;
    }

    /**
     * This is used to fetch the list of user keys against the customer external id/id
     *
     * @param customerExternalId
     * @return fetches a list of user keys
     */
    @Transactional(readOnly = true)
    public List<String> fetchCustomerKeyAgainstCustomerId(final String customerExternalId) {
        LOGGER.debug("Before DB Call:::::");
        // Despite the method name, this collects the affiliation user IDs (UD_C_USRAFF_USERID) for
        // the customer whose UD_CUST_ID matches, not customer keys.
        List<String> userKey = jdbcTemplate.query(new PreparedStatementCreator() {

            @Override
            public PreparedStatement createPreparedStatement(Connection connection)
                    throws SQLException {
                PreparedStatement ps = connection.prepareStatement("select usrAff.UD_C_USRAFF_USERID " +
                        "from ud_c_usraff usrAff , ud_cust customer where usrAff.UD_CUST_KEY = customer.UD_CUST_KEY " +
                        "and customer.UD_CUST_ID = ?");
                ps.setString(1, customerExternalId);
                return ps;
            }
        }, new ResultSetExtractor<List<String>>() {
            @Override
            public List<String> extractData(ResultSet rs) throws SQLException, DataAccessException {
                // The extractor builds the list itself, so a customer with no affiliations gives
                // an empty list rather than null.
                List<String> userEmail = new ArrayList<String>();
                while (rs.next()) {
                    userEmail.add(rs.getString("UD_C_USRAFF_USERID"));
                }
                return userEmail;
            }
        });
        LOGGER.debug("After DB Call:::::");
        LOGGER.debug("User Key fetched from DB is :" + userKey);
        return userKey;
    }

}
