/*
 * Base for ListView adapters that hold a list of items and build each row from a holder made by
 * createHolder. getView asks the subclass for a fresh holder, binds the item at the row's index
 * and returns the holder's root view; with the default single view type the index is not shifted.
 */
package com.sybelio.teacher.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.holder.ItemHolder;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{

    public BaseListAdapter(Context context)
    {
        TYPE_0 = 0;
        TYPE_1 = 1;
        TYPE_2 = 2;
        TYPE_3 = 3;
        TYPE_4 = 4;
        TYPE_5 = 5;
        TYPE_6 = 6;
        TYPE_7 = 7;
        TYPE_8 = 8;
        this.context = context;
    }

    @NonNull
    public abstract ItemHolder createHolder();

    @Override
    public int getCount()
    {
        // A list that was never set counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i)
    {
        // Out-of-range indexes yield null instead of throwing.
        return i < 0 || i >= items.size() ? null : items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        position = i;
        ItemHolder holder = createHolder();
        // getTypeCount defaults to getViewTypeCount, which returns 1, so this subtracts 0 and row
        // 3 binds item 3.
        i -= getTypeCount() - 1;
        holder.bindData(getItem(i), i);
        return holder.getRootView();
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int i)
    {
        return 0;
    }

    public List<T> getItems()
    {
        return items;
    }

    public void setItems(List<T> list)
    {
        items = list;
    }

    public int getTypeCount()
    {
        return getViewTypeCount();
    }

    public final int TYPE_0;
    public final int TYPE_1;
    public final int TYPE_2;
    public final int TYPE_3;
    public final int TYPE_4;
    public final int TYPE_5;
    public final int TYPE_6;
    public final int TYPE_7;
    public final int TYPE_8;
    public Context context;
    private List<T> items;
    protected int position;
}
