/*
 * Answer listener for the portrait choice question. A right answer slides the choice view out,
 * shows the page text, logs a "true" select statistic, then moves on according to bean.isFinish. A
 * wrong answer only logs "false".
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.bean.PictureBookShowChoiceLayoutBean;
import com.sybelio.library.oralcommunication.customview.ChoiceQuestionTextViewPortrait;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class PictureBookChoiceAnswerListener implements ChoiceQuestionTextViewPortrait.AnswerListener { 

	final PictureBookActivity activity; 
	final PictureBookShowChoiceLayoutBean bean; 
  	 
  	PictureBookChoiceAnswerListener(PictureBookActivity activity, PictureBookShowChoiceLayoutBean bean) {
  		this.activity = activity;
  		this.bean = bean;
  	}
  	 
    @Override
	public void onRight() {
		activity.portraitChoiceView.slideOut(200);
		activity.pageText.setVisibility(View.VISIBLE);
		// After the two fixed identifiers come the session id, the current stone id and the result
		// flag. The last argument is the current level, turned into a String by "" +
		// concatenation.
		OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_select_click", OralSession.getInstance()
				.getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "true", "" + OralSession
				.getInstance().getCurrentLevel());
		// A finished bean on the last pager page ends the flow via onLastPageDone, and on earlier pages
		// it resets. An unfinished bean only sends the record-stop event.
		if (bean.isFinish) {
			// Example: with 4 pager pages the last index is 3, so item 3 calls onLastPageDone and
			// items 0 to 2 call reset.
			if (activity.viewPager.getCurrentItem() == activity.pagerAdapter.getCount() - 1) {
				activity.onLastPageDone();
			} else {
				activity.reset();
			}
		} else {
			activity.sendRecordStopEvent();
		}
	}

	@Override
	public void onWrong() {
		// The choice view and page text stay as they are. Only the statistic is sent.
		OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_select_click", OralSession.getInstance()
				.getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "false", "" + OralSession
				.getInstance().getCurrentLevel());
	 
	}
}
