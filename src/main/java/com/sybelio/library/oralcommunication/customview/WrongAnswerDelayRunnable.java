/*
 * Runs 800 ms after a wrong pick on the first answer image and only clears answerLocked, so
 * another pick is accepted; onComplete is not called.
 */
package com.sybelio.library.oralcommunication.customview;

class WrongAnswerDelayRunnable implements Runnable {
    final VideoAnswerFeedbackListener feedbackListener;

    WrongAnswerDelayRunnable(VideoAnswerFeedbackListener videoAnswerFeedbackListener) {
        this.feedbackListener = videoAnswerFeedbackListener;
    }

    @Override
    public void run() {
        this.feedbackListener.videoAnswerView.answerLocked = false;
    }
}
