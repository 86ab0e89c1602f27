/*
 * Runnable for the class selection screen that starts PrimaryTeacherHomeworkInfoActivity, then
 * finishes the class selection activity so it is removed from the back stack.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.content.Intent;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

// Opens the homework info page for the current subject and closes the class selection.
class InfantSelectClazzNavigateTask implements Runnable {
    final InfantSelectClazzActivity activity;

    InfantSelectClazzNavigateTask(InfantSelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent setIntent = new Intent(activity, PrimaryTeacherHomeworkInfoActivity.class);
        // The extra named key_subject is filled with the current section id taken from
        // HomeworkDataStore.
        setIntent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
        activity.startActivity(setIntent);
        activity.finish();
    }
}
