/*
 * Turns each countdown tick into a button state on the main thread, using a supplier for the
 * seconds left.
 */
package com.sybelio.teacher.personal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

/**
 * Applies countdown ticks on the main thread for the phone and password screens: the button shows
 * the seconds left until the last one, then turns back into "重新获取".
 */
class CodeCountdownHandler extends Handler {

    private final IntSupplier seconds;
    private final Consumer<Boolean> setButtonEnabled;

    CodeCountdownHandler(IntSupplier seconds, Consumer<Boolean> setButtonEnabled) {
        // Uses the main looper so the callback may touch views.
        super(Looper.getMainLooper());
        this.seconds = seconds;
        this.setButtonEnabled = setButtonEnabled;
    }

    @Override
    public void handleMessage(Message msg) {
        // Enabled only when the supplier reports 1 or less: 5 keeps the button disabled, while 1
        // or 0 enables it.
        setButtonEnabled.accept(seconds.getAsInt() <= 1);
    }
}
