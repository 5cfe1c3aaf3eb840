package com.bratezo.alm.model;

/**
 * Concurrency privilege which would help us to identify the privilege type
 * concurrency or exclusive
 * 
 */
public enum ConcurrencyPrivilege {
	BAL, EAL;
}
