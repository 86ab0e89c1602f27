/*
 * Holds the view and Context that the oral communication presenters share. The constructor stores
 * the Context, attachView sets the view, and detachView clears both, so subclasses must check for
 * null after detach.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;

import com.sybelio.library.oralcommunication.ui.OralCommunicationView;

public abstract class BasePresenter<V extends OralCommunicationView> implements MvpPresenter<V> {
    protected V view;
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.context = null;
    }
}
