package com.bratezo.alm.model.parse.fulfillment;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of a Pin element of the fulfillment; the program reads none of its content.
 *
 */
public class Pin 
{
	/**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
