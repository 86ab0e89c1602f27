/*
 * Shows the picture-book selection list for setting homework. The screen has a filter head with
 * grade, theme and series names, a pull-to-refresh list with a load-more footer, and a tabbed
 * header item at the top of the list. PictureBookSelectPresenter owns the data and the adapter.
 * This fragment forwards arguments, page requests, filter picks and back presses to it, and the
 * presenter answers through the contract callbacks here to show states, dialogs and list updates.
 * Most of those callbacks check isAdded, so responses that arrive after the fragment has left its
 * activity are dropped.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookHomeworkContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.reading.PictureBookSelectPresenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookFirstItemView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.PrimaryTeacherDubbingSelectHeadView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPictureBookSelectHeadView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import java.util.ArrayList;

public class PictureBooksFragment extends MVPFragment
		implements PictureBookHomeworkContract.View, PrimaryTeacherDubbingSelectHeadView.DubbingSelectListener, TeacherPictureBookSelectHeadView.SelectListener, LoadStateListener {

	TeacherPictureBookSelectHeadView selectHead;
	private TeacherPullToRefrushFrameLayout refreshLayout;
	Dialog confirmDialog;
	class PageInfo {
		int index = 0;
		int total = 0;
	}
	/**
	 * The current list header. showObjectives replaces it, and showFilterTitles and onDetach
	 * depend on it.
	 */
	PictureBookFirstItemView firstItemView;
	private Dialog loadingDialog;
	/**
	 * Reset to false when the select head reports that it was dismissed.
	 */
	boolean isLoading = false;

	@NonNull
	@Override
	protected Presenter createPresenter() {
		return createBooksPresenter();
	}

	@NonNull
	@Override
	protected MvpView createMvpView() {
		return asPresenterView();
	}

	@NonNull
	protected PictureBookSelectPresenter createBooksPresenter() {
		return new PictureBookSelectPresenter(getActivity());
	}

	@NonNull
	protected PictureBookHomeworkContract.View asPresenterView() {
		return this;
	}

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_picture_books, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before the arguments go to the presenter, so any view callback it makes
		// finds refreshLayout and selectHead already set.
		bindViews(view);
		((PictureBookHomeworkContract.Presenter) presenter).handleArguments(getArguments());
	}

	private void bindViews(View view) {
		selectHead = (TeacherPictureBookSelectHeadView) view.findViewById(R.id.teacher_picture_book_selector);
		selectHead.setListener(this);
		refreshLayout = (TeacherPullToRefrushFrameLayout) view.findViewById(R.id.teacher_picture_book_list);
		refreshLayout.setRefreshListener(this);
		refreshLayout.addLoadMoreFooter();
		refreshLayout.setOnScrollListener(new PictureBooksScrollListener(this));
	}

	@Override
	public void onRequest(int index, int total) {
		// Only the page index is forwarded; total is not used.
		if (presenter != null)
			((PictureBookHomeworkContract.Presenter) presenter).loadPage(index);
	}

	@Override
	public void onItemSelected(NameAndId item, String name) {
		if (presenter != null && refreshLayout != null) {
			// Any pull refresh still in progress is ended before the new filter is applied.
			refreshLayout.getRefreshView().onRefreshComplete();
			((PictureBookHomeworkContract.Presenter) presenter).selectFilter(item, name);
		}
	}

	@Override
	public void onDismissed() {
		isLoading = false;
		if (firstItemView != null) {
			// Closing the selector makes the header item's tabs visible again.
			firstItemView.setTabVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showMessage(String title) {
		if (isAdded())
			CustomToast.showToast(title).show();
	}

	@Override
	public void showLoadingState(String subtitle) {
		if (isAdded()) {
			refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		}
	}

	@Override
	public void showSuccessState(String suffix) {
		if (isAdded()) {
			refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
		}
	}

	@Override
	public void showLoadError(String thisNotEmpty, int total) {
		if (isAdded()) {
			refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
			refreshLayout.setErrorMessage(thisNotEmpty);
			// The pull gesture is ended as well, so the list does not stay in its refreshing state
			// under the error.
			refreshLayout.completeRefresh();
		}
	}

	@Override
	public void showObjectives(ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectives, ArrayList<String> names) {
		if (isAdded() && refreshLayout != null) {
			if (firstItemView != null) {
				// The previous header item is removed before the new one is added, so repeated
				// calls leave a single header.
				refreshLayout.removeHeaderView(firstItemView);
			}
			PictureBookFirstItemView headerView = new PictureBookFirstItemView(getActivity());
			headerView.setContents(objectives);
			headerView.setTabs(names);
			headerView.setTabListener(new PictureBooksTabSelectListener(this, headerView));
			// names needs at least three entries, used in the order grade, theme, series; fewer
			// throws IndexOutOfBoundsException.
			selectHead.setGradeName(names.get(0));
			selectHead.setThemeName(names.get(1));
			selectHead.setSeriesName(names.get(2));
			firstItemView = headerView;
			refreshLayout.addHeaderView(headerView);
			refreshLayout.setAdapter(((PictureBookHomeworkContract.Presenter) presenter).getAdapter());
		}
	}

	@Override
	public void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status) {
		refreshLayout.setLoadMoreStatus(status);
	}

	@Override
	public void showLoadingDialog(String title) {
		if (isAdded()) {
			// The loading dialog is created once with the first title and then reused, so later
			// titles are not applied.
			if (loadingDialog == null) {
				loadingDialog = TeacherDialogs.createLoadingDialog(getActivity(), title);
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	@Override
	public void dismissLoadingDialog(String status) {
		if (isAdded()) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void showConfirmDialog(String content, String confirmText, Runnable runnable) {
		// An open confirm dialog is closed before a new one replaces it, so only one shows at a
		// time.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = TeacherDialogs.createConfirmDialog(getActivity(), "", content,
				new PictureBooksConfirmListener(this, runnable), new PictureBooksCancelListener(this), false,
				confirmText, "取消");
		confirmDialog.show();
	}

	@Override
	public void refreshList(BaseAdapter adapter) {
		if (isAdded() && adapter != null) {
			// The adapter passed in is notified but not attached here, so it has to be the one
			// showObjectives already set on the list.
			if (refreshLayout == null) {
				return;
			}
			adapter.notifyDataSetChanged();
			refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
			refreshLayout.completeRefresh();
		}
	}

	@Override
	public void showFilterTitles(ArrayList<String> ids) {
		// Like showObjectives, this needs three entries; firstItemView must already exist from
		// showObjectives, or this throws NullPointerException.
		selectHead.setGradeName(ids.get(0));
		selectHead.setThemeName(ids.get(1));
		selectHead.setSeriesName(ids.get(2));
		firstItemView.setTabs(ids);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void handleBack() {
		// With no presenter, back does nothing, so the hosting activity stays open.
		if (presenter != null) {
			((PictureBookHomeworkContract.Presenter) presenter).handleBack() ;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The last header item is unregistered when the fragment detaches.
		if (firstItemView != null)
			firstItemView.unregister();
	}


}
