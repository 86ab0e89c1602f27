/*
 * Click listener that repeats the old selection fragment's first request by calling requestData on
 * its presenter.
 */
package com.sybelio.teacher.homework.normal.set;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PrimaryTeacherSelectArrayFragment fragment;

    RetryClickListener(PrimaryTeacherSelectArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.requestData();
    }
}
