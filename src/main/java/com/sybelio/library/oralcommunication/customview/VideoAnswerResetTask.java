/*
 * Runnable that unlocks the video answer view and then calls its listener's onComplete;
 * VideoAnswerResultListener posts it to finish the question after a correct answer.
 */
package com.sybelio.library.oralcommunication.customview;

class VideoAnswerResetTask implements Runnable {
    final VideoAnswerResultListener owner;

    VideoAnswerResetTask(VideoAnswerResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.answerView.answerLocked = false;
        owner.answerView.listener.onComplete();
    }
}
