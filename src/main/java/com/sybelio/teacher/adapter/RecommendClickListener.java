/*
 * Forwards a tap on a homework row's recommend label to the adapter's listener, passing that
 * item's recommendUrl; nothing happens when no listener is set.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;

class RecommendClickListener implements View.OnClickListener {
    final HomeworkInfoAdapter adapter;
    final PrimaryTeacherHomeworkInfo info;

    RecommendClickListener(HomeworkInfoAdapter homeworkInfoAdapter, PrimaryTeacherHomeworkInfo homeworkInfo) {
        adapter = homeworkInfoAdapter;
        info = homeworkInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onRecommendClick(info.recommendUrl);
        }
    }
}
