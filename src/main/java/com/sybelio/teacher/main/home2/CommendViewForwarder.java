package com.sybelio.teacher.main.home2;

import com.sybelio.teacher.data.ServerStatusManager;

/**
 * Relays server status results unchanged to the MainPagePresenter view.
 */
class CommendViewForwarder implements ServerStatusManager.StatusListener {
    final MainPagePresenter owner;

    CommendViewForwarder(MainPagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String tag, String message) {
        owner.view.showServerError(success, tag, message);
    }
}
