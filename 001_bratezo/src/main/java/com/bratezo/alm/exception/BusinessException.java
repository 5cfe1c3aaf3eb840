package com.bratezo.alm.exception;

/**
 * Base of all the business exceptions of ALM. It carries an error code that
 * is recorded with the failed event.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 3512290651932717513L;

	private final String errorCode;

	public BusinessException(String message, Throwable cause, String errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public BusinessException(String message) {
		this(message, null, null);
	}

	public BusinessException(String message, String errorCode) {
		this(message, null, errorCode);
	}

	public String getErrorCode() {
		return errorCode;
	}
}
