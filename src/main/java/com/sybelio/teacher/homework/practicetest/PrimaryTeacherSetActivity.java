/*
 * Final set-up step for a test: shows the chosen classes, the time length and the start and end
 * times, and submits the paper. initViews binds the views before PaperConfirmPresenter is created
 * and handed the intent, so the PaperSetView callbacks it makes can find them. The presenter then
 * feeds text through the show methods and raises dialogs for the end-time check and for messages.
 * Taps on the two time fields ask the presenter to pick a time, and the set button submits.
 */
package com.sybelio.teacher.homework.practicetest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.practicetest.contract.PaperSetView;
import com.sybelio.teacher.homework.practicetest.paperflow.PaperConfirmPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class PrimaryTeacherSetActivity extends MyBaseActivity implements View.OnClickListener, PaperSetView {

    private TeacherCommonHeaderView header;
    private TextView clazzListView;
    private TextView timeLengthView;
    private TextView startTimeView;
    private TextView endTimeView;
    PaperConfirmPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priamry_teacher_layout_set_paper);
        initViews();
        presenter = new PaperConfirmPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_set_paper_title);
        header.setTitle("布置专项测试");
        header.setClickListener(new SetActivityHeaderListener(this));
        clazzListView = (TextView) findViewById(R.id.primary_teacher_set_paper_clazz_list);
        timeLengthView = (TextView) findViewById(R.id.primary_teacher_set_paper_time_length);
        startTimeView = (TextView) findViewById(R.id.primary_teacher_paper_start_time_text);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.primary_teacher_paper_end_time_text);
        endTimeView.setOnClickListener(this);
        // The set button is the only control that submits; its tap reaches submitPaper through
        // onClick.
        findViewById(R.id.primary_teacher_select_paper_set).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.primary_teacher_paper_start_time_text:
                // presenter is assigned in onCreate before the views can receive a tap, so the two
                // time cases call it without a null check.
                presenter.pickTime(PaperConfirmPresenter.TYPE_START);
                break;
            case R.id.primary_teacher_paper_end_time_text:
                presenter.pickTime(PaperConfirmPresenter.TYPE_END);
                break;
            case R.id.primary_teacher_select_paper_set:
                if (presenter != null) {
                    presenter.submitPaper();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty info shows -- in place of the class list; the three show methods below follow the
     * same rule for their own fields.
     */
    @Override public void showClazzNames(String info) {
        if (isFinishing() || clazzListView == null) return;
        if (StringUtils.isEmpty(info)) {
            clazzListView.setText("--");
        } else {
            clazzListView.setText(info);
        }
    }

    @Override public void showTimeLength(String info) {
        if (isFinishing() || timeLengthView == null) return;
        if (StringUtils.isEmpty(info)) {
            timeLengthView.setText("--");
        } else {
            timeLengthView.setText(info);
        }
    }

    @Override public void showStartTime(String info) {
        if (isFinishing() || startTimeView == null) return;
        if (StringUtils.isEmpty(info)) {
            startTimeView.setText("--");
        } else {
            startTimeView.setText(info);
        }
    }

    @Override public void showEndTime(String info) {
        if (isFinishing() || endTimeView == null) return;
        if (StringUtils.isEmpty(info)) {
            endTimeView.setText("--");
        } else {
            endTimeView.setText(info);
        }
    }

    /**
     * Buttons "重新设置" and "保持不变" map to SetActivityDefaultEndTimeListener and SetActivityCustomEndTimeListener.
     * Nothing is shown while presenter is null.
     */
    @Override public void showEndTimeConfirm(String info) {
        if (isFinishing() || presenter == null) return;
        TeacherDialogs.createConfirmDialogWithStyle(this, "", info,
                new SetActivityDefaultEndTimeListener(this), new SetActivityCustomEndTimeListener(this),
                true, "重新设置", "保持不变", R.layout.teacher_dialog_normal).show();
    }

    @Override public void showMessage(String info, String buttonLabel) {
        if (isFinishing() || presenter == null) return;
        // A single-button dialog with an empty title, whose label comes from the caller and whose
        // button is bound to SetActivityEmptyListener.
        TeacherDialogs.createSingleButtonDialog(this, "", info,
                new SetActivityEmptyListener(this), buttonLabel, false).show();
    }

    @Override public void showSaveResult(String info) {
        // Save results appear as a short toast; an empty text shows nothing.
        if (isFinishing() || StringUtils.isEmpty(info)) return;
        CustomToast.showToast(info, Toast.LENGTH_SHORT).show();
    }

    /**
     * The isFinishing check makes repeat calls no-ops; onDestroy unregisters again for a destroy
     * without finish. While presenter is null, finish does nothing.
     */
    @Override public void finish() {
        if (isFinishing() || presenter == null) return;
        presenter.unregisterEvents();
        super.finish();
    }

    @Override protected void onDestroy() {
        if (presenter != null) presenter.unregisterEvents();
        super.onDestroy();
    }
}
