/*
 * Runnable that calls the homework fragment's reload when it runs.
 */
package com.sybelio.teacher.homework.termfinal;

/**
 * Sends the fragment's question JSON to its page again, on the UI thread.
 */
class ReloadPageRunnable implements Runnable {
    /**
     * Held only to call reload on it when the runnable runs.
     */
    final MiddleTeacherTermFinalHomeworkFragment fragment;

    ReloadPageRunnable(MiddleTeacherTermFinalHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
