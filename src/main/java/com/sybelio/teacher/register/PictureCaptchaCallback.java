/*
 * Listens for the image-captcha load result and shows a failure toast when flag is false; a
 * success and the string s are ignored.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.views.imagecode.ImageCodeView;
import com.sybelio.teacher.view.CustomToast;

class PictureCaptchaCallback implements ImageCodeView.OnResultListener {

    final TeacherPictureCaptchaActivity activity;

    PictureCaptchaCallback(TeacherPictureCaptchaActivity teacherpicturecaptchaactivity) {
        activity = teacherpicturecaptchaactivity;
    }

    @Override
    public void onResult(boolean flag, String s) {
        if (!flag)
            CustomToast.showToast("验证码获取失败").show();
    }

}
