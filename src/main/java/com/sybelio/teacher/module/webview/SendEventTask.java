/*
 * Posts the parameterless event 1067 through EventCenter, printing and dropping any exception; the
 * fragment reference is never read.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.app.EventCenter;

class SendEventTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    SendEventTask(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        try {
            EventCenter.post(new EventCenter.Event(1067));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
