/*
 * Toggles the comment panel from the arrow's current text: "∧" hides the panel and shows "V",
 * while any other text shows the panel and sets "∧".
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

import com.sybelio.utils.StringUtils;

class ToggleClickListener implements View.OnClickListener {
	final ImageActivity activity;

	ToggleClickListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onClick(View paramView) {
		if (StringUtils.isEqual("∧", this.activity.arrowUpView.getText()
				.toString())) {
			this.activity.arrowUpView.setText("V");
			this.activity.commentView.setVisibility(View.GONE);
		} else {
			this.activity.arrowUpView.setText("∧");
			this.activity.commentView.setVisibility(View.VISIBLE);
		}
	}
}
