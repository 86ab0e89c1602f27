/*
 * Undoes the steps VideoResultRunnable takes for a score below 2. The example image goes back to
 * the analysis drawable in place of the arrow, the answer panel is toggled again, and popVoiceView
 * audio stops. Last, an example-click statistic is logged with the answer view's text and a fixed
 * label.
 */
package com.sybelio.library.oralcommunication.ui;

import android.widget.PopupWindow;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

/** 样例关闭监听 */
 class VideoDismissListener implements PopupWindow.OnDismissListener {

	final VideoInteractionActivity activity;
	
	VideoDismissListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		
		activity.exampleImage.setImageResource(R.drawable.interactive_second_analysis);
		activity.toggleAnswerPanel();
	
		activity.popVoiceView.stopAudio();
		OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_example_click",
				OralSession.getInstance().getSessionId(), OralSession
						.getInstance().getCurrentStone().stone_id, activity.answerView.getContentText(), "展示");
	}
}
