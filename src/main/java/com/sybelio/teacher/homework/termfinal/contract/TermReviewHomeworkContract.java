/*
 * Contract for the basic preview homework screen. Presenter drives View2, which shows a title, a
 * PreviewContentAdapter, homework content types, loading states, a confirm dialog and messages,
 * and enables or disables assigning. View is a parallel interface with URL loading, class
 * selection and refresh callbacks. Both views take an AlertDialogFactory.OnButtonClickListener for
 * confirmation.
 */
package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkContent;
import com.sybelio.teacher.homework.termfinal.review.PreviewContentAdapter;

import java.util.ArrayList;

public interface TermReviewHomeworkContract {

	public interface View extends MvpView {
		void showErrorView(int retCode, String retMsg);

		void loadUrl(String url);

		void setAssignEnabled(boolean enabled);

		void loadPreviewUrl(String url);

		void setSelectedClazz(String classId);

		void showLoading();

		void hideLoading();

		void refreshView();

		/**
		 * Here the two strings are a title and a message, while View2.showConfirmDialog takes
		 * dialog content and button text.
		 */
		void showConfirmDialog(String title, String msg, AlertDialogFactory.OnButtonClickListener dialogCallback);

		void showHomeworkContents(ArrayList<TermReviewHomeworkContent> contentList);

		void setPreviewAdapter(PreviewContentAdapter adapter);
	}

	/**
	 * The view the basic preview screen implements.
	 */
	public interface View2 extends MvpView {
		void showError(int code, String msg);

		void hideLoadingView();

		void showLoadingView();

		void showTitle(String title);

		void setPreviewAdapter(PreviewContentAdapter adapter);

		/**
		 * The first string is the dialog body and the second the confirm button label; the
		 * callback receives the button click.
		 */
		void showConfirmDialog(String content, String okBtnTxt, AlertDialogFactory.OnButtonClickListener callback);

		void showHomeworkContents(ArrayList<TermReviewHomeworkContent> contents);

		/**
		 * Lets the presenter gate the assign action on the current selection.
		 */
		void setAssignEnabled(boolean enabled);

		/**
		 * Dialog-style loading with its own message, kept apart from the in-page showLoadingView
		 * and hideLoadingView pair.
		 */
		void hideLoadingDialog();

		void showLoadingDialog(String message);

		void showMessage(String message);
	}

	public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
		void initArguments(Bundle bundle);
	}

}
