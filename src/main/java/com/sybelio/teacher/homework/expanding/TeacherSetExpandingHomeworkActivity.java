/*
 * A confirmation screen for assigning extracurricular homework, acting as the passive view of
 * HomeworkConfirmPresenter. onCreate inflates the layout and wires the views, then the presenter's
 * init reads the intent extras and can fill the class list and date text at once. Taps on the
 * date, the submit button and class rows become pickDate, submit and toggleClazz calls. The
 * presenter drives feedback through toasts and through loading and result dialogs that share one
 * dialog field. View updates are skipped once the activity is finishing.
 */
package com.sybelio.teacher.homework.expanding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.expanding.contract.HomeworkConfirmContract;
import com.sybelio.teacher.homework.expanding.presenter.HomeworkConfirmPresenterImpl;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;

public class TeacherSetExpandingHomeworkActivity extends MVPActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        HomeworkConfirmContract.HomeworkConfirmView {
    private TextView timeView;
    private ListView clazzList;
    private TextView submitButton;
    private TeacherCommonHeaderView headerView;
    /**
     * Shared by the loading and result dialogs; only the dialog created last is referenced.
     */
    private Dialog dialog;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createConfirmPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createConfirmView();
    }

    @NonNull
    protected HomeworkConfirmContract.HomeworkConfirmPresenter createConfirmPresenter() {
        return new HomeworkConfirmPresenterImpl(this);
    }

    @NonNull
    protected HomeworkConfirmContract.HomeworkConfirmView createConfirmView() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        CustomToast.showToast(msg).show();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (clazzList != null && !isFinishing()) {
            clazzList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDateText(String text) {
        if (timeView != null && !isFinishing()) {
            timeView.setText(text);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (!isFinishing()) {
            // Dismisses whatever dialog is still referenced, so repeated calls replace the
            // previous dialog instead of stacking them.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = TeacherDialogs.createLoadingDialog(this, msg);
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses whichever dialog the field holds, and only while it is showing; the reference
        // itself is kept.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showResultDialog(String message, int iconRes, String title, String hint, AlertDialogFactory.OnButtonClickListener onSure, AlertDialogFactory.OnButtonClickListener onCancel) {
        if (isFinishing()) {
            return;
        }
        dialog = TeacherDialogs.createCustomDialog(this, onSure, onCancel, DialogPriority.MEDIUM, title, hint, message, iconRes);
        // The result dialog closes only through its buttons, since outside touches and the back
        // key are disabled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_set_expanding_homework_layout);
        // initViews runs before init, because setAdapter and setDateText silently skip their
        // update while clazzList or timeView is still null.
        initViews();
        ((HomeworkConfirmContract.HomeworkConfirmPresenter) presenter).init(getIntent().getExtras());
    }

    private void initViews() {
        timeView = (TextView) findViewById(R.id.teacher_set_expanding_homework_time);
        clazzList = (ListView) findViewById(R.id.teacher_set_expanding_homework_clazz_list);
        submitButton = (TextView) findViewById(R.id.teacher_go_set_homework);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_expanding_homework_title);
        headerView.setTitle("确认布置");
        headerView.setClickListener(new SetHomeworkHeaderListener(this));
        timeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clazzList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive with no presenter are ignored.
        if (presenter == null) {
            return;
        }
        // Only the submit button and the date view are dispatched here; header clicks go to
        // SetHomeworkHeaderListener.
        switch (v.getId()) {
            case R.id.teacher_go_set_homework:
                ((HomeworkConfirmContract.HomeworkConfirmPresenter) presenter).submit();
                break;
            case R.id.teacher_set_expanding_homework_time:
                ((HomeworkConfirmContract.HomeworkConfirmPresenter) presenter).pickDate();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row index goes unchanged to toggleClazz, which owns the class selection.
        if (presenter == null) {
            return;
        }
        ((HomeworkConfirmContract.HomeworkConfirmPresenter) presenter).toggleClazz(position);
    }
}
