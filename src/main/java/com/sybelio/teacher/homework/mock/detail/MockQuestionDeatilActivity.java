/*
 * Shows the class's answers to one question as a grid of names, with the data and logic held in
 * the presenter this activity creates. initView wires the header, the two head texts and the grid,
 * and sets the presenter's adapter on the grid before it hands over the intent's params. Grid taps
 * go straight to the presenter, which calls back through showTitle, showTip and showDialog.
 * However the answer dialog is closed, the presenter is told to clear the tapped name's selection.
 */
package com.sybelio.teacher.homework.mock.detail;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.homework.mock.detail.contract.Contract;
import com.sybelio.teacher.homework.mock.detail.presenter.AnswerListPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;

/**
 * 模考题目详情: the class's answers to one question, opened from the page with its params
 * ("key_load_params"). Tapping a name shows that student's answer.
 */
public class MockQuestionDeatilActivity extends MVPActivity<Contract.Presenter, Contract.View2>
        implements Contract.View2, AdapterView.OnItemClickListener, TeacherCommonHeaderView.HeaderClickListener {

    private TextView titleText;
    private TextView tipText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mock_question_detail_layout;
    }

    @NonNull
    @Override
    protected Contract.Presenter createPresenter() {
        return new AnswerListPresenter(this);
    }

    @NonNull
    @Override
    protected Contract.View2 createMvpView() {
        // The activity is its own view, so the presenter's calls land on the fields set in
        // initView.
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        TeacherCommonHeaderView header = findView(R.id.mock_activity_header_top);
        header.setTitle("答题详情");
        header.setClickListener(this);
        titleText = findView(R.id.mock_head_info_title);
        tipText = findView(R.id.mock_head_info_content);
        GridView gridView = findView(R.id.mock_student_detail_grid);
        gridView.setAdapter(presenter.getAdapter());
        gridView.setOnItemClickListener(this);
        // A missing extra gives null params, which are passed on as they are.
        presenter.loadParams(getIntent().getStringExtra("key_load_params"));
    }

    @Override
    public void onHeaderClick(int which) {
        // Only the left header button acts, and it closes the screen.
        if (which == TeacherCommonHeaderView.CLICK_LEFT) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemClick(parent, view, position, id);
    }

    @Override
    public void showTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void showTip(boolean show) {
        tipText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDialog(String title, String answer) {
        CountdownDialog dialog = TeacherDialogs.createSingleButtonDialog(this, title, answer,
                new AlertDialogFactory.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        presenter.clearSelection();
                    }
                }, "知道了", true);
        // The button and a cancel of the dialog both clear the selection, so no name stays marked
        // after its answer has gone.
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                presenter.clearSelection();
            }
        });
        dialog.show();
    }
}
