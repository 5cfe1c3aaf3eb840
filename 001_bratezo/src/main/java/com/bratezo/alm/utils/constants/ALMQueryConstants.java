package com.bratezo.alm.utils.constants;

public class ALMQueryConstants
{
	
	/**
	 * This query fetches the content and product dates for a multi-license child product.
	 */
	public static final String CONTENT_DATES_FOR_MULTILIC_PROD = "select childProduct.CONTENT_START_DATE, childProduct.CONTENT_END_DATE, "
			+ "product.PRODUCT_START_DATE,product.PRODUCT_END_DATE,product.description from alm_multilic_child_product childProduct, "
			+ "Products product where childProduct.licensed_product_id = ? and childProduct.LICENSED_PRODUCT_ID = product.product_code";
	
	/**
	 * This query will fetch Target System for a particular product.
	 * */
	public static final String FETCH_TARGET_SYSTEM = "select ALM_TARGET_SYSTEM.TARGET_SYSTEM_NAME from ALM_TARGET_SYSTEM, ALM_TARGET_PRODUCT, PRODUCTS where PRODUCTS.MATERIAL_NUMBER = ? and ALM_TARGET_PRODUCT.PRODUCTS_ID = PRODUCTS.ID and ALM_TARGET_PRODUCT.TARGET_SYSTEM_ID = ALM_TARGET_SYSTEM.TARGET_SYSTEM_ID";
	
	/**
	 *Deletes a child product from a multi-license parent product.
	 */
	public static final String DELETE_CHILD_QUERY = "delete from ALM_MULTILIC_CHILD_PRODUCT where PARENT_ID = ? and LICENSED_PRODUCT_ID = ? ";
	
	public static final String FETCH_PARENT_PROD_MAT_ID = "select distinct MATERIAL_NUMBER from ALM_MULTILIC_PARENT_PRODUCT where MATERIAL_NUMBER in (?)";
	
	public static final String FETCH_TARGET_SYSTEM_CHILD_PROD_SUBQUERY = "(select cp.LICENSED_PRODUCT_ID from ALM_MULTILIC_CHILD_PRODUCT cp, ALM_MULTILIC_PARENT_PRODUCT pp where pp.MATERIAL_NUMBER = ? and pp.ID = cp.PARENT_ID and ROWNUM <=1)";
	/** This query fetches all the target System name from the 
	 * table ALM_TARGET_SYSTEM based on the material id.*/
	public static final String FETCH_TARGET_SYSTEM_CHILD_PROD = "select ALM_TARGET_SYSTEM.TARGET_SYSTEM_NAME from ALM_TARGET_SYSTEM, ALM_TARGET_PRODUCT, PRODUCTS where PRODUCTS.MATERIAL_NUMBER = "
			+ FETCH_TARGET_SYSTEM_CHILD_PROD_SUBQUERY + " and ALM_TARGET_PRODUCT.PRODUCTS_ID = PRODUCTS.ID and ALM_TARGET_PRODUCT.TARGET_SYSTEM_ID = ALM_TARGET_SYSTEM.TARGET_SYSTEM_ID";
	


	/** This query  is for inserting data into ALM_MULTILIC_PARENT_PRODUCT table. **/
	public static final String INSERT_SQL_MULTILICENSE = "insert into ALM_MULTILIC_PARENT_PRODUCT"
			+

			"(PRODUCT_ID,CREATED_DATE,SUBSCRIPTION_TYPE,SUBSCRIPTION_YEAR,PUBLISHED,MATERIAL_NUMBER) "
			+ "values (?,?,?,?,?,?)";
	/**
	 * This query is for inserting data into ALM_MULTILIC_CHILD_PRODUCT table for backfile processing.
	 */
	public static final String INSERT_SQL_BACKFILE_MULTILICENSE = "insert into ALM_MULTILIC_CHILD_PRODUCT"
			+

			"(PARENT_ID,LICENSED_PRODUCT_ID,CONTENT_START_DATE,CONTENT_END_DATE) "
			+ "values (?,?,?,?)";
	/**
	 * This query is for update the data ALM_MULTILIC_CHILD_PRODUCT table for backfile processing.
	 */
	public static final String UPDATE_SQL_BACKFILE_MULTILICENSE = "update ALM_MULTILIC_CHILD_PRODUCT"+
			" set CONTENT_START_DATE = ? , CONTENT_END_DATE = ? where LICENSED_PRODUCT_ID= ? and PARENT_ID = ? ";
	/**This query is to count multilicense child products.**/
	public static final String CHILD_PROD_COUNT = "select count(1) " + "from ALM_MULTILIC_CHILD_PRODUCT "
			+ "where LICENSED_PRODUCT_ID = ? and PARENT_ID = ?";
	
	/**This query is to count products with a product code.**/
	public static final String PROD_COUNT = "select count(1) from PRODUCTS where PRODUCT_CODE = ?";
	
	/**This query is to count multilicense parent products for a product ID.**/
	public static final String PARENT_PROD_COUNT = "select count(1) from ALM_MULTILIC_PARENT_PRODUCT where PRODUCT_ID = ?";
	
	/**This query is to get multilicense parent ID.**/
	public static final String FETCH_PARENT_PROD_ID="SELECT CASE WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.PRODUCT_ID = ? AND pp.SUBSCRIPTION_TYPE = ? ) "
			+ "THEN (SELECT pp.id FROM alm_multilic_parent_product pp WHERE pp.PRODUCT_ID = ? AND pp.SUBSCRIPTION_TYPE = ? ) ELSE (SELECT pp.id FROM alm_multilic_parent_product pp WHERE pp.PRODUCT_ID = ? AND pp.SUBSCRIPTION_TYPE IS NULL) END AS ID FROM DUAL";

	/** This query inserts data into ALM_EVENT_ROUTER. **/
	public static final String INSERT_EVENT_ROUTER = "insert into ALM_EVENT_ROUTER"
			+ "(EVENT_ID, ENTITY_ID, ENTITY_ACTION, RECEIVED_XML, SOURCE_SYSTEM, CREATED_TIMESTAMP, BACK_OFFICE_TARGET)"
			+ " values (?, ? ,?, ?, ?, ?, ?)";

	/** This query inserts data into ALM_EVENT_ROUTER_CHANNEL. **/
	public static final String INSERT_EVENT_ROUTER_CHANNEL = "insert into ALM_EVENT_ROUTER_CHANNEL "
			+ "(EVENT_ID,PROCESS_STATE,ROUTE_ID,CREATED_TIMESTAMP) values(?,?,?,?)";
	/** This query inserts data into ALM_EVENT_ROUTER_LOG. **/
	public static final String INSERT_EVENT_ROUTER_LOG = "insert into ALM_EVENT_ROUTER_LOG "
			+ "(EVENT_ID,EVENT_SEQUENCE_NUMBER,PROCESS_STATE,PROCESSED_XML,EVENT_TIMESTAMP,BACKOFFICE_FULFILLMENT_TARGET)"
			+ " values (?,?,?,?,?,?)";
	/**
	 * 
	 * This query is to update Product Start date in Products table
	 */
	public static final String UPDATE_PROD_START_DATE = "update products set PRODUCT_START_DATE=? where product_code=?";
	
	public static final String UPDATE_CONTENT_DATE = "update products set PRODUCT_START_DATE = ? , PRODUCT_END_DATE = ? where product_code =?";
	
	
	/**** All Query belong to ALM FULFILLMENT ENTITY Starts From here ***/
	
	/** CALL TXN_SEQ_GENERATION PROCEDURE **/
	public static final String CALL_TXN_SEQ_GENERATION =  "call ALM_TXN_SEQ_GENERATION"+"(?, ?)";
	
	/** FETCH TXN_ID **/
	public static final String FETCH_TXN_ID = "select max(txnid) from alm_txn";

	/**STORED PROCEDURE TO Insert all PL/SQL Blocks into all respective Entity tables**/
	public static final String CALL_ALM_SAVE_FULFILLMENT_DETAILS ="ALM_SAVE_FULFILLMENT_DETAILS";
	/** INSERT EVENT DETAILS INTO ALM_EVENT_ROUTER **/
	public static final String INSERT_EVENT_ROUTER_FULFILLMENT = "insert into ALM_EVENT_ROUTER"
			+ "(EVENT_ID, EVENT_GROUP_ID, ENTITY_ID, PARENT_ENTITY_ID, ENTITY_ACTION, RECEIVED_XML, SOURCE_SYSTEM, CREATED_TIMESTAMP, BACK_OFFICE_TARGET)"
			+ " values (?, ?, ?, ? ,?, ?, ?, ?, ?)";
	
	/** INSERT EVENT DETAILS INTO ALM_EVENT_ROUTER_CHANNEL **/
	public static final String INSERT_EVENT_ROUTER_CHANNEL_FULFILLMENT = "insert into ALM_EVENT_ROUTER_CHANNEL"
			+ "(ALM_EVENT_CHANNEL_ID,EVENT_ID, EVENT_GRP_ID, PROCESS_STATE, ROUTE_ID, RETRY_COUNT, CREATED_TIMESTAMP)"
			+ " values (1,?, ?, ?, ?, ?, ?)";
	
	/**Fetch Customer ID using Providers Customer Key**/	
	public static final String FETCH_CUSTOMER_DETAILS = "select usr_key,USR_UDF_CUSTOMERSTATUS, USR_UDF_CUSTOMERID,"
			+ " CASE WHEN usr_udf_customertype='Society' THEN 'SOCIETYB' else usr_udf_customertype END AS USR_UDF_CUSTOMERTYPE from usr where USR_UDF_DERIVED_EXT_ID = ? and USR_UDF_CUSTOMERSTATUS in ('Awaiting Activation','Active')";
	
	public static final String FETCH_CUSTOMER_DETAILS_WITH_ADDITIONAL_ATTRIBUTES = "select USR_UDF_CUSTOMERSTATUS, USR_UDF_CUSTOMERID,"
			+ "USR_DISPLAY_NAME,USR_EMAIL,USR_UDF_JWCOUNTRY,USR_UDF_WINTOUCHID, CASE WHEN usr_udf_customertype='Society' THEN 'SOCIETYB' else usr_udf_customertype END AS USR_UDF_CUSTOMERTYPE from usr where USR_UDF_DERIVED_EXT_ID = ?";
	/**This is to fetch  customer id from Ship to Id**/
	public static final String FETCH_CUTOMERID_FROM_SHIPTOID = "select USR_UDF_CUSTOMERID from usr where USR_UDF_SHIP_TO_ID = ? and USR_UDF_CUSTOMERSTATUS in ('Awaiting Activation','Active') and usr_udf_customertype <> 'User'";
	
	/**This query is to upload data into ALM_EVENT_NOTIFICATIONS**/
	public static final String UPLOAD_EMAIL_DETAILS = "insert into ALM_EVENT_NOTIFICATIONS(CUSTOMER_ID, CUSTOMER_SHIP_TO_ID, TEMPLATE_NAME, TRIGGER_DATE, FULFILLMENT_SUBREF_ID, EVENT_TYPE, CUST_SOLD_TO_ID, USR_LOGIN, PRODUCT_DESCRIPTION) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	/**This query is to get License Key Seq.**/
	public static final String FETCH_NEXT_SEQ_FOR_LICENSE = "select JW_LIC_KEY_SEQ.nextval from dual";
	
	/**This query is to get the License Id.**/
	public static final String FETCH_ACTIVE_LICENSE_ID_FROM_CUSTOMER_AND_PROD = "select UD_C_LIC_ID, UD_C_LIC_TYPE, UD_C_LIC_VALID_FROM,UD_C_LIC_VALID_TO," + 
	 " UD_C_LIC_START_DATE, UD_C_LIC_END_DATE, UD_C_LIC_TOKENS " +
	  "from ALM_LICENSE lic, alm_lic_prd_map map, products prd" +
	  " where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY and prd.id = map.ALM_LIC_PRD_PRODID" +
	  " and lic.UD_C_OIM_KEY = ? and prd.PRODUCT_CODE = ? and lic.UD_C_LIC_ORDER_NUM = ?" +
	   " and lic.UD_C_LIC_VALID_TO > sysdate and lic.UD_C_LIC_VALID_FROM < sysdate and lic.UD_C_LIC_STATUS = 'Active' ORDER BY lic.UD_C_LIC_START_DATE";


	/**This query is to get the token count.**/
	public static final String FETCH_TOKEN_COUNT = "select UD_C_LIC_TOKENS from alm_license  where UD_C_LIC_ID =?";
	
	
	/**Get the license id from License using OIM Key**/
	public static final String FETCH_ALL_LICENSE_ID_FROM_CUSTOMER_PRODUCT = "select UD_C_LIC_ID " +
	  "from ALM_LICENSE lic, alm_lic_prd_map map, products prd" +
	  " where lic.UD_C_LIC_KEY = map.UD_C_LIC_KEY and prd.id = map.ALM_LIC_PRD_PRODID" +
	  " and lic.UD_C_OIM_KEY = ? and prd.PRODUCT_CODE = ?" +
	   " and lic.UD_C_LIC_VALID_TO > sysdate and lic.UD_C_LIC_STATUS = 'Active' ORDER BY lic.UD_C_LIC_START_DATE"; 

	/**Get Subscription start date from subscription reference number*/
	public static final String FETCH_SUB_START_DATE_FROM_SUBREF = "select SUB_START_DATE from ALM_FULFILLMENT_LINE_ITEM where FULFILLMENT_SUBREF_ID = ?"; 
	/**This query is to get subref Id.**/
	public static final String FETCH_SUBREF_ID_FROM_LIC_ID = "select FULFILLMENT_SUBREF_ID from alm_license where ud_c_lic_id = ?"; 

	/**This query is to check whether product is available in the products table.**/
	public static final String CHECK_PROD_AVAILABILITY = "select count(1) from products where product_code = ?";
	/**This query is to fetch product detail from product id.**/
	public static final String FETCH_PRODUCT_DETAILS_FROM_PROD_ID = "select DESCRIPTION, PRODUCT_START_DATE, PRODUCT_END_DATE, PRODUCT_CODE from PRODUCTS where MATERIAL_NUMBER = ?";

	/**This query is to fetch product detailsfrom product code.**/
	public static final String FETCH_PRODUCT_DETAILS_FROM_PROD_CODE = "select DESCRIPTION, PRODUCT_START_DATE, PRODUCT_END_DATE,"
			+ " MATERIAL_NUMBER  from PRODUCTS where PRODUCT_CODE = ?";	
	/** Fetches products for a material number from both PRODUCTS and ALM_MULTILIC_PARENT_PRODUCT.**/
	public static final String FETCH_PRODUCT_FROM_PARENT = "select PRODUCT_CODE, DESCRIPTION, PRODUCT_START_DATE, PRODUCT_END_DATE, "
			+ "null as SUBSCRIPTION_YEAR, 'PRODUCTS' as RECEIVED_FROM from PRODUCTS where MATERIAL_NUMBER = ? " 
			+ "union "
			+"select PRODUCT_ID as PRODUCT_CODE, null as DESCRIPTION, null as PRODUCT_START_DATE, null as PRODUCT_END_DATE, "
			+ "SUBSCRIPTION_YEAR, 'ALM_MULTILIC_PARENT_PRODUCT' as RECEIVED_FROM from ALM_MULTILIC_PARENT_PRODUCT where MATERIAL_NUMBER = ?";
	
	/**This query is to fetch multi-lic parent ID.**/
	public static final String FETCH_PARENT_PROD_FROM_MATID_SUBYEAR_SUBTYPE="SELECT CASE WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR = ?) "
			+ "THEN (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR = ?) "
			+ "WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR IS NULL) "
			+ "THEN (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE = ? AND pp.SUBSCRIPTION_YEAR IS NULL) "
			+ "WHEN EXISTS(SELECT 1 FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE IS NULL AND pp.SUBSCRIPTION_YEAR = ?) "
			+ "THEN (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE IS NULL AND pp.SUBSCRIPTION_YEAR = ?) "
			+ "ELSE (SELECT pp.product_id FROM alm_multilic_parent_product pp WHERE pp.material_number = ? AND pp.SUBSCRIPTION_TYPE IS NULL AND pp.SUBSCRIPTION_YEAR IS NULL) "
			+ "END AS PRODUCT_ID FROM DUAL";
	
	/** To avoid duplicates in parent product table **/
	public static final String FETCH_PARENT_PROD_FROM_MATID_SUBTYPE="select count(1) from ALM_MULTILIC_PARENT_PRODUCT where MATERIAL_NUMBER =? and SUBSCRIPTION_TYPE = ?";
	/**To avoid duplicates in parent product table**/
	public static final String FETCH_PARENT_PROD_FROM_MATID="select count(1) from ALM_MULTILIC_PARENT_PRODUCT where MATERIAL_NUMBER =?";
	
	/** * USER MANAGEMENT ENTITY STARTS FROM HERE*/
	
	/**To check whether the user exists**/
	public static final String CHECK_USER_AVAILABILITY = "select count(1) from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?)";	
	

	
	/**
	 * This query is to find all affiliations of a user.
	 */
	public static final String FIND_ALL_FFILIATIONS_FOR_USER="select UD_C_USRAFF_USERID, UD_CUST_KEY from ud_c_usraff where UD_C_USRAFF_USERID = ?";
	/**This query is to check the user affiliation.**/
	public static final String CHECK_USER_AFFILIATION = "select count(1) from ud_c_usraff usrAff , ud_cust customer where usrAff.UD_CUST_KEY = customer.UD_CUST_KEY and customer.UD_CUST_ID = ? and usrAff.UD_C_USRAFF_USERID = ?";
	/**This query is to check the user is available for modification.**/
	public static final String CHECK_USER_AVAILABLE_FOR_MODIFICATION = "select count(1) from usr where USR_UDF_SHIP_TO_ID = ? and USR_UDF_CUSTOMERSTATUS!='Deleted' and USR_UDF_CUSTOMERTYPE = 'User'";	
	/**This query is to fetch customer ID from email.**/
	public static final String FETCH_CUSTOMER_ID_FROM_EMAIL = "select USR_UDF_CUSTOMERID from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?)";
	/** This query fetches users matching either the login or the ship-to id, flagged by match type. **/
	public static final String FETCH_USER_FROM_DB = "select usr_login, USR_UDF_CUSTOMERTYPE, USR_UDF_CUSTOMERSTATUS, usr_udf_ship_to_id, USR_UDF_DERIVED_EXT_ID, USR_UDF_CUSTOMERID, 'EMAIL_MATCH' as USR_FLAG from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?)" + 
			" union select usr_login, USR_UDF_CUSTOMERTYPE, USR_UDF_CUSTOMERSTATUS, usr_udf_ship_to_id, USR_UDF_DERIVED_EXT_ID, USR_UDF_CUSTOMERID, 'SHIPTO_MATCH' as USR_FLAG from usr where USR_UDF_CUSTOMERTYPE = 'User' and usr_udf_ship_to_id = ?";
	
	/**This query is to fetch user details from db.**/
	public static final String FETCH_USER_FROM_DB_2 = "select usr_login, USR_UDF_CUSTOMERTYPE, USR_UDF_CUSTOMERSTATUS, usr_udf_ship_to_id, USR_UDF_DERIVED_EXT_ID, USR_UDF_CUSTOMERID from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?)";
	/**This query is to fetch customer status from email.**/
	public static final String FETCH_CUSTOMER_STATUS_FROM_EMAIL = "select USR_UDF_CUSTOMERSTATUS from usr where USR_UDF_CUSTOMERTYPE = 'User' and USR_LOGIN = upper(?)";
	/**This query is to fetch customer key using customerID.**/
	public static final String FETCH_CUSTOMER_KEY_USING_CUSTOMERID= "select usrAff.UD_C_USRAFF_USERID from ud_c_usraff usrAff , ud_cust customer where usrAff.UD_CUST_KEY = customer.UD_CUST_KEY and customer.UD_CUST_ID = ?";

	/** This query inserts User data into ALM_EVENT_ROUTER. **/
	public static final String INSERT_EVENT_ROUTER_USER = "insert into ALM_EVENT_ROUTER"
			+ "(TXNID, ENTITYID, PARENTENTITYID, ENTITYACTION, INPUTXML, SOURCESYSTEM, LASTPROCESSSTATE, TXNTIMESTAMP, RETRYCOUNT, GRP_ID, ROUTE_ID)"
			+ " values (?, ?, ? ,? , ?, ?, ?, ?, ?, ?, ?)";

	/**This query fetches the Product response xml.*/
	public static final String FETCH_PRODUCT_RESPONSE_XML = "select ar.EVENT_ID as alm_txn ,(select lo.processed_xml.getstringval()from alm_event_router_log lo where " 
			+ "lo.event_id=ar.event_id and process_state in (6,-99,-100) and lo.target_channel is null) as stringxml, ac.route_id from "
			+"alm_event_router ar join alm_event_router_Channel ac on (ar.EVENT_ID=ac.EVENT_ID) where ac.PROCESS_STATE = 3 "
			+ "and ac.target_channel='MQ1' "
			+ "and replace(upper(ar.ENTITY_ACTION),' ','') in (replace('CREATE PRODUCT',' ',''),REPLACE('MODIFY PRODUCT',' ',''),REPLACE('ADD CONTENT TO PRODUCT',' ','')) and rownum <= ?";
	/**This stored procedure is to modify the event router data.*/
	public static final String PRODUCT_XML_PROCESS_STATE_MODIFICATION_QUERY = "{call ALM_UPDCHANNELSTATE_POSTJANIS(?, ?, ?)}";
}
