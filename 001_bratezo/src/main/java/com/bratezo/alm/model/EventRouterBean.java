/*
 * Carries one routed event's ids, action, XML payload and source and target systems, filled by one
 * of four constructors; after that, only messageID can be changed. Two methods flatten it into
 * positional Object arrays: an eight-slot one built from fields alone, and a six-slot one that
 * mixes fields with a caller-supplied sequence id and process state.
 */
package com.bratezo.alm.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EventRouterBean {

	private String eventId;
	private String grpEventId;
	private String entityId;
	private String parentEntityId;
	private String entityAction;// import,export
	private String xml;
	private String sourceSystem;
	private String backOfficeTarget;
	private int processState;
	private int route;
	private String channel;
	private String messageID;
	private String packageRefNo;
	/**
	 * Leaves processState and route at 0 and channel, messageID and packageRefNo null; the other
	 * eight fields are set.
	 */
	public EventRouterBean(String eventId,String grpEventId, String entityId, String parentEntityId,String entityAction,
			String xml, String sourceSystem, String backOfficeTarget) {
		super();
		this.eventId = eventId;
		this.entityId = entityId;
		this.entityAction = entityAction;
		this.xml = xml;
		this.parentEntityId = parentEntityId;
		this.sourceSystem = sourceSystem;
		this.backOfficeTarget = backOfficeTarget;
		this.grpEventId = grpEventId;
	}
	
	/**
	 * Only constructor that sets processState, route and channel; messageID and packageRefNo stay
	 * null.
	 */
	public EventRouterBean(String eventId,String grpEventId, String entityId, String parentEntityId,String entityAction,
			String xml, String sourceSystem, String backOfficeTarget, int processState, int route, String channel) {
		super();
		this.eventId = eventId;
		this.entityId = entityId;
		this.entityAction = entityAction;
		this.xml = xml;
		this.sourceSystem = sourceSystem;
		this.backOfficeTarget = backOfficeTarget;
		this.processState = processState;
		this.route = route;
		this.channel = channel;
		this.grpEventId = grpEventId;
		this.parentEntityId = parentEntityId;
	}

	/**
	 * Same as the eight-argument form plus messageID; processState and route stay 0 and channel
	 * null.
	 */
	public EventRouterBean(String eventId,String grpEventId, String entityId, String parentEntityId,String entityAction,
			String xml, String sourceSystem, String backOfficeTarget, String messageID) {
		super();
		this.eventId = eventId;
		this.entityId = entityId;
		this.entityAction = entityAction;
		this.xml = xml;
		this.parentEntityId = parentEntityId;
		this.sourceSystem = sourceSystem;
		this.backOfficeTarget = backOfficeTarget;
		this.grpEventId = grpEventId;
		this.messageID = messageID;
	}
	
	/**
	 * Adds packageRefNo to the messageID form; this is the only way to set packageRefNo, since it
	 * has no setter.
	 */
	public EventRouterBean(String eventId,String grpEventId, String entityId, String parentEntityId,String entityAction,
			String xml, String sourceSystem, String backOfficeTarget, String messageID, String packageRefNo) {
		super();
		this.eventId = eventId;
		this.entityId = entityId;
		this.entityAction = entityAction;
		this.xml = xml;
		this.parentEntityId = parentEntityId;
		this.sourceSystem = sourceSystem;
		this.backOfficeTarget = backOfficeTarget;
		this.grpEventId = grpEventId;
		this.messageID = messageID;
		this.packageRefNo = packageRefNo;
	}
	
	/**
	 * Returns the eight fields every constructor sets, in parameter order from eventId at index 0
	 * to backOfficeTarget at 7; callers reading by index depend on this order, and state, route,
	 * channel, messageID and packageRefNo are left out.
	 */
	public Object[] getObjectArrayForEventRouterTable() {
		Object obj[] = new Object[8];
		obj[0] = this.eventId;
		obj[1] = this.grpEventId;
		obj[2] = this.entityId;
		obj[3] = this.parentEntityId;
		obj[4] = this.entityAction;
		obj[5] = this.xml;
		obj[6] = this.sourceSystem;
		obj[7] = this.backOfficeTarget;
		return obj;
	}

	/**
	 * Indices 2 and 3 come from the arguments, not from fields, so the stored processState is
	 * ignored; for example, (5, 2) yields [eventId, grpEventId, 5, 2, xml, backOfficeTarget], with
	 * the ints autoboxed to Integer.
	 */
	public Object[] getObjectArrayForEventRouterLogTable(final int eventSequenceId,final int processState) {
		Object obj[] = new Object[6];
		obj[0] = this.eventId;
		obj[1] = this.grpEventId;
		obj[2] = eventSequenceId;
		obj[3] = processState;
		obj[4] = this.xml;
		obj[5] = this.backOfficeTarget;
		return obj;
	}

	public String getEventId() {
		return eventId;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getEntityAction() {
		return entityAction;
	}

	public String getXml() {
		return xml;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public String getBackOfficeTarget() {
		return backOfficeTarget;
	}
	
	public int getProcessState() {
		return processState;
	}

	public int getRoute() {
		return route;
	}

	public String getChannel() {
		return channel;
	}

	public String getGrpEventId() {
		return grpEventId;
	}
	
	public String getParentEntityId() {
		return parentEntityId;
	}

	public String getMessageID() {
		return messageID;
	}

	/**
	 * Only setter in the class, so messageID is the one field that can change after construction.
	 */
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getPackageRefNo() {
		return packageRefNo;
	}

	/**
	 * Reflection prints every field, including the full xml payload.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
