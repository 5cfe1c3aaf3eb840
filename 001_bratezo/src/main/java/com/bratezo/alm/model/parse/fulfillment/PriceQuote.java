package com.bratezo.alm.model.parse.fulfillment;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of a PriceQuote element of the fulfillment; the program reads none of its content.
 *
 */
public class PriceQuote 
{
	/**
	 * Method to generate toString
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
}
