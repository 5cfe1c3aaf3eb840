package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Class RemoveContentFromProduct.
 */
@XmlType(propOrder = {
"productId",
"contentIDs",
"sequenceNumber",
})
public class RemoveContentFromProduct {
	
	 /** The product id. */
    @Size(max=20)
    private String productId;
	
	/** The content ids. */
    private ContentOutbound contentIDs;

    /** The sequence number. */
    private String sequenceNumber;

    /**
	 * Instantiates a new remove content from product.
	 */
	public RemoveContentFromProduct() {
		
	}

	/**
	 * Instantiates a new remove content from product.
	 *
	 * @param productId the product id
	 * @param contentIDs the content ids
	 * @param sequenceNumber the sequence number
	 */
	public RemoveContentFromProduct(String productId,
			ContentOutbound contentIDs, String sequenceNumber) {
		super();
		this.productId = productId;
		this.contentIDs = contentIDs;
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Gets the product id.
	 *
	 * @return the product id
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * Sets the product id.
	 *
	 * @param productId the new product id
	 */
	@XmlAttribute(name = "product-id", required = true)
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Gets the content ids.
	 *
	 * @return the content ids
	 */
	public ContentOutbound getContentIDs() {
		return contentIDs;
	}

	/**
	 * Sets the content ids.
	 *
	 * @param contentIDs the new content ids
	 */
	@XmlElement(name = "ContentIDs", required = true)
	public void setContentIDs(ContentOutbound contentIDs) {
		this.contentIDs = contentIDs;
	}

	/**
	 * Gets the sequence number.
	 *
	 * @return the sequence number
	 */
	public String getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Sets the sequence number.
	 *
	 * @param sequenceNumber the new sequence number
	 */
	@XmlElement(name = "SequenceNumber", required = true)
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
