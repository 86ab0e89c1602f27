/*
 * Task that publishes a recording result and restores the bottom bar. It wraps the star count and
 * text in a bean and dispatches it as event 11014. It then lets the activity navigate by star
 * count, clears follow-up, and re-enables clicks and recording.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.bean.PictureBookRecordResultBean;

class PictureBookRecordResultRunnable implements Runnable { 

	final PictureBookActivity activity; 
	final int starCount;
	final String resultText;
	 
  	PictureBookRecordResultRunnable(PictureBookActivity activity, int starCount, String resultText) { 
  		this.activity = activity;
  		this.starCount = starCount;
  		this.resultText = resultText;
  	}
	
	@Override
	public void run() { 
		PictureBookRecordResultBean bean = new PictureBookRecordResultBean(starCount, resultText);
		EventCenter.dispatch(new EventCenter.Event(11014, bean));
		activity.handleNavigation(starCount);
		// Set before setFollowUp reads it, so the record panel always receives false.
		activity.hasFollowUp = false;
		activity.bottomBar.getRecordPanel().setFollowUp(activity.hasFollowUp);
		activity.bottomBar.setClickLocked(false);
		activity.bottomBar.getRecordPanel().setRecordEnabled(true);
	}
}
