/*
 * Lets the teacher choose an award for one student. SetAwardsPresenter reads the intent and drives
 * this view through setters for the student name, cost text, selected item, item state and confirm
 * button. TeacherSetAwardsView reports taps and count changes, and this activity forwards them to
 * the presenter. The picker starts at position 0 with items and custom entry disabled and
 * clear-selection on, until the presenter changes it. A single loading dialog is created lazily
 * and reused for submits.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.middlevacation.presenter.SetAwardsPresenter;
import com.sybelio.teacher.homework.middlevacation.view.SetAwardsView;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSetAwardsView;
import com.sybelio.teacher.view.ToastUtil;

public class TeacherVacationHomeworkSetAwardsActivity extends MyBaseActivity implements SetAwardsView,
        TeacherSetAwardsView.OnAwardsListener {

    SetAwardsPresenter presenter;

    private TeacherCommonHeaderView header;
    private TextView studentNameView;
    private TeacherSetAwardsView awardsView;
    private TextView costView;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The presenter is created after initViews so the fields its callbacks write to are
        // already assigned.
        presenter = new SetAwardsPresenter(this);
        presenter.parseIntent(getIntent());
    }

    private void initViews() {
        // The layout must be inflated before any findViewById lookup below.
        setContentView(R.layout.teacher_layout_middle_vacation_homework_set_awards);

        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_set_awards_title);
        header.setCenterText("\u5956\u52b1\u5b66\u8c46");
        header.setOnHeaderClickListener(new BackClickListener(this));
        header.setRightText("\u786e\u5b9a");

        studentNameView = (TextView) findViewById(R.id.teacher_vacation_homework_student_name);
        awardsView = (TeacherSetAwardsView) findViewById(R.id.teacher_vacation_homework_set_awards);
        // Starting picker state: first position selected, selection clearable, items and custom
        // entry disabled; setAwardsState later changes the item and clear flags.
        awardsView.setSelectedPosition(0);
        awardsView.setClearSelection(true);
        awardsView.setItemEnabled(false);
        awardsView.setOnAwardsListener(this);
        awardsView.setCustomEnabled(false);
        costView = (TextView) findViewById(R.id.teacher_vacation_homework_intergal_cost);
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        if (isFinishing()) {
            return;
        }
        if (header != null) {
            // The header's right text, set in initViews, acts as the confirm button.
            header.setRightEnabled(enable);
        }
    }

    @Override
    public void setCostText(SpannableString homeworkTitle) {
        if (isFinishing()) {
            return;
        }
        if (costView != null) {
            costView.setText(homeworkTitle);
        }
    }

    @Override
    public void setSelectedAward(int position) {
        if (isFinishing()) {
            return;
        }
        if (awardsView != null) {
            awardsView.setSelectedPosition(position);
        }
    }

    @Override
    public void setAwardsState(boolean enable, boolean clear) {
        if (isFinishing()) {
            return;
        }
        if (awardsView != null) {
            awardsView.setItemEnabled(enable);
            // Item enabling and selection clearing are always updated together.
            awardsView.setClearSelection(clear);
        }
    }

    @Override
    public void showToast(String info) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.makeText(info, 0).show();
    }

    @Override
    public void onAwardClick(View view, int position) {
        if (isFinishing()) {
            return;
        }
        // The awards listener is registered in initViews before presenter is assigned, so this
        // check covers events arriving in between.
        if (presenter != null) {
            presenter.onAwardClick(position);
        }
    }

    @Override
    public void onAwardCountChanged(int position) {
        if (isFinishing()) {
            return;
        }
        if (presenter != null) {
            presenter.onAwardCountChanged(position);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // Created once and reused; the isShowing check keeps repeated calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, "\u6b63\u5728\u63d0\u4ea4\u6570\u636e...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setStudentName(String studentName) {
        if (isFinishing()) {
            return;
        }
        if (studentNameView != null) {
            studentNameView.setText(studentName);
        }
    }

}
