package com.sybelio.library.oralcommunication.contract;

import android.content.Intent;

import com.sybelio.library.oralcommunication.bean.LocalFirstDialogBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

/**
 * Local first dialog contract. Both view methods take a LocalFirstDialogBean, either as the
 * current dialog or as the one cached on an earlier visit.
 */
public interface LocalFirstDialogContract {
    interface View2 extends OralCommunicationView {
        void showDialog(LocalFirstDialogBean localFirstDialogBean);
        void showCachedDialog(LocalFirstDialogBean localFirstDialogBean);
    }

    /**
     * The presenter reads an Intent and loads data as two separate calls.
     */
    interface Presenter extends MvpPresenter<View2> {
        void parseIntent(Intent intent);
        void loadData();
    }
}
