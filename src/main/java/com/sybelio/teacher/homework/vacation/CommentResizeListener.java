/*
 * Turns size changes of the comment screen's root layout into handler messages, so the title
 * change runs through the activity's visibilityHandler rather than inside the layout callback.
 */
package com.sybelio.teacher.homework.vacation;

import android.os.Message;

import com.sybelio.teacher.view.ResizeRelativeLayout;

/**
 * The keyboard shrinks the root layout: the title is hidden while it is up and shown again after.
 */
class CommentResizeListener implements ResizeRelativeLayout.SizeChangeListener {

    final TeacherVacationHomeworkSetCommentsActivity activity;

    CommentResizeListener(TeacherVacationHomeworkSetCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChange(int w, int h, int oldw, int oldh) {
        Message message = Message.obtain();
        message.what = TeacherVacationHomeworkSetCommentsActivity.MSG_TOGGLE_VISIBILITY;
        // arg1 is 2 when the height shrank and 1 otherwise, which includes an unchanged height.
        message.arg1 = h < oldh ? 2 : 1;
        activity.visibilityHandler.sendMessage(message);
    }
}
