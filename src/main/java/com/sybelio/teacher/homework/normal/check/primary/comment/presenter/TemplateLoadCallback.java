/*
 * Completes the vacation template request for the edit presenter, in the same way as
 * TemplateCallback but starting from the raw network response. It unwraps the finish info and
 * caches its templates in the presenter. It then opens TeacherTemplateActivity, or shows a toast
 * that the template list is empty.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkFinishResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.homework.TeacherTemplateActivity;

class TemplateLoadCallback implements RequestCallback{
    final CommentEditPresenterImpl presenter;

    TemplateLoadCallback(CommentEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (presenter.view != null) {
            // The cast assumes the dispatcher returns a HomeworkFinishResponse for this request;
            // any other type throws here.
            HomeworkFinishResponse result = (HomeworkFinishResponse) response;
            presenter.view.hideLoading();
            PrimaryTeacherHomeworkFinishInfo finishInfo = result.getFinishInfo();
            // A response without finish info is treated like an empty template list.
            presenter.commentItems = finishInfo != null ? finishInfo.hw_comment_template : null;
            if (presenter.commentItems != null && presenter.commentItems.size()!= 0) {
                Intent intent = new Intent(presenter.context, TeacherTemplateActivity.class);
                intent.putExtra("key_comments_module", presenter.commentItems);
                ((Activity)presenter.context).startActivityForResult(intent, 1000);
                // 已处理
                presenter.needsReload = false;
            } else {
                presenter.view.showToast("评语模板为空");
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast(message);
        }
    }
}
