/*
 * Implements the paper-analysis presenter contract with attachView and detachView left empty, so
 * it holds no view and only stores the Context it is given.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.homework.mock.paperanalysis.contract.AnalysisContracts;

public class OverviewPresenter implements AnalysisContracts.PaperAnalysisPresenter {
    private Context context;

    public OverviewPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void detachView() {
        
    }

    @Override
    public void attachView(@NonNull AnalysisContracts.PaperAnalysisView view) {
        
    }
}
