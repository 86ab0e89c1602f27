/*
 * Selects a fixed tab on the check-homework screen's header when run, which lets the selection be
 * deferred.
 */
package com.sybelio.teacher.homework.normal.check.primary;

class SelectPageRunnable implements Runnable{
    private final PrimaryTeacherCheckHomeworkActivity activity;
    private final int position;

    /**
     * The position is fixed when the runnable is created, but headerSlidingTab is read only when
     * run() executes.
     */
    SelectPageRunnable(PrimaryTeacherCheckHomeworkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.headerSlidingTab
                .selectTab(position);
    }
}
