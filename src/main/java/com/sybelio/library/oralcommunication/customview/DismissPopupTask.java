/*
 * Runnable that dismisses the PopupWindow passed to its constructor when it runs. The dismissal
 * must happen on the UI thread, so the task has to be posted or run there.
 */
package com.sybelio.library.oralcommunication.customview;

import android.widget.PopupWindow;

/**
 * 关闭popup的任务
 */

class DismissPopupTask implements Runnable  {
    final ExampleSentenceView sentenceView;
    final PopupWindow popup;

    DismissPopupTask(ExampleSentenceView sentenceView, PopupWindow popup) {
        this.sentenceView = sentenceView;
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
    }
}
