/*
 * Business exception for an invalid rule, built from a message plus an optional error code and
 * cause that BusinessException holds.
 */
package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * InvalidRule Exception.
 * 
 */
public class InvalidRuleException extends BusinessException {
    private static final long serialVersionUID = 1454614072871586155L;

    public InvalidRuleException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    public InvalidRuleException(String msg) {
        super(msg);
    }
    
    public InvalidRuleException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
