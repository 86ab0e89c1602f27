/*
 * Callbacks a login screen implements so its presenter can prefill credentials, show server
 * notices and show loading.
 */
package com.sybelio.teacher.login.contract;

public interface LoginContract {

    void fillCredentials(String account, String password);

    void showServerStatus(String message, String linkUrl);

    void showLoadingDialog();
}
