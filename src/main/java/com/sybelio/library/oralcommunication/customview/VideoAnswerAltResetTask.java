/*
 * Runnable that unlocks the video answer view and then calls its listener's onComplete.
 */
package com.sybelio.library.oralcommunication.customview;

class VideoAnswerAltResetTask implements Runnable {
    final VideoAnswerAltResultListener owner;

    VideoAnswerAltResetTask(VideoAnswerAltResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Unlocking comes first, so the view is already unlocked by the time onComplete runs.
        owner.answerView.answerLocked = false;
        owner.answerView.listener.onComplete();
    }
}
