/*
 * Action that ClazzItemClickListener hands to showConfirmDialog. It opens
 * PrimaryTeacherHomeworkInfoActivity with the current section id under key_subject, then finishes
 * the class-selection activity, so that activity is closed once the new one starts.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class OpenHomeworkInfoRunnable2 implements Runnable {
    final ClazzItemClickListener listener;

    OpenHomeworkInfoRunnable2(ClazzItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.activity, PrimaryTeacherHomeworkInfoActivity.class);
        intent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
        listener.activity.startActivity(intent);
        listener.activity.finish();
    }
}
