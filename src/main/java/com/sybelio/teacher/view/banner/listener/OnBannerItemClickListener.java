/*
 * Single-method callback a banner uses to report which page was tapped.
 */
package com.sybelio.teacher.view.banner.listener;

/**
 * Receives the real index of the banner page that was tapped.
 */
public interface OnBannerItemClickListener {
	void onItemClick(int position);
}
