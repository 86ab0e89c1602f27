package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.R;

class LoadTimeoutTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    LoadTimeoutTask(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        // Runs after a timer. If rendering hasn't finished, it sets loadFailed, which makes
        // RenderFinishedTask skip, and shows the timeout error.
        if (!fragment.isRenderFinished) {
            fragment.loadFailed = true;
            fragment.errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            fragment.showLoadResult(false, "页面加载超时，请点击重新加载");
        }
    }
}
