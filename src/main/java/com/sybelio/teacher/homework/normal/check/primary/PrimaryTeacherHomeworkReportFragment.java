/*
 * Runs a primary-school homework report list: a pull-to-refresh list with a header of subject,
 * class and status filters, and optional term-review rows above the list. The fragment is the view
 * side of a model-view-presenter pair. It forwards taps, filter changes, swipe-menu deletes,
 * action buttons and page requests to the presenter, and the presenter calls back view methods to
 * fill the adapter, header options, dialogs and error or loading states. The adapter's homework
 * list is the shared state that both presenter callbacks and click handlers index by position.
 * Views are bound before the presenter restores state from the fragment arguments.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.HomeworkInfoAdapter;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkTermReviewInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.contract.PrimaryHomeworkContract.PrimaryHomeworkPresenter;
import com.sybelio.teacher.homework.normal.check.primary.contract.PrimaryHomeworkContract.PrimaryHomeworkView;
import com.sybelio.teacher.homework.normal.check.primary.presenter.PrimaryHomeworkListPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkSelectHeadView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PrimaryHomeworkView itself, so the presenter's view callbacks land directly on the
 * methods below.
 */
public class PrimaryTeacherHomeworkReportFragment extends MVPFragment<PrimaryHomeworkPresenter, PrimaryHomeworkView> implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshListView.OnMenuItemClickListener,
        HomeworkInfoAdapter.OnHomeworkActionListener, PrimaryHomeworkView, PrimaryTeacherHomeworkSelectHeadView.FilterCallback,
        LoadStateListener {
    private PrimaryTeacherHomeworkSelectHeadView selectHeadView;
    private Dialog confirmDialog;
    private Dialog filterDialog;
    private Dialog loadingDialog;
    private HomeworkInfoAdapter adapter;
    private TeacherPullToRefrushFrameLayout refreshLayout;
    private View termReviewHeader;
    /**
     * Set by markForRefresh and consumed by the next onResume, which reloads page 1 and then
     * clears it.
     */
    private boolean pendingRefresh = false;

    @NonNull
    @Override
    protected PrimaryHomeworkPresenter createPresenter() {
        // Delegates to the protected hook createListPresenter, so a subclass can supply another
        // presenter without overriding the base-class factory.
        return createListPresenter();
    }

    @NonNull
    @Override
    protected PrimaryHomeworkView createMvpView() {
        return createMvpViewInstance();
    }

    @NonNull
    protected PrimaryHomeworkPresenter createListPresenter() {
        return new PrimaryHomeworkListPresenter(context);
    }

    @NonNull
    protected PrimaryHomeworkView createMvpViewInstance() {
        // The fragment is its own view, matching the interfaces listed in the class declaration.
        return this;
    }

    @Override
    protected void initData() {
        // Logs the page-load event with all of the current teacher's subjects joined by commas as
        // the single argument.
        StatisticsHelper.logWithArgs(
                "m_wZiG7ZB0",
                "page_reportlist_load",
                new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(
                        ",")});
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_teacher_fragment_layout_homework_report,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Must follow bindViews, because presenter callbacks write into selectHeadView,
        // refreshLayout and adapter, which are null until then.
        presenter.restoreState(getArguments());
    }

    private void bindViews(View view) {
        selectHeadView = view.findViewById(R.id.primary_teacher_homework_head_select);
        selectHeadView.setListener(this);
        refreshLayout = view.findViewById(R.id.primary_teacher_homework_list);
        // Page requests from the list come back through onRequest, which passes only the page
        // number on to the presenter.
        refreshLayout.setRefreshListener(this);
        refreshLayout.addLoadMoreFooter();
        refreshLayout.setOnItemClickListener(this);
        refreshLayout.setOnItemLongClickListener(this);
        // The list starts in the loading state and stays there until the presenter shows items or
        // an error.
        refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        // The creator gets this fragment, and taps on the swipe menu it builds arrive in
        // onMenuItemClick with the row position.
        DeleteMenuCreator creator = new DeleteMenuCreator(this);
        refreshLayout.getRefreshView().setMenuCreator(creator);
        refreshLayout.getRefreshView().setOnMenuItemClickListener(this);
        adapter = new HomeworkInfoAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onRequest(int pageNum, int pageSize) {
        if (presenter != null) {
            presenter.loadHomeworks(pageNum);
        }
    }

    @Override
    public void markForRefresh() {
        pendingRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when the presenter flagged one while the fragment was in the
        // background, and it always restarts from page 1.
        if (presenter != null && pendingRefresh) {
            presenter.loadHomeworks(1);
        }
        // Cleared even when presenter is null, so a flag never survives to a later resume.
        pendingRefresh = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list view's own adapter, not from the adapter field, so the
        // position is resolved against whatever the list view exposes, including any header rows.
        if (position >= 0 && position <= adapter.getCount()) {
            presenter.openHomework((PrimaryTeacherHomeworkInfo) parent.getAdapter().getItem(position));
        }
    }

    /**
     * Truncates the scaled value toward zero. For example, 60 dp on a display with density 2.0
     * gives 120 px, and 5 dp at density 1.5 gives 7 px.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        List<PrimaryTeacherHomeworkInfo> infos = adapter.getHomeworks();
        // Positions are checked against the adapter's backing list, so an index outside 0 to
        // size-1, or a missing list, is ignored instead of reaching the presenter.
        if (position >= 0 && infos != null && position < infos.size()) {
            presenter.confirmDelete(position, infos.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onFilterChanged(String type, int position) {
        // Position 0 of the class and state filters is the "all" entry and clears both values with
        // -1; any other position is shifted down by one, so position 3 selects class or status index
        // 2.
        if (type == "type_class") {
            if (position == 0) {
                presenter.setClazzFilter(-1);
                presenter.selectClazzAt(-1);
            } else {
                // A value of 1 marks the class filter as active. The concrete class is chosen by
                // the shifted index passed to selectClazzAt.
                presenter.setClazzFilter(1);
                presenter.selectClazzAt(position - 1);
            }
            StatisticsHelper.logWithArgs(
                    "m_wZiG7ZB0", "page_reportlist_class_select_click",
                    new String[]{presenter.getSubject()});
        } else if (type == "type_state") {
            if (position == 0) {
                presenter.setStatusFilter(-1);
                presenter.selectStatusAt(-1);
            } else {
                presenter.setStatusFilter(1);
                presenter.selectStatusAt(position - 1);
            }
            StatisticsHelper.logWithArgs(
                    "m_wZiG7ZB0",
                    "page_reportlist_state_select_click",
                    new String[]{presenter.getSubject(),
                            presenter.getSelectedStatus()});
        } else if (type == "type_subject") {
            // Changing subject reloads that subject's classes and pushes their names into the
            // header. Both the status and class filters are then reset to -1, so the refresh below
            // runs unfiltered for the new subject.
            presenter.setSubjectAt(position);
            presenter.loadSubjectClazzes(position);
            selectHeadView.setClassOptions(presenter.getNameList());
            presenter.setStatusFilter(-1);
            presenter.setClazzFilter(-1);
            StatisticsHelper.logWithArgs(
                    "m_wZiG7ZB0", "page_reportlist_subject_select_click",
                    new String[]{presenter.getSubject()});
        }
        // This runs after every branch, and also for an unmatched type, so each filter callback
        // restarts the list from the first page.
        refreshLayout.onRefreshStarted(null, LoadingLayoutConfig.PULL_FROM_START);
    }

    @Override
    public void onHomeworkAction(int action, int position) {
        // A null result for the position skips the action altogether. Action codes other than 0, 1
        // and 2 do nothing.
        PrimaryTeacherHomeworkInfo homeworkInfo = adapter.getHomework(position);
        if (homeworkInfo != null) {
            switch (action) {
                case 0:
                    StatisticsHelper.logWithArgs("m_wZiG7ZB0", "o_aVwtoRIj", new String[0]);
                    // Code 0 opens the offline homework detail using only its id, while code 1
                    // hands the presenter the whole homework record.
                    presenter.openOfflineHomeworkDetail(homeworkInfo.offlineHomeworkId);
                    break;
                case 1:
                    StatisticsHelper.logWithArgs("m_wZiG7ZB0", "o_hVOnaY0o", new String[0]);
                    presenter.openSetOfflineHomework(homeworkInfo);
                    break;
                case 2:
                    presenter.openOcrDetailPage(homeworkInfo.ocrHomeworkDetailUrl);
                    break;
            }
        }
    }

    @Override
    public void onRecommendClick(String ocrHomeworkDetailUrl) {
        // A tap is ignored once the fragment is detached or when the URL is empty, so the
        // presenter is only asked to open a real address.
        if (isDetached() || StringUtils.isEmpty(ocrHomeworkDetailUrl)) {
            return;
        }
        if (presenter != null) {
            presenter.openRecommendPage(ocrHomeworkDetailUrl);
        }
    }

    @Override
    public void requestPage(int type, int totalCount) {
        // The first argument reaches loadHomeworks as the page number, and onRequest drops the
        // second.
        onRequest(type, totalCount);
    }

    @Override
    public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState type, String msg, int errorViewImageResId) {
        refreshLayout.showError(type, msg);
        // -1 is the sentinel for keeping the error view's current image. Any other value replaces
        // it.
        if (errorViewImageResId != -1) {
            refreshLayout.setErrorImage(errorViewImageResId);
        }
    }

    @Override
    public void showSubmitResult(boolean isSuccess, String msg) {
        refreshLayout.showErrorState(isSuccess, msg);
    }

    @Override
    public void showNameList(List<NameAndId> nameList) {
        selectHeadView.setClassOptions(nameList);
    }

    @Override
    public void selectSubjectAt(int totalCount) {
        // The value is used as the index of the subject to select in the header.
        selectHeadView.selectSubjectAt(totalCount);
    }

    @Override
    public void showSubjectList(List<NameAndId> subject) {
        selectHeadView.setSubjectOptions(subject);
    }

    @Override
    public void showStateList(List<NameAndId> grade) {
        selectHeadView.setStateOptions(grade);
    }

    @Override
    public void resetSelections(String clazz, String grade) {
        selectHeadView.resetSelections(clazz, grade);
    }

    @Override
    public void showPullRefresh(LoadingLayoutConfig loadingLayoutConfig) {
        refreshLayout.setRefreshMode(loadingLayoutConfig);
    }

    @Override
    public void showToast(String title) {
        CustomToast.showToast(title).show();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.completeRefresh();
    }

    @Override
    public void showHomeworkItems(List<PrimaryTeacherHomeworkInfo> infoList) {
        if (adapter != null) {
            // Replaces the whole list, for the first page. appendHomeworkItems below adds later
            // pages to the end instead.
            adapter.setHomeworks(infoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFooterView(TeacherCustomFooterLoadMoreView.LoadMoreStatus hasMore) {
        refreshLayout.setLoadMoreStatus(hasMore);
    }

    @Override
    public void appendHomeworkItems(List<PrimaryTeacherHomeworkInfo> infoList) {
        if (adapter != null) {
            adapter.addHomeworks(infoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getHomeworkCount() {
        // Reports 0 before bindViews has created the adapter.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void showLoadingDialog(String message) {
        // An already-visible loading dialog is closed before its reference is replaced, so it is
        // not left on screen with no handle to dismiss it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = TeacherDialogs.createLoadingDialog(getActivity(), message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showFilterPanel(OnButtonClickListener listener, OnButtonClickListener confirmListener, DialogPriority priority,
                                ArrayList<CheckItem> chooseData, String title, CheckboxDialog.SelectionListener chooseListener) {
        // getActivity returns null when the fragment is not attached, so no dialog is built in
        // that state.
        if (!isAdded()) {
            return;
        }
        filterDialog = TeacherDialogs.createItemSelectDialog(getActivity(),
                listener, confirmListener, priority, chooseData, title, chooseListener);
        filterDialog.show();
    }

    @Override
    public void dismissFilterDialog() {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void showHomeworkFilter(String title, String msg, OnButtonClickListener listener, OnButtonClickListener confirmListener,
                                   boolean strongLead, String lead, String confirm, int custom) {
        // Each call builds a new dialog and stores it in confirmDialog.
        confirmDialog = TeacherDialogs.createConfirmDialogWithStyle(getActivity(), title,
                msg, listener, confirmListener, strongLead, lead, confirm, custom);
        confirmDialog.show();
    }

    @Override
    public void removeHomeworkAt(int pageNum) {
        // Removes by index from the adapter's own list and then redraws. A value at or beyond the
        // list size changes nothing.
        if (adapter.getHomeworks() != null
                && pageNum < adapter.getHomeworks().size()) {
            adapter.getHomeworks().remove(pageNum);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTermReviews(ArrayList<PrimaryTeacherHomeworkTermReviewInfo> termReviewInfos) {
        if (refreshLayout != null) {
            // The previous header is removed first, so repeated calls replace the term-review
            // block instead of stacking copies above the list.
            if (termReviewHeader != null) {
                refreshLayout.removeHeaderView(termReviewHeader);
            }
            LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.teacher_term_review_info_layout, null, false);
            // With a null list the old header is still removed and nothing new is added. An empty
            // list adds an empty container as the header.
            if (termReviewInfos != null) {
                for (int i = 0, len = termReviewInfos.size(); i < len; i++) {
                    View item = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_info_item, null, false);
                    // Each row is the screen width minus 30 dp wide and 75 dp tall. For example, a
                    // 1080 px screen at density 3 gives rows about 990 px wide and 225 px high.
                    item.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - StringUtils.dip2px(30f),
                            StringUtils.dip2px(75f)));
                    // The tag records the row's index in termReviewInfos.
                    item.setTag(i);
                    TextView title = item.findViewById(R.id.item_title);
                    PrimaryTeacherHomeworkTermReviewInfo reviewInfo = termReviewInfos.get(i);
                    title.setText(reviewInfo.name);
                    TextView status = item.findViewById(R.id.right_arrow);
                    status.setText(reviewInfo.status);
                    // Expired reviews show their status in grey, and all others in orange.
                    status.setTextColor(reviewInfo.expired ? 0xFF7D8694 : 0xFFFF6802);
                    // Each row gets its own listener bound to its review record, so a tap does not
                    // depend on the tag or on the row's position.
                    item.setOnClickListener(new TermReviewClickListener(this, reviewInfo));
                    View topIcon = item.findViewById(R.id.top_icon);
                    topIcon.setVisibility(View.VISIBLE);
                    content.addView(item);
                }
                // The field keeps the new container so the next call can remove it.
                termReviewHeader = content;
                refreshLayout.addHeaderView(content);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes any open filter popup from the header.
        if (!isDetached() && hidden) {
            selectHeadView.dismissPopup();
        }
    }


}
