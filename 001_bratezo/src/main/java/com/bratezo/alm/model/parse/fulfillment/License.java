/*
 * Represents one license as XML, with id and externalId written as attributes and status and
 * licenseStartDate written as child elements. Because it extends Payload, it can be used wherever
 * a Payload is expected. JAXB fills it through the no-argument constructor and the annotated
 * setters.
 */
package com.bratezo.alm.model.parse.fulfillment;

import com.bratezo.alm.model.Payload;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = {"id", "externalId", "status", "licenseStartDate"})
public class License extends Payload {
    private String id;
    private LicenseStatus status;
    private Date licenseStartDate;
    private String externalId;

    public License(){

    }

    public License(String id, LicenseStatus status, Date licenseStartDate, String externalId) {
        this.id = id;
        this.status = status;
        // Stores a copy of the date, so later changes to the caller's Date object do not alter
        // this license. A null date stays null.
        this.licenseStartDate = (licenseStartDate != null) ? new Date(licenseStartDate.getTime()) : null;
        this.externalId = externalId;
    }

    public String getId() {
        return id;
    }

    // The mapping annotations sit on the setters. JAXB treats each getter and setter pair as one
    // property, so either placement maps it.
    @XmlAttribute(name = "id", required = true)
    public void setId(String id) {
        this.id = id;
    }

    public LicenseStatus getStatus() {
        return status;
    }

    @XmlElement(name = "status", required = true)
    public void setStatus(LicenseStatus status) {
        this.status = status;
    }

    public Date getLicenseStartDate() {
        return licenseStartDate;
    }

    @XmlElement(name = "licenseStartDate")
    public void setLicenseStartDate(Date licenseStartDate) {
        this.licenseStartDate = (licenseStartDate != null) ? new Date(licenseStartDate.getTime()) : null;
    }

    public String getExternalId() {
        return externalId;
    }

    @XmlAttribute(name = "externalId", required = true)
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public Class<? extends License> getPayloadType() {
        return this.getClass();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
