/*
 * Countdown timer that counts ticks into the panel's duration field and stops recording when the
 * time runs out.
 */
package com.sybelio.library.oralcommunication.customview;

import android.os.CountDownTimer;

class RecordCountDownTimer extends CountDownTimer {
    final RecordPanelLayout layout;
    RecordCountDownTimer(RecordPanelLayout layout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // duration grows by one on each tick, so it counts intervals, not milliseconds.
        layout.duration++;
    }

    @Override
    public void onFinish() {
        layout.stopRecord();
    }
}
