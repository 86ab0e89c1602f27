/*
 * Handles taps on one student row's voice icon, remembering the row's holder, record and position
 * captured at bind time.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.view.View;

import com.sybelio.teacher.homework.expanding.report.data.ReportData;

class PlayButtonClickListener implements View.OnClickListener {

    final ReportStudentAdapter.StudentItemHolder holder;
    final ReportData.Summary.StudentRecord item;
    final int position;

    PlayButtonClickListener(ReportStudentAdapter.StudentItemHolder holder, ReportData.Summary.StudentRecord data, int position) {
        this.holder = holder;
        this.item = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sends the record's current checked flag, which is true when the row shows the pause
        // icon, along with its position and voice file.
        holder.adapter.startPlaying(item.checked, position, item.voiceFile);
    }
}
