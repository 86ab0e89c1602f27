/*
 * Contract for the report stage list screen. It is declared as a class that holds interfaces,
 * unlike the other contracts. Presenter drives View2, which shows a title, loading state, errors
 * and a TermReviewReportStagePresenter.StageListAdapter. View is a parallel interface with
 * loadUrl. Besides initArguments, the presenter exposes loadData so the screen can request data
 * itself.
 */
package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.termfinal.presenter.TermReviewReportStagePresenter;

public class TermReviewPreviewContract {
	public interface View extends MvpView {

		void showErrorView(int retCode, String retMsg);

		void showLoading();

		void hideLoading();

		void setStageAdapter(TermReviewReportStagePresenter.StageListAdapter adapter);

		void loadUrl(String url);
	}

	/**
	 * The view the report stage list implements.
	 */
	public interface View2 extends MvpView {
		void showTitle(String title);

		/**
		 * The adapter type is nested inside TermReviewReportStagePresenter, so this contract
		 * depends on that presenter class.
		 */
		void showPreviewData(TermReviewReportStagePresenter.StageListAdapter adapter);

		void showLoadingView();

		void showError(int code, String msg);

		void hideLoadingView();
	}

	public interface Presenter extends com.sybelio.teacher.common.Presenter<TermReviewPreviewContract.View2> {

        void initArguments(Bundle bundle);

		/**
		 * Public on the presenter, so the view can trigger a load directly.
		 */
		void loadData();
	}
}
