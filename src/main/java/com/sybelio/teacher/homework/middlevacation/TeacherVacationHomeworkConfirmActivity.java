/*
 * Collects the target classes, start date and end date for publishing vacation homework, and
 * submits them through a ConfirmPresenter. onCreate binds the views and gives the presenter the
 * launch Intent; the presenter then fills the class grid and date texts through showClazzList,
 * setStartTime and setEndTime. Tapping a date field opens a DatePickDialog seeded from the
 * presenter's times, and the chosen date comes back through the start or end pick callback.
 * Tapping confirm calls presenter.submit, and the presenter answers through showLoading,
 * hideLoading, showToast and showReportDialog.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.homework.middlevacation.view.ConfirmView;
import com.sybelio.teacher.homework.middlevacation.presenter.ConfirmPresenter;
import com.sybelio.teacher.module.date.DateFormatUtil;
import com.sybelio.teacher.module.date.DatePickDialog;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.MulitSelectGridView;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * @Description:发布假期作业
 */
public class TeacherVacationHomeworkConfirmActivity extends MyBaseActivity implements View.OnClickListener, ConfirmView {

    private TeacherCommonHeaderView header;
    private View confirmView;
    private MulitSelectGridView clazzListView;
    private TextView startTimeView;
    private TextView endTimeView;

    /**
     * Built on the first showLoading call and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Reports soft keyboard changes to the SoftKeyBoardStatusListener that is registered at the
     * end of initViews.
     */
    private SoftKeyBoardSatusView rootView;
    ScrollView scrollView;

    ConfirmPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_middle_vacation_homework_confirm);

        initViews();

        presenter = new ConfirmPresenter(this);
        presenter.parseIntent(getIntent());
    }

    private void initViews() {
        rootView = (SoftKeyBoardSatusView) findViewById(R.id.teacher_vh_root_view);
        scrollView = (ScrollView) findViewById(R.id.teacher_vh_scroll_view);

        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vh_confirm_header_layout);
        header.setTitleText("布置作业");
        header.setOnHeaderClickListener(new HeaderBackListener2(this));

        startTimeView = (TextView) findViewById(R.id.teacher_vacation_homework_start_time);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.teacher_vacation_homework_end_time);
        endTimeView.setOnClickListener(this);

        confirmView = findViewById(R.id.teacher_vh_confirm_text);
        confirmView.setOnClickListener(this);

        clazzListView = (MulitSelectGridView) findViewById(R.id.teacher_vh_clazz_list_layout);
        clazzListView.setLabel("布置班级:");

        rootView.setSoftKeyBoardListener(new SoftKeyBoardStatusListener(this));
    }

    @Override
    public void onClick(View v) {
        // The two date fields and the confirm text register this activity as their click listener,
        // and each click is dispatched here by view id.
        switch (v.getId()) {
            case R.id.teacher_vacation_homework_start_time:
                // The start picker opens at the value returned by getSelectedTime, formatted with
                // DATE_PATTERN, while the end picker opens at the presenter's current end time.
                DatePickDialog startDatePickDialog = new DatePickDialog(this, DateFormatUtil.format(getSelectedTime(), DateFormatUtil.DATE_PATTERN), true);
                startDatePickDialog.setDatePickCallback(startPickCallback);
                break;
            case R.id.teacher_vacation_homework_end_time:
                DatePickDialog endDatePickDialog = new DatePickDialog(this, DateFormatUtil.format(presenter.getEndTime(), DateFormatUtil.DATE_PATTERN), true);
                endDatePickDialog.setDatePickCallback(endPickCallback);
                break;
            case R.id.teacher_vh_confirm_text:
                // Submission is handed entirely to the presenter, and this activity only reacts to
                // the callbacks that follow.
                presenter.submit();
                break;
        }
    }

    /**
     * 开始时间：上次选择的时间在可选范围内时取它，否则取最早可选时间
     */
    private long getSelectedTime() {
        // Both bounds are strict. With a minimum of 100 and a maximum of 200, a selected time of
        // 150 gives 150, 200 gives 100, and 100 gives 100 through the fallback, so any value on
        // either bound falls back to the minimum.
        return (presenter.getSelectedStartTime() > presenter.getMinStartTime() && presenter.getSelectedStartTime() < presenter.getMaxStartTime()) ? presenter.getSelectedStartTime() : presenter.getMinStartTime();
    }

    /**
     * Both callbacks are built in field initialisers, which run before onCreate. Each receives
     * this activity and is reused by every picker it opens.
     */
    private DatePickDialog.DatePickCallback startPickCallback = new StartTimePickCallback(this);

    private DatePickDialog.DatePickCallback endPickCallback = new EndTimePickCallback(this);

    @Override
    public void onBackPressed() {
        // Back always calls finish directly instead of running super.onBackPressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of every resume and pause of this page, and the two calls are kept paired
        // across onResume and onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void showClazzList(ArrayList<TeacherClassDetail> list) {
        if (!isFinishing() && clazzListView != null) {
            clazzListView.setClassList(list);
        }
    }

    @Override
    public void setStartTime(String startTime) {
        if (!isFinishing() && startTimeView != null) {
            startTimeView.setText(startTime);
        }
    }

    @Override
    public void setEndTime(String endTime) {
        if (!isFinishing() && endTimeView != null) {
            endTimeView.setText(endTime);
        }
    }

    @Override
    public void showLoading() {
        if (!isFinishing()) {
            // The dialog is created once and then reused, and show is skipped when it is already
            // up, so repeated calls do not stack dialogs.
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交数据...");
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        // A hide before any showLoading, or while the dialog is already hidden, does nothing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        // A null or empty message produces no toast.
        if (!isFinishing() && !StringUtils.isEmpty(message)) {
            ToastUtil.makeText(message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showReportDialog(final String tip) {
        // The dialog's two buttons, for viewing the report and for returning home, go to
        // ReportDialogViewListener and HomeDialogListener, each of which receives this activity.
        DialogUtil.createDialog(this, "", tip,
                new ReportDialogViewListener(this), new HomeDialogListener(this), false, "查看报告", "返回首页", R.layout.teacher_dialog_normal).show();
    }
}
