/*
 * Opens the offline-homework sharing screen and passes it the raw message text, unparsed, under
 * "primary_offline_homework_shared_info".
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.homework.offline.PrimaryTeacherShareOfflineHomeworkActivity;

class ShareOfflineHomeworkTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    ShareOfflineHomeworkTask(TeacherCommonWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.fragment.getActivity(), PrimaryTeacherShareOfflineHomeworkActivity.class);
        // The text is not checked here, so malformed JSON goes through unchanged.
        intent.putExtra("primary_offline_homework_shared_info", this.json);
        this.fragment.startActivity(intent);
    }
}
