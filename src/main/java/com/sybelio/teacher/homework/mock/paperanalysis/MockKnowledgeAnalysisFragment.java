/*
 * Fragment that acts as its own MVP view and pairs itself with an OverviewPresenter; createView
 * inflates no layout and returns null, and the class adds nothing beyond the three MVPFragment
 * factory methods.
 */
package com.sybelio.teacher.homework.mock.paperanalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.AnalysisContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.presenter.OverviewPresenter;

/**
 * 考点分析 fragment
 */

public class MockKnowledgeAnalysisFragment  extends MVPFragment<AnalysisContracts.PaperAnalysisPresenter,AnalysisContracts.PaperAnalysisView> implements AnalysisContracts.PaperAnalysisView{

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    protected AnalysisContracts.PaperAnalysisView createMvpView() {
        // The fragment itself is the view object handed to the presenter.
        return this;
    }

    @NonNull
    @Override
    protected AnalysisContracts.PaperAnalysisPresenter createPresenter() {
       // A new presenter is built on each call from the context field inherited from MVPFragment.
       return new OverviewPresenter(context);
    }
}
