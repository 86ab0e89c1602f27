/*
 * Handles the reply to a homework check request made for PrimaryHomeworkListPresenter, reading
 * that presenter's view, context and needShare fields directly. On success it closes the loading
 * dialog, reports how many students were checked and reloads page 1 of the list. When sharing was
 * requested, it also opens the returned share URL in the web view. On error it closes the dialog
 * and shows the server message.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkCheckResultResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkCheckResultInfo;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class ShareLinkCallback implements RequestCallback {
    final PrimaryHomeworkListPresenter presenter;
    final ArrayList selectedStudents;
    final StringBuffer shareFlags;

    ShareLinkCallback(PrimaryHomeworkListPresenter presenter, ArrayList selected, StringBuffer shares) {
        this.presenter = presenter;
        this.selectedStudents = selected;
        this.shareFlags = shares;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With the view detached, the whole success path does nothing, including the share page;
        // the response is cast without a type check.
        if (response != null && presenter.view != null) {
            HomeworkCheckResultResponse checkResponse = (HomeworkCheckResultResponse) response;
            presenter.view.dismissLoadingDialog();
            // The count comes from the size of the selected list passed in, not from the response.
            presenter.view.showToast(String.format(presenter.context.getString(R.string.teacher_homework_success_check_num), selectedStudents.size()));
            presenter.view.requestPage(1, 0);
            // The share page opens only if the presenter asked for sharing and shareFlags holds at
            // least one character.
            if (presenter.needShare && shareFlags != null && shareFlags.length() > 0) {
                PrimaryTeacherHomeworkCheckResultInfo info = checkResponse.getCheckResult();
                if (info != null && !StringUtils.isEmpty(info.homework_share_url)) {
                    Intent intent = new Intent(presenter.context, TeacherCommonWebViewActivity.class);
                    intent.putExtra("key_load_url", CommonUtils.buildUrlWithParam(info.homework_share_url, "f", "list"));
                    intent.putExtra("key_show_title", 0);
                    presenter.context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (presenter.view != null) {
            presenter.view.dismissLoadingDialog();
            presenter.view.showToast(message);
        }
    }
}
