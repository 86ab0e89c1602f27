/*
 * View-animation listener that starts the activity's completeLottie animation each time the
 * watched animation ends. Repeat and start events are ignored.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.animation.Animation;

class InteractiveDialogueAnimationListener implements Animation.AnimationListener {

	final InteractiveDialogueSecondActivity activity; 
	 
  	InteractiveDialogueAnimationListener(InteractiveDialogueSecondActivity activity) { 
  		this.activity = activity;
  	}
  	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.completeLottie.playAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
