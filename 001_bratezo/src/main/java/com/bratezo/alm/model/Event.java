package com.bratezo.alm.model;

/**
 * Top level abstract class that would new Events in the system. The event would can usually be a data unit which would make the system do a
 * set of actions
 * 
 */
public abstract class Event {
}
