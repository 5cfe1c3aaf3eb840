/*
 * Sends one fact object to a remote KIE execution server and returns the fact as it stands after
 * the rules have run. getFactFromAllRules builds a REST client from the injected URL and
 * credentials, using JAXB with the fact's own class registered. getRulesResponse then assembles a
 * batch: insert the fact under its rule-engine name, focus an agenda group for license facts only,
 * fire all rules and fetch objects, all run in the session "ksession" of the configured container.
 * The result is read back under the same name that getClassNameForRuleEngine derives from
 * FACT_NAME_MAP. Only the seven classes listed in that map have a rule-engine name.
 */
package com.bratezo.alm.ruleengine;

import com.bratezo.alm.model.rule.AdapterRuleDO;
import com.bratezo.alm.model.rule.CustomerRuleDO;
import com.bratezo.alm.model.rule.EmailRuleDO;
import com.bratezo.alm.model.rule.LicenseRuleDO;
import com.bratezo.alm.model.rule.ProductRuleDO;
import com.bratezo.alm.model.rule.RoutingRuleDO;
import com.bratezo.alm.model.rule.UserRuleDO;
import com.bratezo.alm.processor.exception.BRMSRuleException;
import com.bratezo.alm.utils.Literals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kie.api.KieServices;
import org.kie.api.command.BatchExecutionCommand;
import org.kie.api.command.Command;
import org.kie.api.command.KieCommands;
import org.kie.api.runtime.ExecutionResults;
import org.kie.server.api.marshalling.MarshallingFormat;
import org.kie.server.api.model.ServiceResponse;
import org.kie.server.client.KieServicesClient;
import org.kie.server.client.KieServicesConfiguration;
import org.kie.server.client.KieServicesFactory;
import org.kie.server.client.RuleServicesClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Class : BRMSRulesService.java
 *
 * Description : Rules Service that invokes the BRMS Rules Service to
 * fetch rule decision objects
 *
 *
 **/
@Repository("brmsRulesService")
public class BRMSRulesService implements RuleEngineService {
    
    /**
     * Base URL of the execution server; every call builds its REST configuration from it.
     */
    @Value("${brms.execution.server.url}")
    private String serverUrl;
    
    /**
     * Together with password, passed into each new REST configuration.
     */
    @Value("${brms.execution.server.username}")
    private String user;
    
    @Value("${brms.execution.server.password}")
    private String password;
    
    /**
     * Container holding the deployed rules; every batch is executed against it.
     */
    @Value("${brms.alm.containerId}")
    private String containerId;

    /**
     * With JAXB marshalling the fact's class must be registered explicitly, which
     * getFactFromAllRules does on every call.
     */
    private static final MarshallingFormat FORMAT = MarshallingFormat.JAXB;
    /**
     * Out identifier for the get-objects command; the returned fact is read under its own insert
     * identifier, not under this one.
     */
    private static final String GET_DEFAULT_OBJECT_NAME = "get-object";
    private static final String LICENSE_RULE_DO_STRING = "licenseRuleDO";
    private static final String CUSTOMER_RULE_DO_STRING = "customerRuleDO";
    private static final String PRODUCT_RULE_DO_STRING = "productRuleDO";
    private static final String ADAPTER_RULE_DO_STRING = "adapterRuleDO";
    private static final String ROUTING_RULE_DO_STRING = "routingRuleDO";
    /**
     * Each value below is used both as the insert identifier and as the key for reading the
     * result, so changing one value changes both sides together.
     */
    private static final String EMAIL_RULE_DO_STRING = "emailRuleDo";
    private static final String USER_RULE_DO_STRING = "userRuleDO";
    
    private static final Logger LOGGER =  LoggerFactory.getLogger(BRMSRulesService.class);
    /**
     * Keys are simple class names without a package, e.g. LicenseRuleDO maps to "licenseRuleDO".
     */
    private static final Map<String, String> FACT_NAME_MAP = Literals.mapWith(LicenseRuleDO.class.getSimpleName(), LICENSE_RULE_DO_STRING)
            .and(CustomerRuleDO.class.getSimpleName(), CUSTOMER_RULE_DO_STRING)
            .and(ProductRuleDO.class.getSimpleName(), PRODUCT_RULE_DO_STRING)
            .and(AdapterRuleDO.class.getSimpleName(), ADAPTER_RULE_DO_STRING)
            .and(RoutingRuleDO.class.getSimpleName(), ROUTING_RULE_DO_STRING)
            .and(EmailRuleDO.class.getSimpleName(), EMAIL_RULE_DO_STRING)
            .and(UserRuleDO.class.getSimpleName(), USER_RULE_DO_STRING);
    
    /**
     *
     * Description: Invokes the rules service call to get the decision object
     *
     * @param fact the fact to be used
     * @return T The fact returned
     *
     */
    @Override
    public <T> T getFactFromAllRules(T fact) {
        // A fresh configuration and client are built on each call; no client is cached between
        // calls.
        KieServicesConfiguration cfg = KieServicesFactory.newRestConfiguration(serverUrl, user, password);
        cfg.setMarshallingFormat(FORMAT);
        Set<Class<?>> extraClasses = new HashSet<>();
        // The fact's runtime class is added so JAXB can marshal the inserted fact and unmarshal
        // the returned one.
        extraClasses.add(fact.getClass());
        cfg.addJaxbClasses(extraClasses);
        LOGGER.info("Before Rule Engine Call :::::");
        KieServicesClient kieServicesClient = KieServicesFactory.newKieServicesClient(cfg);
        ServiceResponse<ExecutionResults> response = getRulesResponse(fact, kieServicesClient);
        LOGGER.info("After Rule Engine Call :::::");
        // A failure becomes a BRMSRuleException carrying the server's message; every other
        // response type continues to the result lookup.
        if (response.getType() == ServiceResponse.ResponseType.FAILURE) {
            throw new BRMSRuleException(response.getMsg());
        }
        // Unchecked cast. The value stored under the fact's out identifier is the fact after the
        // rules fired, returned as the same type that was passed in.
        return (T) response.getResult().getValue(getClassNameForRuleEngine(fact));
    }

    /**
     *
     * Description: Helper method that gets the correct class name to be used
     * for BRMS
     *
     * @param fact the fact whose rule engine name is looked up
     * @return the fact name known to the rule engine
     */
    private <T> String getClassNameForRuleEngine(T fact) {
        return FACT_NAME_MAP.get(fact.getClass().getSimpleName());
    }

    /**
     *
     * Description: Invokes the Rule Engine call
     *
     * @param fact the fact to insert
     * @param kieServicesClient the client used to reach the execution server
     * @return the response of the batch execution
     */
    private <T> ServiceResponse<ExecutionResults> getRulesResponse(T fact, KieServicesClient kieServicesClient) {
        List<Command<?>> commands = new ArrayList<>();
        
        KieCommands commandsFactory = KieServices.Factory.get().getCommands();
        String className = getClassNameForRuleEngine(fact);
        // The out identifier makes the server return this fact in the results under className.
        commands.add(commandsFactory.newInsert(fact, className));
        // Only license facts get this step. Setting focus before firing lets the rules in
        // "product-date-override" run first.
        if (className.equalsIgnoreCase(LICENSE_RULE_DO_STRING)) {
            commands.add(commandsFactory.newAgendaGroupSetFocus("product-date-override"));
        }
        // Firing must follow the insert and any focus command, and it must precede the get-objects
        // command so the results reflect the rules' changes.
        commands.add(commandsFactory.newFireAllRules());
        commands.add(commandsFactory.newGetObjects(GET_DEFAULT_OBJECT_NAME));
        // All commands run as one batch in the session named "ksession" inside the container.
        BatchExecutionCommand batchExecution = commandsFactory.newBatchExecution(commands, "ksession");

        RuleServicesClient ruleServicesClient = kieServicesClient.getServicesClient(RuleServicesClient.class);
        // The call blocks until the server answers, and the response comes back unchanged; the
        // caller checks it for failure.
        ServiceResponse<ExecutionResults> response = ruleServicesClient.executeCommandsWithResults(containerId, batchExecution);
        return response;
    }
 
}
