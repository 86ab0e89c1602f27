/*
 * Binds a list that mixes do-list beans and objective beans. Do-list beans are drawn by the
 * do-list item view inflated from its layout. Objective beans are drawn as a row with an icon, a
 * name, a description and a floating type label, and clicks on that row go to a
 * HomeworkClickListener. No view type count is declared, so a recycled view may belong to the
 * other kind; each branch checks the recycled view before reusing it.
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
import com.sybelio.teacher.view.TeacherHomeworkDoListItemView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkObjectAdapter extends BaseAdapter {

	/**
	 * A raw Object list. Entries of any other type get no binding, and getView returns the
	 * recycled view unchanged.
	 */
	private List<Object> items = new ArrayList<Object>();
	private Context context;
	public TeacherHomeworkObjectAdapter(Context pContext) {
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
		// Null for an out-of-range position, which matches neither branch.
		Object anyItem = getItem(position);
		View answer = convertView;
		if (anyItem instanceof TeacherHomeworkDoListBean) {
			// Reuses the recycled view only if it already is a do-list item view, and setData runs
			// only when the inflated root is one too.
			if (!(answer instanceof TeacherHomeworkDoListItemView)) {
				answer = LayoutInflater.from(context).inflate(R.layout.teacher_homework_do_list_item, null, false);
			}
			if (anyItem != null && answer instanceof TeacherHomeworkDoListItemView) {
				((TeacherHomeworkDoListItemView) answer).setData((TeacherHomeworkDoListBean) anyItem);
			}
		} else if (anyItem instanceof TeacherHomeworObjectListBean) {
			ObjectListViewHolder viewHolder;
			// A recycled view is reused only when its tag holds this holder, which rules out
			// do-list views and views tagged with anything else.
			if (answer == null || !(answer.getTag() instanceof ObjectListViewHolder)) {
				viewHolder = new ObjectListViewHolder();
				answer = LayoutInflater.from(context).inflate(R.layout.infant_teacher_homework_object_list_subitem, null, false);
				viewHolder.imageView = (AutoDownloadImgView) answer.findViewById(R.id.infant_teacher_homework_object_subitem_img);
				viewHolder.nameView = (TextView) answer.findViewById(R.id.infant_teacher_homework_object_name);
				viewHolder.subNameView = (TextView) answer.findViewById(R.id.infant_teacher_homework_object_subitem_name);
				viewHolder.topBar = answer.findViewById(R.id.infant_teacher_homework_object_top_bar);
				viewHolder.layout = answer.findViewById(R.id.infant_teacher_homework_object_layout);
				viewHolder.typeView = (TextView) answer.findViewById(R.id.infant_teacher_homework_object_typelist);
				answer.setTag(viewHolder);
			} else {
				viewHolder = (ObjectListViewHolder) answer.getTag();
			}
			TeacherHomeworObjectListBean objectItemBean = (TeacherHomeworObjectListBean) anyItem;

			// only the first item shows the top bar
			if (position == 0) {
				viewHolder.topBar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.topBar.setVisibility(View.GONE);
			}

			if (objectItemBean != null) {
				viewHolder.imageView.loadImageWithFallback(objectItemBean.objectiveIcon, R.drawable.teacher_homework_default_icon);
				viewHolder.nameView.setText(objectItemBean.objectiveName);
				// Both optional labels set their visibility in both directions, because a recycled
				// row may carry the previous item's state.
				if (StringUtils.isEmpty(objectItemBean.objectiveDescription)) {
					viewHolder.subNameView.setVisibility(View.GONE);
				} else {
					viewHolder.subNameView.setText(objectItemBean.objectiveDescription);
					viewHolder.subNameView.setVisibility(View.VISIBLE);
				}
				
				if (StringUtils.isEmpty(objectItemBean.floatText)){
					viewHolder.typeView.setVisibility(View.GONE);
				}else{
					viewHolder.typeView.setText(objectItemBean.floatText);
					viewHolder.typeView.setVisibility(View.VISIBLE);
				}
			}
			
			// A new listener is attached on every bind, replacing the previous item's listener on
			// a recycled row.
			viewHolder.layout.setOnClickListener(new HomeworkClickListener(this, objectItemBean));
		}
		return answer;
	}
	
	public void setItems(List<Object> anyItems) {
		items = anyItems;
	}

	private class ObjectListViewHolder {
		public AutoDownloadImgView imageView;
		public TextView nameView;
		public TextView subNameView;
		public View topBar;
		public View layout;
		public TextView typeView;
	}

}
