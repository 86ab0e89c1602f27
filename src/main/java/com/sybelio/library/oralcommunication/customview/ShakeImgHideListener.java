/*
 * Animation listener for a ShakeImgView. It shows the icon while the animation runs, hides the
 * icon when the animation ends, and then tints the answer image white.
 */
package com.sybelio.library.oralcommunication.customview;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

class ShakeImgHideListener implements Animation.AnimationListener {
    final ShakeImgView imgView;

    ShakeImgHideListener(ShakeImgView view) {
        this.imgView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imgView.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding the icon at the end is what sets this listener apart from the show variant, which
        // leaves the icon visible.
        imgView.iconView.setVisibility(View.GONE);
        //动画结束之后进行着色
        imgView.answerImage.setTintColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
