/*
 * Hosts either the student list or one video's detail, chosen by which extra the start intent
 * carries, and places the chosen fragment in the container view.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BaseActivity;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;

import java.util.ArrayList;

/*******************************************************************************
 * 功能描述：用来显示详情或列表fragment
 ******************************************************************************/
public class TeacherExpandingReportContentActivity extends BaseActivity {
    /**
     * Student mode: the records travel as a Serializable ArrayList under the studentList key.
     */
    public static void startWithStudents(Context context, ArrayList<ReportData.Summary.StudentRecord> studentList) {
        Intent intent = new Intent(context, TeacherExpandingReportContentActivity.class);
        intent.putExtra("studentList", studentList);
        context.startActivity(intent);
    }

    /**
     * Detail mode: the video travels under the app key, so it must be Serializable.
     */
    public static void startWithDetail(Context context, ReportData.Video video) {
        Intent intent = new Intent(context, TeacherExpandingReportContentActivity.class);
        intent.putExtra("app", video);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_expanding_report_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        ArrayList<ReportData.Summary.StudentRecord> result = (ArrayList<ReportData.Summary.StudentRecord>) intent.getSerializableExtra("studentList");
        // A non-null studentList selects the overall fragment. Otherwise the app extra is read as
        // a video, so an intent with neither extra passes null to the detail fragment.
        if (result != null) {
            Fragment fragment = TeacherExpandingReportOverallFragment.newInstance(result);
            // replace swaps out any fragment already in the container rather than stacking a new
            // one.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            Fragment fragment = TeacherExpandingReportDetailFragment.newInstance((ReportData.Video) intent.getSerializableExtra("app"));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
