/*
 * Click handler that asks the attendance presenter of a MockFinishSituationFragment to reload
 * attendance, reading the fragment's class and exam ids at click time.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.view.View;

import com.sybelio.teacher.homework.mock.secondpage.contract.AttendanceContract;

class FinishSituationRetryListener implements View.OnClickListener {
    final MockFinishSituationFragment fragment;

    FinishSituationRetryListener(MockFinishSituationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((AttendanceContract.Presenter) fragment.presenter).loadAttendance(fragment.clazzId, fragment.examId);
    }
}
