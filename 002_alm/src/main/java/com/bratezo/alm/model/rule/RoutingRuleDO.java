/*
 * Adds only a serialization id and a reflection-based toString, which also lists the fields
 * inherited from RuleDO.
 */
package com.bratezo.alm.model.rule;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Routing rule data object.
 *
 */
public class RoutingRuleDO extends RuleDO implements Serializable {

    static final long serialVersionUID = 1L;

    public RoutingRuleDO() {
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
