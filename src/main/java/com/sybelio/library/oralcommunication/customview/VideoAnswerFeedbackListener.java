/*
 * Handles a right or wrong pick on the video answer view's first answer image. It marks the image,
 * plays the matching sound, sends a statistics event with "true" or "false", and posts an 800 ms
 * follow-up. Picks are ignored while the view's answerLocked is set, and only a right pick then
 * calls onComplete.
 */
package com.sybelio.library.oralcommunication.customview;

import android.os.Handler;

import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

class VideoAnswerFeedbackListener implements ShakeImgView.ShakeImgListener {
    final VideoAnswerView videoAnswerView;

    VideoAnswerFeedbackListener(VideoAnswerView videoAnswerView) {
        this.videoAnswerView = videoAnswerView;
    }

    @Override
    public void onCorrect() {
        if (this.videoAnswerView.answerLocked) {
            return;
        }

        this.videoAnswerView.answerLocked = true;
        this.videoAnswerView.answer1Image.showRight();
        this.videoAnswerView.playAsset("right_answer.mp3");
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "true");
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new RightAnswerDelayRunnable(this), 800);
    }

    @Override
    public void onWrong() {
        if (this.videoAnswerView.answerLocked) {
            return;
        }

        this.videoAnswerView.answerLocked = true;
        this.videoAnswerView.answer1Image.showWrong();
        this.videoAnswerView.playAsset("wrong_answer.mp3");
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "false");
        // The wrong-pick follow-up only clears the lock, so the learner can pick again.
        new Handler().postDelayed(new WrongAnswerDelayRunnable(this), 800);
    }
}
