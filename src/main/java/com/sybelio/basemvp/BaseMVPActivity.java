/*
 * Base activity that installs a subclass-chosen layout at creation and offers typed view lookup
 * and click-listener helpers. loadData and initData are empty hooks for subclasses to fill.
 */
package com.sybelio.basemvp;

import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.sybelio.activity.BaseFragmentActivity;

public class BaseMVPActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the "no layout" default from getLayoutId, so a subclass that does not override it
        // must set its own content view.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
    }

    @UiThread
    protected void loadData() {

    }

    protected void initData(Bundle savedInstanceState) {
    }

    @UiThread
    @LayoutRes
    protected int getLayoutId() {
        return -1;
    }

    /**
     * The cast is unchecked, so the type the caller assigns the result to decides V.
     */
    public <V extends View> V findView(@IdRes int viewId) {
        return (V) super.findViewById(viewId);
    }

    public <V extends View> V findChildView(View parentView, @IdRes int viewId) {
        return (V) parentView.findViewById(viewId);
    }

    public void setOnClick(@NonNull View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setOnClickById(@IdRes int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
    }
}
