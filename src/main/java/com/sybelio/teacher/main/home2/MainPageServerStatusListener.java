/*
 * Passes success as the view's show argument, so a successful status result shows the server error
 * with its message and link, and a failed one hides it.
 */
package com.sybelio.teacher.main.home2;

import com.sybelio.teacher.data.ServerStatusManager;

/**
 * Relays server status results unchanged to the MainPagePresenter view.
 */
class MainPageServerStatusListener implements ServerStatusManager.StatusListener {
    final MainPagePresenter owner;

    MainPageServerStatusListener(MainPagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String message, String linkUrl) {
        owner.view.showServerError(success, message, linkUrl);
    }
}
