package com.bratezo.alm.ruleengine;

/**
 * Interface : RuleEngineService.java
 *
 * Description :  Declares methods that will let us execute the rules service
 *
 *
 **/
public interface RuleEngineService {
    /**
     *
     * Description : Returns the result of executing the rules service on a fact
     * @param fact The fact object to be passed in as a request
     * @return The new fact object from the response
     *
     */
    public <T> T getFactFromAllRules(T fact);
}
