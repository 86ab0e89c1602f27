/*
 * Handles the correct and wrong results for the answer1Text block of a video question, showing
 * feedback, playing a sound and reporting the choice. answerLocked lets one result through at a
 * time. 800 ms after a correct answer, VideoAnswerResetTask completes the question; after a wrong
 * answer, VideoAnswerUnlockTask only unlocks the view, so the user can try again.
 */
package com.sybelio.library.oralcommunication.customview;

import android.os.Handler;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;

/**
 * 答案块的正确，错误的监听
 */
class VideoAnswerResultListener implements ShakeView.ShakeViewListener {
    final VideoAnswerView answerView;

    VideoAnswerResultListener(VideoAnswerView view) {
        this.answerView = view;
    }

    @Override
    public void onCorrect() {
        // A result that arrives while the view is locked is dropped, so a second tap within the
        // 800 ms window has no effect.
        if (!answerView.answerLocked) {
            answerView.answerLocked = true;
            answerView.answer1Text.showCorrect();
            answerView.playAsset("right_answer.mp3");
            //正确答案
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "true");
            // new Handler() binds to the calling thread's looper, so results must arrive on a
            // looper thread.
            new Handler().postDelayed(
                    new VideoAnswerResetTask(VideoAnswerResultListener.this), 800);
        }
    }

    @Override
    public void onWrong() {
        if (!answerView.answerLocked) {
            answerView.answerLocked = true;
            answerView.answer1Text.showWrong();
            answerView.playAsset("wrong_answer.mp3");

            //错误答案
            OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "false");
            new Handler().postDelayed(
                    new VideoAnswerUnlockTask(VideoAnswerResultListener.this), 800);
        }
    }
}
