package com.sybelio.library.oralcommunication.contract;

import android.content.Intent;

import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

/**
 * Local second dialog contract. Both view methods take a LocalSecondDialogBean, either as the
 * current dialog or as the one cached on an earlier visit.
 */
public interface LocalSecondDialogContract {
    interface View2 extends OralCommunicationView {
        void showDialog(LocalSecondDialogBean localFirstDialogBean);
        void showCachedDialog(LocalSecondDialogBean localFirstDialogBean);
    }

    /**
     * The presenter reads its input from an Intent and loads data separately.
     */
    interface Presenter extends MvpPresenter<View2> {
        void parseIntent(Intent intent);
        void loadData();
    }
}
