/*
 * BusinessException subtype with three constructors that each forward their message, optional
 * cause and optional code directly to the corresponding BusinessException constructor.
 */
package com.bratezo.alm.exception;

public class SubscriptionRefIdNotFoundException extends BusinessException {

	private static final long serialVersionUID = -8625077893403589821L;

	public SubscriptionRefIdNotFoundException(String message, Throwable cause, String code) {
		super(message, cause, code);
	}

	public SubscriptionRefIdNotFoundException(String message) {
		super(message);
	}

	public SubscriptionRefIdNotFoundException(String message, String code) {
		super(message, code);
	}

}
