/*
 * Groups a list of Pin objects and a list of TokenUsage objects for JAXB, writing each list inside
 * its own wrapper element. The pins wrapper holds pin elements and the tokens wrapper holds
 * tokenUsage elements.
 */
package com.bratezo.alm.model.parse.fulfillment;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = {"pins", "tokens"})
public class Notification {
    private List<Pin> pins;
    private List<TokenUsage> tokens;

    public Notification(){}

    // Keeps the lists passed in rather than copies, so later changes to those lists show through
    // this object.
    public Notification(List<Pin> pins, List<TokenUsage> tokens) {
        this.pins = pins;
        this.tokens = tokens;
    }

    @XmlElementWrapper(name = "pins")
    @XmlElement(name = "pin")
    public List<Pin> getPins() {
        return pins;
    }

    public void setPins(List<Pin> pins) {
        this.pins = pins;
    }

    @XmlElementWrapper(name = "tokens")
    @XmlElement(name = "tokenUsage")
    public List<TokenUsage> getTokens() {
        return tokens;
    }

    public void setTokens(List<TokenUsage> tokens) {
        this.tokens = tokens;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
