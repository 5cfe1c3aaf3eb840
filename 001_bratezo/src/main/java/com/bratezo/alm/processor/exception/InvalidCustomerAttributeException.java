/*
 * Business exception for an invalid customer attribute, created from a message with an optional
 * error code and cause.
 */
package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

public class InvalidCustomerAttributeException extends BusinessException{

	private static final long serialVersionUID = -7576995688811734872L;

	/**
	 * Each argument reaches the matching BusinessException constructor unchanged.
	 */
	public InvalidCustomerAttributeException(String msg, Throwable cause, String errorCode) {
		super(msg, cause, errorCode);
	}

	public InvalidCustomerAttributeException(String msg) {
		super(msg);
	}

	public InvalidCustomerAttributeException(String msg, String errorCode) {
		super(msg, errorCode);
	}

}
