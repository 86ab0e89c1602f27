/*
 * Plain mutable holder whose public fields the grid reads directly; nothing is validated or
 * copied.
 */
package com.sybelio.teacher.view;

/**
 * One cell of a student's question grid: its text, background and text colour resources, an
 * optional icon above the text, and the unit and category a tap reports.
 */
public class SmallUnitInfo {

	public String text;
	public int backgroundRes;
	public int textColorRes;
	/**
	 * Not set by either constructor, so it stays 0 unless assigned.
	 */
	public int iconRes;
	public int unit;
	public int category;

	public SmallUnitInfo() {
	}

	public SmallUnitInfo(String text, int backgroundRes, int textColorRes, int unit, int category) {
		this.text = text;
		this.backgroundRes = backgroundRes;
		this.textColorRes = textColorRes;
		this.unit = unit;
		this.category = category;
	}
}
