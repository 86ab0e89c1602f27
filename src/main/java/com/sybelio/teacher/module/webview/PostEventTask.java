/*
 * Posts event 1007 carrying the page's raw event string through EventCenter; the stored fragment
 * reference is never read.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.app.EventCenter;

class PostEventTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String eventData;

    PostEventTask(TeacherCommonWebViewFragment fragment1, String eventData) {
        fragment = fragment1;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        EventCenter.post(new EventCenter.Event(1007, eventData));
    }
}
