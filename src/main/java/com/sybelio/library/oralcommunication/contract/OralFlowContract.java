package com.sybelio.library.oralcommunication.contract;

import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public interface OralFlowContract {
    /**
     * Interface fields are implicitly public static final. The two modes are the distinct ints 1
     * and 2.
     */
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;

    interface View2 extends OralCommunicationView {
        void showMessage(String message);
        void showResult(String audioUrl, String message);
        void showStep(int step);
    }

    /**
     * start loads the question, showCurrentStep shows the step reached, and reload starts again
     * after a retry. The view gets text, a result audio URL and integer progress.
     */
    interface Presenter extends MvpPresenter<View2> {
        void start();
        void showCurrentStep();
        void reload();
    }
}
