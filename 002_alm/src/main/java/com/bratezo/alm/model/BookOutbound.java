package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "productCode", "fullTitle", "electronicIsbn", "printIsbn" })
public class BookOutbound {
   private String electronicIsbn;
   private String printIsbn;
   private String productCode;
   private String fullTitle;

   /**
    * @param electronicIsbn
    * @param printIsbn
    * @param productCode
    * @param fullTitle
    */
   public BookOutbound(String electronicIsbn, String printIsbn, String productCode, String fullTitle) {
      this.electronicIsbn = electronicIsbn;
      this.printIsbn = printIsbn;
      this.productCode = productCode;
      this.fullTitle = fullTitle;
   }

   public BookOutbound() {

   }

   /**
    * @return the electronicIsbn
    */
   public String getElectronicIsbn() {
      return this.electronicIsbn;
   }

   /**
    * @param electronicIsbn the electronicIsbn to set
    */
   @XmlElement(name = "ElectronicISBN")
   public void setElectronicIsbn(String electronicIsbn) {
      this.electronicIsbn = electronicIsbn;
   }

   /**
    * @return the printIsbn
    */
   public String getPrintIsbn() {
      return this.printIsbn;
   }

   /**
    * @param printIsbn the printIsbn to set
    */
   @XmlElement(name = "PrintISBN")
   public void setPrintIsbn(String printIsbn) {
      this.printIsbn = printIsbn;
   }

   /**
    * @return the productCode
    */
   public String getProductCode() {
      return this.productCode;
   }

   /**
    * @param productCode the productCode to set
    */
   @XmlElement(name = "ProductCode")
   public void setProductCode(String productCode) {
      this.productCode = productCode;
   }

   /**
    * @return the fullTitle
    */
   public String getFullTitle() {
      return this.fullTitle;
   }

   /**
    * @param fullTitle the fullTitle to set
    */
   @XmlElement(name = "FullTitle")
   public void setFullTitle(String fullTitle) {
      this.fullTitle = fullTitle;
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
