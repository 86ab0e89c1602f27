/*
 * Animator listener on the picture book screen that reads the activity's finishView directly; only
 * the start callback is overridden, the others stay AnimatorListenerAdapter's empty ones.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the finish button when its slide-in starts, so it slides into view from below.
 */
class FinishButtonShowListener extends AnimatorListenerAdapter {

	final PictureBookActivity activity;

	FinishButtonShowListener(PictureBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Nothing here hides the button again when the animation ends or is cancelled.
		activity.finishView.setVisibility(View.VISIBLE);
	}
}
