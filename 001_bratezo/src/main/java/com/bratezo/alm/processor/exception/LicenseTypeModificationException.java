package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * Exception thrown when the type of a license could not be modified.
 * 
 */
public class LicenseTypeModificationException extends BusinessException {

    private static final long serialVersionUID = -4340809728992091500L;

    /**
     * Constructor with message, cause and error code.
     * 
     * @param msg message
     * @param cause Throwable
     * @param errorCode error code
     */
    public LicenseTypeModificationException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    /**
     * Constructor with msg.
     * 
     * @param msg message
     */
    public LicenseTypeModificationException(String msg) {
        super(msg);
    }

    /**
     * Constructor with msg.
     * 
     * @param msg message
     * @param errorCode error code
     */
    public LicenseTypeModificationException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
