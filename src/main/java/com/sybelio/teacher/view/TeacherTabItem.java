/*
 * Extends TabItem with the question and sub-question numbers and a separate label; the constructor
 * copies the type into itemType and the title into label, so both start equal to the TabItem
 * fields but are separate fields that can be changed on their own afterwards.
 */
package com.sybelio.teacher.view;

/**
 * Tab of the junior analysis screen: itemType tells a title tab from a question tab; the look and
 * the question indexes are those of TabItem.
 */
public class TeacherTabItem extends TabItem {

	public int itemType;
	/**
	 * Number of the question, and of the sub-question within it, that the tab opens.
	 */
	public String seq;
	public String subSeq;
	/**
	 * The text the tab shows: the box title of a title tab, the question number of a question tab.
	 * The screen may later set title to the box title of a question tab.
	 */
	public String label;

	public TeacherTabItem(int itemType, String title, int textColorResId, int imageResId, int imageVisibility,
			int backgroundResId) {
		super(itemType, title, textColorResId, imageResId, imageVisibility, backgroundResId);
		this.itemType = itemType;
		this.label = title;
	}
}
