/*
 * Lists dubbing items for selection, under a filter header and a first list item with recommended
 * objectives and tabs. The base MVPFragment builds a DubbingListPresenter and returns this
 * fragment as its view. onViewCreated binds the views and then passes the fragment arguments to
 * the presenter's initialize. Filter picks from the header view go to selectObjective. Pull
 * requests go to selectTab with the offset. The presenter answers with showObjectives, which
 * rebuilds the first item and attaches its adapter, and with refreshDubbingList, the filter
 * callbacks and the load-state and dialog callbacks. Back presses reach the presenter through
 * handleBack.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.dubbing.adapter.DubbingListAdapter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSelectionContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.presenter.DubbingListPresenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.view.DubbingFirstItemView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.PrimaryTeacherDubbingSelectHeadView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import java.util.ArrayList;

/**
 * 趣味配音
 */
public class EnglishDubbingFragment extends MVPFragment implements DubbingSelectionContract.DubbingSelectionView,
        PrimaryTeacherDubbingSelectHeadView.DubbingSelectListener, LoadStateListener {
    private TeacherPullToRefrushFrameLayout listFrame;
    /**
     * Package-private, like firstItemView and pending, so the listener classes built with this
     * fragment in this package can reach them.
     */
    PrimaryTeacherDubbingSelectHeadView selectHeadView;

    /**
     * Null until the first showObjectives call. It is replaced on each later call and released in
     * onDetach.
     */
    DubbingFirstItemView firstItemView;
    private Dialog dialog;
    Dialog confirmDialog;
    /**
     * onDismissed resets this flag to false.
     */
    boolean pending = false;

    @Override
    @NonNull
    protected Presenter createPresenter() {
        return createSelectionPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return createView();
    }

    @NonNull
    protected DubbingSelectionContract.DubbingSelectionPresenter createSelectionPresenter() {
        // The presenter is built from the host activity rather than from the fragment.
        return new DubbingListPresenter(getActivity());
    }

    @NonNull
    protected DubbingSelectionContract.DubbingSelectionView createView() {
        return this;
    }

    private void initViews(View root){
        selectHeadView = (PrimaryTeacherDubbingSelectHeadView) root.findViewById(R.id.dubbing_selector);
        selectHeadView.setListener(this);
        listFrame = (TeacherPullToRefrushFrameLayout) root.findViewById(R.id.dubbing_list);
        listFrame.setRefreshListener(this);
        listFrame.addLoadMoreFooter();
        // The scroll listener receives this fragment, so it works with this fragment's fields as
        // the list scrolls.
        listFrame.setOnScrollListener(new DubbingScrollListener(this));
        // Each time the views are bound, a statistics event is logged with these fixed key strings
        // and no extra arguments.
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_extend_dubwithscore_load", new String[0]);
    }



    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_english_dubbing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before initialize, because the presenter's first callbacks use
        // selectHeadView and listFrame.
        initViews(view);
        ((DubbingSelectionContract.DubbingSelectionPresenter) presenter).initialize(getArguments());
    }

    @Override
    public void showMessage(String title) {
        CustomToast.showToast(title).show();
    }

    @Override
    public void showLoadingState(String subtitle) {
        // The isAdded guards here and below skip callbacks that arrive after the fragment has left
        // its activity.
        if(isAdded()){
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        }
    }

    @Override
    public void showSuccessState(String tip) {
        if(isAdded()){
            // Unlike showLoadError, this does not call completeRefresh. refreshDubbingList ends
            // the refresh after new data.
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        }
    }

    @Override
    public void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status) {
        listFrame.setLoadMoreStatus(status);
    }


    @Override
    public void showFilterTitles(ArrayList<String> arrayList, int i) {
        // arrayList needs at least four titles in the order type, grade, album, theme. i is
        // 1-based class level, so level 1 marks grade row 0 for the next time the grade tab opens.
        selectHeadView.setTypeText(arrayList.get(0));
        selectHeadView.setGradeText(arrayList.get(1));
        selectHeadView.setAlbumText(arrayList.get(2));
        selectHeadView.setThemeText(arrayList.get(3));
        selectHeadView.setGradeIndex(i - 1);
        // Before the first showObjectives call there is no first item, so only the header view
        // gets the titles.
        if(firstItemView != null){
            firstItemView.setTabs(arrayList);
        }
    }

    @Override
    public void showGradeItems(ArrayList<NameAndId> clazzList) {
        selectHeadView.setGradeItems(clazzList);
    }

    @Override
    public void showTypeItems(ArrayList<NameAndId> gradeList) {
        selectHeadView.setTypeItems(gradeList);
    }

    @Override
    public void showAlbumItems(ArrayList<NameAndId> unitList) {
        selectHeadView.setAlbumItems(unitList);
    }

    @Override
    public void showThemeItems(ArrayList<NameAndId> teacherList) {
        selectHeadView.setThemeItems(teacherList);
    }

    @Override
    public void showLoadError(String message, int errorCode) {
        if(isAdded()){
            // Shows the message in the error state and stops the refresh.
            listFrame.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            listFrame.setErrorMessage(message);
            listFrame.completeRefresh();
        }
    }

    @Override
    public void showConfirmDialog(String content, String confirm, Runnable success) {
        // A confirm dialog that is still showing is dismissed first, so at most one is on screen.
        if(confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        // The success Runnable goes to the confirm listener with this fragment. The dismiss
        // listener also receives the fragment.
        confirmDialog = TeacherDialogs.createConfirmDialog(getActivity(), "", content,
                new FragmentConfirmDialogListener(this, success),
                new FragmentDismissDialogListener(this), false, confirm, "取消");
        confirmDialog.show();
    }

    @Override
    public void refreshDubbingList(DubbingListAdapter mAdapter) {
        if (isAdded() && (mAdapter != null)) {
            mAdapter.notifyDataSetChanged();
            // After a refresh, the load-more footer is hidden and the pull gesture is ended.
            listFrame.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
            listFrame.completeRefresh();
        }
    }


    @Override
    public void onRequest(int offset, int limit) {
        // Only the offset is passed to selectTab. The limit is not used.
        if(presenter != null) {
            ((DubbingSelectionContract.DubbingSelectionPresenter) presenter).selectTab(offset);
        }
    }

    @Override
    public void showObjectives(ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectives, String gridInfoTitle, String gridInfoDesc, ArrayList<String> tabs, String teacherObjectiveName) {
        // The previous first item is removed before a new one is built, so the list never carries
        // two of them as headers.
        if(isAdded() && listFrame != null){
            if(firstItemView != null){
                listFrame.removeHeaderView(firstItemView);
            }
            DubbingFirstItemView itemView = new DubbingFirstItemView(getActivity());
            // With a null or empty objectives list, the recommendation content is hidden, but the
            // grid info, tabs and objective type are still set.
            if(objectives != null && objectives.size() > 0){
                itemView.setRecommendList(objectives);
                itemView.setContentVisibility(View.VISIBLE);
            }else{
                itemView.setContentVisibility(View.GONE);
            }
            itemView.setGridInfoTitle(gridInfoTitle);
            itemView.setGridInfoDesc(gridInfoDesc);
            itemView.setTabs(tabs);
            itemView.setObjectiveConfigType(teacherObjectiveName);
            itemView.setTabListener(new DubbingTabSelectListener(this, itemView));
            firstItemView = itemView;
            listFrame.addHeaderView(itemView);
            // The presenter's adapter is set again after the new header is added.
            listFrame.setAdapter(((DubbingSelectionContract.DubbingSelectionPresenter) presenter).getAdapter());
        }
    }


    class Range{
        int start = 0;
        int end = 0;
    }

    @Override
    public void onItemSelected(NameAndId content, String objectiveType) {
        // A filter pick passes the chosen entry and its objective type to the presenter.
        if(presenter != null){
            ((DubbingSelectionContract.DubbingSelectionPresenter) presenter).selectObjective(content, objectiveType);
        }
    }


    @Override
    public void onDismissed() {
        // When the filter popup closes, the first item's tab row is shown again and pending is
        // cleared.
        if(firstItemView != null){
            firstItemView.setTabVisibility(View.VISIBLE);
        }
        pending = false;
    }

    @Override
    public void dismissLoadingDialog(String content) {
        if(isAdded()){
            // dismissLoadingDialog dismisses the loading dialog and showLoadingDialog shows it. The dialog
            // text is fixed at first creation.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void showLoadingDialog(String content) {
        if(isAdded()){
            if (dialog == null) {
                // The dialog keeps the content it was first created with.
                dialog = TeacherDialogs.createLoadingDialog(getActivity(), content);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void handleBack() {
        // Back presses from the host activity end up here and go to handleBack on the presenter.
        if(presenter != null){
            ((DubbingSelectionContract.DubbingSelectionPresenter) presenter).handleBack();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(firstItemView != null){
            // The first item is released when the fragment detaches, but the field keeps its
            // reference.
            firstItemView.release();
        }
    }
}
