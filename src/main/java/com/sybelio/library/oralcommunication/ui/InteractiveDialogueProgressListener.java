/*
 * Animator listener that copies each animated value into the given ProgressBar as its progress.
 */
package com.sybelio.library.oralcommunication.ui;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

class InteractiveDialogueProgressListener implements ValueAnimator.AnimatorUpdateListener { 

	final InteractiveDialogueSecondActivity activity; 
	final ProgressBar progressBar;
	 
  	InteractiveDialogueProgressListener(InteractiveDialogueSecondActivity activity, ProgressBar bar) { 
  		this.activity = activity;
  		this.progressBar = bar;
  	}
  	 
 
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an integer animator such as one built with ValueAnimator.ofInt. A float
		// animator would throw ClassCastException here.
		int animatedValue = (Integer) animation.getAnimatedValue();
		progressBar.setProgress(animatedValue);
	}
}
