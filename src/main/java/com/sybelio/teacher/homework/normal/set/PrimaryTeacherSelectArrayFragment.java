/*
 * Shows homework content items for a selected book and unit in a ListView, with the book name and
 * the unit text above it. onViewCreated builds the header and the list, then passes the fragment
 * as both view interfaces to PrimaryHomeworkSetPresenter2 and calls requestData. The presenter
 * reports back through the show methods, and most of them return early when the fragment is not
 * added. Later resumes and refresh() call resetRequest. Event 1068 or header code 0 closes the
 * presenter. The presenter and dialog fields are package-private so the listener classes in this
 * package can reach them.
 */
package com.sybelio.teacher.homework.normal.set;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherHomeworkObjectMixedAdapter;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ErrorInfoCallback;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.HomeworkUnitView;
import com.sybelio.teacher.homework.normal.set.presenter.HomeworkSetPresenter;
import com.sybelio.teacher.homework.normal.set.primary.presenter.PrimaryHomeworkSetPresenter2;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherSelectArrayFragment extends Fragment implements View.OnClickListener, EventCenter.EventListener, ErrorInfoCallback, HomeworkUnitView, TeacherCommonHeaderView.HeaderClickListener {

    private String phase = "";

    private ListView listView;

    private TeacherCustomErrorInfoView errorView;
    private TextView bookNameView;
    private TextView contentNameView;
    private TeacherCommonHeaderView headerView;
    private TeacherHomeworkObjectMixedAdapter adapter;

    /**
     * Set in onViewCreated, so it is null before the view exists; refresh() and onEvent check for
     * that. It is package-private so RetryClickListener can call requestData on it.
     */
    HomeworkSetPresenter presenter;
    /**
     * Holds the confirm dialog last built by showDialog. The dismiss listeners close it through
     * this field.
     */
    Dialog dialog;

    /**
     * Stays false until the first onResume, which runs after the initial requestData in
     * onViewCreated.
     */
    private boolean hasResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phase = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
        EventCenter.register(1068, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_select_array_homework, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first one reset the request, because requestData in onViewCreated
        // already covers the first.
        if (hasResumed) {
            presenter.resetRequest();
        }
        hasResumed = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_select_array_homework);
        headerView.setTitle("布置作业");
        headerView.setSegmentLineVisible(false);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setClickListener(this);
        listView = (ListView) view.findViewById(R.id.teacher_homework_do_list);
        errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_select_array_common_error);
        bookNameView = (TextView) view.findViewById(R.id.teacher_select_array_homework_book_name);
        contentNameView = (TextView) view.findViewById(R.id.teacher_select_array_content_name);
        final View update = view.findViewById(R.id.teacher_update_book_unit);
        update.setOnClickListener(this);
        adapter = new TeacherHomeworkObjectMixedAdapter(getActivity());
        listView.setAdapter(adapter);
        // The fragment fills both view interfaces the presenter reports to, and the fragment
        // arguments are passed through.
        presenter = new PrimaryHomeworkSetPresenter2(getActivity(), this, this, getArguments());
        headerView.setVisibility(View.VISIBLE);
        presenter.requestData();
    }

    @Override
    public void onHeaderClick(int code) {
        switch (code) {
            // Only header code 0 is handled, by closing the presenter; other codes are ignored.
            case 0:
                presenter.close();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_update_book_unit: // 修改单元
                presenter.openSetBookAndUnit();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Skipped unless the fragment is added, so callbacks that arrive after detach don't touch
        // the views.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            headerView.setTitle(message);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void showDialog(String message, String action, Runnable runnable) {
        // Closes any dialog still on screen, so only one confirm dialog shows and the field always
        // points to it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // DismissRunnableListener dismisses the dialog and then runs the Runnable; DismissListener
        // only dismisses it.
        dialog = TeacherDialogs.createConfirmDialog(
                getActivity(), "", message,
                new DismissRunnableListener(this, runnable),
                new DismissListener(this), false, action, "取消");
        dialog.show();
    }

    @Override
    public void showToast(String kname) {
        if (isAdded()) {
            // Despite the method name, the text goes into the book name view rather than a toast.
            bookNameView.setText(kname);
        }
    }

    @Override
    public void showProgress(String unit, int hours) {
        if (isAdded()) {
            StringBuffer buffer = new StringBuffer(unit);
            // With unit "Unit 2" and hours 3, the text becomes "Unit 2  已选3个课时". With hours 0 or
            // less, only the unit shows.
            if (hours > 0) {
                buffer.append("  ").append("已选").append(hours).append("个课时");
            }
            final SpannableString spannableString = new SpannableString(buffer.toString());
            // The style span covers only the unit part, characters 0 to unit.length(), so the hour
            // text keeps the view's default look.
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.PrimaryTeacherHomeworkContentTextStyle),
                    0, unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentNameView.setText(spannableString);
        }
    }

    @Override
    public void showUnitProgress(String phase, List<TeacherHomeworkUnitProgressBean> selectedUnitList) {

    }

    @Override
    public void showData(Object data) {
        if (isAdded()) {
            // A null or empty list hides the list and shows the empty-content message with its
            // title hidden. The adapter keeps its old items.
            if (data == null || ((ArrayList) (data)).size() <= 0) {
                listView.setVisibility(View.GONE);
                errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
                errorView.getInfoView().setText("暂无内容，请更换教材或单元");
                errorView.getTitleView().setVisibility(View.GONE);
            } else {
                ArrayList homeworkObjects = (ArrayList) data;
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
                listView.setVisibility(View.VISIBLE);
                // Any non-null data is treated as an ArrayList and handed to the adapter as a
                // whole.
                adapter.setItems(homeworkObjects);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoState errorInfoState, String message) {
        if (isAdded()) {
            errorView.setStateWithMessage(errorInfoState, message);
            // Only the ERROR state makes the error view a retry target that calls requestData.
            // LOADING and the other states drop the click listener. The list is shown only in
            // states other than ERROR and LOADING.
            if (errorInfoState == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
                listView.setVisibility(View.GONE);
                errorView.setOnClickListener(new RetryClickListener(this));
            } else if (errorInfoState == TeacherCustomErrorInfoView.ErrorInfoState.LOADING) {
                listView.setVisibility(View.GONE);
                errorView.setOnClickListener(null);
            } else {
                listView.setVisibility(View.VISIBLE);
                errorView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        presenter.unregisterEvents();
        EventCenter.unregister(1068, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // The null check covers an event that arrives before onViewCreated has created the
        // presenter.
        if (event.code == 1068 && presenter != null) {
            presenter.close();
        }
    }

    public void refresh() {
        // Public way to reload; it does nothing until the presenter exists.
        if (presenter != null) {
            presenter.resetRequest();
        }
    }
}
