/*
 * Binds a second-level row that wraps a TeacherHomeworObjectListBean and shows its sub-items in a
 * non-scrolling grid. Each bind sets the column count from the item count, fills in the name and
 * float text, and attaches a fresh QuickItemsAdapter plus two click listeners that share the same
 * bean. Clicking a cell selects that sub-item, clicking the row selects the first one, and both
 * publish the bean through EventCenter. The context saved at holder creation is what the inner
 * adapter inflates its cells with.
 */
package com.sybelio.teacher.view.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListSecondItemBean;
import com.sybelio.teacher.view.TeacherQuickItemViewBg;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class QuickObjectAdapter extends
		ItemViewBinder<TeacherHomeworkObjectListSecondItemBean, CachedViewHolder> {

	private Context context;

	@NonNull
	@Override
	protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {

		View view = inflater.inflate(
				R.layout.teacher_homework_object_list_quickly_subitem_new,
				parent, false);
		// Read by QuickItemsAdapter.getView to inflate cells, so a holder must exist before any
		// grid cell is drawn.
		context = view.getContext();
		return new CachedViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(
			@NonNull CachedViewHolder holder,
			@NonNull TeacherHomeworkObjectListSecondItemBean teacherHomeworkObjectListSecondItemBean) {
		TeacherHomeworObjectListBean teacherHomeworObjectListItemBean = teacherHomeworkObjectListSecondItemBean.teacherHomeworObjectListBean;
		TextView name = (TextView) holder
				.findView(R.id.teacher_homework_object_name);
		TextView remindText = (TextView) holder
				.findView(R.id.teacher_homework_object_typelist);
		TeacherScrollDisableGridView gridView = (TeacherScrollDisableGridView) holder
				.findView(R.id.teacher_homework_quick_grid);
		View layout = holder
				.findView(R.id.teacher_homework_object_layout);

		// A null list counts as 0 items.
		int objectLength = teacherHomeworObjectListItemBean.mObjectListItems == null ? 0
				: teacherHomeworObjectListItemBean.mObjectListItems.size();

		// For example, 4 items fill a 2 by 2 grid and 6 items fill two rows of 3. Counts of 0, 1,
		// 3 or 5 also get 3 columns.
		if (objectLength == 4 || objectLength == 2) { // 列表长度是4或2,两列显示
			gridView.setNumColumns(2);
		} else { // 其他显示三列
			gridView.setNumColumns(3);
		}

		name.setText(teacherHomeworObjectListItemBean.objectiveName);

		// Set both ways so a recycled row does not keep the float text of its earlier item.
		if (StringUtils.isEmpty(teacherHomeworObjectListItemBean.floatText)) {
			remindText.setVisibility(View.GONE);
		} else {
			remindText.setText(teacherHomeworObjectListItemBean.floatText);
			remindText.setVisibility(View.VISIBLE);
		}

		// A new adapter is built on every bind over the bean's own list, so the grid always
		// reflects the row's current item.
		QuickItemsAdapter itemsAdapter = new QuickItemsAdapter(
				teacherHomeworObjectListItemBean.mObjectListItems);
		gridView.setAdapter(itemsAdapter);

		gridView.setOnItemClickListener(new QuickItemClickListener(this,
				teacherHomeworObjectListItemBean));

		layout.setOnClickListener(new QuickLayoutClickListener(this,
				teacherHomeworObjectListItemBean));

	}

	/**
	 * Grid adapter over one bean's sub-items. Each cell shows a name, an icon, a text color, a
	 * background color and an optional float text.
	 */
	private class QuickItemsAdapter extends BaseAdapter {

		private ArrayList<TeacherHomeworkObjectListItemBean> items;

		@Override
		public Object getItem(int position) {
			return getItemBean(position);
		}

		public QuickItemsAdapter(
				ArrayList<TeacherHomeworkObjectListItemBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		/**
		 * Returns null for a null list or for an index outside 0..size-1, such as index 3 of 3
		 * items.
		 */
		public TeacherHomeworkObjectListItemBean getItemBean(int index) {
			return items != null && index >= 0 && index < items.size() ? items
					.get(index) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			if (convertView == null) {
				// The four child views are looked up only when a cell is first inflated, then
				// reached through the ItemHolder stored as the view's tag.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.teacher_homework_quickly_item_layout, null, false);
				holder = new ItemHolder();
				holder.tagText = (TextView) convertView
						.findViewById(R.id.teacher_quick_item_tag_text);
				holder.tagImg = (AutoDownloadImgView) convertView
						.findViewById(R.id.teacher_quick_item_tag_img);
				holder.tagBg = (TeacherQuickItemViewBg) convertView
						.findViewById(R.id.teacher_quick_item_tag_bg);
				holder.remindText = (TextView) convertView
						.findViewById(R.id.teacher_homework_remind_new);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			TeacherHomeworkObjectListItemBean bean = getItemBean(position);
			// A null bean returns the cell unchanged, possibly still showing a reused cell's old
			// content.
			if (bean != null) {
				holder.tagText.setText(bean.name);
				holder.tagImg.loadImage(bean.icon);

				String colorStr = bean.textColor;
				// textColor may come with or without "#". Empty or "undefine" leaves the current
				// color. Alpha is forced opaque, so "#3A7BD5" becomes 0xFF3A7BD5. Non-hex text
				// throws NumberFormatException; eight digits are parsed as a long and narrowed.
				if (!StringUtils.isEmpty(colorStr) && !StringUtils.isEqual(colorStr, "undefine")) {
					colorStr = colorStr.replace("#", "");
					int color = (int) Long.parseLong(colorStr, 16) | 0xFF000000;
					holder.tagText.setTextColor(color);
				}

				// backgroundColor is passed to the background view as is, without the parsing
				// applied to textColor.
				holder.tagBg.setBgColor(bean.backgroundColor);

				String remindTextStr = bean.floatText;
				if (StringUtils.isEmpty(remindTextStr)) {
					holder.remindText.setVisibility(View.GONE);
				} else {
					holder.remindText.setVisibility(View.VISIBLE);
					holder.remindText.setText(remindTextStr);
				}
			}
			return convertView;
		}

		/**
		 * Holds one cell's child views, found once at inflation and reused through the view tag.
		 */
		private class ItemHolder {
			public TextView tagText;
			public AutoDownloadImgView tagImg;
			public TeacherQuickItemViewBg tagBg;

			public TextView remindText;
		}
	}
}
