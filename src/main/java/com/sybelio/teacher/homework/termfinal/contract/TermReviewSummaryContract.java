/*
 * Contract for the basic practice setting screen. Presenter drives View2, which inherits the
 * detail screen's list, title, error and loading callbacks from TermReviewDetailContract.View2 and
 * adds class options, homework content types and day options, a SpannableString description, a
 * loading dialog, messages and a confirm dialog, plus switches for assigning and previewing. View
 * is a parallel interface with URL loading, class selection, summary text and a content-select
 * switch. The presenter receives its inputs through initArguments with a Bundle.
 */
package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;
import android.text.SpannableString;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.adapter.TermReviewContentAdapter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.termfinal.review.ClazzSelectAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkContent;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewHomeworkDay;

import java.util.ArrayList;

public interface TermReviewSummaryContract {

	public interface View extends MvpView {
		void showErrorView(int retCode, String retMsg);

		void showLoading();

		void hideLoading();

		void loadUrl(String url);

		void loadPreviewUrl(String url);

		void refreshView();

		void setSelectedClazz(String classId);

		void setClazzAdapter(ClazzSelectAdapter adapter);

		void setAssignEnabled(boolean enabled);

		void setContentSelectEnabled(boolean enabled);

		/**
		 * Takes the whole list of day options; each TermReviewHomeworkDay carries its own isSelect
		 * flag.
		 */
		void showHomeworkDays(ArrayList<TermReviewHomeworkDay> termReviewHomeworkDayArrayList);

		void showHomeworkContents(ArrayList<TermReviewHomeworkContent> termReviewHomeworkContentArrayList);

		/**
		 * A SpannableString, so the summary can carry styled spans rather than plain text.
		 */
		void setSummaryText(SpannableString text);

		void setContentAdapter(TermReviewContentAdapter adapter);

		void showConfirmDialog(String title, String msg, AlertDialogFactory.OnButtonClickListener dialogCallback);
	}

	/**
	 * The view the basic practice setting screen implements.
	 */
	public interface View2 extends TermReviewDetailContract.View2 {
		/**
		 * The class choices arrive as a ClazzSelectAdapter, so the view only attaches it, just as
		 * it attaches the inherited content adapter.
		 */
		void showClazzOptions(ClazzSelectAdapter adapter);

		void showHomeworkContents(ArrayList<TermReviewHomeworkContent> contents);

		void showHomeworkDays(ArrayList<TermReviewHomeworkDay> days);

		/**
		 * Counterpart of View.setSummaryText, taking the same SpannableString type.
		 */
		void showDescription(SpannableString desc);

		void setAssignEnabled(boolean enable);

		void hideLoadingDialog();

		void showLoadingDialog(String tip);

		void showMessage(String msg);

		/**
		 * Toggled independently of setAssignEnabled, so preview and assign can be enabled
		 * separately.
		 */
		void setPreviewEnabled(boolean enable);

		/**
		 * The first string is the dialog body and the second the confirm label; the listener
		 * reacts to the button chosen.
		 */
		void showConfirmDialog(String msg, String confirmTip, AlertDialogFactory.OnButtonClickListener callback);
	}

	public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
		void initArguments(Bundle bundle);
	}

}
