/*
 * Holds the look of one swipe menu item, which SwipeMenuLayout turns into a clickable TextView.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：背景、宽度、标题文字及其颜色和字号（sp）
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	/**
	 * Used directly as the layout width, so it is pixels or a LayoutParams constant; left at 0 the
	 * item gets no width.
	 */
	private int width;
	private String title;
	/**
	 * Left at 0 the title text is fully transparent.
	 */
	private int titleColor;
	/**
	 * Only values above 0 are applied; otherwise the TextView keeps its default size.
	 */
	private int titleSize;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}
}
