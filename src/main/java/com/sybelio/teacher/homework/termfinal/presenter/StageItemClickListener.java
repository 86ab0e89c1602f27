/*
 * Click handler bound to one stage row. It forwards the position it was created with to the
 * adapter's StageClickListener and does nothing when no listener is set.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.view.View;

class StageItemClickListener implements View.OnClickListener {
    final TermReviewReportStagePresenter.StageListAdapter adapter;
    final int position;

    StageItemClickListener(TermReviewReportStagePresenter.StageListAdapter stageListAdapter, int pos) {
        adapter = stageListAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onStageClick(position);
        }
    }
}
