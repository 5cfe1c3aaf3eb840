/*
 * Mutable holder for one failed fulfillment record: integer event group, sequence, event, route
 * and channel ids plus the received payload as an Oracle XMLType. It is built either all at once
 * through the six-argument constructor or empty and then filled through setters.
 */
package com.bratezo.alm.model;

import oracle.xdb.XMLType;

public class FailedFulfillment {
	private int eventGroupId;
	private int eventSequence;
	private int eventId;
	private XMLType receivedXml;
	private int routeId;
	private int channelId;

	public FailedFulfillment(int eventGroupId, int eventSequence, int eventId,
			XMLType receivedXml, int routeId, int channelId) {
		super();
		this.eventGroupId = eventGroupId;
		this.eventSequence = eventSequence;
		this.eventId = eventId;
		this.receivedXml = receivedXml;
		this.routeId = routeId;
		this.channelId = channelId;
	}

	/**
	 * Leaves every int at 0 and receivedXml null until setters run, so an unset id cannot be told
	 * apart from one explicitly set to 0.
	 */
	public FailedFulfillment() {
	}

	public int getEventGroupId() {
		return eventGroupId;
	}

	public void setEventGroupId(int eventGroupId) {
		this.eventGroupId = eventGroupId;
	}

	public int getEventSequence() {
		return eventSequence;
	}

	public void setEventSequence(int eventSequence) {
		this.eventSequence = eventSequence;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public XMLType getReceivedXml() {
		return receivedXml;
	}

	public void setReceivedXml(XMLType receivedXml) {
		this.receivedXml = receivedXml;
	}

	public int getRouteId() {
		return routeId;
	}

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
}
