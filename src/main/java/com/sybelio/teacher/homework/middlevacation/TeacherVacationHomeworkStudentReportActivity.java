/*
 * Shows report rows for a class in a shared vacation-homework layout, with its top info and bottom
 * control hidden. StudentReportPresenter reads the intent and calls back setAdapter,
 * setReportTitle and showError. Header clicks go to ReportBackListener and row clicks to
 * ReportItemClickListener, both bound to this activity. A non-empty retry text in showError
 * installs ReportRetryListener on the error view.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.PageView;
import com.sybelio.teacher.homework.middlevacation.presenter.StudentReportPresenter;
import com.sybelio.teacher.homework.middlevacation.view.ClazzPreviewListView;
import com.sybelio.teacher.homework.middlevacation.view.ErrorInfoView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

public class TeacherVacationHomeworkStudentReportActivity extends MyBaseActivity implements PageView,
        ClazzPreviewListView, ErrorInfoView {

    StudentReportPresenter presenter;

    private TeacherCommonHeaderView header;
    private TeacherScrollDisableListView listView;
    private TeacherCustomErrorInfoView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        presenter = new StudentReportPresenter(this);
        // Created after initViews so the header, list and error view exist before the presenter
        // calls back.
        presenter.parseIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.teacher_layout_vacation_homework_common_layout);
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_title);
        header.setOnHeaderClickListener(new ReportBackListener(this));

        // The shared layout's top info and bottom control are not used on this screen.
        findViewById(R.id.teacher_vacation_homework_top_info).setVisibility(View.GONE);
        findViewById(R.id.teacher_vacation_homework_bottom_control).setVisibility(View.GONE);

        listView = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_list);
        listView.setOnItemClickListener(new ReportItemClickListener(this));

        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
    }

    @Override
    public void showError(ErrorState state, int resId, String retryString) {
        if (isFinishing()) {
            return;
        }
        if (errorView != null) {
            // -1 means no message resource is given, so the error view's current text is kept.
            if (resId != -1) {
                errorView.setErrorInfo(resId);
            }

            // Without retry text no retry listener is installed; the error view keeps whatever it
            // had before.
            if (!StringUtils.isEmpty(retryString)) {
                errorView.setErrorInfo(retryString);
                errorView.setOnRetryClickListener(new ReportRetryListener(this));
            }
            // The state is applied last, after the message and listener are in place.
            errorView.setState(state);
        }
    }

    @Override
    public void setAdapter(BaseAdapter listAdapter) {
        if (isFinishing()) {
            return;
        }
        if (listView != null) {
            // Unlike the list screen, the adapter is passed on without a null check or refresh
            // call.
            listView.setAdapter(listAdapter);
        }
    }

    @Override
    public void setTipText(int resId) {
    }

    @Override
    public void setReportTitle(SpannableString title) {
        if (isFinishing()) {
            return;
        }
        if (header != null) {
            // The report title is shown as the header's center text, not in a separate view.
            header.setCenterText(title);
        }
    }

}
