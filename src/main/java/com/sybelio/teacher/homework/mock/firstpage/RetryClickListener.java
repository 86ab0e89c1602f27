/*
 * Retry handler for the class-load error. It asks the fragment's presenter to load classes again,
 * which also reloads the exam list on success.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {

    final MockExamFirstPageFragment fragment;

    RetryClickListener(MockExamFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MockExamFirstPageContract.MockExamPresenter) fragment.presenter).loadClazzes();
    }
}
