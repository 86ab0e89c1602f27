/*
 * Shows one stage list of a term-review report inside a fragment, backed by its own
 * TermReviewReportStagePresenter. createView inflates the layout. onViewCreated binds the list and
 * error views and then passes the fragment arguments to the presenter, which answers through
 * showPreviewData, showTitle and the loading and error callbacks.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewPreviewContract;
import com.sybelio.teacher.homework.termfinal.presenter.TermReviewReportStagePresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

public class TeacherTermReviewBasicReportInfoFragment extends MVPFragment implements TermReviewPreviewContract.View2 {

    private ListView listView;

    TeacherCustomErrorInfoView errorInfoView;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return initPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getMvpView();
    }

    @NonNull
    protected TermReviewPreviewContract.Presenter initPresenter() {
        // Built with the context field inherited from MVPFragment. The returned object must
        // implement TermReviewPreviewContract.Presenter, because onViewCreated casts the inherited
        // presenter field to that type.
        return new TermReviewReportStagePresenter(context);
    }

    @NonNull
    protected TermReviewPreviewContract.View2 getMvpView() {
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.teacher_fragment_layout_termreview_basic_homework_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before initArguments, so the presenter's callbacks find listView and
        // errorInfoView already assigned.
        initViews();

        ((TermReviewPreviewContract.Presenter) presenter).initArguments(getArguments());
    }

    private void initViews() {
        listView = (ListView) findView(R.id.teacher_termreview_basic_report_list);
        errorInfoView = (TeacherCustomErrorInfoView) findView(R.id.teacher_common_error_view);
    }

    @Override
    public void showTitle(String title) {
        // The title is shown as a short toast rather than in a header, and empty titles are
        // skipped.
        if (!StringUtils.isEmpty(title)) {
            CustomToast.showToast(title, 0).show();
        }
    }

    @Override
    public void showPreviewData(TermReviewReportStagePresenter.StageListAdapter adapter) {
        // If the list is not bound, the adapter is dropped.
        if (listView != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingView() {
        if (errorInfoView != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showError(int code, String msg) {
        if (errorInfoView != null) {
            errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            errorInfoView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            // Each error installs a retry listener that holds this fragment.
            errorInfoView.setOnClickListener(new ReportInfoRetryListener(this));
        }
    }

    @Override
    public void hideLoadingView() {
        if (errorInfoView != null) {
            errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        }
    }
}
