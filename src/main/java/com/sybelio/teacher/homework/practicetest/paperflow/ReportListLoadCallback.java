/*
 * Applies one page of report results to ReportListPresenter, branching on its loadMode: mode 1
 * replaces the adapter items and mode 2 appends them. Each success also stores the exam detail URL
 * used for item clicks, and switches the view between its empty error panel and the list. A
 * failure keeps any items already shown, and the footer is then set according to the mode.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TestPracticeReportResponse;
import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportInfo;
import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportItem;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView.LoadMoreStatus;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class ReportListLoadCallback implements RequestCallback {
    final ReportListPresenter presenter;

    ReportListLoadCallback(ReportListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response or null report info changes nothing, so the view stays as it was.
        if (response != null) {
            PrimaryTeacherTestPracticeReportInfo info = ((TestPracticeReportResponse) response).getReportInfo();
            if (info != null) {
                // exam_list must be non-null, since its content is read without a check.
                ArrayList<PrimaryTeacherTestPracticeReportItem> examItems = info.exam_list.content;
                // Domain and exam_detail_url are joined directly with no separator, and the result
                // is replaced on every successful page.
                this.presenter.examDetailUrl = info.domain.concat(info.exam_detail_url);
                if (this.presenter.loadMode == 1) {
                    this.presenter.adapter.setItems(examItems);
                    // After a full reload the footer is hidden, and with no items the empty-state
                    // check below takes over.
                    this.presenter.view.setLoadMoreStatus(LoadMoreStatus.enLoadMoreStatusHide);
                } else if (this.presenter.loadMode == 2) {
                    // An empty next page keeps the current items, toasts no-more-data and returns
                    // early. For example, with 20 items loaded and page 3 empty, the 20 items stay
                    // and pageNo remains 3.
                    if (examItems == null || examItems.size() == 0) {
                        this.presenter.view.showToast(this.presenter.context.getString(R.string.teacher_homework_no_more_data));
                        this.presenter.view.setLoadMoreStatus(LoadMoreStatus.enLoadMoreStatusHide);
                        return;
                    }
                    this.presenter.adapter.addItems(examItems);
                }
                // Checked for either mode, so a reload that returns no reports shows the empty
                // message instead of the list.
                if (this.presenter.adapter.getCount() == 0) {
                    this.presenter.view.showError(ErrorInfoState.ERROR, this.presenter.context.getString(R.string.primary_teacher_no_set_practice_test),
                            R.drawable.teacher_exception_image_0, false, "");
                    return;
                }
                // The adapter is attached before the SUCCESS state is reported, then notified so
                // the rows redraw.
                this.presenter.view.setAdapter(this.presenter.adapter);
                this.presenter.view.showError(ErrorInfoState.SUCCESS, null, -1, false, "");
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Does nothing if the view is gone.
        if (this.presenter.view != null) {
            // With nothing shown yet, the failure fills the error panel, and the footer and pageNo
            // are left alone.
            if (this.presenter.adapter.getCount() == 0) {
                this.presenter.view.showError(ErrorInfoState.ERROR, message, R.drawable.teacher_exception_image_0, false, "");
                return;
            }
            // pageNo is rolled back when a next page fails, so a retry requests that page again;
            // the footer is left in its click state.
            if (this.presenter.loadMode == 2) {
                this.presenter.pageNo--;
                this.presenter.view.setLoadMoreStatus(LoadMoreStatus.enLoadMoreStatusClick);
            } else if (this.presenter.loadMode == 1) {
                this.presenter.view.hideLoadMore();
            }
            // A toast is shown only when a message was given.
            if (!StringUtils.isEmpty(message)) {
                this.presenter.view.showToast(message);
            }
        }
    }
}
