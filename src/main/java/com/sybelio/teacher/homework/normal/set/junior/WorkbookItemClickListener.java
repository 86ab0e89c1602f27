/*
 * Handles a tap in the workbook grid. It stores the position as the activity's selectedIndex,
 * redraws the selection, and saves the position as JSON under type_item_position.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a workbook marks it as the choice and remembers its place among the filter settings, so
 * the picker opens on it next time.
 */
class WorkbookItemClickListener implements AdapterView.OnItemClickListener {
    final JuniorTeacherSetWorkbookActivity activity;

    WorkbookItemClickListener(JuniorTeacherSetWorkbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.refreshSelection();
        // The JSON is built by hand; position 3 gives {"position":3}.
        activity.putPrefValue("type_item_position", "{\"position\":" + position + "}");
    }
}
