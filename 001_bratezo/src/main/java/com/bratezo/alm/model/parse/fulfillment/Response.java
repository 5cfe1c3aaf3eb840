/*
 * Pairs a list of License objects with a list of Pin objects for JAXB. Licenses are written inside
 * a licenses wrapper and pins inside a pins wrapper, in that order.
 */
package com.bratezo.alm.model.parse.fulfillment;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = {"licenses", "pins"})
public class Response {

    private List<License> licenses;
    private List<Pin> pins;

    public Response(){

    }

    // Stores the given lists themselves, not copies, so the caller and this object share them.
    public Response(List<License> licenses, List<Pin> pins) {
        this.licenses = licenses;
        this.pins = pins;
    }

    public List<License> getLicenses() {
        return licenses;
    }

    // With the annotations on the setter, JAXB still maps the getter and setter pair as one
    // property.
    @XmlElementWrapper(name = "licenses")
    @XmlElement(name = "license")
    public void setLicenses(List<License> licenses) {
        this.licenses = licenses;
    }

    public List<Pin> getPins() {
        return pins;
    }

    @XmlElementWrapper(name = "pins")
    @XmlElement(name = "pin")
    public void setPins(List<Pin> pins) {
        this.pins = pins;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
