/*
 * Presenter that fills a first-dialogue view from FirstDialogLoader, using either the launching
 * intent or cached data.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.contract.LocalFirstDialogContract;
import com.sybelio.library.oralcommunication.data.FirstDialogLoader;

public class VideoPresenter extends BasePresenter<LocalFirstDialogContract.View2>
        implements LocalFirstDialogContract.Presenter, ILoadDataListener {
    private FirstDialogLoader model;

    public VideoPresenter(Context mContext) {
        super(mContext);
        model = new FirstDialogLoader(mContext);

    }

    @Override
    public void parseIntent(Intent intent) {
        // The data is read from the loader right after this call and shown with showDialog when a
        // view is attached.
        model.loadFromIntent(intent);
        if (view != null) {
            view.showDialog(model.getDialogData());
        }
    }

    @Override
    public void loadData() {
        // The cached path reads getFirstDialog and shows it with showCachedDialog instead.
        model.loadFromCache();
        if (view != null) {
            view.showCachedDialog(model.getFirstDialog());
        }
    }

    @Override
    public void success(YQZYReqType type) {
    }

    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
    }


}
