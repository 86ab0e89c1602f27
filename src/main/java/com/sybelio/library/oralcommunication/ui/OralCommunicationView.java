package com.sybelio.library.oralcommunication.ui;

import com.sybelio.basemvp.MvpView;

/**
 * View methods shared by the oral communication screens, on top of MvpView.
 */
public interface OralCommunicationView extends MvpView {

    void showLoadingMessage(String message);

    void showProgress(String url, int total, int remained);

    void showResult(int requestCode, int resultCode, String answerId, boolean isSigned);

    void clearAnswers();

    void resetState();

    void hideLoading();

}
