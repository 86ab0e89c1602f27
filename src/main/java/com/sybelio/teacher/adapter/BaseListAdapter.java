/*
 * Generic adapter base that keeps a list of items and leaves row building to subclasses through
 * createItemView, which getView calls directly. getItem returns null for any position outside the
 * list, and setList swaps the list without refreshing the view.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context = null;
	/**
	 * Starts empty. A null list set later makes getCount return 0.
	 */
	protected List<T> items = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// Bounds are checked against getCount, so a null list or a position of -1 both yield null.
		return (position >= 0 && position < getCount()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	/**
	 * Stores the reference as given and sends no change notice, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setList(List<T> items) {
		this.items = items;
	}
	
	public List<T> getList() {
		return items;
	}

	/**
	 * Subclasses build or reuse the row for the item at position; getView returns their result
	 * unchanged.
	 */
	protected abstract View createItemView(int position, View convertView,
			ViewGroup parent);
}
