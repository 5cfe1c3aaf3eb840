/*
 * Holds the identifiers for removing a user affiliation and maps them to XML with JAXB: the user,
 * core and customer ids become attributes, and the affiliation type and sequence number become
 * child elements. It extends AffiliationPayload and implements BaseUser and Serializable. The
 * email and ship-to values exist only in Java, because their getters are marked transient and stay
 * out of the XML. The argument constructor first calls the no-argument one, so the superclass
 * constructor runs before any field is set.
 */
package com.bratezo.alm.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "userId", "coreId", "customerId", "affiliationType", "sequenceNumber" })
public class DeleteUserAffiliation extends AffiliationPayload implements BaseUser,Serializable {

	private String affiliationType;
	private String sequenceNumber;
	private String customerId;
	private String userId;
	private String coreId;
	private String userEmail;
	private String shipToID;

	public DeleteUserAffiliation() {
		super();
	}

	// Leaves userEmail and shipToID null; those are filled in afterwards through their own
	// setters.
	public DeleteUserAffiliation(String affiliationType, String sequenceNumber, String customerId, String userId,
			String coreId) {
		this();
		this.affiliationType = affiliationType;
		this.sequenceNumber = sequenceNumber;
		this.customerId = customerId;
		this.userId = userId;
		this.coreId = coreId;
	}

	/**
	 * @return the affiliationType
	 */
	public String getAffiliationType() {
		return affiliationType;
	}

	/**
	 * @param affiliationType
	 *            the affiliationType to set
	 */
	@XmlElement(name = "AffiliationType")
	public void setAffiliationType(String affiliationType) {
		this.affiliationType = affiliationType;
	}

	/**
	 * @return the sequenceNumber
	 */
	public String getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * @param sequenceNumber
	 *            the sequenceNumber to set
	 */
	@XmlElement(name = "SequenceNumber")
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	@XmlAttribute(name = "customer-id")
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	@XmlAttribute(name = "user-id")
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the coreId
	 */
	@Override
	public String getCoreId() {
		return coreId;
	}

	/**
	 * @param coreId
	 *            the coreId to set
	 */
	@XmlAttribute(name = "core-id")
	public void setCoreId(String coreId) {
		this.coreId = coreId;
	}

	// Returns the runtime class, so a subclass instance reports the subclass. The unchecked cast
	// holds because getClass on this object is always DeleteUserAffiliation or a subtype of it.
	@SuppressWarnings("unchecked")
	public Class<? extends DeleteUserAffiliation> getPayloadType() {
		return (Class<? extends DeleteUserAffiliation>) this.getClass();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@XmlTransient
	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	// Always returns null, since this type holds no status.
	public String getStatus() {
		return null;
	}

	// Always returns null, whereas getEmail below returns the stored userEmail, the same value as
	// getUserEmail.
	@Override
	public String getOldEmail() {
		return null;
	}

	@Override
	public String getEmail() {
		return userEmail;
	}

	@XmlTransient
	@Override
	public String getShipToID() {
		return shipToID;
	}

	public void setShipToID(String shipToID) {
		this.shipToID = shipToID;
	}

}
