/*
 * Click handler that asks a MockPaperAnalysisFragment's statistics presenter to reload, reading
 * the fragment's class and exam ids on each click.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.view.View;

import com.sybelio.teacher.homework.mock.secondpage.contract.PaperStatisticsContract;

class PaperAnalysisRetryListener implements View.OnClickListener {
    final MockPaperAnalysisFragment fragment;

    PaperAnalysisRetryListener(MockPaperAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((PaperStatisticsContract.Presenter) fragment.presenter).loadPaperStatistics(fragment.clazzId, fragment.examId);
    }
}
