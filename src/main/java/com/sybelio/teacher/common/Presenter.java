package com.sybelio.teacher.common;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

/**
 * Each presenter drives one MvpView. attachView comes before use, and detachView comes when the
 * view's host is destroyed.
 */
public interface Presenter<V extends MvpView> {
    /**
     * Set or attach the view to this presenter
     */
    @CallSuper
    void attachView(@NonNull V view);

    /**
     * Will be called if the view has been destroyed. Typically this method will be invoked from
     * <code>Activity.onDestroy()</code> or <code>Fragment.onDestroy()</code>
     */
    @CallSuper
    void detachView();
}
