/*
 * Same handling as PictureBookChoiceAnswerListener, but for the landscape choice view. A right
 * answer slides that view out, shows the page text, logs "true" and branches on bean.isFinish. A
 * wrong answer only logs "false".
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.bean.PictureBookShowChoiceLayoutBean;
import com.sybelio.library.oralcommunication.customview.ChoiceQuestionTextViewLandscape;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class PictureBookChoiceLandscapeListener implements ChoiceQuestionTextViewLandscape.AnswerListener { 

	final PictureBookActivity activity; 
	final PictureBookShowChoiceLayoutBean bean; 
  	 
	PictureBookChoiceLandscapeListener(PictureBookActivity activity, PictureBookShowChoiceLayoutBean bean) {
  		this.activity = activity;
  		this.bean = bean;
	}
	
	@Override
	public void onRight() {
   	    activity.landscapeChoiceView.slideOut(200);
		activity.pageText.setVisibility(View.VISIBLE); 
		// Arguments are the session id, stone id, result flag and the level made a String by
		// concatenation.
		OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "true", "" + OralSession.getInstance().getCurrentLevel());
		// A finished bean ends via onLastPageDone on the last page and resets on earlier pages. An
		// unfinished bean only sends the record-stop event.
		if (bean.isFinish) {
			// Example: with 4 pager pages, item 3 is last and calls onLastPageDone, while items 0
			// to 2 call reset.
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
		// No view or navigation change on a wrong answer. The statistic is the only effect.
		OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "false", "" + OralSession.getInstance().getCurrentLevel()); 
	}
}
