/*
 * Click handler that closes the owning ImageActivity straight through finish(), bypassing any
 * onBackPressed handling.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

/**
 * 界面中Finish事件的实现类
 * 
 */
class FinishClickListener implements View.OnClickListener {

    final ImageActivity activity;

    FinishClickListener(ImageActivity mImageActivity) {
        activity = mImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }

}
