/*
 * Tab click handler for PrimaryTeacherUnitSelectActivity. A tap on a different tab stores the new
 * selectedIndex before the refresh calls, so they read the new tab.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;
import android.widget.AdapterView;

class UnitSelectTabClickListener implements AdapterView.OnItemClickListener {

    final PrimaryTeacherUnitSelectActivity activity;

    UnitSelectTabClickListener(PrimaryTeacherUnitSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With selectedIndex 2, tapping position 2 again leaves the units and the current
        // selection untouched.
        if (activity.selectedIndex != position) {
            activity.selectedIndex = position;
            activity.refreshUnits();
            activity.clearSelection();
            activity.refreshSubItems();
        }

    }
}
