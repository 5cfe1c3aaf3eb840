/*
 * Business exception for an existing fulfillment. Like the others in this package, it only
 * forwards a message, an optional error code and an optional cause to BusinessException.
 */
package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * ExistingFulfillment Exception.
 * 
 */
public class ExistingFulfillmentException extends BusinessException {
    private static final long serialVersionUID = -8877311305086848575L;

    public ExistingFulfillmentException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    public ExistingFulfillmentException(String msg) {
        super(msg);
    }
    
    public ExistingFulfillmentException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
