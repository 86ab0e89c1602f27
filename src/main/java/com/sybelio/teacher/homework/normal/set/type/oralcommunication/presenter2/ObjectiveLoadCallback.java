/*
 * Receives the result of the list screen's search and updates OralCommunicationSelectPresenter. On
 * success it rebuilds the adapter and shows the success state. On either outcome it dismisses the
 * loading dialog and sets pendingRefresh, which lets later 1007 events rebuild the list.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter2;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

class ObjectiveLoadCallback implements RequestListener {

  final OralCommunicationSelectPresenter presenter;

  ObjectiveLoadCallback(OralCommunicationSelectPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(ApiEndpoint endpoint) {
    // Once the view is detached nothing happens, and the flag is not set either.
    if (presenter.view != null) {
      presenter.refreshAdapter();
      presenter.view.dismissLoadingDialog("");
      presenter.view.showSuccessState("");
      presenter.pendingRefresh = true;
    }
  }

  @Override
  public void onFailure(ApiEndpoint endpoint, int errorCode, String content) {
    if (presenter.view != null) {
      presenter.view.dismissLoadingDialog("");
      presenter.pendingRefresh = true;
    }
  }
}
