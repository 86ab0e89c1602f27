package com.sybelio.library.oralcommunication.presenter;

import android.app.Activity;

/**
 * Posted from goBack with a 500 ms delay. It finishes the presenter's Activity context.
 */
class ReturnFinishTask implements Runnable {
    final ResultPresenter policy;

    ReturnFinishTask(ResultPresenter policy) {
        this.policy = policy;
    }

    @Override
    public void run() {
        ((Activity) policy.context).finish();
    }
}
