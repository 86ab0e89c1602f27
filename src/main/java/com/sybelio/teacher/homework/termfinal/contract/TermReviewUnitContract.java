package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.termfinal.review.ModuleListAdapter;

/**
 * View and presenter pair for the unit review screen.
 */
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
		 * Takes a Runnable for the OK action, unlike the DialogCallback used by the homework and
		 * summary contracts.
		 */
		void showConfirmDialog(String title, String okTxt, Runnable okRunnable);
	}

	public interface Presenter extends com.sybelio.teacher.common.Presenter<View> {
		void changeBook(String bookId, String quotedBookId);

		void reload();

		void release();

		String getBookId();

		void initData(Bundle bundle);

		void loadData();
	}

}
