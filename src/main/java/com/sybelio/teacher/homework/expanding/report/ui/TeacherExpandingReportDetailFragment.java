/*
 * Shows which students fall under a video's tasks. The video arrives through the fragment
 * arguments under the app key. Once the views are found, bindDetail fills up to two task blocks:
 * the first lists the students of group 0, and the second lists group 1's students split across at
 * most two student types. A video with no groups shows only the error text. Name lists come from
 * the list's toString, rewritten by formatNames.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import java.util.List;

/*******************************************************************************
 * 功能描述：反馈加练视频任务详情
 ******************************************************************************/

public class TeacherExpandingReportDetailFragment extends BaseFragment implements TeacherCommonHeaderView.HeaderClickListener {
    private TextView task1StudentsText;
    private TextView task1NameText;
    private TextView task2Question1StudentsText;
    private TextView task2Question1Text;
    private TextView task2Question2StudentsText;
    private TextView task2Question2Text;
    private TextView task2NameText;
    private TextView errorText;
    private RelativeLayout task2Layout;
    private RelativeLayout task1Layout;

    /**
     * Stores the video in the arguments so it is kept when the fragment is recreated.
     */
    public static Fragment newInstance(ReportData.Video video) {
        TeacherExpandingReportDetailFragment fragment = new TeacherExpandingReportDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("app", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not applied from a
        // container.
        return inflater.inflate(R.layout.teacher_fragment_expanding_report_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findChildView(view, R.id.layout_title);
        headerView.setTitle(getString(R.string.expanding_report_show_list));
        headerView.setClickListener(this);

        task1Layout = (RelativeLayout) findChildView(view, R.id.rl_task_1);
        task2Layout = (RelativeLayout) findChildView(view, R.id.rl_task_2);
        task1NameText = (TextView) findChildView(view, R.id.tv_report_task_1_name);
        errorText = (TextView) findChildView(view, R.id.tv_report_list_error);
        task1StudentsText = (TextView) findChildView(view, R.id.tv_report_task_1_students);
        task2NameText = (TextView) findChildView(view, R.id.tv_report_task_2_name);
        task2Question1Text = (TextView) findChildView(view, R.id.tv_report_task_2_question_1);
        task2Question1StudentsText = (TextView) findChildView(view, R.id.tv_report_task_2_question_1_students);
        task2Question2Text = (TextView) findChildView(view, R.id.tv_report_task_2_question_2);
        task2Question2StudentsText = (TextView) findChildView(view, R.id.tv_report_task_2_question_2_students);
        // Binding runs only after every view field is looked up, because bindDetail writes to
        // them.
        bindDetail((ReportData.Video) getArguments().getSerializable("app"));
        StatisticsHelper.logSimple("m_GE1tB3eZ", "EXtraHW_report_single_list_show");
    }

    @Override
    public void onHeaderClick(int clickType) {
        // Type 0 closes the hosting activity; other types are ignored.
        if (clickType == 0) {
            getActivity().finish();
        }
    }

    private void bindDetail(ReportData.Video video) {
        // Null or empty groups show the error text, hide both task blocks and return early.
        if (video.students == null || video.students.size() == 0) {
            errorText.setVisibility(View.VISIBLE);
            task1Layout.setVisibility(View.GONE);
            task2Layout.setVisibility(View.GONE);
            return;
        }
        // From here the list holds at least one group, so group 0 always fills the first block.
        errorText.setVisibility(View.GONE);
        if (video.students.size() > 0) {
            task1Layout.setVisibility(View.VISIBLE);
            ReportData.Video.VideoStudentGroup students = video.students.get(0);
            task1NameText.setText(students.name);
            // A group with null or empty names shows the no-data text in place of names.
            if (students.studentNames == null || students.studentNames.size() == 0) {
                task1StudentsText.setText(R.string.expanding_report_no_data);
            } else {
                String names = formatNames(students.studentNames.toString());
                task1StudentsText.setText(names);
            }
        }
        // The second block is made visible only when a second group exists.
        if (video.students.size() > 1) {
            task2Layout.setVisibility(View.VISIBLE);
            ReportData.Video.VideoStudentGroup students = video.students.get(1);
            task2NameText.setText(students.name);
            List<ReportData.Video.VideoStudentGroup.StudentType> studentTypes = students.studentTypes;
            // Null student types leave the question texts of the second block untouched; with one
            // type, only the first question is filled.
            if (studentTypes != null) {
                if (studentTypes.size() > 0) {
                    // The type's name goes into its question text and its student names go below
                    // it, with the same no-data rule as the first block.
                    ReportData.Video.VideoStudentGroup.StudentType studentType = studentTypes.get(0);
                    task2Question1Text.setText(studentType.typeName);
                    if (studentType.studentNames == null || studentType.studentNames.size() == 0) {
                        task2Question1StudentsText.setText(R.string.expanding_report_no_data);
                    } else {
                        String names = formatNames(studentType.studentNames.toString());
                        task2Question1StudentsText.setText(names);
                    }
                }
                if (studentTypes.size() > 1) {
                    ReportData.Video.VideoStudentGroup.StudentType studentType = studentTypes.get(1);
                    task2Question2Text.setText(studentType.typeName);
                    if (studentType.studentNames == null || studentType.studentNames.size() == 0) {
                        task2Question2StudentsText.setText(R.string.expanding_report_no_data);
                    } else {
                        String names = formatNames(studentType.studentNames.toString());
                        task2Question2StudentsText.setText(names);
                    }
                }
            }
        }
    }

    /**
     * Turns a List.toString result into a display string. Brackets are removed and each comma
     * becomes the enumeration comma, keeping the space after it, so "[Ann, Bo]" becomes "Ann、 Bo".
     * Commas or brackets inside a name are changed the same way.
     */
    private String formatNames(String name) {
        return name.replace("[", "").replace("]", "").replace(",", "、");
    }
}
