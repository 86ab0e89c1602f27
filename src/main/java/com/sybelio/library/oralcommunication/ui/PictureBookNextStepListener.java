package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;

class PictureBookNextStepListener implements InteractiveBottomBar.NextClickListener {
   
  	final PictureBookActivity activity; 
  	 
  	PictureBookNextStepListener(PictureBookActivity activity) {
  		this.activity = activity;
  	}
  	 
  	@Override
	public void onNextClick(View view) {
		
			// Same order as PictureBookNextClickListener2: submit the answer, call onLastPageDone, then
			// log the click.
			activity.submitCurrentAnswer();
			activity.onLastPageDone();
			activity.logNextClick();
	}
}
