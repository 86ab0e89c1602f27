/*
 * Holds only the listener type reporting whether a captcha picture loaded and which token it
 * shows.
 */
package com.sybelio.library.views.imagecode;

/**
 * 图片验证码的显示结果
 */
public final class ImageCodeView {

    /**
     * success tells whether the captcha picture was loaded; token is the captcha it shows.
     */
    public interface OnResultListener {
        void onResult(boolean success, String token);
    }

    private ImageCodeView() {
    }
}
