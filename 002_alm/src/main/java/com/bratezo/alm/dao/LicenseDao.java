/*
 * Reads license records for a customer and product from Oracle tables (ALM_LICENSE joined through
 * alm_lic_prd_map to products) with Spring JDBC, and merges them with license sets held in an
 * Ehcache cache named licenseCache. The two customer-and-product lookups first copy any cached set
 * stored under the customer ID joined to the product code, then run the query and append each row
 * not already present, so cached entries come first. Other methods query by order number, license
 * ID or fulfilment sub-reference, take the next license key from a sequence, or return plain
 * column values. The only shared state is the injected JdbcTemplate, the cache manager and a
 * date-filter switch read from configuration.
 */
package com.bratezo.alm.dao;

import com.bratezo.alm.model.BaseLicense;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.inject.Inject;

import net.sf.ehcache.CacheManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean licenseDao; every public method except getLicenseFromCache runs in
 * a read-only transaction, and that one touches only the cache.
 */
@Repository("licenseDao")
public class LicenseDao {

	private final Logger LOGGER = LoggerFactory.getLogger(LicenseDao.class);

	/**
	 * Subquery placed in the optional date filter so both bounds compare against the database
	 * clock, not the JVM clock.
	 */
	private static final String FETCH_CURRENT_DATE = "(select sysdate from dual)";

	/**
	 * Resolves the customer through usr.USR_UDF_DERIVED_EXT_ID and returns only Active licenses
	 * whose validity window contains the current database time, earliest start date first. Because
	 * the WHERE clause requires VALID_FROM below sysdate, FUTURE_LICENSE always comes out 0 here.
	 * The parameters are 1, the derived external ID, and 2, the product code.
	 */
	private static final String FETCH_LICENSE_ID_FROM_CUSTOMER_AND_PROD = "select PRODUCT_CODE,UD_C_LIC_ID, UD_C_LIC_TYPE, "
			+ "UD_C_LIC_VALID_FROM, UD_C_LIC_VALID_TO, UD_C_LIC_START_DATE, UD_C_LIC_END_DATE, UD_C_LIC_TOKENS, UD_C_LIC_ORDER_NUM, FULFILLMENT_SUBREF_ID, UD_C_LIC_STATUS, "
			+ "case when ud_c_lic_valid_from > sysdate then 1 else 0 end as FUTURE_LICENSE from ALM_LICENSE lic, alm_lic_prd_map map, products prd where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY "
			+ "and prd.id = map.ALM_LIC_PRD_PRODID and lic.UD_C_OIM_KEY = (select usr_key from usr where usr.USR_UDF_DERIVED_EXT_ID=?) and prd.PRODUCT_CODE = ? and lic.UD_C_LIC_VALID_TO > sysdate and "
			+ "lic.UD_C_LIC_VALID_FROM < sysdate and lic.UD_C_LIC_STATUS = 'Active'" + "ORDER BY lic.UD_C_LIC_START_DATE";

	/**
	 * Unlike the other queries, this one matches the customer on USR_UDF_EXTERNALID and the
	 * products through an IN list. A row qualifies if it is Active and not yet expired, or if it
	 * has expired and carries the latest UD_C_LIC_CREATE among rows with its license ID, so an
	 * expired license appears once, as its newest row. Active licenses that start in the future
	 * are kept and marked with FUTURE_LICENSE = 1.
	 */
	private static final String GET_ALL_LICENSE_ID_BY_CUSTOMER_PRODUCT_SQL = "select PRODUCT_CODE, UD_C_LIC_ID, UD_C_LIC_TYPE, UD_C_LIC_VALID_FROM, UD_C_LIC_VALID_TO, "
			+ "UD_C_LIC_START_DATE, UD_C_LIC_END_DATE, UD_C_LIC_TOKENS, UD_C_LIC_ORDER_NUM, FULFILLMENT_SUBREF_ID, case when ud_c_lic_valid_from > sysdate then 1 else 0 end as FUTURE_LICENSE from ALM_LICENSE lic, alm_lic_prd_map map, products prd "
			+ "where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY and prd.id = map.ALM_LIC_PRD_PRODID and lic.UD_C_OIM_KEY = (select usr_key from usr where USR_UDF_EXTERNALID= :customerID ) and prd.PRODUCT_CODE in (:productCodes) and "
			+ "((lic.UD_C_LIC_VALID_TO > sysdate and lic.UD_C_LIC_STATUS = 'Active') or (lic.UD_C_LIC_VALID_TO < sysdate and UD_C_LIC_CREATE = (select max(UD_C_LIC_CREATE) from alm_license where ud_c_lic_id=lic.ud_c_lic_id) ))"
			+ " order by lic.ud_c_lic_start_date";

	/**
	 * Base query for the order lookup, with four positional parameters in this order: derived
	 * external ID, product code, order number, fulfilment sub-reference. It has no date or status
	 * filter. ORDER_2 and the ORDER BY are appended by the caller, so the pieces must be joined in
	 * that order.
	 */
	private static final String FETCH_LICENSE_ID_FROM_CUSTOMER_PRODUCT_ORDER_1 = "select UD_C_LIC_ID, UD_C_LIC_TYPE, UD_C_LIC_VALID_FROM,UD_C_LIC_VALID_TO, UD_C_LIC_START_DATE,"
			+ " UD_C_LIC_END_DATE, UD_C_LIC_TOKENS from ALM_LICENSE lic, alm_lic_prd_map map, products prd where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY "
			+ "and prd.id = map.ALM_LIC_PRD_PRODID and lic.UD_C_OIM_KEY = (select usr_key from usr where usr.USR_UDF_DERIVED_EXT_ID=?) and prd.PRODUCT_CODE = ? "
			+ "and lic.UD_C_LIC_ORDER_NUM = ? and lic.FULFILLMENT_SUBREF_ID = ?";

	/**
	 * Optional suffix, starting with a space, that limits ORDER_1 to Active licenses currently
	 * inside their validity window.
	 */
	private static final String FETCH_LICENSE_ID_FROM_CUSTOMER_PRODUCT_ORDER_2 = " and lic.UD_C_LIC_VALID_TO > " + FETCH_CURRENT_DATE
			+ " and lic.UD_C_LIC_VALID_FROM < " + FETCH_CURRENT_DATE + " and lic.UD_C_LIC_STATUS = 'Active'";

	private final JdbcTemplate jdbcTemplate;

	/**
	 * Read from the property wol.date.switch.for.license. When true,
	 * getLicenseIdsByCustomerProductAndOrder adds the date and status filter. It is unboxed there,
	 * so the property must resolve to true or false.
	 */
	@Value("${wol.date.switch.for.license}")
	private Boolean dateSwitchForLicense;

	/**
	 * Cache manager bean named ehcache. This class only reads the cache called licenseCache and
	 * never writes to it.
	 */
	@Resource(name = "ehcache")
	private CacheManager cache;

	@Inject
	public LicenseDao(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Returns a new list holding the cached licenses for the key customerId + productId; for
	 * example "C100" and "PRD7" give "C100PRD7". On a miss the list is empty. The cached value
	 * must be a HashSet of BaseLicense or the cast throws ClassCastException. Callers append to
	 * the returned list, and that leaves the cached set unchanged.
	 */
	public List<BaseLicense> getLicenseFromCache(String customerId, String productId) {
		List<BaseLicense> baseLicenseList = new ArrayList<BaseLicense>();
		String key = customerId + productId;
		LOGGER.info("Key: {}", key);
		// The full key list with expiry checks is built on every call, even when debug logging is
		// off, because the argument is evaluated before the logger checks its level.
		LOGGER.debug("Licesne Cache: {}", cache.getCache("licenseCache").getKeysWithExpiryCheck().toString());
		// get returns null for a missing or expired key, so a miss leaves the list empty.
		if (cache.getCache("licenseCache").get(key) != null) {
			Set<BaseLicense> licenseSet = (HashSet<BaseLicense>) cache.getCache("licenseCache")
					.get(key).getObjectValue();
			LOGGER.info("Selected Licenses -> size: {}, License: {}", licenseSet.size(), licenseSet);
			baseLicenseList.addAll(licenseSet);
		}
		return baseLicenseList;
	}

	/**
	 * Collects the cached licenses for each product code in turn, then queries the database for
	 * all codes at once and appends the rows not already in the list. Duplicates are detected with
	 * List.contains, so the result depends on BaseLicense.equals.
	 */
	@Transactional(readOnly = true)
	public List<BaseLicense> getAllLicenseIdByCustomerAndProduct(final String customerId, List<String> productIds,
				final int userKey) {

			List<BaseLicense> cacheLicenseList = new ArrayList<>();
			for (String productId : productIds) {
				cacheLicenseList.addAll(getLicenseFromCache(customerId, productId));
			}
			LOGGER.info("Not found in Cache.. Proceeding with DB Call:::::");

			LOGGER.debug("Query to fetch license by customer and product only :: " + GET_ALL_LICENSE_ID_BY_CUSTOMER_PRODUCT_SQL);
			MapSqlParameterSource parameters = new MapSqlParameterSource();
			// NamedParameterJdbcTemplate expands a collection value into one placeholder per
			// element, so two codes become IN (?, ?).
			parameters.addValue("productCodes", productIds);
			parameters.addValue("customerID", customerId, Types.VARCHAR);
			 // A new named-parameter template is created on each call from the same DataSource the
			 // JdbcTemplate uses.
			 NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate.getDataSource());
		List<BaseLicense> licenseIDs = template.query(
				GET_ALL_LICENSE_ID_BY_CUSTOMER_PRODUCT_SQL, parameters, new RowMapper<BaseLicense>() {
					@Override
					public BaseLicense mapRow(ResultSet rs, int rowNumber) throws SQLException {
						BaseLicense license = new BaseLicense();
						license.setProductCode(rs.getString("PRODUCT_CODE"));
						license.setLicenseId(rs.getString("UD_C_LIC_ID"));
						license.setLicenseType(rs.getString("UD_C_LIC_TYPE"));
						// Each of the four date columns must be non-null, because getTime is
						// called on the result of getDate. The java.sql.Date is rewrapped as a
						// plain java.util.Date with the same milliseconds.
						license.inputEntitlementStartDate(new Date(rs.getDate("UD_C_LIC_VALID_FROM").getTime()));
						license.inputEntitlementEndDate(new Date(rs.getDate("UD_C_LIC_VALID_TO").getTime()));
						license.inputEntitlementProductStartDate(
								new Date(rs.getDate("UD_C_LIC_START_DATE").getTime()));
						license.inputEntitlementProductEndDate(new Date(rs.getDate("UD_C_LIC_END_DATE").getTime()));
						// getInt yields 0 when UD_C_LIC_TOKENS is NULL.
						license.setTokenCount(rs.getInt("UD_C_LIC_TOKENS"));
						license.setOrderNumber(rs.getString("UD_C_LIC_ORDER_NUM"));
						license.setFulfillmentSubrefID(rs.getString("FULFILLMENT_SUBREF_ID"));
						// getBoolean maps the 1 or 0 from the CASE expression to true or false.
						license.setFutureLicense(rs.getBoolean("FUTURE_LICENSE"));
						return license;
					}
				});
		// Keeps cached entries first, in their cached order. A database row equal to a cached
		// entry is dropped, and so is a repeat of an earlier database row, because the list grows
		// as rows are added. The check is linear per row, so the merge is quadratic in list size.
		for (BaseLicense baseLicense : licenseIDs) {
			if (!cacheLicenseList.contains(baseLicense))
				cacheLicenseList.add(baseLicense);
		}
		LOGGER.info("Completed DB Call:::::");
		if (cacheLicenseList.isEmpty())
			LOGGER.info("No license ID found for customerId:: {} , productId::{}", customerId, productIds.toString());
		else
			LOGGER.info("License Ids found :: {}", cacheLicenseList.toString());
		return cacheLicenseList;
	}

	/**
	 * Single-product variant. It starts from the cached licenses for this customer and product,
	 * runs the active-window query, and appends rows not already present. Unlike the multi-product
	 * mapper, it also fills the license status.
	 */
	@Transactional(readOnly = true)
	public List<BaseLicense> getLicenseIdsByCustomerProduct(final String customerId, final String productId) {

		List<BaseLicense> cacheLicenseList = getLicenseFromCache(customerId, productId);
		LOGGER.info("Not found in cache... Proceeding with DB Call:::::");

		LOGGER.debug("Query to fetch license by customer and product only :: {}", FETCH_LICENSE_ID_FROM_CUSTOMER_AND_PROD);
		// JdbcTemplate prepares the statement through the creator, maps each row in result order
		// with the RowMapper, and closes the statement afterwards.
		List<BaseLicense> licenseIDs = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				// The index is pre-incremented from 0, so the first bind goes to parameter 1. The
				// bind order must match the order of the placeholders in the SQL.
				int i = 0;
				PreparedStatement ps = connection
						.prepareStatement(FETCH_LICENSE_ID_FROM_CUSTOMER_AND_PROD);
				ps.setString(++i, customerId);
				ps.setString(++i, productId);
				return ps;
			}
		}, new RowMapper<BaseLicense>() {
			@Override
			public BaseLicense mapRow(ResultSet rs, int rowNumber) throws SQLException {
				BaseLicense license = new BaseLicense();
				license.setProductCode(rs.getString("PRODUCT_CODE"));
				license.setLicenseId(rs.getString("UD_C_LIC_ID"));
				license.setLicenseType(rs.getString("UD_C_LIC_TYPE"));
				license.inputEntitlementStartDate(new Date(rs.getDate("UD_C_LIC_VALID_FROM").getTime()));
				license.inputEntitlementEndDate(new Date(rs.getDate("UD_C_LIC_VALID_TO").getTime()));
				license.inputEntitlementProductStartDate(
						new Date(rs.getDate("UD_C_LIC_START_DATE").getTime()));
				license.inputEntitlementProductEndDate(new Date(rs.getDate("UD_C_LIC_END_DATE").getTime()));
				license.setTokenCount(rs.getInt("UD_C_LIC_TOKENS"));
				license.setOrderNumber(rs.getString("UD_C_LIC_ORDER_NUM"));
				license.setFulfillmentSubrefID(rs.getString("FULFILLMENT_SUBREF_ID"));
				license.setStatus(rs.getString("UD_C_LIC_STATUS"));
				license.setFutureLicense(rs.getBoolean("FUTURE_LICENSE"));
				return license;
			}

		});
		// Same merge as above: cached licenses first, then new database rows in start-date order.
		for (BaseLicense baseLicense : licenseIDs) {
			if (!cacheLicenseList.contains(baseLicense))
				cacheLicenseList.add(baseLicense);
		}
		LOGGER.info("Completed DB Call:::::");
		if (cacheLicenseList.isEmpty())
			LOGGER.info("No license ID found for customerId:: {}, productId::{}", customerId, productId);
		else
			LOGGER.info("License Ids found :: {}", cacheLicenseList.toString());
		return cacheLicenseList;
	}

	/**
	 * Looks up licenses tied to one order number and fulfilment sub-reference, without reading the
	 * cache or merging. With the date switch off, the results include expired, future and
	 * non-Active licenses. Product code, order number and sub-reference are not set on the
	 * returned objects.
	 */
	@Transactional(readOnly = true)
	public List<BaseLicense> getLicenseIdsByCustomerProductAndOrder(final String orderID, final String fulfillmentSubrefID,
				final String customerId, final String productId) {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append(FETCH_LICENSE_ID_FROM_CUSTOMER_PRODUCT_ORDER_1);
		if (dateSwitchForLicense) {
			sqlBuilder.append(FETCH_LICENSE_ID_FROM_CUSTOMER_PRODUCT_ORDER_2);
		}
		// ORDER BY must come last, after the optional filter.
		sqlBuilder.append(" ORDER BY lic.UD_C_LIC_START_DATE");
		LOGGER.debug("Query to fetch license by customer, product and order num :: "+sqlBuilder.toString());

		LOGGER.debug("Before DB Call:::::");
		List<BaseLicense> licenseIDs = jdbcTemplate
				.query(new PreparedStatementCreator() {
					@Override
					public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
						int i = 0;
						PreparedStatement ps = connection
								.prepareStatement(sqlBuilder.toString());
						// Four binds in the order of ORDER_1's placeholders. ORDER_2 adds none, so
						// the count is the same whether the switch is on or off.
						ps.setString(++i, customerId);
						ps.setString(++i, productId);
						ps.setString(++i, orderID);
						ps.setString(++i, fulfillmentSubrefID);
						return ps;
					}
				}, new RowMapper<BaseLicense>() {
					@Override
					public BaseLicense mapRow(ResultSet rs, int rowNumber) throws SQLException {
						BaseLicense license = new BaseLicense();
						license.setLicenseId(rs.getString("UD_C_LIC_ID"));
						license.setLicenseType(rs.getString("UD_C_LIC_TYPE"));
						license.inputEntitlementStartDate(new Date(rs.getDate("UD_C_LIC_VALID_FROM").getTime()));
						license.inputEntitlementEndDate(new Date(rs.getDate("UD_C_LIC_VALID_TO").getTime()));
						license.inputEntitlementProductStartDate(
								new Date(rs.getDate("UD_C_LIC_START_DATE").getTime()));
						license.inputEntitlementProductEndDate(
								new Date(rs.getDate("UD_C_LIC_END_DATE").getTime()));
						license.setTokenCount(rs.getInt("UD_C_LIC_TOKENS"));
						return license;
					}
				});
		LOGGER.debug("After DB Call:::::");
		if (licenseIDs.isEmpty())
			LOGGER.info("No license ID found for customerId:: {}, productId::{}", customerId, productId);
		else
			LOGGER.info("License Ids found :: {}", licenseIDs.toString());
		return licenseIDs;
	}

	/**
	 * Here customerId is the internal OIM user key, bound directly to UD_C_OIM_KEY without a usr
	 * lookup. Only Active licenses inside their validity window match, and no sub-reference filter
	 * applies.
	 */
	@Transactional(readOnly = true)
	public List<BaseLicense> getActiveLicenseIdsByCustomerProductAndOrder(final String orderID, final int customerId, final String productId) {
		// The logged SQL is a copy of the statement prepared below, so a change to one must be
		// repeated in the other for the log to stay accurate.
		LOGGER.info("Query to fetch license by customer, product and order num :: select UD_C_LIC_ID, UD_C_LIC_TYPE, UD_C_LIC_VALID_FROM,UD_C_LIC_VALID_TO, UD_C_LIC_START_DATE, UD_C_LIC_END_DATE, UD_C_LIC_TOKENS from ALM_LICENSE lic, alm_lic_prd_map map, products prd where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY and prd.id = map.ALM_LIC_PRD_PRODID "
			+ "and lic.UD_C_OIM_KEY = ? and prd.PRODUCT_CODE = ? and lic.UD_C_LIC_ORDER_NUM = ? and lic.UD_C_LIC_VALID_TO > sysdate and lic.UD_C_LIC_VALID_FROM < sysdate and lic.UD_C_LIC_STATUS = 'Active' ORDER BY lic.UD_C_LIC_START_DATE");

        List<BaseLicense> licenseIDs = jdbcTemplate
                .query(new PreparedStatementCreator() {
                	@Override
                	public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                		int i = 0;
                		PreparedStatement ps = connection
                				.prepareStatement("select UD_C_LIC_ID, UD_C_LIC_TYPE, UD_C_LIC_VALID_FROM,UD_C_LIC_VALID_TO, UD_C_LIC_START_DATE, UD_C_LIC_END_DATE, UD_C_LIC_TOKENS from ALM_LICENSE lic, alm_lic_prd_map map, products prd where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY and prd.id = map.ALM_LIC_PRD_PRODID "
                						+ "and lic.UD_C_OIM_KEY = ? and prd.PRODUCT_CODE = ? and lic.UD_C_LIC_ORDER_NUM = ? and lic.UD_C_LIC_VALID_TO > sysdate and lic.UD_C_LIC_VALID_FROM < sysdate and lic.UD_C_LIC_STATUS = 'Active' ORDER BY lic.UD_C_LIC_START_DATE");
                		ps.setInt(++i, customerId);
                		ps.setString(++i, productId);
                		ps.setString(++i, orderID);
                		return ps;
                	}
                }, new RowMapper<BaseLicense>() {
                    @Override
                    public BaseLicense mapRow(ResultSet rs, int rowNumber) throws SQLException {
                    	BaseLicense license = new BaseLicense();
                    	license.setLicenseId(rs.getString("UD_C_LIC_ID"));
                    	license.setLicenseType(rs.getString("UD_C_LIC_TYPE"));
                    	license.inputEntitlementStartDate(new Date(rs.getDate("UD_C_LIC_VALID_FROM").getTime()));
                    	license.inputEntitlementEndDate(new Date(rs.getDate("UD_C_LIC_VALID_TO").getTime()));
                    	license.inputEntitlementProductStartDate(
                    			new Date(rs.getDate("UD_C_LIC_START_DATE").getTime()));
                    	license.inputEntitlementProductEndDate(
                    			new Date(rs.getDate("UD_C_LIC_END_DATE").getTime()));
                    	license.setTokenCount(rs.getInt("UD_C_LIC_TOKENS"));
                    	return license;
                    }
                });
        LOGGER.debug("After DB Call:::::");
        if (licenseIDs.isEmpty())
			LOGGER.info("No license ID found for customerId:: {}, productId::{}", customerId, productId);
		else
			LOGGER.info("License Ids found :: {}", licenseIDs.toString());
        return licenseIDs;
	}

	/**
	 * Returns the token count from the first row with this license ID, or null when there is none.
	 * The query has no ORDER BY, so if several rows share the ID, which count comes back depends
	 * on the database.
	 */
	@Transactional(readOnly = true)
	public Integer getTokenCountForExistingLicense(final String licenseId) {
		LOGGER.info("Before DB Call:::::");
		Integer tokenCount = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection
						.prepareStatement("select UD_C_LIC_TOKENS from alm_license "
								+ " where UD_C_LIC_ID =?");
				ps.setString(1, licenseId);
				return ps;
			}
		}, new ResultSetExtractor<Integer>() {
			@Override
			public Integer extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					// A NULL token column reads as 0 here, which differs from the null returned
					// for a missing license.
					return rs.getInt("UD_C_LIC_TOKENS");
				}
				return null;
			}
		});
		LOGGER.info("After DB Call:::::");
		return tokenCount;
	}

	/**
	 * Takes the next value of JW_LIC_KEY_SEQ. Each call consumes a number, so a value the caller
	 * discards is not handed out again.
	 */
	@Transactional(readOnly = true)
	public int getNextSequenceForLicense() {
		LOGGER.debug("Before DB Call:::::");
		int nextSequence = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement("select JW_LIC_KEY_SEQ.nextval from dual");
				return ps;
			}
		}, new ResultSetExtractor<Integer>() {
			@Override
			public Integer extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					// The column is read by the label nextval. JDBC label lookup ignores case, so
					// it matches the NEXTVAL label the query produces.
					return rs.getInt("nextval");
				}
				return null;
			}
		});
		LOGGER.debug("After DB Call:::::");
		LOGGER.debug("Next Sequence for License: {}", nextSequence);
		return nextSequence;
	}

	/**
	 * Returns one entry per ALM_LICENSE row with this license ID, keeping duplicates and nulls, in
	 * database order. The list is empty, not null, when nothing matches.
	 */
	@Transactional(readOnly = true)
	public List<String> getSubRefIdAgainstLicenseId(final String licenseId) {
		LOGGER.debug("Before DB Call:::::");
		List<String> subrefId = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection
						.prepareStatement("select FULFILLMENT_SUBREF_ID from alm_license where ud_c_lic_id = ?");
				ps.setString(1, licenseId);
				return ps;
			}
		}, new ResultSetExtractor<List<String>>() {
			@Override
			public List<String> extractData(ResultSet rs) throws SQLException, DataAccessException {
				List<String> ids = new ArrayList<String>();
				while (rs.next()) {
					ids.add(rs.getString("FULFILLMENT_SUBREF_ID"));
				}
				return ids;

			}
		});
		LOGGER.debug("After DB Call:::::");
		LOGGER.debug("Sub ref id is : {} for license id :{}", subrefId, licenseId);
		return subrefId;
	}

	/**
	 * Returns SUB_START_DATE from the first fulfilment line item with this sub-reference, or null
	 * when there is none. The value is a java.sql.Date, which callers receive as java.util.Date.
	 */
	@Transactional(readOnly = true)
	public Date getSubStartDateFromFulfillmentBySubref(final String subRefId) {
		LOGGER.debug("Before DB Call:::::");

		Date subStartDate = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection
						.prepareStatement("select SUB_START_DATE from ALM_FULFILLMENT_LINE_ITEM where FULFILLMENT_SUBREF_ID = ?");
				ps.setString(1, subRefId);
				return ps;
			}
		}, new ResultSetExtractor<Date>() {
			@Override
			public Date extractData(ResultSet rs) throws SQLException, DataAccessException {
				if (rs.next()) {
					return rs.getDate("SUB_START_DATE");
				}
				return null;
			}
		});

		LOGGER.debug("After DB Call:::::");
		LOGGER.debug("Sub ref id is : {} for license id :{}", subRefId, subStartDate);
		if(subStartDate == null)
			LOGGER.debug("No license ID found for subref ID : {}", subRefId);
		return subStartDate;
	}

	/**
	 * Returns only license IDs for an internal OIM user key and a product code, ordered by start
	 * date. Unlike the other active queries, this one has no lower bound on VALID_FROM, so Active
	 * licenses that start in the future are included.
	 */
	@Transactional(readOnly = true)
	public List<String> getAllLicenseIdsByCustomerProduct(final int customerId, final String productId) {

		LOGGER.debug("Before DB Call:::::");
		List<String> licenseIDs = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				int i = 0;
				PreparedStatement ps;
				String sql = "select UD_C_LIC_ID from ALM_LICENSE lic, alm_lic_prd_map map, products prd where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY "
						+ "and prd.id = map.ALM_LIC_PRD_PRODID and lic.UD_C_OIM_KEY = ? and prd.PRODUCT_CODE = ? "
						+ "and lic.UD_C_LIC_VALID_TO > sysdate and lic.UD_C_LIC_STATUS = 'Active'";
				sql = sql + " ORDER BY lic.UD_C_LIC_START_DATE";
				ps = connection.prepareStatement(sql);
				ps.setInt(++i, customerId);
				ps.setString(++i, productId);
				return ps;
			}
		}, new RowMapper<String>() {
			@Override
			public String mapRow(ResultSet rs, int rowNumber) throws SQLException {
				return rs.getString("UD_C_LIC_ID");
			}
		});
		LOGGER.debug("After DB Call:::::");
		if (licenseIDs.isEmpty())
			LOGGER.info("No license ID found for customerId:: {}, productId::{}", customerId, productId);
		return licenseIDs;
	}

}
