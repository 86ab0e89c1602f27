package com.sybelio.library.oralcommunication.contract;

import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

/**
 * Dialog action contract. The presenter's only input is loadData.
 */
public interface DialogActionContract {

    interface View2 extends OralCommunicationView {
        void showDialog();
    }

    interface Presenter extends MvpPresenter<View2> {
        void loadData();
    }
}
