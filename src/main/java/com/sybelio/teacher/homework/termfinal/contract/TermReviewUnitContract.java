/*
 * Contract for the unit review screen. Presenter drives View2, which shows a ModuleListAdapter
 * unit list, a title, tips, a confirm dialog, and content, loading and error states. View is a
 * parallel interface with loadUrl, refresh and toast. The presenter exposes book changing and
 * selection, refresh, back handling, the current subject and explicit loading, with inputs
 * supplied through initArguments.
 */
package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.termfinal.review.ModuleListAdapter;

public interface TermReviewUnitContract {

	public interface View extends MvpView {

		void showErrorView(int retCode, String retMsg);

		void showLoading();

		void hideLoading();

		void loadUrl(String url);

		void refreshView();

		void setModuleAdapter(ModuleListAdapter adapter);

		void showToast(String msg);

		/**
		 * The Runnable runs on the OK action, so the presenter passes the follow-up work directly
		 * instead of a listener interface.
		 */
		void showConfirmDialog(String title, String okTxt, Runnable okRunnable);
	}

	/**
	 * The view the unit review screen implements.
	 */
	public interface View2 extends MvpView {
		void showUnitList(ModuleListAdapter adapter);

		void showTitle(String title);

		void showTip(String message);

		/**
		 * onConfirm is run when the confirm button is pressed; desc is the dialog body and
		 * okBtnTxt the button label.
		 */
		void showConfirmDialog(String desc, String okBtnTxt, Runnable onConfirm);

		void showContentView();

		void showError(int code, String msg);

		void hideLoadingView();

		void showLoadingView();
	}

	public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
		/**
		 * Takes both id and name, so the presenter can reload by id and show the name without a
		 * lookup.
		 */
		void changeBook(String bookId, String bookName);

		void refresh();

		void selectBook();

		void onBack();

		/**
		 * Returns the subject as a plain String for the view to use.
		 */
		String getSubject();

		void initArguments(Bundle bundle);

		void loadData();
	}

}
