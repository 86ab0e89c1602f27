/*
 * Feeds the image activity's ViewPager: the page count comes from pagerItems, and each page is the
 * prebuilt view at the same index in imageItems. That view is loaded from its file path when
 * images come from local storage.
 */
package com.sybelio.teacher.module.takeimage;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

class ImagePagerAdapter extends PagerAdapter {
	final ImageActivity activity;

	ImagePagerAdapter(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView((View) paramObject);
	}

	@Override
	public int getCount() {
		return this.activity.pagerItems.size();
	}

	@Override
	public int getItemPosition(Object paramObject) {
		// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, which
		// deletion needs because the indexes shift.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt) {
		ImageItem imageItem = (ImageItem) this.activity.imageItems.get(paramInt);
		((ViewPager) paramView).addView(imageItem,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		if (this.activity.imageSource == ImageActivity.ImageSource.FromLocalStorage) {
			ImageActivity.ImagePagerItem localImagePagerItem = (ImageActivity.ImagePagerItem) this.activity.pagerItems
					.get(paramInt);
			// Only local-storage sources load here; URL sources are shown through the page-change
			// listener's showCurrentItem call.
			imageItem.setImage(new File(localImagePagerItem.imagePath), Boolean.valueOf(false));
		}
		imageItem.setBackgroundColor(-13816531);
		// The page object is the view itself, which isViewFromObject then compares by identity.
		return imageItem;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
