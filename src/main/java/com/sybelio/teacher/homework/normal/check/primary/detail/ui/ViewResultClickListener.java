/*
 * Opens the common web view on the presenter's check-homework URL when the question tile's button
 * is tapped.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class ViewResultClickListener implements View.OnClickListener {

    final PrimaryTeacherHomeworkInfoFragment fragment;

    ViewResultClickListener(PrimaryTeacherHomeworkInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TeacherCommonWebViewActivity.class);
        // The URL is fetched from the presenter on each click rather than when the listener is
        // made.
        intent.putExtra("key_load_url", fragment.presenter.getCheckHomeworkUrl());
        // 需要隐藏标题栏
        intent.putExtra("key_show_title", 0);
        fragment.startActivity(intent);
    }
}
