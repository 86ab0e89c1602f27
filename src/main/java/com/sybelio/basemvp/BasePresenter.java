package com.sybelio.basemvp;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Holds the attached view and the context. detachView clears both, so subclass code that runs
 * after detachment must null-check them.
 */
public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {
    protected V view;
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull V mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {
        view = null;
        context = null;
    }

}
