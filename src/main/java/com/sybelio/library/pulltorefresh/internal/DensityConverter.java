/*
 * Converts density-independent pixels to screen pixels using the DisplayMetrics given at
 * construction.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 像素单位转换器，dip--->px
 */
public class DensityConverter {

	/**
	 * 分辨率相关信息
	 */
	private DisplayMetrics displayMetrics = null;

	public DensityConverter(DisplayMetrics metrics) {
		displayMetrics = metrics;
	}

	/**
	 * 
	 * @param dipValue
	 * @return px(pixel)的float 数值
	 */
	public float dipToPx(float dipValue) {
		// For example, 10 dip on a display whose density is 2.0 gives 20f px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
	}

}
