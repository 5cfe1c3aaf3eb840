/*
 * Signals a BRMS rule failure as a BusinessException, taking a message plus an optional error code
 * and cause.
 */
package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

public class BRMSRuleException extends BusinessException{

	private static final long serialVersionUID = -7774306925829224832L;

	/**
	 * Each argument goes unchanged to the BusinessException constructor of the same shape.
	 */
	public BRMSRuleException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    public BRMSRuleException(String msg) {
        super(msg);
    }
    
    public BRMSRuleException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
