/*
 * Opens the homework feedback screen for the given feedback id, but only for teachers whose
 * ktwelve is PRIMARY_SCHOOL or INFANT; other teachers get no action.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryHomeworkFeedbackActivity;
import com.sybelio.utils.StringUtils;

class OpenFeedbackTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String feedbackId;

    OpenFeedbackTask(TeacherCommonWebViewFragment fragment1, String feedbackId) {
        fragment = fragment1;
        this.feedbackId = feedbackId;
    }

    @Override
    public void run() {
        // Any exception here, for example from a null teacher info or a detached fragment, is
        // swallowed, so the request does nothing.
        try {
            TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
            if (StringUtils.equals(teacherInfo.ktwelve, "PRIMARY_SCHOOL") || StringUtils.equals(teacherInfo.ktwelve, "INFANT")) {
                Intent i = new Intent(fragment.getActivity(), PrimaryHomeworkFeedbackActivity.class);
                // The id is passed unchanged, even when null or empty.
                i.putExtra("key_feedback_id", feedbackId);
                fragment.getActivity().startActivity(i);
            }
        } catch (Exception e) {

        }
    }
}
