/*
 * Deletes the image on the current page of the image activity and reports the deleted path to the
 * activity's delete listener, closing the activity when the last image goes.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ImageActivity activity;

	DeleteClickListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onClick(View paramView) {
		String path = null;
		// With one image, only pagerItems is cleared and the activity finishes; imageItems is not
		// touched in this branch.
		if (this.activity.pagerItems.size() == 1) { // 如果只有一张删掉之后直接返回
			ImageActivity.ImagePagerItem localImagePagerItem = (ImageActivity.ImagePagerItem) this.activity.pagerItems
					.get(0);
			path = localImagePagerItem.imagePath;
			this.activity.pagerItems.clear(); // 直接退出activity
			this.activity.finish();
		} else {
			// 删除一张图片
			int i = this.activity.viewPager.getCurrentItem(); // 需要删除的index
			ImageActivity.ImagePagerItem localImagePagerItem = (ImageActivity.ImagePagerItem) this.activity.pagerItems
					.get(i); // 需要删除的item
			path = localImagePagerItem.imagePath;
			// pagerItems and imageItems are indexed in step, so both must lose the same index, or
			// later pages would show the wrong view.
			this.activity.pagerItems.remove(i); // 从PagerItems中删除这项
			this.activity.imageItems.remove(i); // 从ImageItems中删除这项
			this.activity.updatePageNumber(); // 更新页码部分
			this.activity.updateCaption(); // 更新题目部分
			this.activity.pagerAdapter.notifyDataSetChanged(); // 更新界面
		}
		// Runs after both branches, including after finish(), so a set listener is told the
		// removed path either way.
		if (this.activity.deleteListener != null) {
			this.activity.deleteListener.onDelete(path);
		}
	}
}
