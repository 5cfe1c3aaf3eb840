/*
 * The root of a Fulfillment XML document, which JAXB reads and writes as a Header element followed
 * by a Body element; both are marked required. The class is also a Spring component, so component
 * scanning can supply an instance built through the no-argument constructor. The two-argument
 * constructor sets both parts at once.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.stereotype.Component;

@Component
@XmlRootElement(name = "Fulfillment")
@XmlType(propOrder = { "header", "body" })
public class FulfillmentTM {
    private HeaderTM header;
    private BodyTM body;

    public FulfillmentTM() {
    }

    public FulfillmentTM(HeaderTM header, BodyTM body) {
        this.header = header;
        this.body = body;
    }

    public HeaderTM getHeader() {
        return header;
    }

    @XmlElement(name = "Header", required = true)
    public void setHeader(HeaderTM header) {
        this.header = header;
    }

    public BodyTM getBody() {
        return body;
    }

    @XmlElement(name = "Body", required = true)
    public void setBody(BodyTM body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
