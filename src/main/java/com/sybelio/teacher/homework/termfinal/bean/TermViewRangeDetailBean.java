/*
 * Mutable unit entry with public fields so a picker can flip selected in place, and Serializable
 * so it can be put in an Intent extra.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

/**
 * One unit of a review range: its id, its name and whether it is chosen.
 */
public class TermViewRangeDetailBean implements Serializable {
	public String id = "";
	public String name = "";
	public boolean selected = false;

	public TermViewRangeDetailBean(String id, String name, boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}
}
