/*
 * Wraps the fragment's onReload as a Runnable, so it can be handed to anything that runs one, such
 * as a Handler.
 */
package com.sybelio.teacher.homework.goal.junior;

/**
 * Reloads the goal homework page; once it has loaded again the fragment sends its start data for
 * the current mode.
 */
class RefreshPageRunnable implements Runnable {
    final JuniorTeacherSetGoalHomeworkFragment fragment;

    RefreshPageRunnable(JuniorTeacherSetGoalHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onReload();
    }
}
