/*
 * Handler that, for any message whatever its what value, tells InteractiveEntryPresenter to move
 * from the loading screen to the next page.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.os.Handler;
import android.os.Message;

class EntryHandler extends Handler {
    final InteractiveEntryPresenter presenter;

    EntryHandler(InteractiveEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        presenter.startNextPage();
        super.handleMessage(msg);
    }
}
