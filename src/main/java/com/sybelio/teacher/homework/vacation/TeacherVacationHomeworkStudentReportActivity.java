/*
 * Shows a report list by reusing the shared vacation layout with its top info and bottom control
 * hidden. StudentReportPresenter is created after the views, with this activity as its view, and
 * is given the launch intent. It fills the list, the header title and the error view through this
 * activity's callbacks. Item clicks and retries go to listener objects built with this activity.
 */
package com.sybelio.teacher.homework.vacation;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.homework.vacation.callback.HighlightTextView;
import com.sybelio.teacher.homework.vacation.callback.HomeworkListView;
import com.sybelio.teacher.homework.vacation.presenter.StudentReportPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

public class TeacherVacationHomeworkStudentReportActivity extends MyBaseActivity implements ErrorViewListener, HomeworkListView, HighlightTextView {

    StudentReportPresenter presenter;

    private TeacherCommonHeaderView headerView;

    private TeacherScrollDisableListView reportListView;

    private TeacherCustomErrorInfoView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_vacation_homework_common_layout);
        initViews();
        presenter = new StudentReportPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_title);
        headerView.setClickListener(new ReportHeaderBackListener(this));
        // Only the header, the list and the error view of the shared layout are used here.
        findViewById(R.id.teacher_vacation_homework_top_info).setVisibility(View.GONE);
        findViewById(R.id.teacher_vacation_homework_bottom_control).setVisibility(View.GONE);
        reportListView = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_list);
        reportListView.setOnItemClickListener(new ReportItemClickListener(this));
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorImageId, String errorMessage) {
        if (!isFinishing() && errorView != null) {
            // An id of -1 keeps the error view's current icon.
            if (errorImageId != -1) {
                errorView.setIconBackgroundResource(errorImageId);
            }
            // The retry listener is attached only together with a non-empty message. With an empty
            // message, the previous text and listener stay in place.
            if (!StringUtils.isEmpty(errorMessage)) {
                errorView.setInfo(errorMessage);
                errorView.setRootClickListener(new ReportRetryClickListener(this));
            }
            errorView.setState(state);
        }
    }

    @Override
    public void setListAdapter(BaseAdapter adapter) {
        if (!isFinishing() && reportListView != null) {
            reportListView.setAdapter(adapter);
        }
    }

    @Override
    public void setEmptyNoticeVisibility(int visible) {
    }

    @Override
    public void setHighlightText(SpannableString title) {
        if (!isFinishing() && headerView != null) {
            // The presenter's styled text becomes the header title.
            headerView.setTitleText(title);
        }
    }

}
