/*
 * Close button handler for PrimaryTeacherSetModuleUnitActivity. It logs a unit-selector close
 * event tagged with the current subject id, then finishes the activity without setting a result.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class ModuleUnitCloseClickListener implements View.OnClickListener {

    final PrimaryTeacherSetModuleUnitActivity activity;

    ModuleUnitCloseClickListener(PrimaryTeacherSetModuleUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_selectUnit_close_click", new String[]{HomeworkDataStore.getInstance().getSubjectId()});
        activity.finish();
    }
}
