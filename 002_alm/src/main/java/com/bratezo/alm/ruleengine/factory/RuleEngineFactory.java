/*
 * Returns the injected rule engine service when the configured provider name equals
 * brmsRulesService, ignoring case; for any other name, callers get null.
 */
package com.bratezo.alm.ruleengine.factory;

import com.bratezo.alm.ruleengine.RuleEngineService;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RuleEngineFactory {

	private RuleEngineService brmsRulesService;
	private String provider;

	@Inject
	public RuleEngineFactory(RuleEngineService brmsRulesService,
			@Value("${wol.ruleengine.bean.name}") String provider) {
		this.brmsRulesService = brmsRulesService;
		this.provider = provider;
	}

	public RuleEngineService getInstance() {
		// The match ignores case, so a property value of BRMSRULESSERVICE also selects the
		// service.
		if (this.provider.equalsIgnoreCase("brmsRulesService"))
			return brmsRulesService;
		return null;
	}

}
