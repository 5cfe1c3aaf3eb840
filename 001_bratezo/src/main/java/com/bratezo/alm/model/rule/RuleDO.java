package com.bratezo.alm.model.rule;

/**
 * Super class of all rule data objects.
 * 
 */
public class RuleDO {
}
