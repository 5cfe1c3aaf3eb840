package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * Exception thrown when the requested license could not be created.
 * 
 */
public class LicenseNotCreatedException extends BusinessException {

    private static final long serialVersionUID = -5499760475144561718L;

    /**
     * Constructor with message, cause and error code.
     *
     * @param msg message
     * @param cause Throwable
     * @param errorCode error code
     */
    public LicenseNotCreatedException(String msg, Throwable cause, String errorCode) {
        super(msg, cause, errorCode);
    }

    /**
     * Constructor with msg.
     *
     * @param msg message
     */
    public LicenseNotCreatedException(String msg) {
        super(msg);
    }

    /**
     * Constructor with msg.
     *
     * @param msg message
     * @param errorCode error code
     */
    public LicenseNotCreatedException(String msg, String errorCode) {
        super(msg, errorCode);
    }
}
