/*
 * Lists oral-communication content with grade and type filters, as the ListView of an MVP pair
 * whose presenter is OralCommunicationSelectPresenter. onViewCreated binds the views and then
 * hands the fragment arguments to the presenter. From then on the presenter drives the screen
 * through the show, set and refresh methods. Load requests, filter picks and back presses are
 * forwarded to the presenter. A header with recommendations and filter tabs is rebuilt by
 * showObjectiveContents, and the list shares the presenter's adapter. This fragment owns the
 * loading and confirm dialogs.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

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
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter.OralCommAdapter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationListContract.ListPresenter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract.OralCommunicationListContract.ListView;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2.OralCommunicationSelectPresenter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.view.OralCommFirstItemView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView.LoadMoreStatus;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherOralCommunicationSelectHeadView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import java.util.ArrayList;

public class OralCommunicationFragment extends MVPFragment implements ListView,
		TeacherOralCommunicationSelectHeadView.SelectListener, LoadStateListener {

	private TeacherPullToRefrushFrameLayout listView;

	/**
	 * The drop-down selector for grade and type; onReset hides it.
	 */
	TeacherOralCommunicationSelectHeadView tabSelector;

	OralCommFirstItemView firstItemView;

	private Dialog loadingDialog;

	Dialog confirmDialog;

	boolean isSelecting = false;

	@Override
	@NonNull
	protected Presenter createPresenter() {
		return createListPresenter();
	}

	@Override
	@NonNull
	protected MvpView createMvpView() {
		return createListView();
	}

	/**
	 * Protected so a subclass can supply another presenter; this one is built with the host
	 * activity.
	 */
	@NonNull
	protected ListPresenter createListPresenter() {
		return new OralCommunicationSelectPresenter(getActivity());
	}

	@NonNull
	protected ListView createListView() {
		return this;
	}

	private void initViews(View v) {
		tabSelector = (TeacherOralCommunicationSelectHeadView) v.findViewById(R.id.tab_selector);
		tabSelector.setListener(this);
		listView = (TeacherPullToRefrushFrameLayout) v.findViewById(R.id.oral_communication_list);
		listView.setRefreshListener(this);
		listView.addLoadMoreFooter();
		listView.setOnScrollListener(new OralCommScrollListener(this));
	}

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_oral_communication_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		// The views are bound first because several view methods use listView and tabSelector
		// without null checks. They must be ready before the presenter gets its state.
		initViews(view);
    	((ListPresenter)presenter).restoreState(bundle);
	}

	@Override
	public void showMessage(String text) {
		CustomToast.showToast(text).show();
	}

	@Override
	public void showLoadingState(String grade) {
		// Skipped when the fragment is not attached to an activity.
		if (isAdded()) {
			listView.setErrorType(ErrorInfoState.LOADING);
		}
	}

	@Override
	public void showSuccessState(String type) {
		if (isAdded()) {
			listView.setErrorType(ErrorInfoState.SUCCESS);
		}
	}

	@Override
	public void setLoadMoreStatus(LoadMoreStatus footerStatus) {
		listView.setLoadMoreStatus(footerStatus);
	}

	@Override
	public void showFilterTitles(ArrayList<String> items, String itemId) {
		// items must hold at least two entries: index 0 is the grade title and index 1 is the type
		// title. A shorter list throws IndexOutOfBoundsException.
		tabSelector.setGradeName(items.get(0));
		tabSelector.setTypeName(items.get(1));
		// The header's tabs are updated too when it exists, so both rows show the same titles.
		if (firstItemView != null) {
			firstItemView.setTabItems(items);
		}
	}

	@Override
	public void showGradeItems(ArrayList<NameAndId> items) {
		tabSelector.setGradeItems(items);
	}

	@Override
	public void showTypeItems(ArrayList<NameAndId> items) {
		tabSelector.setTypeItems(items);
	}

	@Override
	public void showLoadError(String text, int color) {
		if (isAdded()) {
			listView.setErrorType(ErrorInfoState.ERROR);
			listView.setErrorMessage(text);
			// Also completes the refresh, so the pull-down state ends along with the error.
			listView.completeRefresh();
		}
	}

	@Override
	public void showConfirmDialog(String msg, String label, final Runnable action) {
		// Only one confirm dialog exists at a time; one that is already showing is dismissed
		// first.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = TeacherDialogs.createConfirmDialog(getActivity(), "", msg, new DetailDialogListener(this,
				action), new DismissDialogListener(this), false, label, "取消");
		confirmDialog.show();
	}

	@Override
	public void refreshList(OralCommAdapter adapter) {
		// After each data change the load-more footer is hidden and the refresh is ended. A null
		// adapter or a detached fragment skips all three steps.
		if (isAdded()&&adapter!=null) {
			adapter.notifyDataSetChanged();
			listView.setLoadMoreStatus(LoadMoreStatus.enLoadMoreStatusHide);
			listView.completeRefresh();
		}
	}

	@Override
	public void onRequest(int what, int page) {
		// Forwards what to loadPage; with no presenter the request is dropped.
		if (presenter != null) {
			((ListPresenter)presenter).loadPage(what);
		}
	}

	@Override
	public void showObjectiveContents(ArrayList<PrimaryTeacherHomeworkObjectiveContent> recText,
			String srcImage, String desc, ArrayList<String> tabitems, String spocketType) {
		if (isAdded()&&listView!=null) {
			if (firstItemView!=null) {
				// The old header is removed before a new one is built, so the list never carries
				// two headers.
				listView.removeHeaderView(firstItemView);
			}
			OralCommFirstItemView itemView = new OralCommFirstItemView(getActivity());
			// The recommendation block is shown only for a non-empty list.
			if (recText != null && recText.size() > 0) {
				itemView.addRecommendItems(recText);
				itemView.setRecommendVisibility(View.VISIBLE);
			} else {
				itemView.setRecommendVisibility(View.GONE);
			}
			itemView.setGridInfoTitle(srcImage);
			itemView.setGridInfoDesc(desc);
			itemView.setTabItems(tabitems);
			// The tab listener holds both this fragment and the new header.
			itemView.setTabListener(new TabListener(this, itemView));
			firstItemView = itemView;
			listView.addHeaderView(itemView);
			// The presenter's adapter is set again after each new header is added.
			listView.setAdapter(((ListPresenter)presenter).getAdapter());
		}
	}

	@Override
	public void onItemSelected(NameAndId name, String type) {
		if (presenter != null) {
			((ListPresenter)presenter).selectItem(name, type);
		}
	}

	/**
	 * firstItemView is set only by showObjectiveContents and cleared on detach; without it only the
	 * selector is reset.
	 */
	@Override
	public void onReset() {
		if (firstItemView != null) {
			firstItemView.setTabVisibility(View.VISIBLE);
		}
		tabSelector.setVisibility(View.GONE);
		isSelecting = false;
	}

	@Override
	public void showLoadingDialog(String message) {
		if (isAdded()) {
			// The dialog is created lazily once and then reused, so later messages are ignored. A
			// first call with "A" followed by a call with "B" still shows "A".
			if (loadingDialog == null) {
				loadingDialog = TeacherDialogs.createLoadingDialog(getActivity(), message);
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	@Override
	public void dismissLoadingDialog(String message) {
		// The dialog is dismissed but kept, so the next showLoadingDialog reuses it.
		if (isAdded() && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Called from the activity's back press. handleBack decides whether the screen closes; with no
	 * presenter back does nothing.
	 */
	public void onBack() {
		if (presenter != null) {
			((ListPresenter)presenter).handleBack();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The header is recycled and dropped on detach, so showFilterTitles and onReset skip it
		// afterwards.
		if (firstItemView != null) {
			firstItemView.recycle();
			firstItemView = null;
		}
	}

	class PageRange {
		int start = 0;
		int end = 0;
	}

}
