/*
 * Click handler for the second and last guide overlay of the book-and-unit screen; it hides that
 * overlay through the activity's package-visible field.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class UnitGuideCloseListener implements View.OnClickListener {

    final PrimaryTeacherSetBookAndUnitActivity activity;

    UnitGuideCloseListener(PrimaryTeacherSetBookAndUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Last guide step: hides the second guide and shows nothing further.
        activity.guideTwoStub.setVisibility(View.GONE);
    }
}
