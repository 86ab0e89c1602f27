/*
 * Completes a template load made through CommentModelImpl for the edit presenter. It stores the
 * finish info's templates in the presenter and opens TeacherTemplateActivity with them, or reports
 * that none exist.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.homework.TeacherTemplateActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.CommentModel;

class TemplateCallback implements CommentModel.LoadCallback {
    final CommentEditPresenterImpl presenter;

    TemplateCallback(CommentEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PrimaryTeacherHomeworkFinishInfo result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            // Overwrites the presenter's cache even with null or an empty list, so the next
            // openCommentTemplates call loads again.
            presenter.commentItems = result.hw_comment_template;
            if (presenter.commentItems != null && presenter.commentItems.size()!= 0) {
                Intent intent = new Intent(presenter.context, TeacherTemplateActivity.class);
                intent.putExtra("key_comments_module", presenter.commentItems);
                ((Activity)presenter.context).startActivityForResult(intent, 1000);
                // 处理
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
