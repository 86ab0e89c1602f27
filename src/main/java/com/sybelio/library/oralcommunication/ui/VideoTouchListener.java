/*
 * Touch listener: ACTION_DOWN calls showExampleTranslation, while ACTION_UP and ACTION_CANCEL both
 * call showExampleAndPlay, so an interrupted gesture ends the same way as a release.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.MotionEvent;
import android.view.View;

 class VideoTouchListener implements View.OnTouchListener {
	final VideoInteractionActivity activity;
	
	VideoTouchListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.showExampleTranslation(); 
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.showExampleAndPlay(); 
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.showExampleAndPlay(); 
		} 
		// Returns false, so UP and CANCEL arrive only if the view's own onTouchEvent consumes
		// DOWN.
		return false;
	}
}
