package com.sybelio.teacher.homework.mock;

import com.sybelio.teacher.common.MvpView;

/**
 * Adds message, refresh and show-loading callbacks to the base MvpView contract.
 */
public interface MockDetailView extends MvpView {
    void showMessage(String msg);
    void onRefresh();
    void showLoading();
}
