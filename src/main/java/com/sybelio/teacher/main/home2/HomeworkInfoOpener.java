/*
 * Runnable that opens the primary homework info screen from the owner's context, passing the
 * owner's teacher subject as key_subject, both read when run executes.
 */
package com.sybelio.teacher.main.home2;

import android.content.Intent;

import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class HomeworkInfoOpener implements Runnable {
    final MainPagePresenter owner;

    HomeworkInfoOpener(MainPagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, PrimaryTeacherHomeworkInfoActivity.class);
        intent.putExtra("key_subject", owner.teacherInfo.subject);
        owner.context.startActivity(intent);
    }
}
