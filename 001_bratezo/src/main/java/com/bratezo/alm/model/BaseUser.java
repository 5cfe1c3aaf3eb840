package com.bratezo.alm.model;

/**
 * Base implementation for all the CoreUsers and MiniUsers
 * 
 */
public interface BaseUser {

	String getCoreId();

	String getStatus();

	String getOldEmail();

	String getEmail();

	String getShipToID();
}
