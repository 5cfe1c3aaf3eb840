/*
 * Business exception for an invalid email. Its three constructors forward a message, an optional
 * error code and an optional cause to BusinessException.
 */
package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * InvalidEmail Exception.
 * 
 */
public class InvalidEmailException extends BusinessException {

    private static final long serialVersionUID = -2941968979400183276L;

    public InvalidEmailException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    public InvalidEmailException(String msg) {
        super(msg);
    }
    
    public InvalidEmailException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
