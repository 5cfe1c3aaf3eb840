/*
 * Maps a message header of two elements, GeneratedBy and GenerationDate, always written in that
 * order.
 */
package com.bratezo.alm.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Header of a TM message: who generated it and when.
 */
@XmlType(propOrder = { "generatedBy", "generationDate" })
public class HeaderTM {

    private String generatedBy;
    // JAXB maps java.util.Date to xs:dateTime by default, so the element carries both date and
    // time.
    private Date generationDate;

    // JAXB needs this no-argument constructor to create the object while unmarshalling.
    public HeaderTM() {
    }

    @XmlElement(name = "GeneratedBy", required = true)
    public String getGeneratedBy() {
        return generatedBy;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    @XmlElement(name = "GenerationDate", required = true)
    public Date getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(Date generationDate) {
        this.generationDate = generationDate;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
