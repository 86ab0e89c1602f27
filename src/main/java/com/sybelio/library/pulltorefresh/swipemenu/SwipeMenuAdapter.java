/*
 * Wraps a ListAdapter so that each row becomes a SwipeMenuLayout holding the wrapped row view plus
 * a menu. Every data, count, id and type call goes straight to the wrapped adapter; only getView
 * adds the menu layer, building a fresh menu through the creator whenever a new row layout is
 * made.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 给每一行套上 SwipeMenuLayout，菜单由 SwipeMenuCreator 创建
 */
public class SwipeMenuAdapter implements WrapperListAdapter {

	private final ListAdapter adapter;
	private final SwipeMenuCreator creator;
	private final SwipeMenuLayout.OnItemClickListener listener;

	public SwipeMenuAdapter(ListAdapter adapter, SwipeMenuCreator creator, SwipeMenuLayout.OnItemClickListener listener) {
		this.adapter = adapter;
		this.creator = creator;
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		// A recycled row is closed first so it never appears already swiped open. It keeps the
		// menu built when it was created, so creator.create runs once per row layout, not once per
		// position.
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			layout.close();
			// The old content is passed back as convertView; setContent swaps views only when the
			// wrapped adapter returns a different one.
			layout.setContent(adapter.getView(position, layout.content, parent));
		} else {
			SwipeMenu menu = new SwipeMenu(parent.getContext());
			creator.create(menu);
			layout = new SwipeMenuLayout(parent.getContext(), adapter.getView(position, null, parent), menu, listener);
		}
		// Set on both paths so a recycled row reports its current position.
		layout.position = position;
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	/**
	 * The wrapped adapter's types, so a recycled row holds content of the same type.
	 */
	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
