package com.bratezo.alm.processor.exception;

import com.bratezo.alm.exception.BusinessException;

/**
 * Exception thrown when the requested product could not be found.
 * 
 */
public class ProductNotFoundException extends BusinessException {

	private static final long serialVersionUID = 6106349285716620113L;

	/**
	 * Constructor with msg.
	 *
	 * @param msg
	 *            message
	 */
	public ProductNotFoundException(String msg) {
		super(msg);
	}

	/**
	 * Constructor with msg.
	 *
	 * @param msg
	 *            message
	 * @param errorCode
	 *            error code
	 */
	public ProductNotFoundException(String msg, String errorCode) {
		super(msg, errorCode);
	}
}
