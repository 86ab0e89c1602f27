/*
 * Click listener that, on every click, tells the ShakeView to report a correct result when its
 * answered flag is set and a wrong result otherwise.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.View;

/**
 * 选项的点击事件的处理
 */
class ShakeViewClickListener implements View.OnClickListener {
    final ShakeView shakeView;

    ShakeViewClickListener(ShakeView view) {
        this.shakeView = view;
    }

    @Override
    public void onClick(View v) {
        if(shakeView.answered) {
            shakeView.notifyCorrect();
        } else {
            shakeView.notifyWrong();
        }
    }
}
