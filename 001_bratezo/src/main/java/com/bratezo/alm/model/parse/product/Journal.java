/*
 * Identifies a journal by its electronic ISSN, print ISSN and a focus id, bound with JAXB
 * annotations on the getters. None of the three elements is marked required.
 */
package com.bratezo.alm.model.parse.product;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Element order is electronicISSN, printISSN, focusID. This differs from the field order and from
 * the constructor, which takes focusId second.
 */
@XmlType(propOrder = { "electronicIssn", "printIssn", "focusId" })
public class Journal {
    private String electronicIssn;

    private String focusId;

    private String printIssn;

    // Callers must pass focusId in the middle position, not printIssn, even though printISSN comes
    // second in the XML.
    public Journal(String electronicIssn, String focusId, String printIssn) {
        super();
        this.electronicIssn = electronicIssn;
        this.focusId = focusId;
        this.printIssn = printIssn;
    }

    public Journal() {}

    @XmlElement(name = "electronicISSN")
    public String getElectronicIssn() {
        return electronicIssn;
    }

    public void setElectronicIssn(final String electronicIssn) {
        this.electronicIssn = electronicIssn;
    }

    @XmlElement(name = "focusID")
    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(final String focusId) {
        this.focusId = focusId;
    }

    @XmlElement(name = "printISSN")
    public String getPrintIssn() {
        return printIssn;
    }

    public void setPrintIssn(final String printIssn) {
        this.printIssn = printIssn;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
