/*
 * Runnable that calls the term view web fragment's reload when it runs.
 */
package com.sybelio.teacher.homework.termfinal;

/**
 * Sends the fragment's question JSON to its page again, on the UI thread.
 */
class TermViewRefreshTask implements Runnable {
    /**
     * Held only to call reload on it when the runnable runs.
     */
    final TeacherTermViewWebViewFragment fragment;

    TermViewRefreshTask(TeacherTermViewWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
