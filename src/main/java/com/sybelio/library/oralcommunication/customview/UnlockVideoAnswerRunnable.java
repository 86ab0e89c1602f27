/*
 * Clears answerLocked on the answer view held by a VideoAnswerAltResultListener, so picks are
 * accepted again; it does nothing else.
 */
package com.sybelio.library.oralcommunication.customview;

class UnlockVideoAnswerRunnable implements Runnable {
    final VideoAnswerAltResultListener resultListener;

    UnlockVideoAnswerRunnable(VideoAnswerAltResultListener videoAnswerAltResultListener) {
        this.resultListener = videoAnswerAltResultListener;
    }

    @Override
    public void run() {
        this.resultListener.answerView.answerLocked = false;
    }
}
