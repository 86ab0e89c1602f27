/*
 * Confirm-dialog action for the detail screen's back flow: clears all shared homework data in
 * HomeworkDataStore, then finishes the presenter's hosting activity.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2;

import android.app.Activity;

import com.sybelio.teacher.data.HomeworkDataStore;

class DetailExitRunnable implements Runnable {

  final OralCommunicationDetailPresenter presenter;

  DetailExitRunnable(OralCommunicationDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    HomeworkDataStore.getInstance()
        .resetAll();
    ((Activity) presenter.context).finish();
  }
}
