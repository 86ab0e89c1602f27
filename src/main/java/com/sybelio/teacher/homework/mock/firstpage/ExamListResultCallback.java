/*
 * Receives the outcome of an exam-list request for MockExamFirstPagePresenter and updates the
 * adapter and view through the presenter's package fields. The presenter's page field, set from
 * the request type, chooses between a full-screen result for a refresh and toasts for loading
 * more.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ExamListResultCallback implements MockResultCallback {

    final MockExamFirstPagePresenter presenter;

    ExamListResultCallback(MockExamFirstPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded() {
        // A refresh that returns items also hides the load-more footer; an empty list turns into
        // the no-data error state.
        if (presenter.model.getExams().size() > 0) {
            presenter.adapter.setList(presenter.model.getExams());
            presenter.adapter.notifyDataSetChanged();
            presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
            if (presenter.page == 1) {
                StatisticsHelper.logWithArgs("m_F31s1lOJ", "o_oe7MWfGX", new String[]{presenter.model.getSubjectId(), "false"});
                presenter.view.hideLoadMore();
            }
        } else {
            if (presenter.page == 1) {
                StatisticsHelper.logWithArgs("m_F31s1lOJ", "o_oe7MWfGX", new String[]{presenter.model.getSubjectId(), "true"});
            }
            presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "暂无数据");
        }
    }

    @Override
    public void onError(int code, String message) {
        if (presenter.page == 1) {
            // On a refresh, a data-level failure shows the fixed no-data text; other codes show
            // the server message.
            if (code == MockResultCallback.CODE_LOAD_DATA) {
                presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "暂无数据");
            } else {
                presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            }
        } else if (presenter.page == 2) {
            // When loading more, running out of pages also hides the load-more footer.
            if (code == MockResultCallback.CODE_LOAD_DATA) {
                CustomToast.showToast("没有更多数据").show();
                presenter.view.hideLoadMore();
            }
            CustomToast.showToast(message).show();
        }
    }
}
