/*
 * Carries a product id, a ContentOutbound and a sequence number as a JAXB-bound bean, filled by
 * the three-argument constructor or the setters. The XML mapping sits on the setters, so the
 * getters carry no annotations, and toString prints all three fields by reflection.
 */
package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder fixes the marshalled order of the properties, and each name must match a bean
 * property, so renaming a getter/setter pair means updating this list.
 */
@XmlType(propOrder = { "productId", "contentIDs", "sequenceNumber" })
public class AddContentToProduct {
   
   // The 20-character limit applies only when a Bean Validation validator runs, and a null value
   // passes it.
   @Size(max = 20)
   private String productId;
   
   private ContentOutbound contentIDs;
   
   private String sequenceNumber;
   
   // JAXB needs this no-argument constructor to create the object before filling it through the
   // setters.
   public AddContentToProduct() {
      super();
   }
   
   public AddContentToProduct(String productId, ContentOutbound contentIDs, String sequenceNumber) {
      this.productId = productId;
      this.contentIDs = contentIDs;
      this.sequenceNumber = sequenceNumber;
   }

   /**
    * @return the productId
    */
   public String getProductId() {
      return this.productId;
   }

   /**
    * @param productId the productId to set
    */
   @XmlAttribute(name = "product-id", required = true)
   public void setProductId(String productId) {
      this.productId = productId;
   }

   /**
    * @return the contentIDs
    */
   public ContentOutbound getContentIDs() {
      return this.contentIDs;
   }

   /**
    * @param contentIDs the contentIDs to set
    */
   @XmlElement(name = "ContentIDs", required = true)
   public void setContentIDs(ContentOutbound contentIDs) {
      this.contentIDs = contentIDs;
   }

   /**
    * @return the sequenceNumber
    */
   public String getSequenceNumber() {
      return this.sequenceNumber;
   }
   /**
    * @param sequenceNumber the sequenceNumber to set
    */
   @XmlElement(name = "SequenceNumber", required = true)
   public void setSequenceNumber(String sequenceNumber) {
      this.sequenceNumber = sequenceNumber;
   }

   /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      return ToStringBuilder.reflectionToString(this);
   }
}
