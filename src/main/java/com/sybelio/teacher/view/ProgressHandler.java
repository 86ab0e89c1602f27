/*
 * Animates a round progress bar by re-posting a message to itself.
 */
package com.sybelio.teacher.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final TeacherRoundLoadProgressBar bar;
    
    ProgressHandler(TeacherRoundLoadProgressBar progressBar) {
        bar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages tagged with the bar's messageWhat and arg1 1000 count. Each adds 2 to
        // offset and waits animSpeed; starting from 0, this sets 2, 4, ..., 98. When offset is
        // exactly 100, pending messages are removed and setProgress(100) is not called.
        if ((msg.what == bar.messageWhat) && (msg.arg1 == 1000)) {
            bar.offset = bar.offset + 2;
            if (bar.offset == 100) {
                bar.handler.removeMessages(bar.messageWhat);
            } else {
                bar.setProgress(bar.offset);
                Message temp = new Message();
                temp.what = bar.messageWhat;
                temp.arg1 = 1000;
                bar.handler.sendMessageDelayed(temp, bar.animSpeed);
            }
        }
    }
}
