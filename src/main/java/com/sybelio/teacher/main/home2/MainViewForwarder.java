package com.sybelio.teacher.main.home2;

import com.sybelio.teacher.data.ServerStatusManager;

/**
 * Relays server status results unchanged to HomePresenter's mainView.
 */
class MainViewForwarder implements ServerStatusManager.StatusListener {
    final HomePresenter owner;

    MainViewForwarder(HomePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String tag, String message) {
        owner.mainView.showServerError(success, tag, message);
    }
}
