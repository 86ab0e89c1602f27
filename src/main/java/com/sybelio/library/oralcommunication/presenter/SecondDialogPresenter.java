/*
 * Presenter for the second dialogue screen. It hands loading to SecondDialogBuilder and reports
 * results through callbacks; its own listener methods do nothing.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.contract.LocalSecondDialogContract;
import com.sybelio.library.oralcommunication.data.SecondDialogBuilder;

public class SecondDialogPresenter extends BasePresenter<LocalSecondDialogContract.View2>
        implements LocalSecondDialogContract.Presenter, ILoadDataListener {
    private SecondDialogBuilder model;

    public SecondDialogPresenter(Context mContext) {
        super(mContext);
        model = new SecondDialogBuilder(mContext);
    }

    @Override
    public void parseIntent(Intent intent) {
        // Data from the intent is shown with showDialog, through SecondDialogLoadCallback.
        model.loadFromIntent(intent,new SecondDialogLoadCallback(this));
    }

    @Override
    public void loadData() {
        // Cached data goes through SecondDialogReloadCallback to showCachedDialog instead.
        model.loadCachedDialogs(new SecondDialogReloadCallback(this));
    }


    @Override
    public void success(YQZYReqType type) {
    }

    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
    }


}
