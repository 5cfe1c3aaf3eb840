/*
 * Carries a product id and sequence number that JAXB binds to XML: the id becomes the required
 * product-id attribute and the sequence number a required SequenceNumber child element.
 */
package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "productId", "sequenceNumber" })
public class DeleteProduct {
    // Bean Validation caps the id at 20 characters. The check runs only when a validator is
    // applied, not during JAXB binding.
    @Size(max = 20)
    private String productId;
    private String sequenceNumber;

    public DeleteProduct() {
    }

    public DeleteProduct(String productId, String sequenceNumber) {
        this.productId = productId;
        this.sequenceNumber = sequenceNumber;
    }

    public String getProductId() {
		return productId;
	}

    @XmlAttribute(name = "product-id", required = true)
	public void setProductId(String productId) {
		this.productId = productId;
	}

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    @XmlElement(name = "SequenceNumber", required = true)
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
