/*
 * Click handler that sends any click to the activity's onBackPressed, the same handling the back
 * key runs.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

/**
 * 界面中BackClick事件实现类
 * 
 */
class BackClickListener2 implements View.OnClickListener {

    final ImageActivity activity;

    BackClickListener2(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
