package com.sybelio.teacher.common.holder;

import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.view.View;

public abstract class ItemHolder<Data>
{

    public ItemHolder()
    {
        rootView = createView();
        rootView.setTag(this);
    }

    protected abstract View createView();

    public <V extends View> V findView(View view, @IdRes int i)
    {
        if(view == null)
        {
            throw new IllegalStateException("target view can't be null");
        } else
        {
            return (V)view.findViewById(i);
        }
    }

    public void bindData(Data data1, int i)
    {
        data = data1;
        onBind(data1, i);
    }

    protected abstract void onBind(Data data1, int i);

    @NonNull
    public View getRootView()
    {
        return rootView;
    }

    protected Data data;
    protected View rootView;
}
