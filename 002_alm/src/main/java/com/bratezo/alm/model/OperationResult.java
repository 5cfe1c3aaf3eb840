/*
 * A two-valued outcome flag with the constants FAIL and SUCCESS.
 */
package com.bratezo.alm.model;

public enum OperationResult {

    FAIL,

    SUCCESS;

}
