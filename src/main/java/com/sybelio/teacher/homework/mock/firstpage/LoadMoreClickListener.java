/*
 * Click listener that asks the fragment's presenter to request the exam list again for the current
 * subject, class and page index.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import android.view.View;

class LoadMoreClickListener implements android.view.View.OnClickListener {

    final MockExamFirstPageFragment fragment;

    LoadMoreClickListener(MockExamFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MockExamFirstPageContract.MockExamPresenter) fragment.presenter).loadExams();
    }
}
