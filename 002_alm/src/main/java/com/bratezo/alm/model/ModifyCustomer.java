/*
 * Carries the fields for changing a customer record and binds them to XML with JAXB. The customer
 * id becomes a required customer-id attribute, and the remaining fields become child elements in
 * the propOrder sequence. The class extends CustomerPayload and implements BaseCustomer and
 * Serializable. To meet the interface it returns the id as the external id, a fixed user key of 0,
 * and a SuperCustomer built from the id, status and type. Equality and hashing use the id alone,
 * so two instances with the same id but a different name or password are equal.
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
import org.springframework.stereotype.Component;

@Component
@XmlType(propOrder = { "id", "customerType", "customerStatus",
		"customerName", "adminPassword", "email", "registrationKey",
		"maxRegisteredUsers", "allowOnlineRegistration", "concurrencyPrivilege",
		"wintouchID", "countryCode", "sequenceNumber" })
public class ModifyCustomer extends CustomerPayload implements BaseCustomer,Serializable {

	// The size limits on these fields are Bean Validation constraints, checked only when a
	// validator runs. adminPassword must also have at least one character, but a null value passes
	// because @Size treats null as valid.
	@Size(max = 255)
	private String id;
	private CustomerType customerType;
	private Status customerStatus;
	@Size(max = 128)
	private String customerName;
	@Size(max = 60, min = 1)
	private String adminPassword;
	private String email;
	@Size(max = 255)
	private String registrationKey;
	private String maxRegisteredUsers;
	private Boolean allowOnlineRegistration;
	private ConcurrencyPrivilege concurrencyPrivilege;
	@Size(max = 50)
	private String wintouchID;
	private String countryCode;
	private String sequenceNumber;

	public ModifyCustomer() {
	}

	// The parameter order differs from propOrder: email comes last here, although in the XML it
	// follows adminPassword.
	public ModifyCustomer(String id, CustomerType customerType,
			Status customerStatus, String customerName, String adminPassword,
			String registrationKey, String maxRegisteredUsers,
			Boolean allowOnlineRegistration,
			ConcurrencyPrivilege concurrencyPrivilege, String wintouchID,
			String countryCode, String sequenceNumber, String email) {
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
		this.email = email;
	}

	public String getId() {
		return id;
	}

	@XmlAttribute(name = "customer-id", required = true)
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public CustomerType getCustomerType() {
		return customerType;
	}

	@XmlElement(name = "CustomerType")
	public void setCustomerType(CustomerType customerType) {
		this.customerType = customerType;
	}

	@Override
	public Status getCustomerStatus() {
		return customerStatus;
	}

	@XmlElement(name = "CustomerStatus")
	public void setCustomerStatus(Status customerStatus) {
		this.customerStatus = customerStatus;
	}

	public String getCustomerName() {
		return customerName;
	}

	@XmlElement(name = "CustomerName")
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	@XmlElement(name = "AdminPassword")
	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getRegistrationKey() {
		return registrationKey;
	}

	@XmlElement(name = "RegistrationKey")
	public void setRegistrationKey(String registrationKey) {
		this.registrationKey = registrationKey;
	}

	public String getMaxRegisteredUsers() {
		return maxRegisteredUsers;
	}

	@XmlElement(name = "MaxRegisteredUsers")
	public void setMaxRegisteredUsers(String maxRegisteredUsers) {
		this.maxRegisteredUsers = maxRegisteredUsers;
	}

	// Returns the Boolean wrapper, so the value is null when the element was absent.
	public Boolean isAllowOnlineRegistration() {
		return allowOnlineRegistration;
	}

	@XmlElement(name = "AllowOnlineRegistration")
	public void setAllowOnlineRegistration(Boolean allowOnlineRegistration) {
		this.allowOnlineRegistration = allowOnlineRegistration;
	}

	public ConcurrencyPrivilege getConcurrencyPrivilege() {
		return concurrencyPrivilege;
	}

	@XmlElement(name = "ConcurrencyPrivilege")
	public void setConcurrencyPrivilege(
			ConcurrencyPrivilege concurrencyPrivilege) {
		this.concurrencyPrivilege = concurrencyPrivilege;
	}

	public String getWintouchID() {
		return wintouchID;
	}

	@XmlElement(name = "WintouchID")
	public void setWintouchID(String wintouchID) {
		this.wintouchID = wintouchID;
	}

	public String getCountryCode() {
		return countryCode;
	}

	@XmlElement(name = "CountryCode")
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	@XmlElement(name = "SequenceNumber", required = true)
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getEmail() {
		return email;
	}

	@XmlElement(name = "Email")
	public void setEmail(String email) {
		this.email = email;
	}

	// Returns the runtime class, so a subclass instance reports the subclass. The unchecked cast
	// holds because this object is always a ModifyCustomer.
	@SuppressWarnings("unchecked")
	public Class<? extends ModifyCustomer> getPayloadType() {
		return (Class<? extends ModifyCustomer>) this.getClass();
	}

	// Gives the same value as getId, which is the customer-id attribute.
	@Override
	public String getCustomerExternalId() {
		return this.getId();
	}

	// Fixed at 0, since this type stores no user key.
	@Override
	public int getUserKey() {
		return 0;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	// Builds a new SuperCustomer on each call and copies in only the id (as the actual id), the
	// status and the type. Name, email and the other fields are not carried over.
	@Override
	public SuperCustomer getBaseCustomer() {
		SuperCustomer cust = new SuperCustomer();
		cust.setCustomerActualId(this.id);
		cust.setCustomerStatus(this.customerStatus);
		cust.setCustomerType(this.customerType);
		return cust;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so a subclass instance never equals a ModifyCustomer,
		// even when the ids match.
		if (this.getClass() != obj.getClass())
			return false;
		ModifyCustomer other = (ModifyCustomer) obj;
		// Two null ids count as equal; otherwise the ids must match by String.equals.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only the id, which keeps it consistent with equals. A null id hashes to 31*1+0 =
		// 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
}
