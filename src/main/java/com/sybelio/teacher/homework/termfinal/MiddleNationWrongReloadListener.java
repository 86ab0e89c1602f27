package com.sybelio.teacher.homework.termfinal;

/**
 * Back on the nation wrong-question page: marks the packages again by what the cart now holds,
 * with the checked tab and sub-tab.
 */
class MiddleNationWrongReloadListener extends WrongPackageReloadListener<TeacherMidddleNationWrongActivity> {

    MiddleNationWrongReloadListener(TeacherMidddleNationWrongActivity activity) {
        super(activity);
    }

    @Override
    void markPackages() {
        if (activity.packageList != null && activity.listAdapter != null) {
            activity.listAdapter.setItems(activity.markSelectedPackages(activity.packageList,
                MiddleNationWrongLoadListener.checkedText(activity.tabGroup), MiddleNationWrongLoadListener.checkedText(activity.subTabGroup)));
        }
    }
}
