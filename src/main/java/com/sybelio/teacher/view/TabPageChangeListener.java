/*
 * Keeps a sliding tab view in step with its ViewPager. On selection it selects the matching tab,
 * and while scrolling it stores the page and fraction, scrolls the tab strip and redraws. Every
 * event is then forwarded to the tab view's own page listener, if one is set.
 */
package com.sybelio.teacher.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能：滑动标签控件的翻页监听器
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final TeacherSlidingTabView tabView;

    TabPageChangeListener(TeacherSlidingTabView tabView) {
        this.tabView = tabView;
    }

    @Override
	public void onPageSelected(int position) {
		tabView.selectTab(position);
		if (tabView.pageChangeListener != null) {
			tabView.pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		final ViewGroup tabContainer = tabView.getTabContainer();
		// Pages without a matching tab child skip the strip update but are still forwarded.
		if (position < tabContainer.getChildCount()) {
			View selectedTitle = tabContainer.getChildAt(position);
			if (selectedTitle != null) {
	            tabView.selectedPosition = position;
	            tabView.positionOffset = positionOffset;

	            // Example: offset 0.5 on a 100px tab with 10px margins on each side scrolls 60px
	            // past the tab.
	            int extraOffset = (int) (positionOffset * (selectedTitle.getWidth()+tabView.getLeftMargin(selectedTitle)+tabView.getRightMargin(selectedTitle)));
	            tabView.scrollToTab(position, extraOffset);

	            tabView.invalidate();
			}
		}
		if (tabView.pageChangeListener != null) {
			tabView.pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (tabView.pageChangeListener != null) {
			tabView.pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
