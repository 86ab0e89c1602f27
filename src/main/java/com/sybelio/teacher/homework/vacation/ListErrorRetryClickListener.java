/*
 * Retries loading the homework list when the error view is tapped, reaching the presenter through
 * the runnable that installed it and calling init.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

class ListErrorRetryClickListener implements View.OnClickListener {

    final ListErrorInfoRunnable holder;

    ListErrorRetryClickListener(ListErrorInfoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.presenter.init();
    }
}
