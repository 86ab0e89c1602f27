/*
 * Records a statistics event each time the picture captcha changes. The new captcha text and the
 * stored activity are not read.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.views.imagecode.ImageCode;
import com.sybelio.teacher.data.StatisticsHelper;

class PictureCaptchaListener implements ImageCode.OnCaptchaChangeListener {

    final TeacherPictureCaptchaActivity activity;

    PictureCaptchaListener(TeacherPictureCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptchaChanged(String captcha) {
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "graph_change_click", new String[0]);
    }
}
