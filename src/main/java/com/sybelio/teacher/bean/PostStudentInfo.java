/*
 * Both fields are set only in the constructor and have neither getters nor setters, so the object
 * does not change once built.
 */
package com.sybelio.teacher.bean;

/**
 * A class sent when classes are created or joined; Gson writes it as {"clazzId":..,"clazzName":..}.
 */
public class PostStudentInfo {

	private String clazzId;
	private String clazzName;

	public PostStudentInfo(String clazzId, String clazzName) {
		this.clazzId = clazzId;
		this.clazzName = clazzName;
	}
}
