/*
 * Lays out a list screen for vacation homework on the common layout, with that layout's top info
 * bar hidden. onCreate binds the views, creates a DayDetailPresenter, passes it the launch Intent
 * and calls loadData. The presenter fills the screen through setTitle, showList,
 * setBottomControlVisibility and showError. The set button and the error retry go to listeners
 * that receive this activity, and finish releases the presenter before closing.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.PageView;
import com.sybelio.teacher.homework.middlevacation.view.DayDetailBottomView;
import com.sybelio.teacher.homework.middlevacation.view.DayDetailErrorView;
import com.sybelio.teacher.homework.middlevacation.view.DayDetailListView;
import com.sybelio.teacher.homework.middlevacation.presenter.DayDetailPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

public class TeacherVacationHomeworkDayDetailActivity extends MyBaseActivity implements PageView, DayDetailListView, DayDetailBottomView, DayDetailErrorView {

    private TeacherCommonHeaderView header;
    private TeacherScrollDisableListView listView;
    private TeacherCustomErrorInfoView errorInfoView;

    private LinearLayout bottomControlLayout;
    private LinearLayout setLayout;

    /**
     * Created after initViews, so loadData's callbacks find the views already bound, and
     * null-checked in finish because it is unset before onCreate.
     */
    DayDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_teacher_layout_vacation_homework_common_layout);
        initViews();
        presenter = new DayDetailPresenter(this);
        presenter.parseIntent(getIntent());
        presenter.loadData();
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_title);
        header.setOnHeaderClickListener(new HeaderBackListener3(this));
        // The top info bar is hidden once here and no method in this class shows it again, so it
        // stays hidden for the life of the screen.
        RelativeLayout topInfoLayout = (RelativeLayout) findViewById(R.id.teacher_vacation_homework_top_info);
        topInfoLayout.setVisibility(View.GONE);

        // No item click listener is set on this list, so its rows only display the adapter's
        // content.
        listView = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_list);

        bottomControlLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_bottom_control);
        setLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_set_layout);
        setLayout.setOnClickListener(new SetClickListener2(this));

        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorState errorState, int resid, String errorinfo) {
        if (!isFinishing() && errorInfoView != null) {
            // -1 means there is no resource text. The retry listener is attached only when a
            // message string is given, so an error shown with resource text alone keeps whatever
            // listener the view already had.
            if (resid != -1) {
                errorInfoView.setErrorInfoRes(resid);
            }
            if (!StringUtils.isEmpty(errorinfo)) {
                errorInfoView.setErrorInfo(errorinfo);
                errorInfoView.setOnRetryClickListener(new ErrorRetryListener2(this));
            }
            errorInfoView.setErrorState(errorState);
        }
    }

    @Override
    public void setBottomControlVisibility(int visibility) {
        if (!isFinishing() && bottomControlLayout != null) {
            bottomControlLayout.setVisibility(visibility);
        }
    }

    @Override
    public void showList(BaseAdapter adapter) {
        // A null adapter is ignored, so the list keeps its previous content.
        if (!isFinishing() && listView != null && adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(String title) {
        if (!isFinishing() && header != null && !StringUtils.isEmpty(title)) {
            header.setTitleText(title);
        }
    }

    @Override
    public void finish() {
        // The presenter is released before super.finish on every finish call made on this
        // activity.
        if (presenter != null) {
            presenter.release();
        }
        super.finish();
    }


}
