package com.sybelio.basemvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Activity that wires a presenter to an MvpView during creation and detaches it on destroy.
 */
public abstract class MVPActivity<P extends Presenter, V extends MvpView> extends BaseMVPActivity {
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first so the layout is set before createView and the presenter attach, followed by
        // initData and then loadData.
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(createView());
        initData(savedInstanceState);
        loadData();
    }

    @NonNull
    protected abstract P createPresenter();

    @NonNull
    protected abstract V createView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
