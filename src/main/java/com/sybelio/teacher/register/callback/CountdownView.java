/*
 * Two calls a presenter makes around sending a code; startCountdown takes the countdown length in
 * seconds.
 */
package com.sybelio.teacher.register.callback;

/**
 * Lets a presenter start the verification code countdown and show the loading dialog.
 */
public interface CountdownView {

    void startCountdown(int seconds);

    void showLoadingDialog();

}
