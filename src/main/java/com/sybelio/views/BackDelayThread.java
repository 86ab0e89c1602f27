/*
 * A worker thread that sleeps a multiple of STEP_MS, then injects a synchronous back key press and
 * release; any error, including interruption, is only printed.
 */
package com.sybelio.views;

import android.app.Instrumentation;
import android.view.KeyEvent;

/**
 * 等待 delayIndex × 100 毫秒后向当前窗口发送返回键
 */
class BackDelayThread extends Thread {
    static final long STEP_MS = 100;

    final BackButton button;
    final int delayIndex;

    BackDelayThread(BackButton button, int delayIndex) {
        this.button = button;
        this.delayIndex = delayIndex;
    }

    @Override
    public void run() {
        try {
            // Negative indexes clamp to zero, so index 3 waits 300 ms and -1 sends at once.
            Thread.sleep(Math.max(0, delayIndex) * STEP_MS);
            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
