/*
 * Adds a presenter to BaseActivity: after the layout is set, it creates the presenter, attaches
 * the view from createMvpView, then calls initData and then initView. onDestroy detaches the
 * presenter.
 */
package com.sybelio.teacher.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 添加上 Presenter 的 Activity
 */
public abstract class MVPActivity<P extends Presenter, V extends MvpView> extends BaseActivity {

    public P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
        presenter.attachView(createMvpView());

        initData(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @NonNull
    protected abstract P createPresenter();

    @NonNull
    protected abstract V createMvpView();

}
