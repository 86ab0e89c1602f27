/*
 * One page of class reports: a pull-to-refresh list driven by a ReportListPresenter that onCreate
 * builds from the fragment arguments. onViewCreated wires the refresh layout to this fragment for
 * load requests and item clicks. The presenter answers through the ReportListPageView callbacks,
 * supplying the adapter, the load-more status, the error or success state, toasts and a confirm
 * dialog. Each callback returns early once the fragment is detached, and onDetach unregisters the
 * presenter's events.
 */
package com.sybelio.teacher.homework.practicetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.practicetest.contract.ReportListPageView;
import com.sybelio.teacher.homework.practicetest.paperflow.ReportListPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.StringUtils;

public class PrimaryTeacherReportListFragment extends Fragment
        implements AdapterView.OnItemClickListener, ReportListPageView, LoadStateListener {

    private TeacherPullToRefrushFrameLayout refreshLayout;
    ReportListPresenter presenter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReportListPresenter(this);
        // The arguments bundle is copied into an Intent, so the presenter reads its extras through
        // handleIntent the same way the activities' presenters read their launch intents.
        Intent intent = new Intent();
        intent.putExtras(getArguments());
        presenter.handleIntent(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_fragment_report_list, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = (TeacherPullToRefrushFrameLayout) view.findViewById(R.id.primary_teacher_report_list);
        refreshLayout.setRefreshListener(this);
        refreshLayout.addLoadMoreFooter();
        refreshLayout.setOnItemClickListener(this);
        // The list starts in the LOADING state until showError reports ERROR or SUCCESS.
        refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (isDetached() || presenter == null) return;
        // The raw list position i is passed on unchanged; the presenter maps it to a paper.
        presenter.onPaperItemClick(i);
    }

    @Override public void onRequest(int loadType, int vacationType) {
        if (isDetached() || presenter == null) return;
        // Only loadType 1 switches the layout to pull-from-start mode before refreshing; other
        // load types keep the current mode, and vacationType is not used.
        if (loadType == 1) {
            refreshLayout.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
        }
        presenter.refreshPage(loadType);
    }

    @Override public void setAdapter(BaseAdapter adapter) {
        if (isDetached() || refreshLayout == null) return;
        refreshLayout.setAdapter(adapter);
    }

    @Override public void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status) {
        if (isDetached() || refreshLayout == null) return;
        refreshLayout.setLoadMoreStatus(status);
    }

    @Override public void showToast(String text) {
        if (isDetached() || StringUtils.isEmpty(text)) return;
        CustomToast.showToast(text, Toast.LENGTH_SHORT).show();
    }

    @Override public void showError(TeacherCustomErrorInfoView.ErrorInfoState state, String info, int imgId, boolean showCreate, String version) {
        if (isDetached() || refreshLayout == null) return;
        // ERROR shows the message and image and passes showCreate and version to showErrorState;
        // SUCCESS clears the error view and ends the refresh; any other state is ignored here.
        if (state == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
            refreshLayout.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, info);
            refreshLayout.setErrorImage(imgId);
            refreshLayout.showErrorState(showCreate, version);
        } else if (state == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS) {
            refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            refreshLayout.completeRefresh();
        }
    }

    @Override public void hideLoadMore() {
        if (isDetached() || refreshLayout == null) return;
        // Ends the refresh through completeRefresh, the same call the SUCCESS branch of showError
        // makes.
        refreshLayout.completeRefresh();
    }

    /**
     * The positive and negative buttons are bound to ReportListFragmentCancelListener and
     * ReportListFragmentDeleteListener, both holding this fragment.
     */
    @Override public void showActionDialog(String info, String positiveLabel, String negativeLabel) {
        if (isDetached()) return;
        // The dialog has an empty title and is built on the fragment's activity.
        TeacherDialogs.createConfirmDialogSafe(getActivity(), "",
                info,
                new ReportListFragmentCancelListener(this),
                new ReportListFragmentDeleteListener(this),
                true, positiveLabel, negativeLabel).show();
    }

    @Override public void onDetach() {
        if (isDetached() || presenter == null) return;
        // Presenter events are unregistered before super.onDetach runs.
        presenter.unregisterEvents();
        super.onDetach();
    }


}
