/*
 * Builds the WOL subscription-line beans. Spring first injects DAOs, per-line customer services,
 * the product, email and user services, the rule engine factory and the entitlement processor
 * factory into fields. Each @Bean method then passes a chosen subset of them into one subscription
 * constructor. The configuration instance is populated before its factory methods run, so the
 * methods read the fields directly. The affiliation switch from configuration reaches only the
 * preload and individual-login society lines.
 */
package com.bratezo.alm.config;

import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.processor.generic.scenario.SubscriptionLine;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.WOLEntitlementProcessorFactory;
import com.bratezo.alm.processor.wol.scenario.am.AMBaseSubscription;
import com.bratezo.alm.processor.wol.scenario.society.GenericSocietySubscription;
import com.bratezo.alm.processor.wol.scenario.society.IndividualLoginSocietySubscription;
import com.bratezo.alm.processor.wol.scenario.society.PreloadSocietySubscription;
import com.bratezo.alm.processor.wol.scenario.society.SocietyBaseSubscription;
import com.bratezo.alm.processor.wol.scenario.tbt.TBTBaseSubscription;
import com.bratezo.alm.processor.wol.service.email.SocietyEmailAdapterService;
import com.bratezo.alm.processor.wol.service.email.TbtEmailAdapterService;
import com.bratezo.alm.processor.wol.service.user.UserSocietyService;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(value = {"com.bratezo.alm"})
public class AdapterConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdapterConfig.class);


    @Inject
    private EmailDao emailDao;

    // Four fields share the CustomerService type, so Spring picks among the candidate beans by
    // matching the field name to a bean name; renaming one of these fields changes or breaks which
    // service is injected.
    @Inject
    private CustomerService amCustomerService;

    @Inject
    private CustomerService tbtCustomerService;

    @Inject
    private CustomerService societyCustomerService;

    @Inject
    private CustomerService preloadSocietyCustomerService;

    @Inject
    private ProductService wolProductService;

    @Inject
    private TbtEmailAdapterService tbtEmailService;


    @Inject
    private SocietyEmailAdapterService societyEmailService;

    @Inject
    private UserSocietyService userSocietyService;

    @Inject
    private RuleEngineFactory ruleEngineFactory;

    @Inject
    private WOLEntitlementProcessorFactory entitlementProcessorFactory;

    @Inject
    private LicenseDao licenseDao;
    
    @Inject
    private CommonDao commonDao;

    // Bound from the wol.user.affiliation.switch property and passed unchanged into the preload
    // and individual-login society constructors, which also log it when the bean is created.
    @Value("${wol.user.affiliation.switch}")
    private Boolean userAffiliationSwitch;
    // The bean name comes from the method name; this is the only method here that declares the
    // concrete AMBaseSubscription as its return type, while its siblings declare SubscriptionLine.
    @Bean
    public AMBaseSubscription wolAMSubscriptionLine() {
        // The AM lines pass null in the slot after emailDao, whereas the TBT lines put
        // tbtEmailService there and pass null one slot later.
        AMBaseSubscription subscriptionLine =  new AMBaseSubscription(amCustomerService, wolProductService, ruleEngineFactory, emailDao,null,entitlementProcessorFactory,licenseDao,commonDao);
        LOGGER.info("New AM SubscriptionLine Bean created {}",subscriptionLine);
        return subscriptionLine;
    }

    // Built from exactly the same arguments as wolAMSubscriptionLine but registered under its own
    // name, so the plain and token AM lines are separate objects that share every collaborator.
    @Bean
    public SubscriptionLine wolAMTokenSubscriptionLine() {
        AMBaseSubscription subscriptionLine =  new AMBaseSubscription(amCustomerService, wolProductService, ruleEngineFactory, emailDao,null,entitlementProcessorFactory,licenseDao,commonDao);
        return subscriptionLine;
    }

    @Bean
    public SubscriptionLine wolTBTSubscriptionLine() {
        TBTBaseSubscription subscriptionLine =  new TBTBaseSubscription(tbtCustomerService, wolProductService, ruleEngineFactory, emailDao,tbtEmailService,null,entitlementProcessorFactory,licenseDao,commonDao);
        return subscriptionLine;
    }

    @Bean
    public SubscriptionLine wolTBTTokenSubscriptionLine() {
        TBTBaseSubscription subscriptionLine =  new TBTBaseSubscription(tbtCustomerService, wolProductService, ruleEngineFactory, emailDao,tbtEmailService,null,entitlementProcessorFactory,licenseDao,commonDao);
        return subscriptionLine;
    }

    // The generic society line gets no user service, email adapter or switch, only
    // societyCustomerService plus the shared collaborators.
    @Bean
    public SubscriptionLine wolSocietySubscriptionLine() {
        SocietyBaseSubscription subscriptionLine =  new GenericSocietySubscription(societyCustomerService, wolProductService, ruleEngineFactory, emailDao,entitlementProcessorFactory,licenseDao,commonDao);
        LOGGER.info("New Society SubscriptionLine Bean created {}",subscriptionLine);
        return subscriptionLine;
    }
    @Bean
    public SubscriptionLine wolSocietyPreloadSubscriptionLine() {
        // Uses preloadSocietyCustomerService rather than societyCustomerService, and passes
        // societyEmailService before userAffiliationSwitch.
        SocietyBaseSubscription subscriptionLine =  new PreloadSocietySubscription(preloadSocietyCustomerService, wolProductService,userSocietyService, ruleEngineFactory, emailDao,societyEmailService,userAffiliationSwitch,entitlementProcessorFactory,licenseDao,commonDao);
        LOGGER.info("New Society SubscriptionLine Bean created {}",subscriptionLine);
        LOGGER.info("Affiliation switch is set to :: {}",userAffiliationSwitch);
        
        return subscriptionLine;
    }
    @Bean
    public SubscriptionLine wolSocietyIndividualLoginSubscriptionLine(){
    	// This constructor takes userAffiliationSwitch before societyEmailService, the reverse of
    	// the preload line, so keep each argument in its position when editing either call.
    	IndividualLoginSocietySubscription subscriptionLine = new IndividualLoginSocietySubscription(societyCustomerService,wolProductService,userSocietyService,ruleEngineFactory,emailDao,userAffiliationSwitch,societyEmailService,entitlementProcessorFactory,licenseDao,commonDao);
    	LOGGER.info("New Society SubscriptionLine Bean created {}",subscriptionLine);
        LOGGER.info("Affiliation switch is set to :: {}",userAffiliationSwitch);
        
        return subscriptionLine;
    }
}
