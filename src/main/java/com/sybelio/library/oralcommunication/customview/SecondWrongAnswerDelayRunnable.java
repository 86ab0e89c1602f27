/*
 * Runs 800 ms after a wrong pick on the second answer image and only clears answerLocked, so
 * another pick is accepted; onComplete is not called.
 */
package com.sybelio.library.oralcommunication.customview;

class SecondWrongAnswerDelayRunnable implements Runnable {
    final SecondVideoAnswerFeedbackListener feedbackListener;

    SecondWrongAnswerDelayRunnable(SecondVideoAnswerFeedbackListener secondVideoAnswerFeedbackListener) {
        this.feedbackListener = secondVideoAnswerFeedbackListener;
    }

    @Override
    public void run() {
        this.feedbackListener.videoAnswerView.answerLocked = false;
    }
}
