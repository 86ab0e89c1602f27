/*
 * Shows a failed load result on the fragment. It uses the generic load error text when a network
 * connection exists and the no-network text otherwise.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.network.NetworkUtils;
import com.sybelio.teacher.R;

class ShowLoadErrorTask implements Runnable {

    final TeacherCommonWebViewFragment fragment;

    ShowLoadErrorTask(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkConnected()) {
            fragment.showLoadResult(false, fragment.getString(R.string.teacher_webview_load_error));
        } else {
            fragment.showLoadResult(false, fragment.getString(R.string.teacher_error_no_network));
        }
    }
}
