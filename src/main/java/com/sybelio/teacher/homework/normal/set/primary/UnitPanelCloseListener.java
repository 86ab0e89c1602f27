package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class UnitPanelCloseListener implements View.OnClickListener {

    final PrimaryTeacherSetBookAndUnitActivity activity;

    UnitPanelCloseListener(PrimaryTeacherSetBookAndUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Last guide step: hides the second guide and shows nothing further.
        activity.guideTwoStub.setVisibility(View.GONE);
    }
}
