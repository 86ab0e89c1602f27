/*
 * Base activity that, on creation, sets the layout a subclass returns from getLayoutId, and offers
 * typed view lookup, click wiring and toasts shown through CustomToast. initView and initData are
 * empty hooks that MVPActivity calls after creation.
 */
package com.sybelio.teacher.common;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.view.CustomToast;

public class BaseActivity extends MyBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default -1 means no layout, so the content view is left unset; any other value is
        // set before a subclass continues its own onCreate.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
    }

    /**
     * 初始化 View
     */
    @CallSuper
    protected void initView() {

    }

    /**
     * 组织数据
     */
    protected void initData(Bundle savedInstanceState) {

    }

    @CallSuper
    @LayoutRes
    protected int getLayoutId() {
        return -1;
    }

    /**
     * The cast is unchecked: V comes from the caller's assignment, so a wrong type throws
     * ClassCastException there, and an id not found gives null.
     */
    public <V extends View> V findView(@IdRes int id) {
        return (V) super.findViewById(id);
    }

    public <V extends View> V findChildView(View root, @IdRes int id) {
        return (V) root.findViewById(id);
    }

    public void setClickListener(@NonNull View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        // The id must exist in the current content view; otherwise findView returns null and the
        // next line throws NullPointerException.
        View view = findView(id);
        view.setOnClickListener(listener);
    }

    @CallSuper
    public void showToast(@NonNull String text) {
        CustomToast.showToast(text).show();
    }

    @CallSuper
    public void showToast(@StringRes int textRes) {
        CustomToast.showToast(getString(textRes)).show();
    }
}
