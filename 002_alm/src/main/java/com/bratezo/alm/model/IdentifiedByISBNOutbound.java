/*
 * Pairs an electronic ISBN with a print ISBN for outbound XML. JAXB writes them as ElectronicISBN
 * then PrintISBN, in the order fixed by propOrder.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "electronicISBN", "printISBN" })
public class IdentifiedByISBNOutbound {
    private String electronicISBN;
    private String printISBN;

    public IdentifiedByISBNOutbound() {
    }

    // Stores both values as given, without checking their format or whether they are null.
    public IdentifiedByISBNOutbound(String electronicISBN, String printISBN) {
        this.electronicISBN = electronicISBN;
        this.printISBN = printISBN;
    }
    
    public String getElectronicISBN() {
        return electronicISBN;
    }

    // Marked required, unlike PrintISBN below, which the mapping treats as optional.
    @XmlElement(name = "ElectronicISBN", required = true)
    public void setElectronicISBN(String electronicISBN) {
        this.electronicISBN = electronicISBN;
    }

    public String getPrintISBN() {
        return printISBN;
    }

    @XmlElement(name = "PrintISBN")
    public void setPrintISBN(String printISBN) {
        this.printISBN = printISBN;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
