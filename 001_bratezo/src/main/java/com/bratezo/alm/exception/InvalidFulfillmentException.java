/*
 * BusinessException subtype whose three constructors pass the message, optional cause and optional
 * code unchanged to the matching BusinessException constructors.
 */
package com.bratezo.alm.exception;

public class InvalidFulfillmentException extends BusinessException{

	private static final long serialVersionUID = -6471158872744421334L;

	public InvalidFulfillmentException(String message, Throwable cause, String code) {
		super(message, cause, code);
	}

	public InvalidFulfillmentException(String message) {
		super(message);
	}

	public InvalidFulfillmentException(String message, String code) {
		super(message, code);
	}

}
