/*
 * Runnable that opens PrimaryTeacherHomeworkInfoActivity from a PrimarySelectClazzActivity and
 * then finishes the caller. It passes the store's current section id under "key_subject".
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class OpenHomeworkInfoTask implements Runnable {
    final PrimarySelectClazzActivity activity;

    OpenHomeworkInfoTask(PrimarySelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent hSummaryIntent = new Intent(activity, PrimaryTeacherHomeworkInfoActivity.class);
        // The section id is read when run executes, not when the task is built.
        hSummaryIntent.putExtra("key_subject",
                                HomeworkDataStore.getInstance().getCurrentSectionId());
        activity.startActivity(hSummaryIntent);
        // finish comes after startActivity, so the info screen is launched before this screen
        // closes.
        activity.finish();
    }

}
