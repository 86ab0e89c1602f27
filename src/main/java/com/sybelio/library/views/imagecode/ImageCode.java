/*
 * Holds only the listener type through which ImageCodeHelper reports each new captcha token; it
 * cannot be instantiated.
 */
package com.sybelio.library.views.imagecode;

/**
 * 图片验证码的更换
 */
public final class ImageCode {

    /**
     * Called with the new captcha token each time another picture is requested.
     */
    public interface OnCaptchaChangeListener {
        void onCaptchaChanged(String token);
    }

    private ImageCode() {
    }
}
