/*
 * Touch listener that sends a lead-audio click statistic, tagged with the given eventTag, when a
 * press starts (ACTION_DOWN only).
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class PictureBookLeadAudioTouchListener implements View.OnTouchListener { 

	final PictureBookPageFragment fragment; 
	final String eventTag;
	   
	PictureBookLeadAudioTouchListener(PictureBookPageFragment fragment, String tag) { 
		this.fragment = fragment;
		this.eventTag = tag;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_leadaudio_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, eventTag);
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still runs.
		return false;
	}
}
