/*
 * Base fragment that builds its root view once, through the abstract createView, and keeps it
 * across view re-creation; it also offers typed lookup and click helpers. onCreate and
 * onCreateView each take context from the host activity if it is still null. Because rootView is
 * cached, onCreateView always returns the same instance, and onDestroyView detaches it so the next
 * container can add it again.
 */
package com.sybelio.teacher.common;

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

public abstract class BaseFragment extends Fragment {

    private View rootView;
    public Context context;

    /**
     * Returns false for a null view or one with no parent; when the parent is a ViewGroup, it
     * removes the view and returns true.
     */
    public static boolean removeFromParent(View view) {
        boolean isRemoved = false;
        if (null != view) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && (viewParent instanceof ViewGroup)) {
                ((ViewGroup) viewParent).removeView(view);
                isRemoved = true;
            } else {
                isRemoved = removeFromParent((View) viewParent);
            }
        }
        return isRemoved;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
        }
        // Built only on the first call; later calls return this instance, so state held in the
        // views survives the fragment's view being destroyed and recreated.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    public <V extends View> V findView(int viewId) {
        // getView is null before onCreateView returns and after onDestroyView, so a lookup at
        // those times fails here at once.
        if (getView() == null) {
            throw new IllegalStateException("Must implement onCreateView & createNewView before.");
        }
        return (V) getView().findViewById(viewId);
    }

    public <V extends View> V findChildView(View root, @IdRes int id) {
        return (V) root.findViewById(id);
    }

    public void setClickListener(@NonNull View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setClickListener(@IdRes int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
    }

    @Override
    public void onDestroyView() {
        // Without this the cached root would keep its old parent, and adding a view that already
        // has a parent throws IllegalStateException.
        removeFromParent(rootView);
        super.onDestroyView();
    }

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
}
