/*
 * Reload callback for the middle school nation page. markPackages passes the kept packages,
 * together with the texts of the checked tab and sub-tab, to markSelectedPackages and gives the
 * result to the adapter.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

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
                checkedText(activity.tabGroup), checkedText(activity.subTabGroup)));
        }
    }

    /**
     * With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no view and the
     * text is the empty string; a checked child that is not a TextView also gives the empty
     * string.
     */
    private static String checkedText(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked instanceof TextView ? ((TextView) checked).getText().toString() : "";
    }
}
