/*
 * Lazily builds one row view per holder, tags that view with its holder and passes each item to
 * the subclass's onBind.
 */
package com.sybelio.teacher.common.holder;

import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.view.View;

public abstract class ItemHolder<Data>
{

    /**
     * The row view is made on first use, not here: holders that keep their owner in a field of
     * their own have it set only after this constructor returns.
     */
    public ItemHolder()
    {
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
        // Makes sure the view exists before onBind so subclasses can fill it.
        getRootView();
        data = data1;
        onBind(data1, i);
    }

    protected abstract void onBind(Data data1, int i);

    @NonNull
    public View getRootView()
    {
        if(rootView == null)
        {
            rootView = createView();
            // The tag lets code holding only the view get back to its holder.
            rootView.setTag(this);
        }
        return rootView;
    }

    protected Data data;
    protected View rootView;
}
