/*
 * Binds a list that mixes do-list beans and objective beans. An objective renders either as a
 * plain row or, when its quick flag is set, as a row with a grid of selectable tags. Do-list rows
 * reuse a recycled do-list view when one is offered, while both objective layouts are inflated
 * anew on every bind. Clicks on plain rows, on a quick row's body and on its tags go to three
 * listener classes, which change the objective bean and dispatch event 1044 with it. The tag
 * grid's adapter wraps the objective's own tag list, so flags changed on those beans show when the
 * grid rebinds.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkDoListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;
import com.sybelio.teacher.view.TeacherHomeworkDoListItemView;
import com.sybelio.teacher.view.TeacherQuickItemViewBg;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkObjectMixedAdapter extends BaseAdapter {

	/**
	 * A raw Object list. Items that are neither bean type get no binding, and the recycled view is
	 * returned unchanged.
	 */
	private List<Object> items = new ArrayList<Object>();
	private Context context;
	public TeacherHomeworkObjectMixedAdapter(Context pContext) {
		context = pContext;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object anyItem = getItem(position);
		View answer = convertView;
		if (anyItem instanceof TeacherHomeworkDoListBean) {
			// No view type count is declared, so the recycled view may be of another kind; it is
			// reused only if it already is a do-list item view.
			if (!(answer instanceof TeacherHomeworkDoListItemView)) {
				answer = LayoutInflater.from(context).inflate(R.layout.teacher_homework_do_list_item, null, false);
			}
			if (anyItem != null && answer instanceof TeacherHomeworkDoListItemView) {
				((TeacherHomeworkDoListItemView) answer).setData((TeacherHomeworkDoListBean) anyItem);
			}
		} else if (anyItem instanceof TeacherHomeworObjectListBean) {
			TeacherHomeworObjectListBean objectHomework = (TeacherHomeworObjectListBean) anyItem;
			// Objective rows ignore convertView and inflate a fresh layout each time, so no state
			// from a recycled row carries over.
			if (objectHomework.quickly){
				QuickObjectViewHolder viewHolder;
				viewHolder = new QuickObjectViewHolder();
				answer = LayoutInflater.from(context).inflate(R.layout.teacher_homework_object_list_quickly_subitem, null, false);
				viewHolder.nameView = (TextView) answer.findViewById(R.id.teacher_homework_object_name);
				viewHolder.typeView = (TextView) answer.findViewById(R.id.teacher_homework_object_typelist);
				viewHolder.gridView = (TeacherScrollDisableGridView) answer.findViewById(R.id.teacher_homework_quick_grid);
				viewHolder.layout = answer.findViewById(R.id.teacher_homework_object_layout);
				// two columns for 2 or 4 tags, otherwise three
				int itemCount = objectHomework.mObjectListItems == null ? 0 : objectHomework.mObjectListItems.size();
				// For example, 4 tags give two columns in two rows, and 5 tags give three columns
				// in two rows. A null list counts as 0 and gets three columns.
				if (itemCount == 4 || itemCount == 2){
					viewHolder.gridView.setNumColumns(2);
				}else{
					viewHolder.gridView.setNumColumns(3);
				}
				viewHolder.nameView.setText(objectHomework.objectiveName);
				if (StringUtils.isEmpty(objectHomework.floatText)){
					viewHolder.typeView.setVisibility(View.GONE);
				}else{
					viewHolder.typeView.setText(objectHomework.floatText);
					viewHolder.typeView.setVisibility(View.VISIBLE);
				}
				// A new tag adapter is built on every bind around the objective's own list, which
				// holds the same beans the tag listeners change.
				QuickTagAdapter quickAdapter = new QuickTagAdapter(objectHomework.mObjectListItems);
				viewHolder.gridView.setAdapter(quickAdapter);
				// A grid item click selects just that tag, while a click on the row body goes to
				// the listener that selects the first tag.
				viewHolder.gridView.setOnItemClickListener(new QuickObjectItemClickListener(this, objectHomework));
				viewHolder.layout.setOnClickListener(new QuickObjectClickListener(this, objectHomework));
			}else{
				PlainObjectViewHolder viewHolder;
				viewHolder = new PlainObjectViewHolder();
				answer = LayoutInflater.from(context).inflate(R.layout.teacher_homework_object_list_subitem, null, false);
				viewHolder.imageView = (AutoDownloadImgView) answer.findViewById(R.id.teacher_homework_object_subitem_img);
				viewHolder.nameView = (TextView) answer.findViewById(R.id.teacher_homework_object_name);
				viewHolder.subNameView = (TextView) answer.findViewById(R.id.teacher_homework_object_subitem_name);
				viewHolder.topBar = answer.findViewById(R.id.teacher_homework_object_top_bar);
				viewHolder.layout = answer.findViewById(R.id.teacher_homework_object_layout);
				viewHolder.typeView = (TextView) answer.findViewById(R.id.teacher_homework_object_typelist);
				// In this adapter, plain rows show the top bar at every position.
				viewHolder.topBar.setVisibility(View.VISIBLE);
				if (objectHomework != null) {
					viewHolder.imageView.loadImageWithFallback(objectHomework.objectiveIcon, R.drawable.teacher_homework_default_icon);
					viewHolder.nameView.setText(objectHomework.objectiveName);
					if (StringUtils.isEmpty(objectHomework.objectiveDescription)) {
						viewHolder.subNameView.setVisibility(View.GONE);
					} else {
						viewHolder.subNameView.setText(objectHomework.objectiveDescription);
						viewHolder.subNameView.setVisibility(View.VISIBLE);
					}
					
					if (StringUtils.isEmpty(objectHomework.floatText)){
						viewHolder.typeView.setVisibility(View.GONE);
					}else{
						viewHolder.typeView.setText(objectHomework.floatText);
						viewHolder.typeView.setVisibility(View.VISIBLE);
					}
				}
				
				// A plain row click only dispatches the event; the bean's selection and path name
				// stay as they are.
				viewHolder.layout.setOnClickListener(new ObjectClickListener(this, objectHomework));
			}

		}
		return answer;
	}
	
	/**
	 * Adapter for the tag grid of one quick objective. It recycles cells through convertView and
	 * draws each tag's name, icon, text color and background.
	 */
	private class QuickTagAdapter extends BaseAdapter{
		
		/**
		 * This may be null, in which case the grid has no cells.
		 */
		private ArrayList<TeacherHomeworkObjectListItemBean> tagItems;
		
		public QuickTagAdapter(ArrayList<TeacherHomeworkObjectListItemBean> its){
			tagItems = its;
		}
		
		@Override
		public int getCount() {
			return tagItems == null ? 0 : tagItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getTagItem(position);
		}
		
		/**
		 * Returns null for a null list or a position outside it, so getView skips binding.
		 */
		public TeacherHomeworkObjectListItemBean getTagItem(int position){
			TeacherHomeworkObjectListItemBean tagItem = null;
			if (tagItems != null && position >= 0 && position < tagItems.size()) {
				tagItem = tagItems.get(position); 
			}
			return tagItem;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuickTagViewHolder viewHolder;
			View answer = convertView;
			// Cells are recycled through convertView only, and the holder is stored in the tag at
			// inflation.
			if (answer == null){
				answer = LayoutInflater.from(context).inflate(R.layout.teacher_homework_quickly_item_layout, null, false);
				viewHolder = new QuickTagViewHolder();
				viewHolder.tagText = (TextView) answer.findViewById(R.id.teacher_quick_item_tag_text);
				viewHolder.tagImage = (AutoDownloadImgView)answer.findViewById(R.id.teacher_quick_item_tag_img);
				viewHolder.tagBg = (TeacherQuickItemViewBg) answer.findViewById(R.id.teacher_quick_item_tag_bg);
				answer.setTag(viewHolder);
			}else{
				viewHolder = (QuickTagViewHolder) answer.getTag();
			}
			TeacherHomeworkObjectListItemBean tagItem = getTagItem(position);
			if (tagItem != null){
				viewHolder.tagText.setText(tagItem.name);
				viewHolder.tagImage.loadImage(tagItem.icon);
				String textColor = tagItem.textColor;
				// An empty value or "undefine" leaves the text color unset, so a recycled cell
				// keeps its previous color. A value that is not hex makes Long.parseLong throw
				// NumberFormatException, which is not caught here.
				if (!StringUtils.isEmpty(textColor)  && !StringUtils.isEqual(textColor, "undefine")){
					// hex color without '#', forced to be fully opaque
					textColor = textColor.replace("#", "");
					// "#3A7BD5" becomes 3A7BD5 and then 0xFF3A7BD5, because + binds before | and
					// the alpha byte is ORed in. The digits are parsed as a long and narrowed, so
					// eight hex digits above 7FFFFFFF are accepted too.
					viewHolder.tagText.setTextColor(0x00000000 + 0xff000000 | (int) Long.parseLong(textColor, 16));
				}
				// The background color is passed on as is, with no checks.
				viewHolder.tagBg.setBgColor(tagItem.backgroundColor);
			}
			return answer;
		}
		
	}
	
	private class QuickTagViewHolder {
		public TextView tagText;
		public AutoDownloadImgView tagImage;
		public TeacherQuickItemViewBg tagBg;
	}
	
	/**
	 * Stores the list by reference without notifying, so call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<Object> anyItems) {
		items = anyItems;
	}
	
	private class PlainObjectViewHolder {
		public AutoDownloadImgView imageView;
		public TextView nameView;
		public TextView subNameView;
		public View topBar;
		public View layout;
		public TextView typeView;
	}
	
	private class QuickObjectViewHolder{
		public TextView nameView;
		public TextView typeView;
		public TeacherScrollDisableGridView gridView;
		public View layout;
	}

}
