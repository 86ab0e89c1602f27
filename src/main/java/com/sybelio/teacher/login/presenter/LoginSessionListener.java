package com.sybelio.teacher.login.presenter;

import com.sybelio.teacher.data.ServerStatusManager;

/**
 * Passes saved sessions on to the login view.
 */
class LoginSessionListener implements ServerStatusManager.StatusListener {
    final LoginPresenter presenter;

    LoginSessionListener(LoginPresenter presenter) {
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
