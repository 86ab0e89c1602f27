/*
 * Shows satisfaction options in a grid as text labels whose selected state follows each option's
 * flag. selectOption matches by text: in mode 1 it makes the match the only selection, in any
 * other mode it toggles the match and leaves the rest. Selection lives on the option objects, so
 * the list given to setItems is changed in place.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SatisfactionGridAdapter extends BaseAdapter {
	private Context context = null;
	private List<SatisfactionOption> items = new ArrayList<SatisfactionOption>();
	/**
	 * 1 means single choice; any other value allows several.
	 */
	private int selectMode;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public SatisfactionGridAdapter(Context c, int selectMode) {
		context = c;
		this.selectMode = selectMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Grid entry pairing display text with a numeric value and a mutable selection flag.
	 */
	public static class SatisfactionOption {

		private int value;

		private String text;
		
		private boolean selected;
		
		public SatisfactionOption(String text, int value) {
			this.text = text;
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public String getText() {
			return text;
		}
		
		public void setText(String text) {
			this.text = text;
		}
		
		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		// With a null or empty list the given convertView, possibly null, is returned unbound.
		if (getItems() != null && getItems().size() != 0) {
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.teacher_satisfation_grid_item, null);

				mViewHolder.label = (TextView) convertView.findViewById(R.id.satisfation_grid_item);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			SatisfactionOption option = getItems().get(position);
			if (option != null) {
				if (option.isSelected()) {
					mViewHolder.label.setSelected(true);
				} else {
					mViewHolder.label.setSelected(false);
				}
				mViewHolder.label.setText(option.getText() + "");
			}

		}
		return convertView;
	}

	public SatisfactionOption getItemAt(int position) {
		if (position >= 0 && position < getCount()) {
			return items.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell options apart.
		return 0;
	}

	public class ViewHolder {
		TextView label;
	}

	public List<SatisfactionOption> getItems() {
		return items;
	}

	public void setItems(List<SatisfactionOption> items) {
		this.items = items;
	}

	/**
	 * 选择的option
	 * 
	 * @param option
	 *            被选择的item
	 */
	public void selectOption(SatisfactionOption option) {
		if (option != null) {
			for (int i = 0; i < items.size(); i++) {
				// Example with A, B, C and B selected: in mode 1 selecting A marks A and clears B
				// and C; in multi mode it flips A and keeps B.
				if (StringUtils.isEqual(option.getText(), items.get(i).getText())) {
					if (selectMode == 1) {
						items.get(i).setSelected(true);
					} else {//多选
						items.get(i).setSelected(items.get(i).isSelected() ? false : true);
					}
				}else {
					if (selectMode == 1) {
						items.get(i).setSelected(false);
					}
					
				}
				
			}
			notifyDataSetChanged();

		}
	}

	/**
	 * Does not notify, so the grid shows the old highlight until it is redrawn.
	 */
	public void clearSelection() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setSelected(false);;
			
		}
	}

}
