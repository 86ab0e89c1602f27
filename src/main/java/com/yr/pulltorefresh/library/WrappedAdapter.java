/*
 * Adapter that wraps each row view of another ListAdapter in a Swipe.SwipeItemView bound to the
 * given ListView, reusing recycled rows where it can.
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuAdapter;

/**
 * 给列表的每一行套上 Swipe.SwipeItemView，其余都交给原来的 adapter
 */
public class WrappedAdapter extends SwipeMenuAdapter {

	private final ListView listView;
	private final Context context;

	public WrappedAdapter(ListView listView, Context context, ListAdapter adapter) {
		super(adapter, Swipe.DELETE_MENU, Swipe.MENU_CLICK);
		this.listView = listView;
		this.context = context;
	}

	/**
	 * A recycled row is kept, closed, when the adapter reuses its content view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row's first child, its content, is offered to the wrapped adapter as the
		// view to reuse.
		View oldContent = null;
		if (convertView instanceof Swipe.SwipeItemView) {
			oldContent = ((Swipe.SwipeItemView) convertView).getChildAt(0);
		}
		View content = getWrappedAdapter().getView(position, oldContent, parent);
		// Closing matters because the row now shows another item, which must not appear with the
		// previous item's menu open. If the adapter returned a different view, the new content
		// gets its own SwipeItemView.
		if (oldContent != null && content == oldContent) {
			((Swipe.SwipeItemView) convertView).close();
			return convertView;
		}
		return new Swipe.SwipeItemView(context, content, listView);
	}
}
