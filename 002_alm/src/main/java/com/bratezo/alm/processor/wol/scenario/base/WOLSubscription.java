/*
 * Names the target system "WOL" as a shared string constant.
 */
package com.bratezo.alm.processor.wol.scenario.base;

public interface WOLSubscription {
    public static final String TARGET_SYSTEM = "WOL";
}
