/*
 * Opens a finished student's answer details in a web view when their score row is tapped. The
 * listener reads the student at its stored position in the adapter's details list and logs a
 * statistics event with that student's userId. It then starts TeacherCommonWebViewActivity with
 * the student's report URL and a title built from the name.
 */
package com.sybelio.teacher.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

 class ScoreItemClickListener implements View.OnClickListener {
     final PaperScoreAdapter adapter;
     final int position;

     ScoreItemClickListener(PaperScoreAdapter paperScoreAdapter, int i) {
         adapter = paperScoreAdapter;
         position = i;
     }

     @Override
     public void onClick(View view) {
         // Returns without doing anything when the list or the entry at this position is null.
         if (adapter.details == null || adapter.details.get(position) == null) {
             return;
         }
         String[] args = new String[1];
         args[0] = "" + adapter.details.get(position).userId;
         StatisticsHelper.logWithArgs("m_dpBtuYUI38", "report_o2oHW_stu_list_click", args);
         Intent intent = new Intent(adapter.context, TeacherCommonWebViewActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("key_load_url", adapter.details.get(position).personReportUrl);
         bundle.putInt("key_show_title", 0);
         // userName must be non-null, because concat is called on it. The title is the name
         // followed by a fixed suffix.
         bundle.putString("key_title", adapter.details.get(position).userName.concat("答题详情"));
         intent.putExtras(bundle);
         adapter.context.startActivity(intent);
     }
 }
