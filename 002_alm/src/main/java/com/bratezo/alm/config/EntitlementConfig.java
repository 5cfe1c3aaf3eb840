/*
 * Registers the WOL entitlement processor beans. Each @Bean method pairs one processor class with
 * the shared wolProductService and one injected license or entitlement service. The processor
 * class follows the subscription family and the service follows the action: new or modify, cancel,
 * suspend, gracing or renew. Several beans are built from identical arguments yet registered under
 * separate names. Because they all share the EntitlementProcessor type, a consumer must name the
 * bean it wants instead of relying on type alone.
 */
package com.bratezo.alm.config;

import com.bratezo.alm.processor.generic.entitlements.EntitlementProcessor;
import com.bratezo.alm.processor.generic.service.EntitlementService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.entitlements.AMGenericSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.AMGenericTokenEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.AMRenewSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.AMRenewTokenSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.PreloadCancelSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.PreloadGenericSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.PreloadModifySubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.PreloadNewSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.PreloadRenewSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.SocietyGenRegTPSSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.SocietyGenericSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.TbtGenericSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.TbtRenewSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.entitlements.TbtSubscriptionEntitlementProcessor;
import com.bratezo.alm.processor.wol.service.entitlement.RenewSocietySubscriptionLicenseService;

import javax.inject.Inject;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(value = {"com.bratezo.alm"})
public class EntitlementConfig {

    // Twelve fields share the EntitlementService type, so Spring resolves each by matching the
    // field name to a bean name; renaming a field changes which service a processor receives.
    @Inject
    private EntitlementService newOrModifyEntitlementService;

    @Inject
    private EntitlementService newOrModifyTokenEntitlementService;

    @Inject
    private EntitlementService genericCancelLicenseService;

    @Inject
    private EntitlementService genericSuspendLicenseService;
    
    @Inject
    private EntitlementService societyCancelGeneralRegistrationLicenseService;

    @Inject
    private EntitlementService genericGracingLicenseService;

    @Inject
    private EntitlementService amGracingLicenseService;

    @Inject
    private EntitlementService renewLicenseService;

    @Inject
    private EntitlementService newOrModifyTbtEntitlementService;

    @Inject
    private EntitlementService societyCancelPreloadLicenseService;

    @Inject
    private EntitlementService tbtSuspendLicenseService;

    @Inject
    private EntitlementService preloadMRateNewEntitlementService;

    @Inject
    private ProductService wolProductService;
    
    // Declared with its own type rather than EntitlementService. It fills the service slot for the
    // preload, individual-login and GenRegTPS renew processors.
    @Inject
    private RenewSocietySubscriptionLicenseService renewSocietyLicenseService;

    // The AM generic processor class backs four AM beans (new or modify, cancel, suspend and
    // gracing), which differ only in the service passed in.
    @Bean
    public EntitlementProcessor wolAMNewOrModifySubscriptionProcessor() {
        return new AMGenericSubscriptionEntitlementProcessor(wolProductService,newOrModifyEntitlementService);
    }

    // Token new or modify gets its own processor class and the token entitlement service, which
    // the TBT and society token beans also use.
    @Bean
    public EntitlementProcessor wolAMNewOrModifyTokenSubscriptionProcessor() {
        return new AMGenericTokenEntitlementProcessor(wolProductService, newOrModifyTokenEntitlementService);
    }

    @Bean
    public EntitlementProcessor wolAMCancelSubscriptionProcessor() {
        return new AMGenericSubscriptionEntitlementProcessor(wolProductService,genericCancelLicenseService);
    }

    @Bean
    public EntitlementProcessor wolAMSuspendSubscriptionProcessor() {
        return new AMGenericSubscriptionEntitlementProcessor(wolProductService,genericSuspendLicenseService);
    }

    // AM gracing uses amGracingLicenseService, while the TBT, preload, individual-login and
    // GenRegTPS gracing beans all use genericGracingLicenseService.
    @Bean
    public EntitlementProcessor wolAMGracingSubscriptionProcessor() {
        return new AMGenericSubscriptionEntitlementProcessor(wolProductService, amGracingLicenseService);
    }

    // AM renew, AM token renew and both TBT renew beans use renewLicenseService, as does the
    // preload P renew bean, but each wraps it in a different processor class.
    @Bean
    public EntitlementProcessor wolAMRenewSubscriptionProcessor() {
        return new AMRenewSubscriptionEntitlementProcessor(wolProductService, renewLicenseService);
    }

    @Bean
    public EntitlementProcessor wolAMRenewTokenSubscriptionProcessor() {
        return new AMRenewTokenSubscriptionEntitlementProcessor(wolProductService, renewLicenseService);
    }

    @Bean
    public EntitlementProcessor wolTBTRenewSubscriptionProcessor() {
        return new TbtRenewSubscriptionEntitlementProcessor(wolProductService, renewLicenseService);
    }
    // Same class and arguments as wolTBTRenewSubscriptionProcessor, so the token and non-token TBT
    // renew beans are built alike but are distinct instances.
    @Bean
    public EntitlementProcessor wolTBTRenewTokenSubscriptionProcessor() {
        return new TbtRenewSubscriptionEntitlementProcessor(wolProductService, renewLicenseService);
    }

    // The TBT new and modify beans are built identically from newOrModifyTbtEntitlementService and
    // differ only in their bean names.
    @Bean
    public EntitlementProcessor wolTBTNewSubscriptionProcessor() {
        return new TbtSubscriptionEntitlementProcessor(wolProductService, newOrModifyTbtEntitlementService);
    }

    @Bean
    public EntitlementProcessor wolTBTModifySubscriptionProcessor() {
        return new TbtSubscriptionEntitlementProcessor(wolProductService, newOrModifyTbtEntitlementService);
    }

    @Bean
    public EntitlementProcessor wolTBTNewOrModifyTokenSubscriptionProcessor() {
        return new TbtSubscriptionEntitlementProcessor(wolProductService, newOrModifyTokenEntitlementService);
    }

    @Bean
    public EntitlementProcessor wolTBTGracingSubscriptionProcessor() {
        return new TbtSubscriptionEntitlementProcessor(wolProductService, genericGracingLicenseService);
    }

    // Cancel is the only TBT bean built on TbtGenericSubscriptionEntitlementProcessor; the other
    // non-renew TBT beans use TbtSubscriptionEntitlementProcessor.
    @Bean
    public EntitlementProcessor wolTBTCancelSubscriptionProcessor() {
        return new TbtGenericSubscriptionEntitlementProcessor(wolProductService, genericCancelLicenseService);
    }

    // TBT suspend has its own tbtSuspendLicenseService, whereas the AM, preload P,
    // individual-login, GenRegTPS and society preload suspend beans use
    // genericSuspendLicenseService.
    @Bean
    public EntitlementProcessor wolTBTSuspendSubscriptionProcessor() {
        return new TbtSubscriptionEntitlementProcessor(wolProductService, tbtSuspendLicenseService);
    }

    @Bean
    public EntitlementProcessor wolSocietyNewOrModifySubscriptionProcessor() {
        return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService,newOrModifyEntitlementService);
    }
    // GenRegTPS beans use their own processor class for new or modify, renew, gracing, cancel and
    // suspend; only cancel takes the society general-registration cancel service.
    @Bean
    public EntitlementProcessor wolSocietyGenRegTPSNewOrModifySubscriptionProcessor() {
        return new SocietyGenRegTPSSubscriptionEntitlementProcessor(wolProductService,newOrModifyEntitlementService);
    }
    
    // Two preload new beans share PreloadNewSubscriptionEntitlementProcessor: this one takes
    // newOrModifyEntitlementService, and the M one takes preloadMRateNewEntitlementService.
    @Bean
    public EntitlementProcessor wolSocietyPreloadNewSubscriptionProcessor() {
        return new PreloadNewSubscriptionEntitlementProcessor(wolProductService,newOrModifyEntitlementService);
    }
    // Built with PreloadGenericSubscriptionEntitlementProcessor, exactly like the next bean; only
    // the M modify bean uses PreloadModifySubscriptionEntitlementProcessor.
    @Bean
    public EntitlementProcessor wolSocietyPreloadModifyPSubscriptionProcessor() {
        return new PreloadGenericSubscriptionEntitlementProcessor(wolProductService, newOrModifyEntitlementService);
    }
    @Bean
    public EntitlementProcessor wolSocietyPreloadGenericSubscriptionProcessor(){
    	return new PreloadGenericSubscriptionEntitlementProcessor(wolProductService, newOrModifyEntitlementService);
    }
    
    @Bean
    public EntitlementProcessor wolSocietyPreloadMNewSubscriptionProcessor() {
        return new PreloadNewSubscriptionEntitlementProcessor(wolProductService, preloadMRateNewEntitlementService);
    }

    @Bean
    public EntitlementProcessor wolSocietyPreloadMModifySubscriptionProcessor() {
        return new PreloadModifySubscriptionEntitlementProcessor(wolProductService, preloadMRateNewEntitlementService);
    }

    // Preload cancel uses its own processor class with societyCancelPreloadLicenseService, whereas
    // the P cancel bean uses the generic preload processor with genericCancelLicenseService.
    @Bean
    public EntitlementProcessor wolSocietyPreloadCancelSubscriptionProcessor() {
        return new PreloadCancelSubscriptionEntitlementProcessor(wolProductService, societyCancelPreloadLicenseService);
    }

    @Bean
    public EntitlementProcessor wolSocietyPreloadRenewSubscriptionProcessor() {
        return new PreloadRenewSubscriptionEntitlementProcessor(wolProductService, renewSocietyLicenseService);
    }

    // The P-series preload beans for cancel, renew, suspend and gracing all share
    // PreloadGenericSubscriptionEntitlementProcessor and swap only the service.
    @Bean
    public EntitlementProcessor wolSocietyPreloadPCancelSubscriptionProcessor() {
        return new PreloadGenericSubscriptionEntitlementProcessor(wolProductService, genericCancelLicenseService);
    }

    @Bean
    public EntitlementProcessor wolSocietyPreloadPRenewSubscriptionProcessor() {
        return new PreloadGenericSubscriptionEntitlementProcessor(wolProductService, renewLicenseService);
    }

    @Bean
    public EntitlementProcessor wolSocietyPreloadPSuspendSubscriptionProcessor() {
        return new PreloadGenericSubscriptionEntitlementProcessor(wolProductService, genericSuspendLicenseService);
    }

    @Bean
    public EntitlementProcessor wolSocietyPreloadPGracingSubscriptionProcessor() {
        return new PreloadGenericSubscriptionEntitlementProcessor(wolProductService, genericGracingLicenseService);
    }
    // Individual-login beans reuse SocietyGenericSubscriptionEntitlementProcessor, and this one is
    // built exactly like wolSocietyNewOrModifySubscriptionProcessor. Their renew bean takes
    // renewSocietyLicenseService rather than renewLicenseService.
    @Bean
    public EntitlementProcessor wolSocietyIndividualLoginSubscriptionProcessor(){
    	return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, newOrModifyEntitlementService);
    }
    @Bean
    public EntitlementProcessor wolSocietyIndividualLoginSuspendSubscriptionProcessor(){
    	return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, genericSuspendLicenseService);
    }
    @Bean
    public EntitlementProcessor wolSocietyIndividualLoginCancelSubscriptionProcessor(){
    	return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, genericCancelLicenseService);
    }
    @Bean
    public EntitlementProcessor wolSocietyIndividualLoginRenewSubscriptionProcessor(){
        return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, renewSocietyLicenseService);
    }
    @Bean
    public EntitlementProcessor wolSocietyIndividualLoginGracingSubscriptionProcessor(){
        return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, genericGracingLicenseService);
    }
    @Bean
    public EntitlementProcessor wolSocietyNewOrModifyTokenSubscriptionProcessor() {
        return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, newOrModifyTokenEntitlementService);
    }
    @Bean
    public EntitlementProcessor wolSocietyGenRegTPSRenewSubscriptionProcessor(){
    	return new SocietyGenRegTPSSubscriptionEntitlementProcessor(wolProductService, renewSocietyLicenseService);
    }
    @Bean
    public EntitlementProcessor wolSocietyGenRegTPSGracingSubscriptionProcessor(){
    	return new SocietyGenRegTPSSubscriptionEntitlementProcessor(wolProductService, genericGracingLicenseService);
    }
   
    @Bean
    public EntitlementProcessor wolSocietyGenRegTPSCancelSubscriptionProcessor(){
    	return new SocietyGenRegTPSSubscriptionEntitlementProcessor(wolProductService, societyCancelGeneralRegistrationLicenseService);
    }
    @Bean
    public EntitlementProcessor wolSocietyGenRegTPSSuspendSubscriptionProcessor(){
    	return new SocietyGenRegTPSSubscriptionEntitlementProcessor(wolProductService, genericSuspendLicenseService);
    }
    // This preload suspend bean uses the society generic processor with
    // genericSuspendLicenseService. It is therefore built the same as
    // wolSocietyIndividualLoginSuspendSubscriptionProcessor rather than like the P suspend bean.
    @Bean
    public EntitlementProcessor wolSocietyPreloadSuspendSubscriptionProcessor(){
    	return new SocietyGenericSubscriptionEntitlementProcessor(wolProductService, genericSuspendLicenseService);
    }
    
    
}
