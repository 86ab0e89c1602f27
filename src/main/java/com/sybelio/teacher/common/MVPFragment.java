/*
 * Creates and attaches the presenter in onCreate, before onCreateView, so createView may use it.
 * initData also runs there, while no view exists yet, so calling findView from it throws.
 * onDestroy detaches the presenter.
 */
package com.sybelio.teacher.common;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class MVPFragment<P extends Presenter, V extends MvpView> extends BaseFragment {

    public P presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
        presenter.attachView(createMvpView());
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @CallSuper
    protected void initData() {

    }

    @NonNull
    protected abstract P createPresenter();

    @NonNull
    protected abstract V createMvpView();
}
