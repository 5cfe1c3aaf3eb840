/*
 * Handles a society subscription line with the parent class's processing, but replaces three of
 * its hooks with versions that do nothing. Scenario validation accepts every request, the user and
 * affiliation payload step adds nothing to the collection it is given, and the email step yields
 * no events. The overridden processSubscriptionLine passes its four arguments to the parent
 * unchanged, so all line handling comes from SocietyBaseSubscription.
 */
package com.bratezo.alm.processor.wol.scenario.society;

import com.bratezo.alm.dao.CommonDao;
import com.bratezo.alm.dao.EmailDao;
import com.bratezo.alm.dao.LicenseDao;
import com.bratezo.alm.model.BaseCustomer;
import com.bratezo.alm.model.BaseProduct;
import com.bratezo.alm.model.BaseUser;
import com.bratezo.alm.model.Event;
import com.bratezo.alm.model.Payload;
import com.bratezo.alm.model.ResponseBase;
import com.bratezo.alm.model.parse.fulfillment.FulfillmentLineItemRequest;
import com.bratezo.alm.model.parse.fulfillment.Request;
import com.bratezo.alm.processor.generic.entitlements.EntitlementProcessor;
import com.bratezo.alm.processor.generic.service.CustomerService;
import com.bratezo.alm.processor.generic.service.ProductService;
import com.bratezo.alm.processor.wol.WOLEntitlementProcessorFactory;
import com.bratezo.alm.ruleengine.factory.RuleEngineFactory;
import com.bratezo.alm.utils.FulfillmentProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GenericSocietySubscription extends SocietyBaseSubscription {

    /**
     * All seven collaborators go straight to the parent constructor, and this class declares no
     * fields of its own.
     */
    public GenericSocietySubscription(
            final CustomerService customerService,
            final ProductService wolProductService,
            final RuleEngineFactory ruleEngineFactory,
            final EmailDao emailDao,
            final WOLEntitlementProcessorFactory entitlementProcessorFactory,
            final LicenseDao licenseDao,
            final CommonDao commonDao) {
        super(customerService, wolProductService, ruleEngineFactory, emailDao, entitlementProcessorFactory, licenseDao, commonDao);
    }

    /**
     * Accepts any request and properties, including null, because neither parameter is read.
     */
    @Override
    protected void validateScenario(Request lineItemRequest, FulfillmentProperties extraAttributes) {
        //No validation at the moment
    }

    /**
     * Leaves payloads, responseBase and the customer untouched, so this hook adds no user or
     * user-affiliation payloads for this scenario.
     */
    @Override
    protected void prepareUserAndUserAffiliationPayloads(final EntitlementProcessor entitlementProcessor,
                                                         final FulfillmentLineItemRequest lineItemRequest,
                                                         final BaseCustomer customer,
                                                         final Collection<Payload> payloads,
                                                         final ResponseBase responseBase,
                                                         final FulfillmentProperties properties) {
    }

    /**
     * Adds no behaviour of its own and returns exactly the parent's ResponseBase for the same four
     * arguments.
     */
    @Override
    public ResponseBase processSubscriptionLine(final FulfillmentLineItemRequest lineItem,
                                                final String customerSoldTo,
                                                final String orderNumber,
                                                final FulfillmentProperties extraAttributes) {
        return super.processSubscriptionLine(lineItem,  customerSoldTo, orderNumber, extraAttributes);
    }

    @Override
    protected Collection<? extends Event> processEmails(final BaseCustomer customer,
                                                        final BaseUser user,
                                                        final List<BaseUser> userAffiliation,
                                                        final Collection<? extends Payload> payloads,
                                                        final Request request,
                                                        final BaseProduct product,
                                                        FulfillmentProperties additionalAttr, String subRefId) {

        // Collections.emptyList() is immutable, so a caller that adds events to this result gets
        // an UnsupportedOperationException. Every argument, subRefId included, is ignored.
        return Collections.emptyList();
    }
}
