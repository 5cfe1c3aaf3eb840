/*
 * Describes a customer to be created as a JAXB-bound bean: id, type, status, name, credentials,
 * registration settings, account references and a sequence number. Values come from the long
 * constructor or the setters, where the XML mapping is declared. For generic handling, the class
 * reports its own runtime class as the payload type, exposes the id as the external id, and can
 * build a new SuperCustomer holding id, status and type. Equality and hashing use only the id, so
 * two instances with the same id count as the same customer whatever their other fields hold.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.CustomerType;
import com.bratezo.alm.model.parse.fulfillment.Status;

import java.io.Serializable;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The fifteen names fix the marshalled order and must match bean properties one for one; id is
 * listed even though it is written as an attribute.
 */
@XmlType(propOrder = { "id", "customerType", "customerStatus", "customerName", "adminPassword", "email", "registrationKey", "maxRegisteredUsers", "allowOnlineRegistration",
                       "concurrencyPrivilege", "wintouchID", "countryCode", "soldToId", "sequenceNumber", "shipToId" })
public class CreateCustomer extends CustomerPayload implements BaseCustomer, Serializable {

   // None of the @Size limits in this class are checked unless a Bean Validation validator is run
   // on the object, and a null value passes them.
   @Size(max = 255)
   private String id;

   private CustomerType customerType;

   private Status customerStatus;

   @Size(max = 128)
   private String customerName;

   // min = 1 rejects an empty password only during validation; a null password is not caught by
   // this annotation.
   @Size(max = 60, min = 1)
   private String adminPassword;

   private String email;

   @Size(max = 255)
   private String registrationKey;

   // Held as a String, so any numeric meaning has to be parsed by whoever reads it.
   private String maxRegisteredUsers;

   // A Boolean rather than a boolean, so it stays null on a no-arg-built object until it is set.
   private Boolean allowOnlineRegistration;

   private ConcurrencyPrivilege concurrencyPrivilege;

   private String soldToId;

   @Size(max = 50)
   private String wintouchID;

   private String countryCode;

   private String sequenceNumber;

   private String shipToId;

   public CreateCustomer() {

   }

   // The boolean parameter is autoboxed into the Boolean field, so this constructor never leaves
   // it null. Parameter order differs from propOrder, soldToId comes before wintouchID and email
   // comes last, so callers must match this signature rather than the XML order.
   public CreateCustomer(String id, CustomerType customerType, Status customerStatus, String customerName, String adminPassword, String registrationKey, String maxRegisteredUsers,
                         boolean allowOnlineRegistration, ConcurrencyPrivilege concurrencyPrivilege, String soldToId, String wintouchID, String countryCode, String sequenceNumber,
                         String shipToId, String email) {
      this.id = id;
      this.customerType = customerType;
      this.customerStatus = customerStatus;
      this.customerName = customerName;
      this.adminPassword = adminPassword;
      this.registrationKey = registrationKey;
      this.maxRegisteredUsers = maxRegisteredUsers;
      this.allowOnlineRegistration = allowOnlineRegistration;
      this.concurrencyPrivilege = concurrencyPrivilege;
      this.wintouchID = wintouchID;
      this.countryCode = countryCode;
      this.sequenceNumber = sequenceNumber;
      this.shipToId = shipToId;
      this.email = email;
      this.soldToId = soldToId;
   }

   /**
    * @return the soldToId
    */
   public String getSoldToId() {
      return soldToId;
   }

   /**
    * @param soldToId the soldToId to set
    */
   @XmlElement(name = "SoldToId")
   public void setSoldToId(String soldToId) {
      this.soldToId = soldToId;
   }

   /**
    * @return the customerId
    */
   public String getId() {
      return id;
   }

   /**
    * @param id the customerId to set
    */
   @XmlAttribute(name = "customer-id", required = true)
   public void setId(String id) {
      this.id = id;
   }

   /**
    * @return the customerType
    */
   @Override
   public CustomerType getCustomerType() {
      return customerType;
   }

   /**
    * @param customerType the customerType to set
    */
   @XmlElement(name = "CustomerType", required = true)
   public void setCustomerType(CustomerType customerType) {
      this.customerType = customerType;
   }

   /**
    * @return the customerStatus
    */
   @Override
   public Status getCustomerStatus() {
      return customerStatus;
   }

   /**
    * @param customerStatus the customerStatus to set
    */
   @XmlElement(name = "CustomerStatus", required = true)
   public void setCustomerStatus(Status customerStatus) {
      this.customerStatus = customerStatus;
   }

   /**
    * @return the customerName
    */
   public String getCustomerName() {
      return customerName;
   }

   /**
    * @param customerName the customerName to set
    */
   @XmlElement(name = "CustomerName", required = true)
   public void setCustomerName(String customerName) {
      this.customerName = customerName;
   }

   /**
    * @return the adminPassword
    */
   public String getAdminPassword() {
      return adminPassword;
   }

   /**
    * @param adminPassword the adminPassword to set
    */
   @XmlElement(name = "AdminPassword", required = true)
   public void setAdminPassword(String adminPassword) {
      this.adminPassword = adminPassword;
   }

   /**
    * @return the registrationKey
    */
   public String getRegistrationKey() {
      return registrationKey;
   }

   /**
    * @param registrationKey the registrationKey to set
    */
   @XmlElement(name = "RegistrationKey")
   public void setRegistrationKey(String registrationKey) {
      this.registrationKey = registrationKey;
   }

   /**
    * @return the maxRegisteredUsers
    */
   public String getMaxRegisteredUsers() {
      return maxRegisteredUsers;
   }

   /**
    * @param maxRegisteredUsers the maxRegisteredUsers to set
    */
   @XmlElement(name = "MaxRegisteredUsers", required = true)
   public void setMaxRegisteredUsers(String maxRegisteredUsers) {
      this.maxRegisteredUsers = maxRegisteredUsers;
   }

   /**
    * @return the allowOnlineRegistration
    */
   public Boolean isAllowOnlineRegistration() {
      return allowOnlineRegistration;
   }

   /**
    * @param allowOnlineRegistration the allowOnlineRegistration to set
    */
   @XmlElement(name = "AllowOnlineRegistration", required = true)
   public void setAllowOnlineRegistration(Boolean allowOnlineRegistration) {
      this.allowOnlineRegistration = allowOnlineRegistration;
   }

   /**
    * @return the concurrencyPrivilege
    */
   public ConcurrencyPrivilege getConcurrencyPrivilege() {
      return concurrencyPrivilege;
   }

   /**
    * @param concurrencyPrivilege the concurrencyPrivilege to set
    */
   @XmlElement(name = "ConcurrencyPrivilege")
   public void setConcurrencyPrivilege(ConcurrencyPrivilege concurrencyPrivilege) {
      this.concurrencyPrivilege = concurrencyPrivilege;
   }

   /**
    * @return the wintouchID
    */
   public String getWintouchID() {
      return wintouchID;
   }

   /**
    * @param wintouchID the wintouchID to set
    */
   @XmlElement(name = "WintouchID")
   public void setWintouchID(String wintouchID) {
      this.wintouchID = wintouchID;
   }

   /**
    * @return the countryCode
    */
   public String getCountryCode() {
      return countryCode;
   }

   /**
    * @param countryCode the countryCode to set
    */
   @XmlElement(name = "CountryCode", required = true)
   public void setCountryCode(String countryCode) {
      this.countryCode = countryCode;
   }

   /**
    * @return the sequenceNumber
    */
   public String getSequenceNumber() {
      return sequenceNumber;
   }

   /**
    * @param sequenceNumber the sequenceNumber to set
    */
   @XmlElement(name = "SequenceNumber", required = true)
   public void setSequenceNumber(String sequenceNumber) {
      this.sequenceNumber = sequenceNumber;
   }

   /**
    * @return the shipToId
    */
   public String getShipToId() {
      return shipToId;
   }

   /**
    * @param shipToId the shipToId to set
    */
   @XmlElement(name = "ShipToId", required = true)
   public void setShipToId(String shipToId) {
      this.shipToId = shipToId;
   }

   /**
    * @return the email
    */
   public String getEmail() {
      return email;
   }

   @XmlElement(name = "Email")
   public void setEmail(String email) {
      this.email = email;
   }

   // Returns the runtime class, so a subclass instance reports its own class; the cast is
   // unchecked but holds because getClass() on any instance of this type returns this class or a
   // subclass.
   @SuppressWarnings("unchecked")
   public Class<? extends CreateCustomer> getPayloadType() {
      return (Class<? extends CreateCustomer>)this.getClass();
   }

   // The external id is the same value as the customer-id attribute.
   @Override
   public String getCustomerExternalId() {
      return getId();
   }

   // Always 0 here, whatever the object's fields hold.
   @Override
   public int getUserKey() {
      return 0;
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

   // Each call builds a fresh SuperCustomer from the current id, status and type, so later changes
   // to this object do not reach a SuperCustomer returned earlier.
   @Override
   public SuperCustomer getBaseCustomer() {
      SuperCustomer cust = new SuperCustomer();
      cust.setCustomerActualId(this.id);
      cust.setCustomerStatus(this.customerStatus);
      cust.setCustomerType(this.customerType);
      return cust;
   }

   // Only the id is compared, and the getClass() check makes an instance of a subclass unequal to
   // a plain CreateCustomer even when the ids match.
   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      if (getClass() != obj.getClass()) return false;
      CreateCustomer other = (CreateCustomer) obj;
      // Two instances whose ids are both null count as equal.
      if (id == null) {
         if (other.id != null) return false;
      } else if (!id.equals(other.id)) return false;
      return true;
   }

   // Matches equals by hashing only the id; for example, a null id gives 31 * 1 + 0 = 31, and an
   // id of "A" gives 31 * 1 + 65 = 96.
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((id == null) ? 0 : id.hashCode());
      return result;
   }

}
