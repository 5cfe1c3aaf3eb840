/*
 * Reads product data over JDBC. It can check whether a product code exists, resolve the parent
 * product id of a multi-license product, load product details by material number or product code,
 * and list child licences through a stored procedure. Each query method builds its SQL, binds
 * parameters in a PreparedStatementCreator, and maps rows with a ResultSetExtractor or RowMapper.
 * It then turns empty or multiple results into a ProductNotFoundException or a null. The injected
 * JdbcTemplate serves plain queries and the DataSource backs the stored procedure call. Several
 * methods are @Cacheable, so repeated arguments may be answered without a database call.
 */
package com.bratezo.alm.dao;

import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.processor.exception.ProductNotFoundException;
import com.bratezo.alm.rowmapper.NJMLProduct;
import com.bratezo.alm.rowmapper.ProductMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.sql.DataSource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Data access layer to retrieve product details
 *
 */
@Repository("productDao")
public class ProductDao {

	private final Logger LOGGER = LoggerFactory.getLogger(ProductDao.class);

	private final JdbcTemplate jdbcTemplate;

	/**
	 * Passed as the separate error-code argument of ProductNotFoundException whenever a detail
	 * lookup finds no rows.
	 */
	private static final String ERROR_CODE = "ProductNotFound001";

	/**
	 * Unlike ERROR_CODE, this is appended to the exception message text instead of being passed as
	 * its own argument.
	 */
	private static final String ERROR_CODE_NJML = "MoreThanOneProductFound001";

	@Value("${database.schema_name}")
	private String databaseSchemaName;
	
	private final DataSource dataSource;
	
	/**
	 * jdbcTemplate runs every SQL query here, while dataSource is used only to build the
	 * SimpleJdbcCall in getChildProductLicenceList.
	 */
	@Inject
	public ProductDao(JdbcTemplate jdbcTemplate, DataSource dataSource) {
		this.jdbcTemplate = jdbcTemplate;
		this.dataSource = dataSource;
	}

	/**
	 * Checks whether a product with the given product code exists.
	 * 
	 * @param productCode
	 * @return true if at least one product record was found
	 */
	@Transactional(readOnly = true)
	@Cacheable(value = "almCacheProduct", key = "{#root.methodName, #p0}")
	public boolean checkProductAvailability(final String productCode) {
		// The cache key combines the method name with the code, so its entries stay apart from the
		// other methods that share the almCacheProduct cache. The extractor reads the column by
		// the label "count(1)", so the select expression and that label must be changed together.
		final StringBuilder query = new StringBuilder("select count(1) from products where product_code = ?");
		LOGGER.debug("Before DB Call:::::");
    	int count = jdbcTemplate.query(new PreparedStatementCreator() {

			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(query.toString());
				ps.setString(1, productCode);
				return ps;
			}
		}, new ResultSetExtractor<Integer>() {
			@Override
			public Integer extractData(ResultSet rs) throws SQLException, DataAccessException {
				// A count query yields one row, and the zero fallback only covers an empty result,
				// which makes the method return false.
				if (rs.next())
					return rs.getInt("count(1)");
				else return 0;
			}
		});
	LOGGER.info("After DB Call:::::");	
    // Any positive count means available; for example, three duplicate rows still give true.
    return count!=0;
	}

	/**
	 * Looks up the parent product id of a multi-license product, preferring an exact match on
	 * subscription type and year, then falling back to entries where these are not set.
	 * 
	 * @param materialNumber
	 * @param subscriptionType
	 * @param subscriptionYear
	 * @return the parent product id or null if none was found
	 */
	@Transactional(readOnly = true)
	@Cacheable("almCacheParentProduct")
	public String fetchParentProductId(final String materialNumber, String subscriptionType, String subscriptionYear) {
		// The CASE takes the first tier that has a row: an exact type and year match, then type
		// with a null year, then a null type with the year, and finally the row where both are
		// null. For example, with material M, type T and year 2021, and only a row (M, T, NULL)
		// stored, the second tier supplies the id. Selecting from DUAL yields one row, and
		// PRODUCT_ID is null when no tier matches.
		final StringBuilder query = new StringBuilder("SELECT CASE " + 
				"WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR = ?) " + 
				"THEN (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR = ?) " + 
				"WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR IS NULL) " + 
				"THEN (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR IS NULL) " + 
				"WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE IS NULL AND pp.SUBSCRIPTION_YEAR = ?) " + 
				"THEN (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE IS NULL AND pp.SUBSCRIPTION_YEAR = ?) " + 
				"ELSE (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE IS NULL AND pp.SUBSCRIPTION_YEAR IS NULL) " + 
				"END AS PRODUCT_ID FROM DUAL");
						
	
		LOGGER.debug("Before DB Call:::::");
		// A subscriptionType or subscriptionYear of null never satisfies the "= ?" tests, so only
		// the IS NULL tiers can match in that case.
		List<String> productIdList = jdbcTemplate.query(new PreparedStatementCreator() {

			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(query.toString());
				// All 15 placeholders are positional and follow the SQL text: 1–6 serve the exact
				// tiers, 7–10 the type-only tiers, 11–14 the year-only tiers and 15 the final
				// fallback. Any edit to the query requires renumbering these binds.
				ps.setString(1, materialNumber);
				ps.setString(2, subscriptionType);
				ps.setString(3, subscriptionYear);
				
				ps.setString(4, materialNumber);
				ps.setString(5, subscriptionType);
				ps.setString(6, subscriptionYear);
				
				ps.setString(7, materialNumber);
				ps.setString(8, subscriptionType);
				
				ps.setString(9, materialNumber);
				ps.setString(10, subscriptionType);
				
				ps.setString(11, materialNumber);
				ps.setString(12, subscriptionYear);
				
				ps.setString(13, materialNumber);
				ps.setString(14, subscriptionYear);
				
				ps.setString(15, materialNumber);				
				
				return ps;
			}
		} , new ResultSetExtractor<List<String>>() {
			@Override
			public List<String> extractData(ResultSet rs) throws SQLException, DataAccessException {
				List<String> productId = new ArrayList<>();
				while (rs.next()) {
					// Reads the PRODUCT_ID alias of the CASE expression, which may be null.
					productId.add(rs.getString("product_id"));
				}
				return productId;
			}
		});
		// More than one row raises the exception with ERROR_CODE_NJML in the message, and an empty
		// list returns null.
		if (productIdList.size() > 1) {
			throw new ProductNotFoundException("More than one product details found for productId"+ERROR_CODE_NJML);
		} else if(productIdList.size() == 1){
			// This value can itself be null when the CASE matched no tier, so callers must handle
			// null from both paths.
			String productId = productIdList.get(0);
			LOGGER.info("Parent product found status:: "+productIdList.size());
			return productId;
		}
		
		return null;
	}

	/**
	 * Get product details by SAP material number
	 * 
	 * @param sapMaterialNumber
	 * @return the first matching product
	 */
	@Transactional(readOnly = true)
	@Cacheable("almCacheProduct")
	public ProductMapper fetchProductDetailsFromDBWithProductId(final String sapMaterialNumber) {
		// PRODUCT_CODE, the fourth column, becomes the mapper's productId, and the material number
		// is only used as the filter.
		final StringBuilder query = new StringBuilder(
				"select DESCRIPTION, PRODUCT_START_DATE, PRODUCT_END_DATE, PRODUCT_CODE from PRODUCTS where MATERIAL_NUMBER = ?");
		String productId = "";
		ProductMapper productMapperForMultiLicProduct = new ProductMapper();
		LOGGER.debug("Before DB Call:::::");
		List<ProductMapper> product = jdbcTemplate.query(new PreparedStatementCreator() {

			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(query.toString());
				ps.setString(1, sapMaterialNumber);
				return ps;
			}
		} , new RowMapper<ProductMapper>() {
			@Override
			public ProductMapper mapRow(ResultSet rs, int rowNumber) throws SQLException {
				ProductMapper productMapperForRegularProduct = new ProductMapper();
				productMapperForRegularProduct.setDescription(rs.getString(1));
				// Null dates are left unset. Non-null SQL dates are copied into a new
				// java.util.Date through their millisecond value.
				if (rs.getDate(2) != null) {
					productMapperForRegularProduct.setContentStartDate(new Date(rs.getDate(2).getTime()));
				}
				if (rs.getDate(3) != null) {
					productMapperForRegularProduct.setContentEndDate(new Date(rs.getDate(3).getTime()));
				}
				productMapperForRegularProduct.setProductId(rs.getString(4));
				return productMapperForRegularProduct;
			}
		});
		LOGGER.debug("After DB Call:::::");
		ProductMapper productMapper;
		// Only the first row is returned. The query has no ORDER BY, so with several matches the
		// database decides which row comes first.
		if (CollectionUtils.isNotEmpty(product)) {
			productMapper = product.get(0);
		// If no data found. If multilicense is there, build the part of map.
		} else if(StringUtils.isNotEmpty(productId)){
			productMapper =  productMapperForMultiLicProduct;
		} else {
			// An unknown material number raises the exception with ERROR_CODE rather than
			// returning null.
			throw new ProductNotFoundException("No product details found for productId", ERROR_CODE);
		}
		
		return productMapper;
	}
	
	/**
	 * Get product details by product code
	 * 
	 * @param productCode
	 * @return the first matching product
	 */
	@Transactional(readOnly = true)
	public ProductMapper fetchProductDetailsFromDBWithProductCode(String productCode) {
		// This method has no @Cacheable annotation, so every call goes to the database.
		final StringBuilder query = new StringBuilder(
				"select DESCRIPTION, PRODUCT_START_DATE, PRODUCT_END_DATE, MATERIAL_NUMBER " + 
				" from PRODUCTS where PRODUCT_CODE = ?");
		LOGGER.debug("Before DB Call:::::");
		List<ProductMapper> product = jdbcTemplate.query(new PreparedStatementCreator() {

			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(query.toString());
				ps.setString(1, productCode);
				return ps;
			}
		} , new RowMapper<ProductMapper>() {
			@Override
			public ProductMapper mapRow(ResultSet rs, int rowNumber) throws SQLException {
				ProductMapper productMapperForRegularProduct = new ProductMapper();
				productMapperForRegularProduct.setDescription(rs.getString(1));
				if (rs.getDate(2) != null) {
					productMapperForRegularProduct.setContentStartDate(new Date(rs.getDate(2).getTime()));
				}
				if (rs.getDate(3) != null) {
					productMapperForRegularProduct.setContentEndDate(new Date(rs.getDate(3).getTime()));
				}
				// The product id is the caller's code, not a column read from the row.
				productMapperForRegularProduct.setProductId(productCode);
				return productMapperForRegularProduct;
			}
		});
		LOGGER.debug("After DB Call:::::");
		
	    // The first row is returned, or an exception is raised whose message includes the code
	    // that was searched.
	    if (CollectionUtils.isNotEmpty(product)) {
			return product.get(0);
		}
	    else throw new ProductNotFoundException("No product details found for productCode"+productCode, ERROR_CODE);	
	}
	

	/**
	 * Get product details by SAP material number, including multi-license parent products
	 * 
	 * @param sapMaterialNumber
	 * @param subscriptionYear
	 * @return the multi-license parent product of the subscription year, else the first matching product
	 */
	@Transactional(readOnly = true)
	@Cacheable("almCacheProduct")
	public ProductMapper fetchProductDetailsFromDBWithProductId(final String sapMaterialNumber, final int subscriptionYear) {
		// The UNION merges regular products with multi-license parent rows for the same material
		// number. RECEIVED_FROM, column 6, tags each row with its source table. UNION also drops
		// identical rows. The cache key is built from both arguments but shares the
		// almCacheProduct cache name with the overloads.
		final StringBuilder query = new StringBuilder(
				"select PRODUCT_CODE, DESCRIPTION, PRODUCT_START_DATE, PRODUCT_END_DATE, null as SUBSCRIPTION_YEAR, 'PRODUCTS' as RECEIVED_FROM " + 
						"from PRODUCTS where MATERIAL_NUMBER = ? " +
						"union " + 
						"select PRODUCT_ID as PRODUCT_CODE, null as DESCRIPTION, null as PRODUCT_START_DATE, null as PRODUCT_END_DATE, SUBSCRIPTION_YEAR, 'ALM_MULTILIC_PARENT_PRODUCT' as RECEIVED_FROM " + 
						"from ALM_MULTILIC_PARENT_PRODUCT where MATERIAL_NUMBER = ?");
		String productId = "";
		ProductMapper productMapperForMultiLicProduct = new ProductMapper();
		LOGGER.debug("Before DB Call:::::");
		List<ProductMapper> product = jdbcTemplate.query(new PreparedStatementCreator() {

			@Override
			public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
				PreparedStatement ps = connection.prepareStatement(query.toString());
				// Both halves of the UNION filter on the same material number.
				ps.setString(1, sapMaterialNumber);
				ps.setString(2, sapMaterialNumber);
				return ps;
			}
		} , new RowMapper<ProductMapper>() {
			@Override
			public ProductMapper mapRow(ResultSet rs, int rowNumber) throws SQLException {
				ProductMapper productMapperForRegularAndChildProduct = new ProductMapper();
				productMapperForRegularAndChildProduct.setProductId(rs.getString(1));
				productMapperForRegularAndChildProduct.setDescription(rs.getString(2));
				if (rs.getDate(3) != null) {
					productMapperForRegularAndChildProduct.setContentStartDate(new Date(rs.getDate(3).getTime()));
				}
				if (rs.getDate(4) != null) {
					productMapperForRegularAndChildProduct.setContentEndDate(new Date(rs.getDate(4).getTime()));
				}
				// getInt returns 0 for SQL NULL, so rows from PRODUCTS always carry subscription
				// year 0.
				productMapperForRegularAndChildProduct.setSubscriptionYear(rs.getInt(5));
				productMapperForRegularAndChildProduct.setTableName(rs.getString(6));
				return productMapperForRegularAndChildProduct;
			}
		});
		
		LOGGER.debug("After DB Call:::::");
		
		// The parent branch is taken only when the first row came from the parent table. Without
		// an ORDER BY, a mix of both sources depends on database row order, and the loop then also
		// scans PRODUCTS rows with year 0.
		if(CollectionUtils.isNotEmpty(product) && "ALM_MULTILIC_PARENT_PRODUCT".equals(product.get(0).getTableName())) {
			if (!product.isEmpty()) {
				if (product.size() > 1) {
					LOGGER.debug("More than one parent products found for ::: " +sapMaterialNumber);
					LOGGER.info("Subscription Year from fulfillment ::: " +subscriptionYear);
					for (ProductMapper prodMapper : product) {
						int subscriptionYearFromDB = prodMapper.getSubscriptionYear();
						LOGGER.info("Subscription Year from DB ::: " +subscriptionYearFromDB);
						//if subscription year is matching with input Subscription year, 
						//store the respective product id and break 
						if (subscriptionYear == subscriptionYearFromDB) {
							productId = prodMapper.getProductId();
							break;
						}
					}
				} else if (product.size() == 1) {
					productId = product.get(0).getProductId();
				}
			}
			// The multi-license result carries only this id, with no description or dates.
			productMapperForMultiLicProduct.setProductId(productId);
		 }
    
		LOGGER.debug("After DB Call:::::");
		
		ProductMapper productMapper;
		// An empty productId with rows present returns the first row unchanged; for example, the
		// first parent row when no year matched. A non-empty id returns the bare multi-license
		// mapper. No rows at all raise the exception.
		if (CollectionUtils.isNotEmpty(product) && StringUtils.isEmpty(productId)) {
			productMapper = product.get(0);
		} else if (StringUtils.isNotEmpty(productId)) {
			productMapper =  productMapperForMultiLicProduct;
		} else {
			throw new ProductNotFoundException("No product details found for productId" + productId, ERROR_CODE);
		}
		return productMapper;
	}

	/**
	 * Get list of child product licences for a parent product
	 *
	 * @param productId
	 * @param subscriptionType
	 * @param subscriptionYear
	 * @return list of child products
	 */
	
	@Transactional(readOnly = true)
	public List<? extends BaseProduct> getChildProductLicenceList(String productId,String subscriptionType,String subscriptionYear) {
		LOGGER.info("Start retrieve special product");

		LOGGER.debug("Before DB Call:::::");
	
		// A new SimpleJdbcCall is built on each call from dataSource instead of reusing the shared
		// jdbcTemplate.
		SimpleJdbcCall simpleJdbcCall = new SimpleJdbcCall(this.dataSource).withProcedureName("ALM_PROD_LIC_DETAILS");
		
		// These keys must match the parameter names of the ALM_PROD_LIC_DETAILS procedure.
		SqlParameterSource in = new MapSqlParameterSource().addValue("PRODID", productId)
				.addValue("ISUBTYPE", subscriptionType).addValue("ISUBYEAR", subscriptionYear);
		
		Map<String, Object> out = simpleJdbcCall.execute(in);
		
		// The PROD_LIC_OUT output is cast without a check to a list of row maps, and it is null
		// when the result map has no such key.
		List<Map<String, Object>> listOfLicense = (List<Map<String, Object>>) out.get("PROD_LIC_OUT");
		
		LOGGER.debug("After DB Call:::::");
		
		List< ? extends BaseProduct> childProducts = new ArrayList<BaseProduct>();
				
		// A missing output keeps the empty list, so callers get an empty list rather than null.
		if(listOfLicense!=null )				
			childProducts = prepareChildProductList(listOfLicense);

		LOGGER.info("End retrieve special product");
		return childProducts;

	}

	/**
	 * Wraps each row map in an NJMLProduct that holds the content dates as strings and a
	 * ProductMapper with the child code, description and start date. The map keys must match the
	 * procedure's output column names exactly, and a value of another type makes its cast throw
	 * ClassCastException.
	 */
	private List<BaseProduct> prepareChildProductList(List<Map<String, Object>> listOfLicense) {

		
		List<BaseProduct> childProducts = new ArrayList<BaseProduct>();

		for (Map<String, Object> mapFromList : listOfLicense) {
			NJMLProduct childProduct = new NJMLProduct();
			childProduct.setContentStartDateString(
					(String) mapFromList.get("CONTENT_START_DATE"));
			childProduct.setContentEndDateString(
					(String) mapFromList.get("CONTENT_END_DATE"));			
			ProductMapper originalProduct = new ProductMapper();
			originalProduct.setProductId((String) mapFromList.get("CHILD_PROD_CODE"));
			originalProduct.setDescription((String) mapFromList.get("DESCRIPTION"));
			// The cast accepts null, java.util.Date, or its java.sql subclasses Date and
			// Timestamp.
			originalProduct.setContentStartDate(
					(Date) mapFromList.get("PRODUCT_START_DATE"));			
			childProduct.setOriginalProduct(originalProduct);
			childProducts.add(childProduct);	
		}
		return childProducts;

	}
	


}
