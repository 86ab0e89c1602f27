/*
 * Runnable that only clears answerLocked, letting another answer be chosen without completing the
 * question.
 */
package com.sybelio.library.oralcommunication.customview;

class VideoAnswerUnlockTask implements Runnable {
    final VideoAnswerResultListener owner;

    VideoAnswerUnlockTask(VideoAnswerResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.answerView.answerLocked = false;
    }
}
