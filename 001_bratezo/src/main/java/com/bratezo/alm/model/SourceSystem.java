/*
 * Holds a single source system name in a static field, shared by every instance and static caller.
 */
package com.bratezo.alm.model;

public class SourceSystem {
	private static String sourceSystem;
	
	public SourceSystem(){}
	
	/**
	 * Assigns directly, so null or empty bypasses the setter's "ALM" default.
	 */
	public SourceSystem(String sourceSystem){
		SourceSystem.sourceSystem = sourceSystem;
	}
	
	public static void setSourceSystem(String sourceSystem){
		SourceSystem.sourceSystem = (sourceSystem==null ? "ALM" : (sourceSystem.isEmpty() ? "ALM" : sourceSystem) );
	}
	
	public static String getSourceSystem(){
		return sourceSystem;
	}
}
