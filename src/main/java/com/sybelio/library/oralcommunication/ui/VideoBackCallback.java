/*
 * Close listener for the video player. While finishedBefore is false, closing goes through
 * onBackPressed and the activity's back handling. Once it is true, the activity finishes directly.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.video.CloseListener;

class VideoBackCallback implements CloseListener {
	
	final VideoInteractionActivity activity;
	
	VideoBackCallback(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		if (!activity.finishedBefore) {
			activity.onBackPressed();
		} else {
			activity.finish();
		}
	}

}
