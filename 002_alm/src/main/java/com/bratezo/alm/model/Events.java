/*
 * Wraps one debit-license event for JAXB, emitted as a DebitLicenseEvent child element. Unlike the
 * matching response wrapper, this element is not marked required.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder={"debitLicenseEvent"})
public class Events {
    private DebitLicenseEvent debitLicenseEvent;

    public Events() {
    }

    public Events(final DebitLicenseEvent debitLicenseEvent) {
        this.debitLicenseEvent = debitLicenseEvent;
    }

    @XmlElement(name = "DebitLicenseEvent")
    public DebitLicenseEvent getDebitLicenseEvent() {
        return debitLicenseEvent;
    }

    public void setDebitLicenseEvent(final DebitLicenseEvent debitLicenseEvent) {
        this.debitLicenseEvent = debitLicenseEvent;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
