/*
 * Shows names and their counts from a map, one row per entry, in a ListView found after inflation.
 * setData hands the map to the adapter and refreshes the list. The adapter reads rows by position
 * from the map's key set, so row order follows the map's iteration order. Tapping the layout
 * itself hides it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PrimaryCartDetailView extends RelativeLayout {

	private CartDetailAdapter adapter;

	private ListView listView;

	public PrimaryCartDetailView(Context context) {
		super(context);
	}

	public PrimaryCartDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The adapter is created here, so setData must not be called before inflation finishes.
		listView = (ListView) findViewById(R.id.primary_cart_detail_list_view);
		adapter = new CartDetailAdapter();
		listView.setAdapter(adapter);
		// Hides whichever view was clicked, here this layout.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(GONE);
			}
		});
	}

	public void setData(Map<String, Integer> data) {
		// The adapter keeps the given map itself, so later changes to it show at the next refresh.
		adapter.setData(data);
		adapter.notifyDataSetChanged();
	}

	private class CartDetailAdapter extends BaseAdapter {

		private Map<String, Integer> data;

		public CartDetailAdapter() {
			// Starts empty so getCount is 0 before any data arrives.
			data = new HashMap<String, Integer>();
		}

		public void setData(Map<String, Integer> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return getKeyAt(position);
		}

		public String getKeyAt(int index) {
			// Out-of-range positions give null. Otherwise the key set is copied to a new array on
			// each call and the key at that index is turned into a string, so each lookup takes
			// time in proportion to the map size.
			return index < 0 || index >= getCount() ? null : data.keySet()
					.toArray()[index] + "";
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CartItemHolder viewHolder;
			// Each row is inflated once and reused; the holder keeps its two text views in the
			// row's tag.
			if (convertView == null) {
				viewHolder = new CartItemHolder();
				convertView = LayoutInflater
						.from(getContext())
						.inflate(R.layout.primary_teacher_cart_detail_item,
								null, false);
				viewHolder.typeNameView = (TextView) convertView
						.findViewById(R.id.type_name);
				viewHolder.typeCountView = (TextView) convertView
						.findViewById(R.id.type_count);
				convertView.setTag(viewHolder);
			}

			viewHolder = (CartItemHolder) convertView.getTag();
			String name = getKeyAt(position);
			// Text is set only when the key is non-empty and has a count; otherwise the row keeps
			// whatever it showed before.
			if (!StringUtils.isEmpty(name)) {
				Integer count = data.get(name);
				if (count != null) {
					viewHolder.typeNameView.setText(name);
					viewHolder.typeCountView.setText(String.valueOf(count));
				}
			}
			return convertView;
		}
	}

	private class CartItemHolder {

		public TextView typeNameView;

		public TextView typeCountView;

	}
}
