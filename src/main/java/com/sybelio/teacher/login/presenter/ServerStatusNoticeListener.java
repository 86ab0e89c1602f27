/*
 * Forwards a successful server status result, with its message and link, to the login view through
 * the presenter's loginView field; failed results go nowhere.
 */
package com.sybelio.teacher.login.presenter;

import com.sybelio.teacher.data.ServerStatusManager;

/**
 * Passes the server status notice on to the login view.
 */
class ServerStatusNoticeListener implements ServerStatusManager.StatusListener {
    /**
     * loginView is read through this reference when onResult runs, so the view the presenter holds
     * at that moment gets the notice.
     */
    final LoginPresenter presenter;

    ServerStatusNoticeListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, String message, String linkUrl) {
        // Failed results are dropped without telling the view.
        if (success) {
            this.presenter.loginView.showServerStatus(message, linkUrl);
        }
    }
}
