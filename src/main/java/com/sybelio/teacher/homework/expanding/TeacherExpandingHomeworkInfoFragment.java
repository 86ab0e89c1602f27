/*
 * Shows extracurricular homework as a paged pull-to-refresh list where a tap opens a report and a
 * swipe deletes a row. It acts as the passive view of an MVP pair: MVPFragment gets the presenter
 * and view from the create methods, and after the view exists, initViews wires the list and
 * adapter before the presenter is initialised with the fragment arguments. Page requests go to the
 * presenter as page numbers. The presenter pushes results back through setItems, appendItems,
 * removeItem and the footer, error, toast and dialog callbacks. The adapter is the only store of
 * displayed rows and is read again for clicks, deletes and counts.
 */
package com.sybelio.teacher.homework.expanding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ExpandingHomeworkAdapter;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkItem;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.expanding.contract.ExpandingHomeworkContract;
import com.sybelio.teacher.homework.expanding.presenter.ExpandingHomeworkPresenterImpl;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import java.util.List;

/**
 * 教师APP课外拓展作业列表
 */
public class TeacherExpandingHomeworkInfoFragment extends MVPFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshListView.OnMenuItemClickListener, ExpandingHomeworkContract.ExpandingHomeworkView, LoadStateListener {
    private TeacherPullToRefrushFrameLayout refreshLayout;
    private ExpandingHomeworkAdapter adapter;
    /**
     * Holds the most recent confirmation dialog; each showConfirmDialog call overwrites it.
     */
    private Dialog dialog;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createExpandingPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createExpandingView();
    }

    @NonNull
    protected ExpandingHomeworkContract.ExpandingHomeworkPresenter createExpandingPresenter() {
        return new ExpandingHomeworkPresenterImpl(context);
    }

    @NonNull
    protected ExpandingHomeworkContract.ExpandingHomeworkView createExpandingView() {
        // The fragment itself implements the view contract, so presenter callbacks land in the
        // methods below.
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_fragment_layout_homework_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before init so that refreshLayout and adapter exist when the
        // presenter calls back; the error, footer and refresh callbacks use refreshLayout without
        // a null check.
        initViews(view);
        ((ExpandingHomeworkContract.ExpandingHomeworkPresenter) presenter).init(getArguments());
    }

    private void initViews(View rootView) {
        //筛选
        View filterContainer = rootView.findViewById(R.id.primary_teacher_homework_head_select);
        // The filter bar in this shared layout has no use in this list and is hidden.
        filterContainer.setVisibility(View.GONE);
        refreshLayout = (TeacherPullToRefrushFrameLayout) rootView.findViewById(R.id.primary_teacher_homework_list);
        // Registering as LoadStateListener routes refreshes, load-more and retries to onRequest
        // and reloadPage.
        refreshLayout.setRefreshListener(this);
        refreshLayout.addLoadMoreFooter();
        refreshLayout.setOnItemClickListener(this);
        refreshLayout.setOnItemLongClickListener(this);
        // The list starts in the loading state until the presenter reports data, an empty state or
        // an error.
        refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        HomeworkSwipeMenuCreator swipeMenuCreator = new HomeworkSwipeMenuCreator(this);
        // Each row's swipe menu comes from HomeworkSwipeMenuCreator; taps on its item reach
        // onMenuItemClick.
        refreshLayout.getRefreshView().setMenuCreator(swipeMenuCreator);
        refreshLayout.getRefreshView().setOnMenuItemClickListener(this);
        adapter = new ExpandingHomeworkAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
    }

    @Override
    public void onRequest(int page, int pageCapacity) {
        // Requests that arrive with no presenter are dropped; only the page number is passed on
        // and pageCapacity is not used.
        if (presenter != null) {
            ((ExpandingHomeworkContract.ExpandingHomeworkPresenter) presenter).loadPage(page);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored: with 5 items, position 5 or -1 returns without
        // opening a report.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        ((ExpandingHomeworkContract.ExpandingHomeworkPresenter) presenter).openReport(adapter.getItemAt(position));
    }

    final int dpToPx(int dp) {
        // applyDimension scales by display density, for example 80 dp at density 2.0 gives 160.0,
        // and the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        List<TeacherExpandingHomeworkItem> values = adapter.getItems();
        // Checks for a null list and an out-of-range index before deleting; the presenter gets
        // both the index and the item it points to.
        if (position < 0 || values == null || position >= values.size()) {
            return;
        }
        ((ExpandingHomeworkContract.ExpandingHomeworkPresenter) presenter).deleteItem(position, values.get(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false marks the long press as not consumed; no long-press action is defined
        // here.
        return false;
    }

    @Override
    public void reloadPage(int page, int pageCapacity) {
        // A retry from the error view takes the same path as a normal page request.
        onRequest(page, pageCapacity);
    }

    @Override
    public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String value, int resourceId) {
        refreshLayout.showError(state, value);
        // A resourceId of -1 keeps the current error image; any other value is passed to
        // setErrorImage.
        if (resourceId != -1) {
            refreshLayout.setErrorImage(resourceId);
        }
    }

    @Override
    public void setEmptyState(boolean flag, String value) {
        refreshLayout.showErrorState(flag, value);
    }

    @Override
    public void setRefreshMode(LoadingLayoutConfig mode) {
        refreshLayout.setRefreshMode(mode);
    }

    @Override
    public void showToast(String msg) {
        CustomToast.showToast(msg).show();
    }

    @Override
    public void stopRefresh() {
        refreshLayout.completeRefresh();
    }

    @Override
    public void setItems(List<TeacherExpandingHomeworkItem> values) {
        // setItems replaces the adapter's contents while appendItems adds a page; both do nothing
        // if the adapter has not been created yet.
        if (adapter != null) {
            adapter.setItems(values);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFooterState(TeacherCustomFooterLoadMoreView.LoadMoreStatus status) {
        refreshLayout.setLoadMoreStatus(status);
    }

    @Override
    public void appendItems(List<TeacherExpandingHomeworkItem> values) {
        if (adapter != null) {
            adapter.addItems(values);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero before initViews has created the adapter.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void showConfirmDialog(String title, String msg, AlertDialogFactory.OnButtonClickListener onSure, AlertDialogFactory.OnButtonClickListener onCancel, boolean isForced,
                                  String sureText, String cancelText, int style) {
        // The new dialog is stored in the field, replacing any earlier reference.
        dialog = TeacherDialogs.createConfirmDialogWithStyle(getActivity(), title, msg, onSure, onCancel, isForced, sureText, cancelText, style);
        dialog.show();
    }


    @Override
    public void removeItem(int position) {
        // The position must still index the adapter's current list; otherwise List.remove throws
        // IndexOutOfBoundsException.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
    }
}
