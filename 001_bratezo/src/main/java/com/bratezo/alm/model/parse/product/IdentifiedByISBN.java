/*
 * Pairs the electronic and print ISBN of a publication as a JAXB type, with the electronic ISBN
 * written first. Neither value is validated or normalised.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = { "electronicISBN", "printISBN" })
public class IdentifiedByISBN {
    private String electronicISBN;

    private String printISBN;

    public IdentifiedByISBN() {}

    public IdentifiedByISBN(String electronicISBN, String printISBN) {
        super();
        this.electronicISBN = electronicISBN;
        this.printISBN = printISBN;
    }

    // Only the electronic ISBN is marked required. printISBN may be absent and then stays null.
    @XmlElement(name = "electronicISBN", required = true)
    public String getElectronicISBN() {
        return electronicISBN;
    }

    public void setElectronicISBN(final String electronicISBN) {
        this.electronicISBN = electronicISBN;
    }

    @XmlElement(name = "printISBN")
    public String getPrintISBN() {
        return printISBN;
    }

    public void setPrintISBN(final String printISBN) {
        this.printISBN = printISBN;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
