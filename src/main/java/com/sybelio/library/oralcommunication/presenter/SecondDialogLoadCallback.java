/*
 * Callback that passes a built LocalSecondDialogBean to the presenter's view through showDialog,
 * but only when a view is attached and no error came back; otherwise the result is dropped.
 */
package com.sybelio.library.oralcommunication.presenter;

import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.player.DialogDataCallbacks;

class SecondDialogLoadCallback extends DialogDataCallbacks.ResultCallback<LocalSecondDialogBean> {
    final SecondDialogPresenter presenter;

    SecondDialogLoadCallback(SecondDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(LocalSecondDialogBean result, Exception error) {
        super.onResult(result, error);
        if (presenter.view != null && error == null) {
            presenter.view.showDialog(result);
        }
    }
}
