/*
 * Click handler that reloads a MockQuestionAnalysisFragment's questions through its presenter,
 * using the fragment's class, exam and subject values as they stand at click time.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.view.View;

import com.sybelio.teacher.homework.mock.secondpage.contract.ErrorAnalysisContract;

class QuestionAnalysisRetryListener implements View.OnClickListener {
    final MockQuestionAnalysisFragment fragment;

    QuestionAnalysisRetryListener(MockQuestionAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ErrorAnalysisContract.Presenter) fragment.presenter).loadPaperQuestions(fragment.clazzId, fragment.examId, fragment.subject);
    }
}
