/*
 * Adds the question number text and the two positions a tap needs to the plain SmallUnitInfo cell
 * fields.
 */
package com.sybelio.teacher.view;

/**
 * One cell of a student's question box as the report screen fills it: the question number, the
 * mark icon and background, and the question and blank it stands for. The grid shows the number
 * as the cell text.
 */
public class SubItem extends SmallUnitInfo {

	public String seq;
	public int problemPos;
	public int smallUnitPos;
}
