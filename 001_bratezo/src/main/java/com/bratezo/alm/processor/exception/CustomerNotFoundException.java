/*
 * Business exception for a customer that cannot be found, carrying a message and, optionally, an
 * error code and cause.
 */
package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

public class CustomerNotFoundException extends BusinessException{

	private static final long serialVersionUID = 5437778767606678610L;

	/**
	 * Arguments are passed straight to BusinessException, which holds them.
	 */
	public CustomerNotFoundException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    public CustomerNotFoundException(String msg) {
        super(msg);
    }
    
    public CustomerNotFoundException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
