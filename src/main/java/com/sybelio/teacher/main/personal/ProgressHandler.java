/*
 * Fills the head adapter's progress bar one step per message, posting itself again every 10 ms
 * until the shared counter passes its target.
 */
package com.sybelio.teacher.main.personal;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final PersonalHeadAdapter owner;

    ProgressHandler(PersonalHeadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // With progressMax at 100 the bound equals targetProgress, so a target of 30 sets
                // the values 0 through 30 inclusive, 31 ticks or about 310 ms.
                if (owner.progress <= owner.targetProgress * 100 / owner.progressMax) {
                    owner.progressBar.setProgress(owner.progress);
                    owner.progress++;
                    owner.handler.sendMessageDelayed(owner.handler.obtainMessage(0), 10);
                }
                break;
            default:
                break;
        }
    }
}
