/*
 * Drop-down popup that lists question packs in a grid, shows how many there are with the count
 * coloured, and highlights the selected entry. init builds the layout, the adapter and the
 * PopupWindow, and showAt displays it below an anchor. A grid click dismisses the popup, moves the
 * highlight and reports the pack and its position to the ClazzSelectView listener; a tap elsewhere
 * on the content only dismisses.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;

import java.util.List;

public class QuestionPackPopup implements AdapterView.OnItemClickListener {

	private TextView countText;
	private GridView gridView;

	PopupWindow popupWindow;
	private Context context;
	private View contentView;

	private PackAdapter adapter;

	private ClazzSelectView listener;

	private String label = "";

	public QuestionPackPopup(Context context, List<NameAndId> classes) {
		init(context, classes, 0);
	}

	public QuestionPackPopup(Context context, List<NameAndId> list, int index) {
		init(context, list, index);
	}

	public void init(Context context, List<NameAndId> items, int index) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.teacher_activity_pack_grid, null, false);

		gridView = (GridView) contentView.findViewById(R.id.grid_pack_view);

		countText = (TextView) contentView.findViewById(R.id.grid_pack_cnt);
		// With a null or empty list the count text keeps its layout default.
		if (null != items && items.size() > 0) {
			String start = "共有";
			String end = items.size() + "套题集";
			String text = start + end;
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Colours only the number: the span begins after the two-character prefix and ends at
			// prefix plus digits, e.g. 12 packs give range [2, 4).
			style.setSpan(new ForegroundColorSpan(Color.rgb(21, 166, 238)),
					start.length(), 
					(start+items.size()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			
			countText.setText(style);
		}

		// The items must be non-null, because setAdapter makes the grid call getCount on them.
		adapter = new PackAdapter();
		adapter.setItems(items);
		gridView.setAdapter(adapter);
		adapter.setSelectedIndex(index);
		popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				true);

		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty bitmap drawable gives the window a background, which PopupWindow needs on older
		// platforms for outside touches to dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), (Bitmap) null));
		gridView.setOnItemClickListener(this);
		// Taps on the content outside grid items close the popup.
		contentView.setOnClickListener(new PopupDismissListener2());
	}

	public void setListener(ClazzSelectView listener) {
		this.listener = listener;
	}

	public void setLabel(String l) {
		label = l;
	}

	public void showAt(View parent, int x, int y) {
		if (null != popupWindow) {
			popupWindow.showAsDropDown(parent, x, y);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dismisses before any check, so every item tap closes the popup.
		popupWindow.dismiss();

		// tagObject is set in getView only when the row has an item, so rows without one return
		// here.
		PackViewHolder holder = (PackViewHolder) view.getTag();
		// 排除不是从集合item中进入的
		if (!(null != holder.tagObject && holder.tagObject instanceof NameAndId)) {
			return;
		}

		// The highlight moves only while a listener is set; without one a tap just closes the
		// popup.
		if (null != listener) {
			adapter.setSelectedIndex(position);
			listener.selectClazz((NameAndId) holder.tagObject, position);
		}
	}

	/**
	 * Caches a row's views and the NameAndId it shows, stored as the row view's tag.
	 */
	private class PackViewHolder {
		public View rootView;

		public TextView nameText;  // 套题集的名称
		public TextView usedText;
		public ImageView selectImage;

		public Object tagObject; // 存放对应的NameAndId对象
	}

	private class PackAdapter extends BaseAdapter {

		private List<NameAndId> items;
		private int selectedIndex = 0;

		public PackAdapter() {
			super();
		}

		public void setItems(List<NameAndId> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public NameAndId itemAt(int pos) {

			// Returns null for an index outside the list instead of throwing.
			return pos >= 0 && pos < getCount() ? items.get(pos) : null;
		}

		@Override
		public Object getItem(int pos) {
			return itemAt(pos);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are identified by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PackViewHolder holder;
			// Inflates and caches row views only when none is offered for recycling.
			if (null == convertView) {
				holder = new PackViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.teacher_question_pack_item, null, false);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.pack_id);

				holder.rootView = convertView
						.findViewById(R.id.teacher_pack_item);
				holder.usedText = (TextView) convertView
						.findViewById(R.id.pack_used);
				holder.selectImage = (ImageView) convertView
						.findViewById(R.id.pack_select_img);
				convertView.setTag(holder);
			}

			holder = (PackViewHolder) convertView.getTag();
			NameAndId item = itemAt(position);
			holder.nameText.setText(item.getName());

			if (null != item) {
				holder.tagObject = item;
				// Highlights the row whose position equals selectedIndex.
				holder.nameText.setSelected(selectedIndex == position);
				holder.selectImage.setSelected(selectedIndex == position);
				holder.rootView.setSelected(selectedIndex == position);

				// The used label follows the item's own isSelected flag, separate from the
				// highlighted position.
				if (item.isSelected()) {
					holder.usedText.setVisibility(View.VISIBLE);
				} else {
					holder.usedText.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		public void setSelectedIndex(int select) {

			selectedIndex = select;
			// Redraws the rows so the new highlight shows.
			notifyDataSetChanged();
		}
	}

	private class PopupDismissListener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
		}
	}

}
