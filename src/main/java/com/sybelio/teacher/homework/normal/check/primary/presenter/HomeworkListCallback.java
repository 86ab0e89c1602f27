/*
 * Receives the unchecked-homework response requested by requestUncheckedHomework. It dismisses the
 * loading dialog and replaces the presenter's homeworkList with a new list of the homework that is
 * not checked but has showCheck set. It then calls showUncheckedDialog, which shows the check
 * panel, or a toast when the list is empty. A failure dismisses the dialog and shows the message
 * as a toast.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ReportResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkList;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkReportInfo;
import com.sybelio.teacher.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

class HomeworkListCallback implements RequestCallback {
    final PrimaryHomeworkListPresenter presenter;

    HomeworkListCallback(final PrimaryHomeworkListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            presenter.view.dismissLoadingDialog();
            if (response instanceof ReportResponse) {
                ReportResponse homeworkListResponse = (ReportResponse) response;
                if (homeworkListResponse.getReportInfo() != null) {
                    PrimaryTeacherHomeworkReportInfo info = homeworkListResponse.getReportInfo();
                    if (info != null) {
                        PrimaryTeacherHomeworkList homeworkList = info.getHw_list();
                        if (homeworkList != null && homeworkList.getContent() != null) {
                            List<PrimaryTeacherHomeworkInfo> homeworkInfos = homeworkList.getContent();
                            // A new list each time, so the indexes submitSelected uses refer to
                            // this response only.
                            presenter.homeworkList = new ArrayList<PrimaryTeacherHomeworkInfo>();
                            for (PrimaryTeacherHomeworkInfo item : homeworkInfos) {
                                // Example: items (checked false, showCheck true) and (checked
                                // true, showCheck true) keep only the first.
                                if (!item.checked && item.showCheck) {
                                    presenter.homeworkList.add(item);
                                }
                            }
                            presenter.showUncheckedDialog();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(int errorStatusCode, String message) {
        presenter.view.dismissLoadingDialog();
        CustomToast.showToast(message).show();
    }
}
