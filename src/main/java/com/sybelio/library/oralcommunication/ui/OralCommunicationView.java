/*
 * View contract that presenters use to show loading text, an animated progress, or an error with
 * an optional retry, and later to hide, dismiss or reset it.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.basemvp.MvpView;

public interface OralCommunicationView extends MvpView {

    void showLoadingMessage(String message);

    void showProgress(String message, int animRes, int frameCount);

    void showLoadError(int iconRes, int frameCount, String message, boolean retryVisible);

    void dismissLoading();

    void resetState();

    void hideLoading();

}
