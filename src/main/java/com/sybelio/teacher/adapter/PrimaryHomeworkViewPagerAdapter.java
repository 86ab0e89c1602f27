/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding each page's view when shown and
 * removing it when destroyed, with the view itself as the page key. notifyViewsMeasured counts its
 * calls and passes the canvas size to each PrimaryTeacherHomeworkImageShowView in the list on the
 * second call only.
 */
package com.sybelio.teacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.view.PrimaryTeacherHomeworkImageShowView;

import java.util.List;

/**
 * 老师端作业图片显示Adapter，在第二次测量通知时把画布尺寸分发给各图片视图，且只分发一次
 *
 */
public class PrimaryHomeworkViewPagerAdapter extends PagerAdapter {

	/**
	 * Owned by the caller; getCount needs it non-null.
	 */
	private List<View> views;

	private boolean dispatched = false;

	private int layoutCount = 0;

	public PrimaryHomeworkViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView(views.get(arg1));
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		//在前面添加！
		arg0.addView(views.get(arg1), 0);
		return views.get(arg1);
	}

	public View getViewAt(int position) {
		if (position >= 0 && views != null && position < views.size()) {
			return views.get(position);
		}

		return null;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	public List<View> getViews(){
		return views;
	}

	public void notifyViewsMeasured(int canvasWidth, int canvasHeight) {
		layoutCount++;
		//没有调用 | 已经调用一次了，直接跳过
		if (dispatched || layoutCount != 2) {
			return;
		}

		if (views != null) {
			for (View view : views) {
				if (view instanceof PrimaryTeacherHomeworkImageShowView) {
					((PrimaryTeacherHomeworkImageShowView) view).setCanvasSize(canvasWidth, canvasHeight);
				}
			}
		}

		dispatched = true;
	}

}
