/*
 * Base fragment that inflates its root view once through the abstract createView and keeps it
 * after the view is destroyed. Later onCreateView calls hand back that same instance. Before it is
 * handed back, onDestroyView removes it from its old parent so it can be attached to a new
 * container. It also records the host activity as context and offers typed lookup and click
 * helpers that search the current fragment view.
 */
package com.sybelio.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class BaseMVPFragment extends Fragment {
    protected Context context;
    private View rootView;

    /**
     * Removes the view from its ViewGroup parent and returns true. A null view returns false, and
     * a parent that is not a ViewGroup is handled by repeating the check on that parent.
     */
    public static boolean detachFromParent(View parent) {
        boolean hasParent = false;
        if (parent != null) {
            ViewParent viewParent = parent.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(parent);
                hasParent = true;
            } else {
                hasParent = detachFromParent((View) viewParent);
            }
        }
        return hasParent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = this.getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            context = this.getActivity();
        }
        // Cached so that later view creations reuse the first inflation instead of calling
        // createView again.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    public <V extends View> V findView(int viewId) {
        // getView is null before onCreateView returns and after the view has been destroyed.
        if (getView() == null) {
            throw new IllegalStateException("Must implement onCreateView & createNewView before.");
        }
        return (V) getView().findViewById(viewId);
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

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        detachFromParent(rootView);
        super.onDestroyView();
    }
}
