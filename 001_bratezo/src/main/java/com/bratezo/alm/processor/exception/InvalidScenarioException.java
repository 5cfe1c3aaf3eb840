package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * InvalidScenario Exception.
 * 
 */
public class InvalidScenarioException extends BusinessException {

	private static final long serialVersionUID = -1645832411064012433L;

	/**
	 * @param msg
	 * @param cause
	 * @param errorCode
	 */
	public InvalidScenarioException(String msg, Throwable cause, String errorCode) {
		super(msg, cause, errorCode);
	}

	/**
	 * @param msg
	 */
	public InvalidScenarioException(String msg) {
		super(msg);
	}
    
	/**
	 * @param msg
	 * @param errorCode
	 */
	public InvalidScenarioException(String msg, String errorCode) {
		super(msg, errorCode);
	}

}
