/*
 * Passes each frame of the fade-out animator to SmartPopupWindow.setWindowAlpha, so after dismiss
 * the host Activity window returns from the background alpha to 1.0.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import android.animation.ValueAnimator;

class DimOutListener implements ValueAnimator.AnimatorUpdateListener {

    final SmartPopupWindow window;

    DimOutListener(SmartPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        window.setWindowAlpha(value);//设置透明度
    }
}
