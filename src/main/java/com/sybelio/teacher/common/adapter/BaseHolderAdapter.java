/*
 * Abstract and adds only a constructor, which passes the context to BaseListAdapter. Subclasses
 * supply the rows.
 */
package com.sybelio.teacher.common.adapter;

import android.content.Context;

/**
 * The list adapter whose rows are ItemHolders; the name some adapters extend for BaseListAdapter.
 */
public abstract class BaseHolderAdapter<T> extends BaseListAdapter<T> {

    public BaseHolderAdapter(Context context) {
        super(context);
    }
}
