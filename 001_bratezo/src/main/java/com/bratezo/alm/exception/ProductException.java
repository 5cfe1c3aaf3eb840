/*
 * BusinessException subtype whose three constructors forward message, optional cause and optional
 * code to the matching superclass constructors.
 */
package com.bratezo.alm.exception;

public class ProductException extends BusinessException {

	private static final long serialVersionUID = -2502687020621749281L;

	public ProductException(String message, Throwable cause, String code) {
		super(message, cause, code);
	}

	public ProductException(String message) {
		super(message);
	}

	public ProductException(String message, String code) {
		super(message, code);
	}

}
