/*
 * Hosts the mock-exam home page: a subject and class filter header above a pull-to-refresh exam
 * list. On view creation it wires the list to the presenter's adapter, shows the loading state and
 * asks the presenter to load classes. The presenter then drives the header and list through the
 * MockExamView methods here. List gestures, item taps and filter changes are passed back to the
 * presenter, which is cast from the inherited presenter field each time.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkSelectHeadView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 模拟考试首页显示。
 */

public class MockExamFirstPageFragment extends MVPFragment implements AdapterView.OnItemClickListener,
        MockExamFirstPageContract.MockExamView,
        PrimaryTeacherHomeworkSelectHeadView.FilterCallback, LoadStateListener {

    private PrimaryTeacherHomeworkSelectHeadView headSelectView;

    private TeacherPullToRefrushFrameLayout pullRefreshLayout;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return createExamPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getMockExamView();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_fragment_layout_homework_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headSelectView = (PrimaryTeacherHomeworkSelectHeadView) view.findViewById(R.id.primary_teacher_homework_head_select);
        headSelectView.setListener(this);
        // The header stays hidden until onRefresh shows it after the class list has loaded.
        headSelectView.setVisibility(View.GONE);
        headSelectView.setStateInfoVisibility(View.GONE);
        headSelectView.setSubjectLabel("选择学科");
        headSelectView.setClassLabel("选择班级");

        pullRefreshLayout = (TeacherPullToRefrushFrameLayout) view.findViewById(R.id.primary_teacher_homework_list);
        pullRefreshLayout.setRefreshListener(this);
        // The list shows the presenter's adapter, which ExamListResultCallback fills after each
        // successful exam load.
        pullRefreshLayout.setAdapter(((MockExamFirstPageContract.MockExamPresenter) presenter).getAdapter());
        pullRefreshLayout.addLoadMoreFooter();
        pullRefreshLayout.setOnItemClickListener(this);
        // The list stays in the loading state until the presenter reports a result.
        pullRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);

        ((MockExamFirstPageContract.MockExamPresenter) presenter).loadClazzes();
    }

    /**
     * Puts the list area into its loading state; the presenter calls this before the class
     * request.
     */
    @Override
    public void showLoading() {
        pullRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    }

    @Override
    public void setClassOptions(List<NameAndId> classes) {
        // Guarded by isAdded, so the header is not touched when the fragment is not attached to
        // its activity.
        if (isAdded()) {
            headSelectView.setClassOptions(classes);
        }
    }

    @Override
    public void setSubjectOptions(List<NameAndId> subjects) {
        if (isAdded()) {
            headSelectView.setSubjectOptions(subjects);
        }
    }

    @Override
    public void setClassLabel(String className) {
        if (isAdded()) {
            headSelectView.setClassLabel(className);
        }
    }

    @Override
    public void showDialog(String msg) {
        // Single-button notice used for banned exams, showing the presenter's ban reason or its
        // fallback text.
        CountdownDialog dialog = TeacherDialogs.createSingleButtonTitleDialog(context, msg, new AlertDismissCallback(this), null, true);
        dialog.setLayoutId(R.layout.teacher_dialog_single_alert);
        dialog.setPositiveText("我知道了");
        dialog.show();
    }

    @Override
    public void setSubjectLabel(String subject) {
        if (isAdded()) {
            headSelectView.setSubjectLabel(subject);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (isAdded()) {
            pullRefreshLayout.setErrorImage(R.drawable.teacher_exception_image_0);
            pullRefreshLayout.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            // Retrying here starts over from loadClazzes, because this path is taken when the
            // class list itself failed.
            pullRefreshLayout.setErrorClickListener(new RetryClickListener(this));
        }
    }

    @Override
    public void onRefresh() {
        // The presenter calls this once the class list has loaded, which is when the filter header
        // first becomes visible.
        if (isAdded()) {
            headSelectView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    protected MockExamFirstPageContract.MockExamPresenter createExamPresenter() {
        return new MockExamFirstPagePresenter(context);
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoState state, String msg) {
        if (isAdded()) {
            pullRefreshLayout.showError(state, msg);
            // Success ends the refresh; any other state shows the error image and makes a tap on
            // the list layout reload the exams.
            if (state == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS) {
                pullRefreshLayout.completeRefresh();
            } else {
                pullRefreshLayout.setErrorImage(R.drawable.teacher_exception_image_0);
                pullRefreshLayout.showErrorState(false, "");
                pullRefreshLayout.setOnClickListener(new LoadMoreClickListener(this));
            }
        }
    }

    @Override
    public void setRefreshMode(LoadingLayoutConfig state) {
        pullRefreshLayout.setRefreshMode(state);
    }

    @NonNull
    protected MockExamFirstPageContract.MockExamView getMockExamView() {
        return this;
    }

    /**
     * Pull-to-refresh and load-more gestures arrive here and are passed to the presenter
     * unchanged.
     */
    @Override
    public void onRequest(int type, int page) {
        ((MockExamFirstPageContract.MockExamPresenter) presenter).onRequest(type, page);
    }

    @Override
    public void onFilterChanged(String type, int position) {
        // Changing the subject clears the class selection in the header before the presenter picks
        // the new subject's first class.
        if (StringUtils.isEqual(type, "type_subject")) {
            headSelectView.resetSelections(new String[]{"type_class"});
        }
        ((MockExamFirstPageContract.MockExamPresenter) presenter).onFilterChanged(type, position);
        // Starts a refresh from the top once the model holds the new filter values.
        pullRefreshLayout.onRefreshStarted(null, LoadingLayoutConfig.PULL_FROM_START);
    }

    @Override
    public void hideLoadMore() {
        if (isAdded()) {
            // Hides the footer so that no further load-more is offered.
            pullRefreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MockExamFirstPageContract.MockExamPresenter) presenter).onItemClick(parent, view, position, id);
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Closes any open filter popup when the fragment is hidden while it is still attached.
        if (!isDetached() && hide) {
            headSelectView.dismissPopup();
        }
    }
}
