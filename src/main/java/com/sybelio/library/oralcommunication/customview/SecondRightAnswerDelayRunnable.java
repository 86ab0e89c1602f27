/*
 * Runs 800 ms after a right pick on the second answer image. It clears answerLocked before calling
 * onComplete; the listener is not null-checked, so it must be set.
 */
package com.sybelio.library.oralcommunication.customview;

class SecondRightAnswerDelayRunnable implements Runnable {
    final SecondVideoAnswerFeedbackListener feedbackListener;

    SecondRightAnswerDelayRunnable(SecondVideoAnswerFeedbackListener secondVideoAnswerFeedbackListener) {
        this.feedbackListener = secondVideoAnswerFeedbackListener;
    }

    @Override
    public void run() {
        this.feedbackListener.videoAnswerView.answerLocked = false;
        this.feedbackListener.videoAnswerView.listener.onComplete();
    }
}
