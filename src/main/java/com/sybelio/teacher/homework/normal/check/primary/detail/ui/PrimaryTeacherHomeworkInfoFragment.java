/*
 * Shows the class report of one homework: average score, number of finishers, a row of action
 * tiles, a habit list and a student list. onViewCreated stores the ids, passes both to the
 * presenter, clears the tile row and then starts loadReport. The presenter fills the screen
 * through the ReportView callbacks, each of which adds tiles or replaces an adapter. The click
 * listeners in this package read the fragment's context, presenter and homeworkId when a tile is
 * tapped.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.ReportContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;
import com.sybelio.teacher.homework.normal.check.primary.detail.presenter.ReportPresenterImpl;
import com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter.HomeworkDetailAdapter;
import com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter.ResultDetailAdapter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

public class PrimaryTeacherHomeworkInfoFragment extends MVPFragment<ReportContract.ReportPresenter, ReportContract.ReportView>
        implements ReportContract.ReportView {

    /**
     * Left package-private; UnfinishedClickListener reads it directly when its tile is clicked.
     */
    String homeworkId;
    private String groupId;

    private TextView averageGradeView;
    private TextView finishedNumView;

    /**
     * Row of tiles filled by showAdjustItem, showCorrectCount and showQuestionHint; it is emptied
     * in onViewCreated and by hideLoading.
     */
    private LinearLayout extendingLayout;

    private ListView habitListView;
    private View habitDividerView;
    private View habitDividerLineView;

    private ListView studentListView;

    private HomeworkDetailAdapter habitAdapter;

    private ResultDetailAdapter studentAdapter;


    public static PrimaryTeacherHomeworkInfoFragment newInstance(String homeworkId, String groupId) {
        PrimaryTeacherHomeworkInfoFragment fragment = new PrimaryTeacherHomeworkInfoFragment();
        Bundle b = new Bundle();
        b.putString("homework_id", homeworkId);
        b.putString("group_id", groupId);
        fragment.setArguments(b);
        return fragment;
    }

    @NonNull
    @Override
    protected ReportContract.ReportPresenter createPresenter() {
        return new ReportPresenterImpl(context);
    }

    @NonNull
    @Override
    protected ReportContract.ReportView createMvpView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_primary_teacher_homework_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        homeworkId = b.getString("homework_id");
        groupId = b.getString("group_id");
        // The ids must reach the presenter before loadReport at the end of this method.
        presenter.setHomeworkIds(homeworkId, groupId);

        averageGradeView = findChildView(view, R.id.tv_average_grade);
        finishedNumView = findChildView(view, R.id.tv_finished_num);

        extendingLayout = findChildView(view, R.id.ll_extending_function);
        // Starts from an empty row, so the only tiles are those added by the presenter's callbacks
        // for this load.
        extendingLayout.removeAllViews();

        habitListView = findView(R.id.lv_student_habit_list);
        habitDividerView = findView(R.id.lv_student_habit_list_divider);
        habitDividerLineView = findView(R.id.lv_student_habit_list_divider_line);
        studentListView = findView(R.id.lv_student_list);

        presenter.loadReport();
    }

    @Override
    public void showCheckState(boolean checked, String checkDate, boolean started) {

    }

    @Override
    public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state) {

    }

    @Override
    public void showAverageScore(String title) {
        // An empty or null score becomes the placeholder "--分", and any text without "分" gets it
        // appended, so indexOf below always finds it. For "85" the text becomes "85分" and the 60dp
        // size covers "85"; "85.5分" is left as is.
        if (TextUtils.isEmpty(title)) {
            title = "--分";
        }
        if (!title.contains("分")) {
            title = title.concat("分");
        }
        SpannableString ss = new SpannableString(title);
        //字体变化
        ss.setSpan(new AbsoluteSizeSpan(60, true), 0, title.indexOf("分"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        averageGradeView.setText(ss);
    }

    @Override
    public void showLevel(int count) {
        // For count 3 the label reads "3人完成"; the value is shown as given, including zero.
        String sb = count + "人完成";
        finishedNumView.setText(sb);
    }

    @Override
    public void showLoadError(String errorMessage) {
        CustomToast.showToast(errorMessage).show();
    }

    @Override
    public void showAdjustItem(int unfixedCount, boolean isAdjust, boolean isVIP) {
        // isAdjust and isVIP are passed on as the listener's includeUnchecked and includeOthers
        // flags; each call appends a new tile.
        addExpandingItem(unfixedCount, "未完成",
                "催促", new UnfinishedClickListener(this, isAdjust, isVIP));
    }

    /**
     * Inflates one tile of fixed width and height with a left margin, fills the title, count and
     * button text, and appends it to the tile row.
     */
    private void addExpandingItem(int count, String title, String buttonText, View.OnClickListener onClickListener) {
        View child = LayoutInflater.from(context).inflate(R.layout.layout_homework_result_detail_expanding, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.primary_teacher_report_tab_width),
                context.getResources().getDimensionPixelSize(R.dimen.primary_teacher_report_tab_height)
        );
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.radiobtn_margin);

        TextView titleView = findChildView(child, R.id.tv_extending_title);
        TextView countView = findChildView(child, R.id.tv_expending_left);
        TextView optionView = findChildView(child, R.id.tv_expending_right);

        //标题
        titleView.setText(title);

        //count个数的显示,count后缀是XX人
        String lastString = count + "人";
        // Colors every character but the trailing "人": for count 12 the text is "12人" and the span
        // covers indexes 0 to 2, the digits "12".
        SpannableString ss = new SpannableString(lastString);
        ss.setSpan(new ForegroundColorSpan(0xFFFF6802), 0, lastString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countView.setText(ss);

        //动作开放
        optionView.setText(buttonText);
        optionView.setOnClickListener(onClickListener);
        extendingLayout.addView(child, params);
    }

    @Override
    public void showCorrectCount(int unfixedCount, boolean isAdjust, boolean isVIP) {
        // Unlike showAdjustItem, the listener gets homeworkId now, so it keeps the value the field
        // held when the tile was added.
        addExpandingItem(unfixedCount, "未订正",
                "催促", new UrgeCorrectClickListener(this, homeworkId, isAdjust, isVIP));
    }

    @Override
    public void showQuestionHint(boolean showView, String questionText) {
        // Builds the same tile layout as addExpandingItem, but with margins on both sides and the
        // question text in place of a count.
        View child = LayoutInflater.from(context).inflate(R.layout.layout_homework_result_detail_expanding, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.primary_teacher_report_tab_width),
                context.getResources().getDimensionPixelSize(R.dimen.primary_teacher_report_tab_height));
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.radiobtn_margin);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.radiobtn_margin);

        TextView titleView = findChildView(child, R.id.tv_extending_title);
        TextView countView = findChildView(child, R.id.tv_expending_left);
        TextView optionView = findChildView(child, R.id.tv_expending_right);

        titleView.setText("作业内容");
        countView.setText(questionText);
        optionView.setText("查看");
        // INVISIBLE keeps the button's space in the tile, so the layout does not shift when it is
        // hidden; its click listener is set either way.
        optionView.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
        extendingLayout.addView(child, params);

        optionView.setOnClickListener(new ViewResultClickListener(this));
    }

    @Override
    public void showMembers(boolean showViewedButton, List<StudentDetailResponse.StudentRecord> members) {
        // A new adapter replaces any previous one on every call.
        studentAdapter = new ResultDetailAdapter(context);
        studentAdapter.setItems(members);
        //是否显示查看订正入口
        studentAdapter.setShowCorrection(showViewedButton);
        // The adapter's detail URL comes from getDetailUrl(), not from the homeworkId field.
        studentAdapter.setDetailUrl(presenter.getDetailUrl());
        studentListView.setAdapter(studentAdapter);
    }

    @Override
    public void hideLoading() {
        // Clears all tiles; the null check covers calls made before onViewCreated has found the
        // row.
        if (extendingLayout != null) {
            extendingLayout.removeAllViews();
        }
    }

    @Override
    public void setListVisibility(int visibility) {
        if (!isDetached()) {
            habitListView.setVisibility(visibility);
            habitDividerView.setVisibility(visibility);
            habitDividerLineView.setVisibility(visibility);
        }
    }

    @Override
    public void showItems(List<StudentDetailResponse.SymptomInfo> symptomInfos, String homeworkId, String groupId) {
        if (!isDetached()) {
            // The log uses this fragment's own homeworkId field together with the groupId
            // argument, while the adapter below receives both ids from the arguments.
            StatisticsHelper.logWithArgs("m_6s9azxGx", "habit_diagnosis_load", new String[]{this.homeworkId, groupId});
            habitAdapter = new HomeworkDetailAdapter(context);
            habitAdapter.setIds(homeworkId, groupId);
            habitAdapter.setItems(symptomInfos);
            habitListView.setAdapter(habitAdapter);
        }
    }

    /**
     * Asks the student adapter for the row at position 1 with no recycled view or parent.
     * showMembers must have run first, since studentAdapter is null until then.
     */
    public View getStudentHeaderView() {
        return studentAdapter.getView(1, null, null);
    }

    public ListView getStudentList() {
        return studentListView;
    }

}
