/*
 * Moves from the class picker popup to the homework info screen. It passes the current section id
 * from HomeworkDataStore as the subject extra and then closes the popup.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class OpenHomeworkInfoRunnable implements Runnable {
    final PrimarySelectClazzPopActivity activity;

    OpenHomeworkInfoRunnable(PrimarySelectClazzPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, PrimaryTeacherHomeworkInfoActivity.class);
        intent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
        activity.startActivity(intent);
        // finish follows startActivity, so the popup is replaced by the new screen.
        activity.finish();
    }
}
