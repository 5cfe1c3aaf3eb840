/*
 * Holds the electronic and print ISBN and ISSN identifiers of a reference work as a nested JAXB
 * type with no root element. It is marshalled with its four elements in propOrder sequence. None
 * of the elements is marked required, so any value may be null, and a null value is left out of
 * the XML.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Reference work.
 * 
 */
@XmlType(propOrder = { "electronicIsbn", "printIsbn", "electronicIssn", "printIssn" })
public class ReferenceWork {
    private String electronicIsbn;
    private String printIsbn;
    private String electronicIssn;
    private String printIssn;

    public ReferenceWork() {
    }

    // Values are stored as given, with no format check or trimming, so any string or null is kept.
    public ReferenceWork(String electronicIsbn, String printIsbn, String electronicIssn, String printIssn) {
        this.electronicIsbn = electronicIsbn;
        this.printIsbn = printIsbn;
        this.electronicIssn = electronicIssn;
        this.printIssn = printIssn;
    }

    // The element name spells ISBN in capitals, unlike the camel-case property name; the other
    // three getters do the same.
    @XmlElement(name = "electronicISBN")
    public String getElectronicIsbn() {
        return electronicIsbn;
    }

    public void setElectronicIsbn(String electronicIsbn) {
        this.electronicIsbn = electronicIsbn;
    }

    @XmlElement(name = "printISBN")
    public String getPrintIsbn() {
        return printIsbn;
    }

    public void setPrintIsbn(String printIsbn) {
        this.printIsbn = printIsbn;
    }

    @XmlElement(name = "electronicISSN")
    public String getElectronicIssn() {
        return electronicIssn;
    }

    public void setElectronicIssn(String electronicIssn) {
        this.electronicIssn = electronicIssn;
    }

    @XmlElement(name = "printISSN")
    public String getPrintIssn() {
        return printIssn;
    }

    public void setPrintIssn(String printIssn) {
        this.printIssn = printIssn;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Fields are listed by reflection.
        return ToStringBuilder.reflectionToString(this);
    }
}
