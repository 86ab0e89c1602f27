/*
 * Next-button handler that sends the record-prepare event, submits the current answer, resets the
 * activity, then logs the click. These are the same steps as PictureBookNextAdvanceListener.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;

class PictureBookNextAndAdvanceListener implements InteractiveBottomBar.NextClickListener {
 	final PictureBookActivity activity; 
  	 
  	PictureBookNextAndAdvanceListener(PictureBookActivity activity) {
  		this.activity = activity;
  	}
  	 
  	@Override
	public void onNextClick(View view) {
			activity.sendRecordPrepareEvent();
			activity.submitCurrentAnswer();
			activity.reset();
			activity.logNextClick();
	}
}
