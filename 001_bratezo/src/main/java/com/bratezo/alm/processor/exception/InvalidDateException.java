package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * Exception thrown when an entitlement date could not be calculated.
 * 
 */
public class InvalidDateException extends BusinessException {

	private static final long serialVersionUID = -2275386474409387104L;

	/**
	 * Constructor with msg.
	 *
	 * @param msg
	 *            message
	 */
	public InvalidDateException(String msg) {
		super(msg);
	}
}
