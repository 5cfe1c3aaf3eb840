package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * InvalidTokenCount Exception.
 * 
 */
public class InvalidTokenCountException extends BusinessException {
    private static final long serialVersionUID = 2868173528532170775L;

    /**
     * @param msg
     * @param cause
     * @param errorCode
     */
    public InvalidTokenCountException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    /**
     * @param msg
     */
    public InvalidTokenCountException(String msg) {
        super(msg);
    }
    
    /**
     * @param msg
     * @param errorCode
     */
    public InvalidTokenCountException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
