package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * propOrder lists Java property names taken from the accessors, not element names such as "DOI".
 * Renaming an accessor pair without updating this list makes JAXB context creation fail. Elements
 * are written in this order.
 */
@XmlType(propOrder = { "doi", "journalID", "referenceWorkID", "bookID" })
public class ContentOutbound {
   
   private String doi;
   
   private JournalOutbound journalID;
   private ReferenceWorkOutbound referenceWorkID;
   private BookOutbound bookID;

   // JAXB needs this no-argument constructor to create instances when unmarshalling.
   public ContentOutbound() {
      
   }
   
   /**
    * @param doi
    * @param journalID
    * @param referenceWorkID
    * @param bookID
    */
   public ContentOutbound(String doi, JournalOutbound journalID, ReferenceWorkOutbound referenceWorkID,
         BookOutbound bookID) {
      this.doi = doi;
      this.journalID = journalID;
      this.referenceWorkID = referenceWorkID;
      this.bookID = bookID;
   }

   /**
    * @return the doi
    */
   public String getDoi() {
      return this.doi;
   }

   /**
    * @param doi the doi to set
    */
   @XmlElement(name = "DOI", required = true)
   public void setDoi(String doi) {
      // required = true marks DOI as mandatory in a generated schema. Unmarshalling input without
      // it still leaves this null.
      this.doi = doi;
   }

   /**
    * @return the journalOutbound
    */
   public JournalOutbound getJournalID() {
      return this.journalID;
   }

   /**
    * @param journalID the journalOutbound to set
    */
   @XmlElement(name = "JournalID")
   public void setJournalID(JournalOutbound journalID) {
      this.journalID = journalID;
   }

   /**
    * @return the referenceWorkOutbound
    */
   public ReferenceWorkOutbound getReferenceWorkID() {
      return this.referenceWorkID;
   }

   /**
    * @param referenceWorkID the referenceWorkOutbound to set
    */
   @XmlElement(name = "ReferenceWorkID")
   public void setReferenceWorkID(ReferenceWorkOutbound referenceWorkID) {
      this.referenceWorkID = referenceWorkID;
   }

   /**
    * @return the bookOutbound
    */
   public BookOutbound getBookID() {
      return this.bookID;
   }

   /**
    * @param bookID the bookOutbound to set
    */
   @XmlElement(name = "BookID")
   public void setBookID(BookOutbound bookID) {
      this.bookID = bookID;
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
