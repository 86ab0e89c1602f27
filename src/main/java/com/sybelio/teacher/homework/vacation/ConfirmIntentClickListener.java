/*
 * Opens the confirm page from the vacation web view page and carries over the extras of the intent
 * given at construction.
 */
package com.sybelio.teacher.homework.vacation;

import android.content.Intent;
import android.view.View;

class ConfirmIntentClickListener implements View.OnClickListener {

    final PrimaryTeacherVacationHomeworkCommonWebviewActivity activity;
    final Intent intent;

    ConfirmIntentClickListener(PrimaryTeacherVacationHomeworkCommonWebviewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // A fresh intent targets the confirm page; putExtras(Intent) copies only the stored
        // intent's extras, not its component or action.
        Intent intent = new Intent(activity, TeacherVacationHomeworkConfirmActivity.class);
        intent.putExtras(this.intent);
        activity.startActivity(intent);
    }
}
