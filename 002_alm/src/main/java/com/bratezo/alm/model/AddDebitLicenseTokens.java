package com.bratezo.alm.model;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "numTokens", "licenseId", "sequenceNumber" })
public class AddDebitLicenseTokens {

   @Size(max = 20)
   private String numTokens;

   private String licenseId;

   private String sequenceNumber;

   /**
    * @return the numTokens
    */
   public String getNumTokens() {
      return this.numTokens;
   }

   /**
    * @param numTokens the numTokens to set
    */
   @XmlAttribute(name = "num-tokens", required = true)
   public void setNumTokens(String numTokens) {
      this.numTokens = numTokens;
   }

   /**
    * @return the licenseId
    */
   public String getLicenseId() {
      return this.licenseId;
   }
   /**
    * @param licenseId the licenseId to set
    */
   @XmlAttribute(name = "license-id", required = true)
   public void setLicenseId(String licenseId) {
      this.licenseId = licenseId;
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
