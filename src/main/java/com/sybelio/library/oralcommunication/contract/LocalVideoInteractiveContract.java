package com.sybelio.library.oralcommunication.contract;

import android.content.Intent;

import com.sybelio.library.oralcommunication.bean.LocalVideoInteractiveBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

/**
 * Local video interactive contract. Both view methods take a LocalVideoInteractiveBean, either as
 * the current dialog or as the one cached on an earlier visit.
 */
public interface LocalVideoInteractiveContract {
    interface View2 extends OralCommunicationView {
        void showDialog(LocalVideoInteractiveBean localFirstDialogBean);
        void showCachedDialog(LocalVideoInteractiveBean localFirstDialogBean);
    }

    /**
     * The presenter reads an Intent and loads data as two separate calls.
     */
    interface Presenter extends MvpPresenter<View2> {
        void parseIntent(Intent intent);
        void loadData();
    }
}
