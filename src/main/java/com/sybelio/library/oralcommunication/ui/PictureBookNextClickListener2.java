/*
 * Next-button handler that submits the current answer, calls onLastPageDone, then logs the click.
 * Unlike the advance listeners, it sends no record-prepare event and does not call reset.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;

class PictureBookNextClickListener2 implements InteractiveBottomBar.NextClickListener { 
    
  	final PictureBookActivity activity; 
  	 
  	PictureBookNextClickListener2(PictureBookActivity activity) {
  		this.activity = activity;
  	}
  	 
  	@Override
	public void onNextClick(View view) {
		activity.submitCurrentAnswer();
		activity.onLastPageDone(); 
		activity.logNextClick();
	}
}
