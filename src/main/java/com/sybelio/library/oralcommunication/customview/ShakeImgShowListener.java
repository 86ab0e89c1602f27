/*
 * Animation listener for a ShakeImgView. It makes the icon visible when the animation starts and
 * tints the answer image white when it ends.
 */
package com.sybelio.library.oralcommunication.customview;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class ShakeImgShowListener implements Animation.AnimationListener {
    final ShakeImgView imgView;

    ShakeImgShowListener(ShakeImgView view) {
        this.imgView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imgView.iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the hide variant, this listener leaves the icon visible after the animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        //动画结束之后进行着色
        imgView.answerImage.setTintColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
