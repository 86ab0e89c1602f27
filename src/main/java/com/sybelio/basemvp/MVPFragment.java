package com.sybelio.basemvp;

import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Fragment counterpart of MVPActivity: the presenter is created and given its MvpView in onCreate,
 * and detached in onDestroy.
 */
public abstract class MVPFragment<P extends Presenter, V extends MvpView> extends BaseMVPFragment {
    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(createMvpView());
        // onCreate precedes onCreateView, so loadData runs before the fragment view exists, and
        // findView throws if called there.
        loadData();
    }

    @UiThread
    protected void loadData() {

    }

    @NonNull
    protected abstract P createPresenter();

    @NonNull
    protected abstract V createMvpView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
