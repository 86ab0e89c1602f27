/*
 * Callback for the cached-dialog load that passes the bean to showCachedDialog when a view is
 * attached and no error occurred; otherwise the result is ignored.
 */
package com.sybelio.library.oralcommunication.presenter;

import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.player.DialogDataCallbacks;

class SecondDialogReloadCallback extends DialogDataCallbacks.ResultCallback<LocalSecondDialogBean> {
    final SecondDialogPresenter presenter;

    SecondDialogReloadCallback(SecondDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(LocalSecondDialogBean bean, Exception error) {
        super.onResult(bean, error);
        if (presenter.view != null && error == null) {
            presenter.view.showCachedDialog(bean);
        }
    }
}
