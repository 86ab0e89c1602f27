/*
 * Contract for presenters: attachView binds an MvpView and detachView releases it, both on the UI
 * thread.
 */
package com.sybelio.basemvp;

import android.support.annotation.UiThread;
import android.support.annotation.NonNull;

public interface Presenter<V extends MvpView> {

    /**
     * 从参数指定的view绑定到presenter
     *
     * @param mvpView view
     */
    @UiThread
    void attachView(@NonNull V mvpView);

    /**
     * 将当前view从presenter分离
     */
    @UiThread
    void detachView();

}
