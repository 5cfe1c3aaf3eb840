package com.bratezo.alm.exception;

/**
 * This Exception would be thrown whenever there is requirement to throw error
 * if unable to construct XML.
 */
public class XMLException extends BusinessException {

	private static final long serialVersionUID = 528700234845080093L;

	public XMLException(String message, Throwable cause, String code) {
		super(message, cause, code);
	}

	public XMLException(String message) {
		super(message);
	}

	public XMLException(String message, String code) {
		super(message, code);
	}

}
