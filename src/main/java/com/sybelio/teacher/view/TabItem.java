/*
 * Plain holder filled by its constructor with the tab's look; the four index fields are not set
 * there, so they stay 0 until the screen assigns them.
 */
package com.sybelio.teacher.view;

/**
 * One tab of the homework analysis tab strip: a title tab (type 1) or a question tab, with its
 * look (text colour list, icon, background) and the indexes of the question it opens.
 */
public class TabItem {

	public int type;
	public String title;
	public int textColorResId;
	public int imageResId;
	public int imageVisibility;
	public int backgroundResId;

	public int groupIndex;
	public int boxIndex;
	public int questionIndex;
	public int subIndex;

	public TabItem(int type, String title, int textColorResId, int imageResId, int imageVisibility,
			int backgroundResId) {
		this.type = type;
		this.title = title;
		this.textColorResId = textColorResId;
		this.imageResId = imageResId;
		this.imageVisibility = imageVisibility;
		this.backgroundResId = backgroundResId;
	}
}
