package com.sybelio.library.oralcommunication.presenter;

import android.app.Activity;

/**
 * Posted from onNextClick with a 500 ms delay. It finishes the presenter's Activity context.
 */
class NextFinishTask implements Runnable {
    final ResultPresenter policy;

    NextFinishTask(ResultPresenter policy) {
        this.policy = policy;
    }

    @Override
    public void run() {
        ((Activity) policy.context).finish();
    }
}
