/*
 * Contract for the term review detail screen. Presenter drives View2, which shows a
 * TermReviewContentAdapter list, a title, loading state and errors. View offers a similar set of
 * callbacks plus loadUrl. TermReviewSummaryContract.View2 extends View2, so its callbacks are
 * shared with that screen.
 */
package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.teacher.adapter.TermReviewContentAdapter;
import com.sybelio.teacher.common.MvpView;

public interface TermReviewDetailContract {

	public interface View extends MvpView {
		void showErrorView(int retCode, String retMsg);

		void showLoading();

		void hideLoading();

		void loadUrl(String url);

		void setContentAdapter(TermReviewContentAdapter adapter);

	}

	/**
	 * The view the practice list screen implements.
	 */
	public interface View2 extends MvpView {
		/**
		 * Takes a ready adapter, so the presenter builds the list content and the view only
		 * attaches it.
		 */
		void showDetailList(TermReviewContentAdapter adapter);

		void showError(int code, String msg);

		void hideLoadingView();

		void showLoadingView();

		void showTitle(String title);
	}

	/**
	 * Typed to View2, so the presenter never calls methods declared only on View.
	 */
	public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
		void initArguments(Bundle bundle);
	}

}
