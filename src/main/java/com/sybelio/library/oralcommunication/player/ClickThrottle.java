/*
 * Reports a click as a double click when it comes less than 1000 ms after the previous one. Each
 * call resets the shared timestamp, whether the click is rejected or not.
 */
package com.sybelio.library.oralcommunication.player;

/**
 * 减少双击确认框 一个按钮快速点击两次引起的问题
 */
public class ClickThrottle {

    private static final int THRESHOLD_MS = 1000;
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClicked = false;
        if (now - lastClickTime < THRESHOLD_MS) {
            doubleClicked = true;
        }
        lastClickTime = now;
        return doubleClicked;
    }
}
