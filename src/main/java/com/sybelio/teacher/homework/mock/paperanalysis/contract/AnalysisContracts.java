/*
 * Declares empty MVP view and presenter interfaces for paper analysis, adding nothing beyond
 * MvpView and Presenter.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.contract;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public class AnalysisContracts {

    public interface PaperAnalysisView extends MvpView {
    }

    public interface PaperAnalysisPresenter extends Presenter<PaperAnalysisView> {
    }
}
