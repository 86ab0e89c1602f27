/*
 * Applies a video answer's score to the screen and to the saved answer. Exactly one of three
 * branches runs: 3 or more, exactly 2, or below 2. Then starNumber is set, the bean is serialized
 * with Gson and stored in OralSession under a student, session and stone key, and nextEnabled is
 * turned on.
 */
package com.sybelio.library.oralcommunication.ui;

import android.graphics.Color;
import android.view.View;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.manager.OralSession;

class VideoResultRunnable implements Runnable { 

	final VideoInteractionActivity activity; 
	 
  	VideoResultRunnable(VideoInteractionActivity activity) { 
  		this.activity = activity;
  	}
   
	@Override
	public void run() {
		// A score of 3 or more hides the answer and recording views, clears the background to
		// transparent, records time spent and resumes the video.
		if (activity.score >= 3) {
			activity.starView.animateOut();
			activity.canRecord = true;
			activity.answerView.setVisibility(View.GONE);
			activity.videoBackground.setBackgroundColor(Color.parseColor("#00000000"));
			activity.videoLayout.setVisibility(View.GONE);
				
			activity.hideRecordingViews();
			activity.backImage.setVisibility(View.GONE);
			activity.bottomBar.showBar();
			activity.interactiveBean.isAgain = "false";
				
			// Bounds check for entry index - 1. With 5 entries, index 5 gives 4 >= 4 and writes
			// entry 4, while index 6 gives 4 >= 5 and skips.
			if (activity.interactiveBean.allList.size() - 1 >= (activity.index - 1)) {
				activity.interactiveBean.allList.get(activity.index - 1).spendTime = activity.bottomBar.takeElapsedTime();
			}
			activity.interactiveBean.videoLyBtn = false;
			activity.interactiveBean.index = activity.index - 1;
			activity.interactiveBean.isNextTag = true;
			activity.interactiveBean.end_time += 2;
			activity.videoPlayer.setControlsEnabled(true);
			activity.playerController.togglePlayPause();
		} else if (activity.score == 2) {
				
			// A score of exactly 2 shows the analysis image and answer views with Next visible,
			// and marks the bean as a retry.
			activity.exampleImage.setVisibility(View.VISIBLE);
			activity.exampleImage.setImageResource(R.drawable.interactive_second_analysis);
			activity.interactiveBean.starNumber = activity.score;
			activity.answerView.setVisibility(View.VISIBLE);
			activity.videoLayout.setVisibility(View.VISIBLE);
			activity.starView.animateOut();
			activity.bottomBar.setNextVisible(true);
			activity.interactiveBean.videoLyBtn = true;
			if (activity.interactiveBean.isAgain.equals("false")) {
				activity.interactiveBean.isAgain = "true";
			}
		} else if (activity.score < 2) {			
			// Below 2, negative scores included, it shows the popup anchored to the arrow image
			// and plays its audio.
			activity.exampleImage.setVisibility(View.VISIBLE);
			activity.starView.animateOut();
			activity.answerView.setVisibility(View.VISIBLE);
			activity.videoLayout.setVisibility(View.VISIBLE);
			activity.interactiveBean.videoLyBtn = true;
			activity.exampleShown = true;
			activity.exampleImage.setImageResource(R.drawable.blue_arrow_up);
			activity.popWindow.build().showAnchoredAdjusted(activity.exampleImage, 2, 0, -10, 0);
			activity.toggleAnswerPanel();
			activity.popVoiceView.playAudio();

			// A first low result hides Next and flags a retry. A low result on a retry shows Next.
			if (activity.interactiveBean.isAgain.equals("false")) {
				activity.interactiveBean.isAgain = "true";
				activity.bottomBar.setNextVisible(false);
			} else {
				activity.bottomBar.setNextVisible(true);
			}
		}
	
		activity.interactiveBean.starNumber = activity.score;
		String json = activity.gson.toJson(activity.interactiveBean);
		// The key joins student id, session id and stone id with no separator.
		String key = OralSession.getInstance().getStudentId()
				+ OralSession.getInstance().getSessionId()
				+ OralSession.getInstance().getCurrentStone().stone_id;
		OralSession.getInstance().putAnswer(key, json);
		activity.nextEnabled = true;
	}
}
