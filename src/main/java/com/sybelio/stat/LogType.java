/*
 * Numeric codes for four log kinds; fromValue scans the constants and returns null for an unknown
 * code such as 0.
 */
package com.sybelio.stat;

public enum LogType {

	CRASH_LOG(1),
	
	FILE_LOG(2),
	
	REMOTE_LOG(3),
	
	BEHAVIOUR_LOG(4);
	
	private int value;
	
	 LogType(int value) {
		 this.value = value;
	 }
	 
	 public int getValue() { 
		 return value; 
	 } 
	
	 public static LogType fromValue(int num) { 
		 for (LogType state : LogType.values()) { 
			 if (state.getValue() == num) { 
				 return state; 
			 } 
		} 
		 return null; 
	} 
}
