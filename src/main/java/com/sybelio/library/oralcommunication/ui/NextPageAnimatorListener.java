/*
 * Listens to the blink animation of the fragment's next-page arrow, making the arrow visible when
 * it starts and fully opaque when it ends.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The next-page arrow is shown while it blinks and stays shown afterwards.
 */
class NextPageAnimatorListener extends AnimatorListenerAdapter {

	final PictureBookPageFragment fragment;

	NextPageAnimatorListener(PictureBookPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		fragment.nextPageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Restores full opacity, whatever alpha the animation last set, so the arrow stays shown
		// afterwards.
		fragment.nextPageView.setAlpha(1f);
	}
}
