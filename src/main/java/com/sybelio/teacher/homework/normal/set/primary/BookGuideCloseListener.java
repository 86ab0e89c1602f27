/*
 * Closes the first guide overlay of the book-and-unit screen and goes on to the second one,
 * working through the activity's package-visible guide field and method.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class BookGuideCloseListener implements View.OnClickListener {

    final PrimaryTeacherSetBookAndUnitActivity activity;

    BookGuideCloseListener(PrimaryTeacherSetBookAndUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hides the first guide and then shows the second, so the guides appear in sequence.
        activity.guideOneStub.setVisibility(View.GONE);
        activity.showGuideTwo();
    }
}
