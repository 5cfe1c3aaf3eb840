/*
 * Models a message body with four optional sections (operations, events, a list of results, and
 * event responses), bound to XML by JAXB. Each single-argument constructor fills exactly one
 * section and leaves the other three null, and JAXB leaves null properties out when marshalling,
 * so a body built that way produces just one section. The setters let callers fill more than one.
 */
package com.bratezo.alm.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Elements are written in this order whenever more than one section is set; every name must match
 * a bean property.
 */
@XmlType(propOrder = { "operations", "events", "results", "eventResponses" })
public class BodyTM {

   private Operations operations;

   private Events events;

   private List<Result> results;

   private EventResponses eventResponses;

   // JAXB uses this no-argument constructor on unmarshal, after which the setters fill whichever
   // sections appear in the XML.
   public BodyTM() { }

   /**
    * @param operations
    */
   public BodyTM(Operations operations) {
      super();
      this.operations = operations;
   }

   public BodyTM(Events events) {
      super();
      this.events = events;
   }

   public BodyTM(List<Result> results) {
       super();
       this.results = results;
   }

    public BodyTM(EventResponses eventResponses) {
        super();
        this.eventResponses = eventResponses;
    }

    /**
    * @return the results
    */
    @XmlElementWrapper(name = "Results")
   @XmlElement(name = "Result")
   public List<Result> getResults() {
      return this.results;
   }

   /**
    * @param results the results to set
    */
   public void setResults(List<Result> results) {
      this.results = results;
   }

   /**
    * @return the operations
    */
   public Operations getOperations() {
      return this.operations;
   }

   /**
    * @param operations the operations to set
    */
   @XmlElement(name = "Operations")
   public void setOperations(Operations operations) {
      this.operations = operations;
   }

   /**
    * @return the events
    */
   @XmlElement(name = "Events")
   public Events getEvents() {
      return this.events;
   }

   /**
    * @param events the events to set
    */
   public void setEvents(Events events) {
      this.events = events;
   }

   /**
    * @return the eventResponses
    */
    @XmlElement(name = "EventResponses")
    public EventResponses getEventResponses() {
        return eventResponses;
    }

    /**
    * @param eventResponses the eventResponses to set
    */
    public void setEventResponses(EventResponses eventResponses) {
        this.eventResponses = eventResponses;
    }

    /*
    * (non-Javadoc)
    *
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      return ToStringBuilder.reflectionToString(this);
   }
}
