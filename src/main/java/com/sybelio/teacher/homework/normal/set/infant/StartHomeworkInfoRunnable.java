/*
 * Task given to the unchecked-homework confirm dialog; it opens PrimaryTeacherHomeworkInfoActivity
 * for the current section and then closes the class-selection screen.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.content.Intent;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class StartHomeworkInfoRunnable implements Runnable {
    final InfantSelectClazzItemClickListener listener;

    StartHomeworkInfoRunnable(InfantSelectClazzItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.activity, PrimaryTeacherHomeworkInfoActivity.class);
        intent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
        listener.activity.startActivity(intent);
        // Because the class-selection screen is finished, back from the info screen does not
        // return to it.
        listener.activity.finish();
    }
}
