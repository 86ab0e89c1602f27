/*
 * Holds the context given at construction and the view set by attachView; detachView clears both,
 * so a subclass sees null for each after detaching.
 */
package com.sybelio.teacher.common;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {

    public Context context;
    public V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.context = null;
        this.view = null;
    }
}
