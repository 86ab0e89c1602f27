/*
 * Page where a teacher sets an integral reward for one student. The TeacherSetAwardsView reports
 * plus and minus steps and chosen values to this activity as its AwardsListener. The activity
 * forwards them to SetAwardsPresenter. The presenter answers through the SetAwardsView methods: it
 * sets the value, enables the two buttons, updates the cost text, toggles the header confirm
 * action, shows toasts, and shows or hides a progress dialog while submitting.
 */
package com.sybelio.teacher.homework.vacation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.vacation.view.SetAwardsView;
import com.sybelio.teacher.homework.vacation.presenter.SetAwardsPresenter;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSetAwardsView;
import com.sybelio.teacher.view.ToastUtils;

/**
 * 假期作业->奖励学豆页
 *
 */
public class TeacherVacationHomeworkSetAwardsActivity extends MyBaseActivity
        implements SetAwardsView,TeacherSetAwardsView.AwardsListener{


    private TeacherCommonHeaderView headerView;
    private TextView studentNameView;
    private TeacherSetAwardsView awardsView;
    private TextView costView;
    private Dialog progressDialog;

    /**
     * The presenter is created after initViews, so any callback made during parseIntent finds the
     * views already assigned.
     */
    SetAwardsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_layout_vacation_homework_set_awards);
        initViews();

        presenter = new SetAwardsPresenter(this);
        presenter.parseIntent(getIntent());
    }

    private void initViews(){
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_set_awards_title);
        headerView.setTitle("奖励学豆");
        headerView.setOnHeaderClickListener(new SetAwardsHeaderListener(this));
        headerView.setRightText("确定");
        studentNameView = (TextView) findViewById(R.id.teacher_vacation_homework_student_name);
        awardsView = (TeacherSetAwardsView) findViewById(R.id.teacher_vacation_homework_set_awards);
        // The value starts at 0 with minus off and plus on, so the first step can only raise it.
        // Typing is disabled, which leaves the step buttons and value picks as the only input.
        awardsView.setAwardsNumber(0);
        awardsView.setAddEnabled(true);
        awardsView.setMinusEnabled(false);
        awardsView.setListener(this);
        awardsView.setInputEnabled(false);
        costView = (TextView) findViewById(R.id.teacher_vacation_homework_intergal_cost);
    }

    @Override
    public void setSubmitEnabled(boolean enabled){
        if (!isFinishing() && headerView != null){
            // Enables or disables the header's right-hand confirm text.
            headerView.setRightEnabled(enabled);
        }
    }

    @Override
    public void setCostText(SpannableString spannableString){
        if (!isFinishing() && costView != null){
            costView.setText(spannableString);
        }
    }

    @Override
    public void setAwardsValue(int intergal){
        if (!isFinishing() && awardsView != null) {
            awardsView.setAwardsNumber(intergal);
        }
    }

    /**
     * Order matters: decreaseEnabled drives decrease and increaseEnabled drives increase.
     */
    @Override
    public void setAwardsSwitches(boolean decreaseEnabled,boolean increaseEnabled){
        if (!isFinishing() && awardsView != null) {
            // Each button's state is set independently, so the presenter can disable both at once.
            awardsView.setMinusEnabled(decreaseEnabled);
            awardsView.setAddEnabled(increaseEnabled);
        }
    }

    @Override
    public void showToast(String s) {
        if (!isFinishing()) {
            ToastUtils.makeText(s,0).show();
        }
    }

    /**
     * 学豆数量加减回调方法
     * @param view
     * @param step
     */
    @Override
    public void onStepClick(View view,int step) {
        if (!isFinishing() && presenter != null) {
            // The step is passed on unchanged. This activity does no range checking of its own.
            presenter.onStepClick(step);
        }
    }

    /**
     * 学豆选中回调
     * @param awardValue
     */
    @Override
    public void onValueChanged(int awardValue) {
        if (!isFinishing() && presenter != null) {
            // Value picks also go to the presenter without any local checking.
            presenter.onValueChanged(awardValue);
        }

    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // The dialog is built once and reused on later submits. The isShowing check stops a
            // second showProgress from calling show again.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(this, "正在提交数据...");
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setStudentName(String name){
        if (!isFinishing() && studentNameView != null) {
            studentNameView.setText(name);
        }
    }

}
