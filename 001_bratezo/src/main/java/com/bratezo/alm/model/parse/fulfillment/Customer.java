/*
 * Maps a customer element of a fulfillment line item, reading and writing it through its
 * getter/setter pairs, with element order fixed by propOrder. Through BaseCustomer it also exposes
 * the external id a second time and a user key that is always 0.
 */
package com.bratezo.alm.model.parse.fulfillment;

import com.bratezo.alm.model.BaseCustomer;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity which holds the customer of a fulfillment line item.
 *
 */
@XmlType(propOrder = {
        "externalId",
        "customerType",
        "customerStatus",
        "customerName",
        "customerEmail",
        "title",
        "addressLine1",
        "addressLine2",
        "department",
        "organization",
        "city",
        "postCode",
        "countryCode",
        "phone",
        "shipToId",
        "wintouchId"
})
public class Customer implements BaseCustomer {

    // propOrder names the JAXB properties that come from the getter/setter pairs, so renaming a
    // getter or setter means updating propOrder too, or creating the JAXB context fails.
    private String externalId;
    private CustomerType customerType;
    private Status customerStatus;
    private String customerName;
    private String customerEmail;
    private String title;
    private String addressLine1;
    private String addressLine2;
    private String department;
    private String organization;
    private String city;
    private String postCode;
    private String countryCode;
    private String phone;
    private String shipToId;
    private String wintouchId;

    // JAXB builds each customer with this no-argument constructor and then fills it through the
    // setters while unmarshalling.
    public Customer() {

    }

    // The element is optional, so a customer sent without externalId keeps a null id here and in
    // getCustomerExternalId.
    @XmlElement(name = "externalId")
    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    // This returns the externalId field itself. It has no setter and no annotation, so under
    // JAXB's default access it is not bound as a second XML property.
    @Override
    public String getCustomerExternalId() {
        return externalId;
    }

    // required=true only marks the element as mandatory in a schema generated from this class.
    // Without schema validation, a missing customerType is unmarshalled as null.
    @Override
    @XmlElement(name = "customerType", required = true)
    public CustomerType getCustomerType() {
        return customerType;
    }

    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    @XmlElement(name = "customerStatus")
    public Status getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(Status customerStatus) {
        this.customerStatus = customerStatus;
    }

    // Customers parsed from a fulfillment carry no user key, so this is always 0 whatever the XML
    // holds. Like getCustomerExternalId, it is not bound to XML.
    @Override
    public int getUserKey() {
        return 0;
    }

    @XmlElement(name = "customerName")
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @XmlElement(name = "customerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @XmlElement(name = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @XmlElement(name = "addressLine1")
    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    @XmlElement(name = "addressLine2")
    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    @XmlElement(name = "department")
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @XmlElement(name = "organization")
    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    @XmlElement(name = "city")
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @XmlElement(name = "postCode")
    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    @XmlElement(name = "countryCode")
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @XmlElement(name = "phone")
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @XmlElement(name = "shipToId")
    public String getShipToId() {
        return shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    // wintouchId is last in propOrder, so it is written after shipToId when marshalled.
    @XmlElement(name = "wintouchId")
    public String getWintouchId() {
        return wintouchId;
    }

    public void setWintouchId(String wintouchId) {
        this.wintouchId = wintouchId;
    }

    // The output includes every field read by reflection, including the address, e-mail and phone
    // values.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
