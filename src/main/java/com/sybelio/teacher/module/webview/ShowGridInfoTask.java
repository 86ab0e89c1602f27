/*
 * Opens the grid-info screen and passes it the raw message text, unparsed, as "json_info".
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.module.gridview.TeacherShowGridInfoActivity;

class ShowGridInfoTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    ShowGridInfoTask(TeacherCommonWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.fragment.getActivity(), TeacherShowGridInfoActivity.class);
        // No parsing happens here, so any text, even malformed JSON, is passed on.
        intent.putExtra("json_info", this.json);
        this.fragment.startActivity(intent);
    }
}
