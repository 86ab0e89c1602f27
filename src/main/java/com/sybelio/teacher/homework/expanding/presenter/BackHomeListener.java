package com.sybelio.teacher.homework.expanding.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;

class BackHomeListener implements AlertDialogFactory.OnButtonClickListener {
    final SubmitResponseCallback submitCallback;

    BackHomeListener(SubmitResponseCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick() {
        // Dispatches event 1023, which closes the flow, and clears HomeworkDataStore before the page
        // finishes, so the assigned content does not remain in the store.
        EventCenter.dispatch(new EventCenter.Event(1023));
        HomeworkDataStore.getInstance().clearAll();
        ((Activity) submitCallback.presenter.context).finish();
    }
}
