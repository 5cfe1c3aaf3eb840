package com.bratezo.alm.exception;

/**
 * This Exception would be thrown whenever there is requirement to throw error
 * if multiple licnese were fetched.
 */
public class MultipleLicensesFoundException extends BusinessException {

	private static final long serialVersionUID = -7976640005857126235L;

	public MultipleLicensesFoundException(String message, Throwable cause, String code) {
		super(message, cause, code);
	}

	public MultipleLicensesFoundException(String message) {
		super(message);
	}

	public MultipleLicensesFoundException(String message, String code) {
		super(message, code);
	}

}
