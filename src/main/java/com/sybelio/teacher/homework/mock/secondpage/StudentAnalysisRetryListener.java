/*
 * Click handler that reloads a MockStudentAnalysisFragment's student list through its presenter,
 * using the fragment's class and exam ids as they stand at click time.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.view.View;

import com.sybelio.teacher.homework.mock.secondpage.contract.ListContract;

class StudentAnalysisRetryListener implements View.OnClickListener {
    final MockStudentAnalysisFragment fragment;

    StudentAnalysisRetryListener(MockStudentAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ListContract.Presenter) fragment.presenter).loadStudents(fragment.clazzId, fragment.examId);
    }
}
