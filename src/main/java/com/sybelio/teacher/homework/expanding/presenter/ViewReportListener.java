package com.sybelio.teacher.homework.expanding.presenter;

import android.app.Activity;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

class ViewReportListener implements AlertDialogFactory.OnButtonClickListener {
    final SubmitResponseCallback submitCallback;

    ViewReportListener(SubmitResponseCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick() {
        // Dispatches event 1053, on which the question page opens the report list, and then
        // finishes the confirm page. Unlike BackHomeListener, it leaves HomeworkDataStore as it is.
        EventCenter.dispatch(new EventCenter.Event(1053));
        ((Activity) submitCallback.presenter.context).finish();
    }
}
