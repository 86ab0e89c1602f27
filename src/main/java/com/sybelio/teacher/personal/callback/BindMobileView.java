/*
 * Display operations that the bind-mobile presenter and its request callbacks drive.
 */
package com.sybelio.teacher.personal.callback;

public interface BindMobileView {

    void showMobile(String mobile);

    void showToast(String string);

    void showCountdown(int seconds);

    void showLoading();

    void hideLoading();
}
