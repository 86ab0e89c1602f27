/*
 * Adapter click listener that passes a tapped plan's position to
 * StudentReportPresenter.openReportDetail, which does its own bounds and finished-state checks.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import com.sybelio.teacher.adapter.VacationWeekPlanAdapter;

class ReportItemClickForwarder implements VacationWeekPlanAdapter.PlanClickCallback {
    final StudentReportPresenter presenter;

    ReportItemClickForwarder(StudentReportPresenter studentReportPresenter) {
        this.presenter = studentReportPresenter;
    }

    @Override
    public void onPlanClick(int position) {
        presenter.openReportDetail(position);
    }
}
