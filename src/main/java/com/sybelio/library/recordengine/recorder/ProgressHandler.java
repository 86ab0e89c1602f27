/*
 * Reports elapsed recording time for an Mp3RecordTask every 500 ms on the looper of the thread
 * that created it, reposting itself after each tick until the task removes its messages.
 */
package com.sybelio.library.recordengine.recorder;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final Mp3RecordTask owner;

    ProgressHandler(Mp3RecordTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.publishElapsedTime((int) (System.currentTimeMillis() - owner.startTime));
        sendEmptyMessageDelayed(0, 500);
    }
}
