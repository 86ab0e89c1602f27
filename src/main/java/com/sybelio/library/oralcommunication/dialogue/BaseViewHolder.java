/*
 * Base for RecyclerView item holders: the constructor inflates the given layout for the parent,
 * and bind hands each item to the subclass's bindData.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseViewHolder < T > extends RecyclerView.ViewHolder {

    /**
     * Passing false keeps the inflated view detached so that RecyclerView attaches it itself.
     */
    public BaseViewHolder(Context context, ViewGroup root, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, root, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void bind(T item) {
        bindData(item);
    }

    public abstract void bindData(T t);

    public static interface Creator<VH extends BaseViewHolder> {
        VH create(ViewGroup root, int viewType);
    }
}
