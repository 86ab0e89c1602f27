/*
 * Click handler that routes a tap to the image activity's back-button handling, just as the system
 * back key would.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ImageActivity activity;

	BackClickListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.onBackPressed();
	}
}
