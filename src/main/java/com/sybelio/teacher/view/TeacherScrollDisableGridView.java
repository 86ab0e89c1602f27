/*
 * GridView that ignores finger drags and measures itself tall enough for every row, so it never
 * scrolls on its own.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TeacherScrollDisableGridView extends GridView {
	public TeacherScrollDisableGridView(Context context) {
		super(context);
	}

	public TeacherScrollDisableGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs,defStyle);
	}

	public TeacherScrollDisableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {// 拦截滑动事件，禁止自身滚动
		// Move events are consumed here and never reach the grid or its items; down and up still
		// pass, so taps work.
		if((ev.getActionMasked()&MotionEvent.ACTION_MASK) ==  MotionEvent.ACTION_MOVE){
			return true;
		}else 
			return super.dispatchTouchEvent(ev);
	} 
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
