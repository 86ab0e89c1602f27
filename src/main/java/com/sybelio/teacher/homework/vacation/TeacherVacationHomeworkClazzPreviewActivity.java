/*
 * Shows a class's vacation homework preview: a header, a book row with a change link, a list, a
 * bottom set bar, an error view and an empty notice. VacationPreviewPresenter receives the launch
 * Intent and drives the screen through the view callbacks implemented here. Each callback returns
 * early when the Activity is finishing or its view is missing. Clicks go to listener objects that
 * receive this Activity. A RESULT_OK result with request code 1001 is handed to the presenter as
 * the chosen book.
 */
package com.sybelio.teacher.homework.vacation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.homework.vacation.callback.HomeworkListView;
import com.sybelio.teacher.homework.vacation.callback.PreviewContentView;
import com.sybelio.teacher.homework.vacation.callback.BottomControlView;
import com.sybelio.teacher.homework.vacation.model.VacationContentItem;
import com.sybelio.teacher.homework.vacation.presenter.VacationPreviewPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherVacationHomeworkClazzPreviewActivity extends MyBaseActivity implements ErrorViewListener, BottomControlView, HomeworkListView,
        PreviewContentView {

    private TeacherCommonHeaderView headerView;
    private RelativeLayout topInfoLayout;
    private TextView bookNameView;
    private TextView bookChangeView;
    private TeacherScrollDisableListView listView;
    private LinearLayout bottomControl;
    private LinearLayout setLayout;
    private TeacherCustomErrorInfoView errorInfoView;
    private TextView nullInfoView;

    /**
     * Null until onCreate creates it, hence the null checks in onActivityResult, finish and
     * onDestroy.
     */
    VacationPreviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_vacation_homework_common_layout);
        // Views are bound before the presenter gets the Intent; a callback made while its field
        // was still null would be dropped by its guard.
        initViews();
        presenter = new VacationPreviewPresenter(this);
        presenter.handleIntent(getIntent());
        // Removed again in finish and onDestroy.
        presenter.registerEventListeners();
    }

    private void initViews() {
        this.headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_title);
        this.headerView.setClickListener(new ClazzPreviewBackListener(this));
        this.topInfoLayout = (RelativeLayout) findViewById(R.id.teacher_vacation_homework_top_info);
        this.bookNameView = (TextView) findViewById(R.id.teacher_vacation_homework_book_name);
        this.bookChangeView = (TextView) findViewById(R.id.teacher_vacation_homework_book_change);
        this.bookChangeView.setOnClickListener(new ClazzPreviewBookChangeClickListener(this));
        this.listView = (TeacherScrollDisableListView) findViewById(R.id.teacher_vacation_homework_list);
        this.bottomControl = (LinearLayout) findViewById(R.id.teacher_vacation_homework_bottom_control);
        this.setLayout = (LinearLayout) findViewById(R.id.teacher_vacation_homework_set_layout);
        this.setLayout.setOnClickListener(new ClazzPreviewSetClickListener(this));
        this.errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
        this.nullInfoView = (TextView) findViewById(R.id.teacher_vacation_null_info);
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState errorState, int errorImageId, String errorMsg) {
        // Guards like this turn a late presenter callback into a no-op once the Activity is
        // finishing or the view was never bound.
        if (isFinishing() || null == errorInfoView) {
            return;
        }
        // -1 keeps the current image.
        if (errorImageId != -1) {
            errorInfoView.setErrorImageResource(errorImageId);
        }

        // An empty message leaves the old text and the retry listener as they were, but the state
        // is still applied.
        if (!StringUtils.isEmpty(errorMsg)) {
            errorInfoView.setErrorText(errorMsg);
            errorInfoView.setOnErrorClickListener(new ClazzPreviewActionClickListener(this));
        }
        errorInfoView.setErrorState(errorState);
    }

    @Override
    public void setBottomControlVisibility(int visibility) {
        if (isFinishing() || null == bottomControl) {
            return;
        }
        bottomControl.setVisibility(visibility);
    }

    @Override
    public void setContentAdapter(BaseAdapter adapter) {
    }

    @Override
    public void setListAdapter(BaseAdapter adapter) {
        if (isFinishing() || null == listView) {
            return;
        }
        // The list becomes visible as soon as an adapter arrives.
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setContentVisibility(int visibility) {
    }

    @Override
    public void setEmptyNoticeVisibility(int visibility) {
        if (isFinishing() || null == nullInfoView || null == listView) {
            return;
        }
        nullInfoView.setVisibility(visibility);
        // Notice and list are kept mutually exclusive: showing the notice hides the list, and any
        // other value shows the list.
        if (visibility == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if (isFinishing() || null == topInfoLayout) {
            return;
        }
        topInfoLayout.setVisibility(visibility);
    }

    @Override
    public void setClazzTitle(String name) {
        // An empty name keeps the current header title.
        if (isFinishing() || null == headerView || StringUtils.isEmpty(name)) {
            return;
        }
        headerView.setTitle(name);
    }

    @Override
    public void setContentList(ArrayList<VacationContentItem> itemList) {
    }

    @Override
    public void setSelectedBookText(SpannableString title) {
        // An empty title leaves the book row as it was instead of showing a blank row.
        if (isFinishing() || null == bookNameView || StringUtils.isEmpty(title.toString())) {
            return;
        }
        bookNameView.setVisibility(View.VISIBLE);
        bookNameView.setText(title);
    }

    @Override
    public void setWeekListVisibility(int visibility) {
    }

    @Override
    public void showContentMessage(String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1001 reaches the presenter; every result still
        // goes to the default handling.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (null != presenter) {
                    presenter.onBookSelected(data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        if (null != presenter) {
            // Pairs with registerEventListeners in onCreate.
            presenter.unregisterEventListeners();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Only the listeners: a changed book is announced by finish() alone.
        if (null != presenter) {
            presenter.removeEventListeners();
        }
        super.onDestroy();
    }

}
