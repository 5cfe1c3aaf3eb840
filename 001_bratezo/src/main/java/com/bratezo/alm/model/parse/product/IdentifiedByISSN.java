/*
 * Pairs the electronic and print ISSN of a serial as a JAXB type, with the electronic ISSN written
 * first. Neither value is validated or normalised.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "electronicISSN", "printISSN" })
public class IdentifiedByISSN {
    private String electronicISSN;

    private String printISSN;

    public IdentifiedByISSN() {}

    public IdentifiedByISSN(String electronicISSN, String printISSN) {
        super();
        this.electronicISSN = electronicISSN;
        this.printISSN = printISSN;
    }

    // Only the electronic ISSN is marked required. printISSN may be absent and then stays null.
    @XmlElement(name = "electronicISSN", required = true)
    public String getElectronicISSN() {
        return electronicISSN;
    }
    
    public void setElectronicISSN(final String electronicISSN) {
        this.electronicISSN = electronicISSN;
    }

    @XmlElement(name = "printISSN")
    public String getPrintISSN() {
        return printISSN;
    }

    public void setPrintISSN(final String printISSN) {
        this.printISSN = printISSN;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
