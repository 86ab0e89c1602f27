/*
 * Single-value enum naming the scroll direction of refreshable views.
 */
package com.yr.pulltorefresh.library;

/**
 * 可刷新控件的滚动方向；头部从上方拉出
 */
public enum Orientation {
	VERTICAL_SCROLL
}
