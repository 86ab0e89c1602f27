/*
 * Adapter for VacationWeekPlanAdapter clicks: the clicked dayRank goes to
 * VacationPreviewPresenter.openPlanPreview, which uses it as an index into the loaded week plans.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import com.sybelio.teacher.adapter.VacationWeekPlanAdapter;

class PreviewPlanClickListener implements VacationWeekPlanAdapter.PlanClickCallback {
    final VacationPreviewPresenter presenter;

    PreviewPlanClickListener(VacationPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPlanClick(int dayRank) {
        presenter.openPlanPreview(dayRank);
    }
}
