/*
 * Click listener that reports each click on an image block as correct or wrong, based on the
 * view's isRight flag; repeat clicks are not filtered here.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

/**
 * 图片块的点击事件的处理
 */
class ShakeImgToggleListener implements View.OnClickListener {
    final ShakeImgView imgView;

    ShakeImgToggleListener(ShakeImgView view) {
        this.imgView = view;
    }

    @Override
    public void onClick(View v) {
        if(imgView.isRight) {
            imgView.notifyCorrect();
        } else {
            imgView.notifyWrong();
        }
    }
}
