/*
 * Keeps the image activity in step with the pager: each selected page updates the current index,
 * the page number and the caption.
 */
package com.sybelio.teacher.module.takeimage;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageActivity activity;

	PageChangeListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int paramInt) {
		this.activity.currentIndex = paramInt;
		this.activity.updatePageNumber();
		this.activity.updateCaption();
		// Only URL sources load on selection; local files are loaded by the adapter when a page is
		// built.
		if (this.activity.imageSource == ImageActivity.ImageSource.FromUrl)
			this.activity.showCurrentItem();
	}
}
