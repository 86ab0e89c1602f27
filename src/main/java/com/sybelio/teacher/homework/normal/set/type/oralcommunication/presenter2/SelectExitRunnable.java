/*
 * Confirm-dialog action for the list screen's back flow: clears all shared homework data in
 * HomeworkDataStore, then finishes the presenter's host activity.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2;

import android.app.Activity;

import com.sybelio.teacher.data.HomeworkDataStore;

class SelectExitRunnable implements Runnable {

  final OralCommunicationSelectPresenter presenter;

  SelectExitRunnable(OralCommunicationSelectPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    HomeworkDataStore.getInstance()
        .resetAll();
    ((Activity) presenter.hostContext).finish();
  }
}
