/*
 * Presenter for the comment screen. parseIntent stores the homework id and shows the student's
 * name, submit checks the text and sends it, and the reply comes back here because the presenter
 * is the request callback.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkCommentParams;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.homework.vacation.view.SetCommentsView;
import com.sybelio.utils.StringUtils;

/**
 * Writes a teacher's comment on one student's vacation homework ("key_homework_id") and closes the
 * screen once the server took it.
 */
public class SetCommentsPresenter implements RequestCallback {

    private SetCommentsView view;

    private String homeworkId;

    /**
     * The view must be the Activity itself, which is finished after a successful submit.
     */
    public SetCommentsPresenter(SetCommentsView view) {
        this.view = view;
    }

    public void parseIntent(Intent intent) {
        homeworkId = intent.getStringExtra("key_homework_id");
        view.setStudentName(intent.getStringExtra("student_name"));
    }

    public void submit(String comment) {
        // Text of only spaces fails the trimmed check and gets the toast, but a valid comment is
        // sent untrimmed, with any leading and trailing spaces.
        if (StringUtils.isEmpty(comment) || StringUtils.isEmpty(comment.trim())) {
            view.showToast("请输入评语");
            return;
        }
        view.showProgress();
        TeacherApiDispatcher.dispatch(new HomeworkCommentParams(homeworkId, comment), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        view.hideProgress();
        view.showToast("评语发送成功");
        ((Activity) view).finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        view.hideProgress();
        // On failure the screen stays open, the typed comment is left in place and the server
        // message is shown.
        view.showToast(errorMsg);
    }
}
