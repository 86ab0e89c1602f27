/*
 * Runs 800 ms after a right pick on the first answer image. It unlocks the video answer view, then
 * calls its listener's onComplete; the listener is not null-checked, so it must be set.
 */
package com.sybelio.library.oralcommunication.customview;

class RightAnswerDelayRunnable implements Runnable {
    final VideoAnswerFeedbackListener feedbackListener;

    RightAnswerDelayRunnable(VideoAnswerFeedbackListener videoAnswerFeedbackListener) {
        this.feedbackListener = videoAnswerFeedbackListener;
    }

    @Override
    public void run() {
        this.feedbackListener.videoAnswerView.answerLocked = false;
        this.feedbackListener.videoAnswerView.listener.onComplete();
    }
}
