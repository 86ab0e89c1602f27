/*
 * Passes success as showServerError's show argument, so a successful status result shows the
 * server error banner with its message and link, and a failed one hides it.
 */
package com.sybelio.teacher.main.home2;

import com.sybelio.teacher.data.ServerStatusManager;

/**
 * Relays server status results unchanged to HomePresenter's mainView.
 */
class HomeServerStatusListener implements ServerStatusManager.StatusListener {
    final HomePresenter owner;

    HomeServerStatusListener(HomePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String message, String linkUrl) {
        owner.mainView.showServerError(success, message, linkUrl);
    }
}
