/*
 * Opens the common web view activity for one student record when its row is clicked. It passes the
 * record's report URL, a title built from the student name and a show-title flag of 0 in a Bundle,
 * and takes the context from the owning row's adapter.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class AnswerDetailClickListener implements View.OnClickListener{
    final ResultDetailAdapter.StudentResultItem owner;
    final StudentDetailResponse.StudentRecord answerData;

    AnswerDetailClickListener(ResultDetailAdapter.StudentResultItem studentResultItem,StudentDetailResponse.StudentRecord d){
        this.owner = studentResultItem;
        this.answerData = d;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.adapter.context, TeacherCommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", answerData.personReportUrl);
        bundle.putInt("key_show_title", 0);
        // The title is the student name with a fixed suffix appended.
        bundle.putString("key_title", answerData.studentName.concat("答题详情"));
        intent.putExtras(bundle);
        owner.adapter.context.startActivity(intent);
    }
}
