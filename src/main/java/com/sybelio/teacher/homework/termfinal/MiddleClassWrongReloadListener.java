/*
 * Reload callback for the middle school class page; its markPackages passes the kept package list
 * through markSelectedPackages and hands the result to the adapter.
 */
package com.sybelio.teacher.homework.termfinal;

/**
 * Back on the class wrong-question page: marks the packages again by what the cart now holds.
 */
class MiddleClassWrongReloadListener extends WrongPackageReloadListener<TeacherMidddleClassWrongActivity> {

    MiddleClassWrongReloadListener(TeacherMidddleClassWrongActivity activity) {
        super(activity);
    }

    @Override
    void markPackages() {
        // Does nothing until both the list and the adapter exist, for example when a reload
        // answers before the first load.
        if (activity.packageList != null && activity.listAdapter != null) {
            activity.listAdapter.setItems(activity.markSelectedPackages(activity.packageList));
        }
    }
}
