/*
 * Passes each frame of the fade-in animator to SmartPopupWindow.setWindowAlpha, so the host
 * Activity window dims from 1.0 down to the configured background alpha.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import android.animation.ValueAnimator;

class DimInListener implements ValueAnimator.AnimatorUpdateListener {

    final SmartPopupWindow window;

    DimInListener(SmartPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        window.setWindowAlpha(value);//设置透明度
    }
}
