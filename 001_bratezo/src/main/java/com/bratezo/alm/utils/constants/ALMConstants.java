package com.bratezo.alm.utils.constants;

public final class ALMConstants {

	// Input XSD - in schema folder
	public static final String INPUT_XSD_FILE_PATH = "schema/dfs-fulfillment-api-v2.0.xsd";

	// To generate Output XSD - in schema folder
	public static final String OUTPUT_XSD_FILE_PATH = "schema/xml-fulfillment-api-2.0.xsd";

	// To generate Output XSD - in schema folder
	public static final String OUTPUT_XSD_JOURNAL_START_DATE_FILE_PATH = "schema/dfs-content-start-date-feeds-1.0.xsd";

	// To generate Output XSD - in schema folder
	public static final String OUTPUT_XSD_PRODUCT_CONTENT_DATE_FILE_PATH = "schema/dfs-content-start-date-feeds-1.0.xsd";

	// Sample input Customer XML File Path
	public static final String SAMPLE_INPUT_CUSTOMER_XML_FILE_PATH = "sampleinputcustomer.xml";

	// To Generate Product XSD
	public static final String INPUT_PRODUCT_XSD_FILE_PATH = "schema/dfs-fulfillment-api-product-v2.0.xsd";

	// To Generate Customer XSD
	public static final String INPUT_CUSTOMER_XSD_FILE_PATH = "schema/dfs-fulfillment-api-customer-v2.0.xsd";

	// To Generate Backfile Details XSD
	public static final String INPUT_BACKFILE_DETAIL_PRODUCT_XSD_FILE_PATH = "schema/dfs-multi-license-feeds-detail-1.0.xsd";

	// To Generate Backfile Header XSD
	public static final String INPUT_BACKFILE_HEADER_PRODUCT_XSD_FILE_PATH = "schema/dfs-multi-license-feeds-header-1.0.xsd";

	// To Generate Multi-License Details XSD
	public static final String INPUT_MULTILICENSE_DETAIL_PRODUCT_XSD_FILE_PATH = "schema/dfs-multi-license-feeds-detail-1.0.xsd";

	// To Generate Multi-License Header XSD
	public static final String INPUT_MULTILICENSE_HEADER_PRODUCT_XSD_FILE_PATH = "schema/dfs-multi-license-feeds-header-1.0.xsd";

	// Sample Input XML File Path
	public static final String SAMPLE_INPUT_XML_FILE_PATH = "sample_input_payload.xml";

	// Further sample input XML files
	public static final String SAMPLE_INPUT_XML_FILE_PATH2 = "sample_input_file2.xml";

	public static final String SAMPLE_INPUT_XML_FILE_PATH3 = "sample_input_file3.xml";

	// Sample product XML from PDH
	public static final String SAMPLE_PRODUCT_FROM_PDH_FILE_PATH = "sample_product_pdh.xml";

	// Sample inputs for integration tests
	public static final String SAMPLE_INPUT_FULFILLMENT_FOR_INTEGRATION_TEST = "SampleFulfillmentForIntegrationTest.xml";

	public static final String SAMPLE_INPUT_CUSTOMER_FOR_INTEGRATION_TEST = "SampleInputCustomerForIntegrationTest.xml";

	// To Generate Sample XSD
	public static final String TEST_XSD_FILE_PATH = "test_xsd_fil.xsd";

	// Sample input product payloads
	public static final String SAMPLE_INPUT_PRODUCT_XML_FILE_PATH_V1 = "sample_input_product_payload_v1.xml";

	public static final String SAMPLE_INPUT_PRODUCT_XML_FILE_PATH_V2 = "sample_input_product_payload_v2.xml";

	public static final String SAMPLE_INPUT_PRODUCT_XML_FILE_PATH_V3 = "sample_input_product_payload_v3.xml";

	// To Test Tbt Input Payload
	public static final String SAMPLE_INPUT_TBT_XML_FILE_PATH = "sample_tbt_input_payload.xml";
	
    // Product/Fulfillment Operation
    public static final String ADD_PRODUCT_FOR_NJML = "add";
	
    // Product/Fulfillment Operation
    public static final String DELETE_PRODUCT_FOR_NJML = "delete";

    public static final String CHECK_EXISTANCE_FOR_NJML_PARENT_PRODUCT = "njlmParent";

	// Process states
	public static final int LAST_PROCESS_FAILED_STATE = 992;

	public static final int LAST_PROCESS_SUCCESS_STATE = 6;

	public static final String DEFAULT_REGISTRATION_KEY = "default";

	public static final String DEFAULT_PASSWORD = "Password123";

	// Event router codes
	public static final String EVENT_ROUTER_ERROR_CODE = "-99";

	public static final int EVENT_ROUTER_ERROR_CODE_INT = -99;

	public static final String EVENT_ROUTER_NO_ROUTE = "-1";

	// Cache names
	public static final String CACHE_CUSTOMER_NAME = "customerCache";

	public static final String CACHE_ENTITLEMENT_NAME = "licenseCache";

	public static final String CACHE_USER_NAME = "userCache";

	public static final String CACHE_USER_AFFILIATION_NAME = "userAffiliationCache";

	public static final String MASTER_QUOTE = "masterQuote";

	public static final String ACCESS_MECHANISM_PRELOAD = "PRELOAD";
}
