/*
 * ListView with the same drag blocking and full-height measuring as TeacherScrollDisableGridView,
 * plus a public flag telling whether measuring is under way.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class TeacherScrollDisableListView extends ListView {

	/**
	 * Set to true at the start of onMeasure and back to false in onLayout.
	 */
	public boolean measuring = false;

	public TeacherScrollDisableListView(Context context) {
		super(context);
	}

	public TeacherScrollDisableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeacherScrollDisableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {// 拦截滑动事件，禁止自身滚动
		// Consuming moves keeps the list from scrolling itself, while down and up events still
		// reach its items.
		if ((ev.getActionMasked() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			return true;
		} else
			return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		// 以最大高度测量，显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits MeasureSpec's 30-bit size field, letting every row be
		// measured.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		measuring = false;
		super.onLayout(changed, left, top, right, bottom);
	}

}
