package com.sybelio.library.oralcommunication.contract;

import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

/**
 * Prompt dialog contract. The presenter's only input is loadData.
 */
public interface PromptDialogContract {

    interface View2 extends OralCommunicationView {
        void showPrompt();
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadData();
    }
}
