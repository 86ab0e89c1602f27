/*
 * Drives a captcha picture. load connects an AutoDownloadImgView and the listeners; it must come
 * first, since refresh uses the view. Each refresh makes a fresh token and builds the captcha URL
 * on the API host. It tells the change listener the token, then starts the download. The view's
 * load callback returns here, and only the result for the latest URL reaches the result listener
 * with the current token.
 */
package com.sybelio.library.views.imagecode;

import android.net.Uri;

import com.sybelio.config.ServerConfig;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.UUID;

/**
 * 图片验证码：每次刷新生成新的token，从服务端取这个token对应的验证码图片显示在 AutoDownloadImgView 上；
 * 提交验证码时一并提交 getToken()，服务端据此核对。
 */
public class ImageCodeHelper implements AutoDownloadImgView.ImageLoadCallback {

    /** 验证码图片的地址（在 api 服务上） */
    static final String CAPTCHA_PATH = "/v1/captcha.vpage";

    private AutoDownloadImgView imageView;
    private ImageCodeView.OnResultListener resultListener;
    private ImageCode.OnCaptchaChangeListener changeListener;
    private String token = "";
    private String imageUrl = "";

    public void load(AutoDownloadImgView view, ImageCodeView.OnResultListener resultListener,
            ImageCode.OnCaptchaChangeListener changeListener) {
        imageView = view;
        this.resultListener = resultListener;
        this.changeListener = changeListener;
        view.setImageCallback(this);
    }

    /**
     * Asks for a new picture under a new token.
     */
    public void refresh() {
        // A random UUID with its dashes removed, so the token is 32 hexadecimal characters.
        token = UUID.randomUUID().toString().replace("-", "");
        imageUrl = Uri.parse(ServerConfig.getApiUrl()).buildUpon().path(CAPTCHA_PATH)
                .appendQueryParameter("captchaToken", token).build().toString();
        // The token is announced before the download starts, so callers have it even if loading
        // fails.
        if (changeListener != null) {
            changeListener.onCaptchaChanged(token);
        }
        imageView.loadImage(imageUrl);
    }

    public String getToken() {
        return token;
    }

    /**
     * Results for an earlier picture are ignored.
     */
    @Override
    public void onImageResult(boolean isSuccess, String id, ErrorInfo ei) {
        // The result listener also receives the token, and success false means the picture failed
        // to load.
        if (imageUrl.equals(id) && resultListener != null) {
            resultListener.onResult(isSuccess, token);
        }
    }
}
