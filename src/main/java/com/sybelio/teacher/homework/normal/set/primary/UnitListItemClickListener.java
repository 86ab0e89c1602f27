/*
 * Handles a tap on a unit row in PrimaryTeacherSetUnitActivity. For a position inside unitList, it
 * marks that unit selected in the adapter, returns the unit's id with RESULT_OK, finishes the
 * activity, logs the click, and dispatches event 1040 carrying the unit object.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class UnitListItemClickListener implements AdapterView.OnItemClickListener {

    final PrimaryTeacherSetUnitActivity activity;

    UnitListItemClickListener(PrimaryTeacherSetUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With five units, positions 0 to 4 act and any other position is ignored.
        if (position >= 0 && position < activity.unitList.size()) {
            activity.unitAdapter.setSelectedUnitId(((PrimaryUnit) activity.unitList.get(position)).getmUnitId());
            activity.unitAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("key_unit_id", ((PrimaryUnit) activity.unitList.get(position)).getmUnitId());
            // The caller reads the chosen unit id from key_unit_id.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // finish() only schedules the close, so the log and the event dispatch below still run
            // in this call.
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_selectUnit_unit_click", new String[]{HomeworkDataStore.getInstance().getSubjectId()});
            EventCenter.dispatch(new EventCenter.Event(1040, activity.unitList.get(position)));
        }

    }
}
