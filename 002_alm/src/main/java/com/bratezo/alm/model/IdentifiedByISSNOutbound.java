/*
 * Pairs an electronic ISSN with a print ISSN for outbound XML. JAXB writes them as ElectronicISSN
 * then PrintISSN, in the order fixed by propOrder.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "electronicISSN", "printISSN" })
public class IdentifiedByISSNOutbound {
    private String electronicISSN;
    private String printISSN;

    public IdentifiedByISSNOutbound() {
    }

    // Stores both values as given, without checking their format or whether they are null.
    public IdentifiedByISSNOutbound(String electronicISSN, String printISSN) {
        this.electronicISSN = electronicISSN;
        this.printISSN = printISSN;
    }
    
    public String getElectronicISSN() {
        return electronicISSN;
    }

    // Marked required, unlike PrintISSN below, which the mapping treats as optional.
    @XmlElement(name = "ElectronicISSN", required = true)
    public void setElectronicISSN(String electronicISSN) {
        this.electronicISSN = electronicISSN;
    }

    public String getPrintISSN() {
        return printISSN;
    }

    @XmlElement(name = "PrintISSN")
    public void setPrintISSN(String printISSN) {
        this.printISSN = printISSN;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
