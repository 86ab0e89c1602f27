/*
 * Handles the correct and wrong results for the answer2Text block of a video question. The answer
 * view's lock lets only one result through until it is released. Each result shows feedback on
 * answer2Text, plays a sound and reports the choice as "true" or "false", then posts a follow-up
 * task to run 800 ms later.
 */
package com.sybelio.library.oralcommunication.customview;

import android.os.Handler;

import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;

/**
 * 答案块的正确，错误的监听
 */
class VideoAnswerAltResultListener implements ShakeView.ShakeViewListener {
final VideoAnswerView answerView;

VideoAnswerAltResultListener(VideoAnswerView view) {
        this.answerView = view;
        }

@Override
public void onCorrect() {
        // Any result that arrives while the view is locked is ignored; after a correct answer, the
        // reset task clears answerLocked again.
        if (!answerView.answerLocked) {
        answerView.answerLocked = true;
        answerView.answer2Text.showCorrect();
        answerView.playAsset("right_answer.mp3");
        //正确答案
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "true");
        // new Handler() binds to the calling thread's looper, so results must arrive on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(
        new VideoAnswerAltResetTask(VideoAnswerAltResultListener.this), 800);
        }
        }

@Override
public void onWrong() {
        if (!answerView.answerLocked) {
        answerView.answerLocked = true;
        answerView.answer2Text.showWrong();
        answerView.playAsset("wrong_answer.mp3");

        //错误答案
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_select_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, "false");
        new Handler().postDelayed(
        new UnlockVideoAnswerRunnable(VideoAnswerAltResultListener.this), 800);
        }
        }
}
