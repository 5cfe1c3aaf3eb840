package com.bratezo.alm.processor.wol.service.entitlement;

import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseLicense;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.CreateLicense;
import com.bratezo.alm.model.ModifyLicense;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

/**
 * This class is responsible for generating a single entitlements to be created or modified.
 * This class inherits the methods {getCreateLicensePayload, getModifyLicensePayload} from superclass to generate payloads for
 * creation and modification of entitlements.
 * This class implements {@link BaseEntitlementService} which declares all the methods for generating payloads for entitlements.
 */
@Service("newOrModifyTokenEntitlementService")
public class NewOrModifyTokenLicenseService extends NewOrModifySubscriptionLicenseService {
    /**
     * Constructor to inject dependencies.
     * @param licenseDao Used for persisting entitlements.
     * @param ruleEngineFactory Used for executing rules.
     */
    @Inject
    public NewOrModifyTokenLicenseService(LicenseDao licenseDao, RuleEngineFactory ruleEngineFactory) {
        super(licenseDao,ruleEngineFactory);
    }
    /**
     * This method is responsible for creating an entitlement modification Payload.
     * @param request provides the different parameters used for creating the payload.
     * @param customer Customer for whom token entitlement has to be created.
     * @param product Product for which token entitlement has to be created.
     * @param rule Rule which was evaluated.
     * @param existingLicense Existing license that needs to be updated.
     * @param subRefId SubRef ID.
     * @param orderNumber Order Number.
     * @param extraArguments Token count.
     * @return Modified entitlement payload.
     */
    @Override
    public ModifyLicense getModifyLicensePayload(Request request, BaseCustomer customer, BaseProduct product,
            LicenseRuleDO rule, BaseLicense existingLicense, String subRefId, String orderNumber,
            String... extraArguments) {
        assert extraArguments.length == 1;

        ModifyLicense modifiedLicense = super.getModifyLicensePayload(request, customer, product, rule, existingLicense, subRefId,
                orderNumber, extraArguments);
        modifiedLicense.setTokens(String.valueOf(populateTokenCount(existingLicense)));

        return modifiedLicense;
    }

    /**
     * This method checks whether the token count passed in the parameter is valid or not. If it is null or non-numeric this method
     * will throw a {@link RuntimeException} or if it is valid, it will do the following:-
     * <li>If the token count is a valid number it will return the parsed int.</li>
     * @param string This represents the token count.
     * @return An integer token count.
     */
    private int validateAndParseTokenCountParameter(String string) {
        try {
            return Integer.parseInt(string);
        }catch(Exception e) {
            throw new RuntimeException("Token count not valid");
        }
    }

    /**
     * Retrieves the token count of an existing entitlement.
     * @param existingLicense An existing entitlement object.
     * @return Token count.
     */
    private int populateTokenCount(BaseLicense existingLicense) {
        return getExistingTokenCount(existingLicense);
    }

    /**
     * This method is responsible for creating an entitlement creation Payload with token count specified.
     * @param request provides the different parameters used for creating the payload.
     * @param customer Customer for whom token entitlement has to be created.
     * @param product Product for which token entitlement has to be created.
     * @param rule Rule which was evaluated.
     * @param subRefId SubRef ID.
     * @param orderNumber Order Number.
     * @param extraArguments Token count.
     * @return Entitlement creation object.
     */
    @Override
    public CreateLicense getCreateLicensePayload(Request request, BaseCustomer customer, BaseProduct product,
            LicenseRuleDO rule, String subRefId, String orderNumber, String... extraArguments) {
        assert extraArguments.length == 1;

        int tokenCount = validateAndParseTokenCountParameter(extraArguments[0]);

        CreateLicense createdLicense = super.getCreateLicensePayload(request, customer, product, rule, subRefId, orderNumber,
                extraArguments);
        createdLicense.setTokens(String.valueOf(tokenCount));

        return createdLicense;
    }
}
