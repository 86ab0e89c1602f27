/*
 * Shows a titled grid of GridInfoItem entries through an inner adapter that reads the shared items
 * list. setItems swaps the list and notifies the adapter. The column count and the title can be
 * set before inflation, because onFinishInflate applies the stored values. Column mode 2 draws a
 * bottom line under every row but the last and gives each cell a fixed content size.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherCommonGridInfoView extends LinearLayout {
	private Context context;

	/**
	 * Shared with the adapter, which reads it on every call. null shows an empty grid.
	 */
	ArrayList<GridInfoItem> items;

	private TextView titleView;

	/**
	 * Default of 4. The adapter also uses it to find which positions are in the last row.
	 */
	private int numColumns = 4;

	private TeacherScrollDisableGridView gridView;

	private GridAdapter adapter;

	private String title;

	/**
	 * Only 2 changes how cells are laid out. setColumnMode does not notify the adapter, so a
	 * change shows only when cells are bound again.
	 */
	private int columnMode;

	ItemSelectListener itemSelectListener;

	public void setItemSelectListener(ItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	public TeacherCommonGridInfoView(Context context) {
		super(context, null);
	}

	public TeacherCommonGridInfoView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		adapter = new GridAdapter();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) this.findViewById(R.id.grid_info_title);
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(VISIBLE);
		}
		gridView = (TeacherScrollDisableGridView) this.findViewById(R.id.grid_info_detail);
		gridView.setOnItemClickListener(new GridInfoItemClickListener(this));
		gridView.setNumColumns(numColumns);
		gridView.setAdapter(adapter);
	}

	public class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int arg0) {
			// A null list or a position out of range gives null instead of throwing.
			return (items != null && items.size() > arg0 && arg0 >= 0) ? items.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A new cell tags itself, so a recycled convertView gives the same cell back through
			// getTag.
			if (convertView == null) {
				view = new TeacherGridItemView(context, columnMode);
				view.setTag(view);
			} else {
				view = (TeacherGridItemView) convertView.getTag();
			}
			GridInfoItem infoItem = items.get(position);
			TeacherGridItemView gridItemView = (TeacherGridItemView) view;

			if (columnMode == 2) {
				int length = items.size();
				// This is the size of the last row. Example: 10 items in 4 columns gives 10 % 4 =
				// 2, so positions 8 and 9 lose the line. 8 items gives 4, so positions 4 to 7 lose
				// it.
				int lastcolumns = length % numColumns == 0 ? numColumns : length % numColumns;
				if (position >= length - lastcolumns) {
					// 最底下的展示条隐藏
					gridItemView.setBottomLineVisibility(View.GONE);
				} else {
					gridItemView.setBottomLineVisibility(View.VISIBLE);
				}
			} else {
				// Every mode other than 2 hides the bottom line.
				gridItemView.setBottomLineVisibility(View.GONE);
			}

			gridItemView.setDesc(infoItem.description);
			gridItemView.setTitle(infoItem.title);
			gridItemView.setImages(infoItem.leftImageUrl, infoItem.topImageUrl, infoItem.rightImageUrl);
			if (StringUtils.isEmpty(infoItem.leftImageUrl) && !StringUtils.isEmpty(infoItem.rightImageUrl)) {

			}
			if (columnMode == 2) {
				// In mode 2 each bind sets a 50dp top margin on the virtual view and a content
				// size 100dp wide with full height.
				gridItemView.setVirtualViewMargins(0, StringUtils.dp2px(50), 0, 0);
				gridItemView.setContentSize(StringUtils.dp2px(100), LayoutParams.MATCH_PARENT);
			}
			return view;
		}

	}

	public ArrayList<GridInfoItem> getItems() {
		return items;
	}

	/**
	 * The list is kept as it is, not copied. Later changes to it show only after another setItems
	 * or a notify.
	 */
	public void setItems(ArrayList<GridInfoItem> items) {
		this.items = items;
		if (adapter == null) {
			adapter = new GridAdapter();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * An empty title hides the title view and keeps the stored title. Before inflation a title is
	 * only stored, and onFinishInflate shows it.
	 */
	public void setTitle(String title) {
		if (!StringUtils.isEmpty(title)) {
			if (titleView != null) {
				titleView.setVisibility(VISIBLE);
				titleView.setText(title);
			}
			this.title = title;
		} else if (titleView != null) {
			titleView.setVisibility(GONE);
		}
	}

	/**
	 * Zero or negative counts are ignored.
	 */
	public void setNumColumns(int columns) {
		if (columns > 0) {
			this.numColumns = columns;
			if (gridView != null) {
				gridView.setNumColumns(numColumns);
			}
		}
	}

	public void setColumnMode(int mode) {
		this.columnMode = mode;
	}

	public interface ItemSelectListener {
		void onItemSelected(int position);
	}
}
