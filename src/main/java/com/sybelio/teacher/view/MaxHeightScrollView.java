/*
 * Caps a ScrollView's height at a pixel size. The size is read once in the constructor from the
 * MaxHeightScrollView styleable and defaults to 100 px.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sybelio.teacher.R;

public class MaxHeightScrollView extends ScrollView {

	private static int defaultMaxHeight = 100;
	private int maxHeight = 100;

	public MaxHeightScrollView(Context context) {
		this(context, null);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray styledAttribute = context.obtainStyledAttributes(attrs,
				R.styleable.MaxHeightScrollView);
		try {
			// Index 0 is the first attribute in the styleable array. getDimensionPixelSize
			// converts it to pixels, or returns defaultMaxHeight when the attribute is not set.
			maxHeight = styledAttribute.getDimensionPixelSize(0,
					defaultMaxHeight);
		} finally {
			// The finally block returns the TypedArray even if reading it throws.
			styledAttribute.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// The parent's height spec is discarded. With a parent limit of 50 and a maxHeight of
			// 100, the view may still measure up to 100, while shorter content keeps it shorter.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
