/*
 * Holds a user to be created for a society customer. JAXB writes it with coreId as the required
 * core-id attribute, then Active, the required Email and ShipToId as elements in the order
 * propOrder fixes, with the mappings placed on the setters of getter/setter pairs. As a BaseUser
 * it reports the Active string as its status, shipToId as its ship-to id, itself as its base user,
 * and its current e-mail as its old one. The remaining fields have only setters, and within this
 * class only the reflective toString reads them.
 */
package com.bratezo.alm.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * A user of a society customer to be created, identified by its core id.
 */
@XmlType(propOrder = { "coreId", "active", "email", "shipToId" })
public class CreateUser extends UserPayload implements BaseUser, Serializable {

   // Explicit serialization version id; changing it makes ModifyUser's counterpart here,
   // previously serialized CreateUser objects, unreadable.
   private static final long serialVersionUID = -5526934436425437326L;

   // Key of the user; its setter's mapping makes it a required attribute named core-id.
   private String coreId;

   // The Active element as a free string; getStatus hands back this same value unchanged.
   private String active;

   // The required Email element, which getOldEmail also returns, so old and new e-mail are always
   // equal for a CreateUser.
   private String email;

   // The ShipToId element, exposed to BaseUser callers through getShipToID with its different
   // capitalisation.
   private String shipToId;

   // This field and every field below it have setters but no getters or JAXB annotations.
   private String customerID;

   private String password;

   private String title;

   private String firstName;

   private String lastName;

   private String address;

   private String addressLine1;

   private String addressLine2;

   private String department;

   private String organization;

   private String city;

   private String state;

   private String country;

   private String mailingAddressCountry;

   private String postCode;

   private String phone;

   private String fax;

   private String url;

   private String registerdDate;

   private String tcAccepted;

   private String tcAcceptedDate;

   private String tcAcceptorsEmail;

   private String areaOfInterest;

   private String nationalProvision;

   // JAXB needs this no-argument constructor to create instances when unmarshalling.
   public CreateUser() {

   }

   /**
    * @return the coreId
    */
   public String getCoreId() {
      return coreId;
   }

   /**
    * @param coreId the coreId to set
    */
   @XmlAttribute(name = "core-id", required = true)
   public void setCoreId(String coreId) {
      this.coreId = coreId;
   }

   /**
    * @return the active
    */
   public String getActive() {
      return active;
   }

   /**
    * @param active the active to set
    */
   @XmlElement(name = "Active")
   public void setActive(String active) {
      this.active = active;
   }

   /**
    * @return the email
    */
   public String getEmail() {
      return email;
   }

   /**
    * @param email the email to set
    */
   @XmlElement(name = "Email", required = true)
   public void setEmail(String email) {
      this.email = email;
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
   @XmlElement(name = "ShipToId")
   public void setShipToId(String shipToId) {
      this.shipToId = shipToId;
   }

   public void setCustomerID(String customerID) {
      this.customerID = customerID;
   }

   public void setPassword(String password) {
      this.password = password;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }

   public void setLastName(String lastName) {
      this.lastName = lastName;
   }

   public void setAddress(String address) {
      this.address = address;
   }

   public void setAddressLine1(String addressLine1) {
      this.addressLine1 = addressLine1;
   }

   public void setAddressLine2(String addressLine2) {
      this.addressLine2 = addressLine2;
   }

   public void setDepartment(String department) {
      this.department = department;
   }

   public void setOrganization(String organization) {
      this.organization = organization;
   }

   public void setCity(String city) {
      this.city = city;
   }

   public void setState(String state) {
      this.state = state;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public void setMailingAddressCountry(String mailingAddressCountry) {
      this.mailingAddressCountry = mailingAddressCountry;
   }

   public void setPostCode(String postCode) {
      this.postCode = postCode;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public void setFax(String fax) {
      this.fax = fax;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setRegisterdDate(String registerdDate) {
      this.registerdDate = registerdDate;
   }

   public void setTcAccepted(String tcAccepted) {
      this.tcAccepted = tcAccepted;
   }

   public void setTcAcceptedDate(String tcAcceptedDate) {
      this.tcAcceptedDate = tcAcceptedDate;
   }

   public void setTcAcceptorsEmail(String tcAcceptorsEmail) {
      this.tcAcceptorsEmail = tcAcceptorsEmail;
   }

   public void setAreaOfInterest(String areaOfInterest) {
      this.areaOfInterest = areaOfInterest;
   }

   public void setNationalProvision(String nationalProvision) {
      this.nationalProvision = nationalProvision;
   }

   // The status is the raw Active value, and null when Active was never set.
   @Override
   public String getStatus() {
      return active;
   }

   /**
    * A new user has no previous e-mail: its old e-mail is its e-mail.
    */
   @Override
   public String getOldEmail() {
      return email;
   }

   @Override
   public String getShipToID() {
      return shipToId;
   }

   @Override
   public BaseUser getBaseUser() {
      return this;
   }

   // getClass gives the runtime type, so an instance of a subclass reports that subclass, as the
   // bounded wildcard allows.
   public Class<? extends CreateUser> getPayloadType() {
      return this.getClass();
   }

   // Lists every instance field by reflection except password, which is excluded by name; renaming
   // that field would put it back into the output.
   @Override
   public String toString() {
      return ReflectionToStringBuilder.toStringExclude(this, "password");
   }
}
