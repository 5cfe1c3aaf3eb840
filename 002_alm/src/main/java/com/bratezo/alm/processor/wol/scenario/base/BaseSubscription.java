/*
 * Builds the outbound payloads for one subscription line item: an optional customer
 * (authentication) payload plus entitlement (authorization) payloads derived from the products on
 * the request and the licenses held for that customer. getAuthenticationAndAuthorizationPayloads
 * drives the flow. It loads products, merges stored licenses with the licenses already carried for
 * this line in the extra attributes, picks an entitlement processor, then filters licenses by
 * order and sub-reference before handing them to that processor. Subclasses supply the entitlement
 * rule map and the email events, and postProcess depends on the product list that the payload step
 * stores on the response.
 */
package com.bratezo.alm.processor.wol.scenario.base;

import com.google.common.collect.Lists;
import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.Event;
import com.bratezo.alm.model.ModifyCustomer;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.AccessMechanismEnum;
import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentStatusEnum;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.ProductRuleDO;
import com.bratezo.alm.model.rule.RuleDO;
import com.bratezo.alm.processor.generic.entitlements.EntitlementProcessor;
import com.bratezo.alm.processor.generic.scenario.AbstractSubscription;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.WOLEntitlementProcessorFactory;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseSubscription extends AbstractSubscription implements WOLSubscription {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseSubscription.class);
    private final CustomerService customerService;
    protected final ProductService wolProductService;
    protected EmailDao emailDao;
    /**
     * Used by getProductDetailsFromRule, so every product rule lookup goes through the engine
     * instance this factory hands out.
     */
    protected RuleEngineFactory ruleEngineFactory;
    private WOLEntitlementProcessorFactory entitlementProcessorFactory;
    /**
     * Queried in chunks of product ids by getLicenseDetails.
     */
    private LicenseDao licenseDao;
    private CommonDao commonDao;
    /**
     * Injected by the container under the name ehcache, separately from the constructor-supplied
     * collaborators.
     */
    @Resource(name="ehcache")
    private CacheManager cache;

    public BaseSubscription(final CustomerService customerService,
                            final ProductService wolProductService,
                            final RuleEngineFactory ruleEngineFactory,
                            final EmailDao emailDao,
                            final WOLEntitlementProcessorFactory entitlementProcessorFactory,
                            final LicenseDao licenseDao,
                            final CommonDao commonDao) {
        this.customerService = customerService;
        this.wolProductService = wolProductService;
        this.ruleEngineFactory = ruleEngineFactory;
        this.emailDao = emailDao;
        this.entitlementProcessorFactory = entitlementProcessorFactory;
        this.licenseDao = licenseDao;
        this.commonDao = commonDao;
    }

    /**
     * extraAttributes must hold a CUSTOMERS map and a LINE_LICENSES map, because both are cast
     * unchecked and dereferenced directly.
     */
    @SuppressWarnings("unchecked")
	protected Collection<Payload> getAuthenticationAndAuthorizationPayloads(final FulfillmentLineItemRequest lineItem,
                                                                                    final BaseCustomer customer,
                                                                                    String orderNumber,
                                                                                    ResponseBase responseBase,
                                                                                    FulfillmentProperties extraAttributes) {


        Collection<Payload> payloads = new ArrayList<Payload>();
        Map<String, BaseCustomer> customers = (Map<String, BaseCustomer>)extraAttributes.get("CUSTOMERS");
        // The customer payload is added only when this customer object is not already a value in
        // the CUSTOMERS map, compared with equals.
        if(!(customers.containsValue(customer)))
        {
        	payloads.add(getAuthenticationPayload(customer));
        }
        

        //fetch and add available licenses for the given product
        Map<String, List<BaseLicense>>  licenseMap = (Map<String, List<BaseLicense>>)extraAttributes.get("LINE_LICENSES");
        // Products are looked up from the request's product id alone; the customer argument does
        // not affect the result here.
        List<BaseProduct> baseProducts = getProducts(lineItem.getRequest(), customer);
        // Stored on the response so postProcess can later pass the first product to processEmails.
        responseBase.setProduct(baseProducts);
        List<BaseLicense> baseLicenseList = getLicenseDetails(customer.getCustomerExternalId(), baseProducts, customer.getUserKey());

        
        for(BaseProduct product : baseProducts){
        	// The key is the plain concatenation of external id and product id, e.g. C100 and P7
        	// give C100P7, so LINE_LICENSES must be keyed the same way.
        	String key = customer.getCustomerExternalId()+product.getProductId();
        	if(licenseMap.containsKey(key))
        	{
        		for(BaseLicense baseLicense: licenseMap.get(key))
        		{
        			// Removing before adding swaps the first equal license (by equals) for the
        			// instance carried with this line and moves it to the end, so a license found
        			// both in storage and in the map is not listed twice.
        			baseLicenseList.remove(baseLicense);
        			baseLicenseList.add(baseLicense);
        		}
        	}
        }

        EntitlementProcessor entitlementProcessor = this.getEntitlementProcessor(lineItem, customer, orderNumber, baseProducts, baseLicenseList, extraAttributes);
        // Product rules are read for the first product only, so the product list must not be
        // empty; the merged license list feeds both processor selection and filtering.
        payloads.addAll(this.getAuthorizationPayloads(entitlementProcessor, lineItem, customer, orderNumber, this.getProductDetailsFromRule(baseProducts.get(0).getProductId()), baseProducts, baseLicenseList, extraAttributes));
        return payloads;
    }

    /**
     * Splits product ids into chunks of at most 100 and calls the DAO once per chunk,
     * concatenating the results; e.g. 250 products give three calls with 100, 100 and 50 ids, and
     * an empty product list gives no calls and an empty result.
     */
    protected List<BaseLicense> getLicenseDetails(String customerId, List<BaseProduct> products, int userKey) {
        List<BaseLicense> baseLicenseList = new ArrayList<BaseLicense>();
        List<String> productIds = new ArrayList<String>();
        for(BaseProduct product: products) {
        	productIds.add(product.getProductId());
        }
        if(baseLicenseList.isEmpty()) {
            List<List<String>> parts = Lists.partition(productIds, 100);
            for(List<String> part : parts) {
            	baseLicenseList.addAll(licenseDao.getAllLicenseIdByCustomerAndProduct(customerId, part, userKey));
            }
        }
        return baseLicenseList;
    }


    /**
     * Returns null for a ModifyCustomer whose name, country code, status, type, WintouchID and
     * email are all null, so a modification with nothing set yields no customer payload; otherwise
     * returns the customer itself when it implements Payload, and null when it does not.
     */
    protected Payload getAuthenticationPayload(final BaseCustomer customer) {
        if(customer instanceof ModifyCustomer){
            ModifyCustomer emptyCUstomer=(ModifyCustomer) customer;
            if(emptyCUstomer.getCustomerName()==null&&
            emptyCUstomer.getCountryCode()==null&&
            emptyCUstomer.getCustomerStatus()==null&&
            emptyCUstomer.getCustomerType()==null&&
            emptyCUstomer.getWintouchID()==null&&
            emptyCUstomer.getEmail()==null) return null;
        }
        if(customer instanceof Payload){
            return (Payload) customer;
        }
        return null;
    }

    /**
     * True when the rule engine assigns the product a parent product name; each call runs the rule
     * engine again.
     */
    protected boolean isAgu(String productId) {
        if(getProductDetailsFromRule(productId).getParentProductName() != null) {
            return true;
        }
    return false;
    }

    /**
     * Narrows the licenses to those belonging to this line and passes them, together with the rule
     * map, to the entitlement processor.
     */
    protected Collection<? extends Payload> getAuthorizationPayloads(final EntitlementProcessor entitlementProcessor,
                                                                     final FulfillmentLineItemRequest lineItemRequest,
                                                                     final BaseCustomer customer,
                                                                     final String orderNumber, ProductRuleDO productRuleDO, List<BaseProduct> baseProduct, List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
        List<BaseLicense> filteredLicenses = new ArrayList<>();

        String fulfillmentSubRefID = lineItemRequest.getId();
        CustomerType fulfillmentCustomerType = lineItemRequest.getRequest().getCustomer().getCustomerType();
        AccessMechanismEnum fulfillmentAccessMechanism = lineItemRequest.getRequest().getAccessMechanism();
        FulfillmentStatusEnum fulfillmentStatus = lineItemRequest.getRequest().getStatus();
        String fulfillmentPaymentRate = lineItemRequest.getRequest().getPaymentRate();
        
        // A masterQuote attribute replaces the order number as the match key and turns off the
        // society renewal branch below.
        if(extraAttributes.containsKey("masterQuote"))
        {
        	LOGGER.info("Switching to masterQuote filtering...");
        	
        	String masterQuote=(String)extraAttributes.get("masterQuote");
        	for (BaseLicense baseLicense : baseLicenseList) {
                // The order number matches case-insensitively, but the sub-reference must equal
                // the line item id exactly.
                if (StringUtils.isNotEmpty(baseLicense.getOrderNumber()) && baseLicense.getOrderNumber().equalsIgnoreCase(masterQuote) &&
                        StringUtils.isNotEmpty(baseLicense.getFulfillmentSubrefID()) && baseLicense.getFulfillmentSubrefID().equals(fulfillmentSubRefID)) {
                    filteredLicenses.add(baseLicense);
                }
            }
        }
        else {
        	for (BaseLicense baseLicense : baseLicenseList) {
            	
                if (StringUtils.isNotEmpty(baseLicense.getOrderNumber()) && baseLicense.getOrderNumber().equalsIgnoreCase(orderNumber) &&
                        StringUtils.isNotEmpty(baseLicense.getFulfillmentSubrefID()) && baseLicense.getFulfillmentSubrefID().equals(fulfillmentSubRefID)) {
                    filteredLicenses.add(baseLicense);
                } else if(fulfillmentCustomerType == CustomerType.SOCIETY && StringUtils.isNotEmpty(baseLicense.getOrderNumber()) && !baseLicense.getOrderNumber().equalsIgnoreCase(orderNumber)&& "M".equals(fulfillmentPaymentRate) && fulfillmentAccessMechanism==AccessMechanismEnum.PRELOAD && fulfillmentStatus == FulfillmentStatusEnum.RENEWED) {
                	filteredLicenses.add(baseLicense);
                }
            }
        }
        // getEntitlementRuleDO receives baseLicenseList rather than filteredLicenses, so subclass
        // rules see every license for this customer and these products.
        return entitlementProcessor.getEntitlements(getEntitlementRuleDO(lineItemRequest.getRequest(), baseProduct, productRuleDO, baseLicenseList), lineItemRequest.getRequest(), orderNumber, lineItemRequest.getId(), customer, baseProduct, productRuleDO, filteredLicenses, extraAttributes);
    }

    /**
     * Seeds a ProductRuleDO with only the product id and returns whatever object the rule engine
     * gives back, which replaces the seed.
     */
    protected ProductRuleDO getProductDetailsFromRule(String productId) {
        ProductRuleDO ruleDO = new ProductRuleDO();
        ruleDO.setProductId(productId);
        ruleDO = ruleEngineFactory.getInstance().getFactFromAllRules(ruleDO);
        return ruleDO;
    }

    protected EntitlementProcessor getEntitlementProcessor(FulfillmentLineItemRequest lineItemRequest, BaseCustomer customer, String orderNumber, List<BaseProduct> baseProducts, List<BaseLicense> baseLicenseList, FulfillmentProperties extraAttributes) {
        // The factory picks the processor from the line item, customer, products, order and
        // licenses; this class passes the choice on without inspecting it.
        EntitlementProcessor entitlementProcessor = entitlementProcessorFactory.fetchEntitlementProcessor(lineItemRequest, customer, baseProducts, orderNumber, baseLicenseList, extraAttributes);
        return entitlementProcessor;
    }

    protected abstract Map<String, RuleDO> getEntitlementRuleDO(Request lineItemRequest, List<BaseProduct> baseProduct, ProductRuleDO productRuleDO, List<BaseLicense> baseLicenseList);

    /**
     * Must run after getAuthenticationAndAuthorizationPayloads has set products on the response,
     * since only the first product is passed on; the line item id becomes the sub-reference for
     * the emails.
     */
    protected Collection<? extends Event> postProcess(ResponseBase response, FulfillmentLineItemRequest request, FulfillmentProperties additionalAttr) {
        return processEmails(response.getCustomer(), response.getUser(), response.getUserAffiliation(), response.getPayloads(), request.getRequest(), response.getProduct().get(0), additionalAttr,request.getId());
    }

    /**
     * Returns the string Y when any license whose product code matches this product ignoring case
     * is a future license, else N; an empty list gives N.
     */
    protected String isFutureLicense(List<BaseLicense> baseLicenseList, BaseProduct baseProduct) {
        for (BaseLicense baseLicense : baseLicenseList) {
            if (baseLicense.getProductCode().equalsIgnoreCase(baseProduct.getProductId()) && baseLicense.isFutureLicense()) {
                return "Y";
            }
        }
        return "N";
    }

    public CustomerService getCustomerService() {
        return customerService;
    }

    protected abstract Collection<? extends Event> processEmails(BaseCustomer customer, BaseUser user, List<BaseUser> userAffiliation, Collection<? extends Payload> payloads, Request request, BaseProduct product, FulfillmentProperties additionalAttr, String subRefId);

    /**
     * The customer parameter is accepted but not used in this lookup.
     */
    public List<BaseProduct> getProducts(Request request, BaseCustomer customer) {
        return wolProductService.getProducts(request.getProductId());
    }
}
