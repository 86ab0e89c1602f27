package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * Opens the term-review class picker, which leads on to the term-review start screen with the
 * chosen classes, only when "name" is exactly "final". Any other name, or bad JSON, is silently
 * ignored.
 */
class TermReviewFinalLaunchTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    TermReviewFinalLaunchTask(TeacherCommonWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (StringUtils.isEqual(new JSONObject(this.json).optString("name"), "final")) {
                Intent intent = new Intent(this.fragment.getActivity(), PrimarySelectClazzActivity.class);
                intent.putExtra("is_termreview", true);
                this.fragment.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
