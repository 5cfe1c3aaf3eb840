package com.bratezo.alm.model.parse.fulfillment;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Extends Customer and a JAXB Element for Marshalling and UnMarshalling using JAXB framework
 *
 */
@XmlRootElement(name="customer")
public class CustomerJAXB extends Customer 
{

}
