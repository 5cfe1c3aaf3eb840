package com.bratezo.alm.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The error of a failed operation {@link Result}.
 */
public class Error {

	@Override
	public String toString() {
		// Holds no fields, so this gives only the class name and identity hash.
		return ToStringBuilder.reflectionToString(this);
	}
}
