/*
 * Feeds a list of classes into an Android list widget, one fixed-height row per class. Each row is
 * styled from the bean's own select flag rather than from state kept in the adapter, so selection
 * changes are made on the beans. Rows are inflated once and recycled through a holder stored in
 * the view's tag. Unlike setSelectedId-style setters elsewhere, setClazzes does not refresh the
 * list.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherClazzAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Starts empty, so getCount is 0 until setClazzes is called.
	 */
	private List<TeacherHomeworkUnitSubItemBean> clazzes = new ArrayList<TeacherHomeworkUnitSubItemBean>();
	private String emptyText = "";
	private class ClazzViewHolder{
		RelativeLayout layout;
		TextView nameView;
	}
	
	public TeacherClazzAdapter(Context context){
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		// A null list from setClazzes(null) is reported as zero rows.
		return clazzes == null ? 0 : clazzes.size();
	}

	@Override
	public Object getItem(int position) {
		return getClazz(position);
	}
	
	/**
	 * No bounds check: a position outside the list throws from List.get.
	 */
	public TeacherHomeworkUnitSubItemBean getClazz(int position){
		return clazzes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClazzViewHolder holder = null;
		if(convertView == null){
			holder = new ClazzViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_clazz_item_layout, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.primary_clazz_name);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.primary_clazz_item);
			// The 42dp row height is set only when a row is inflated; recycled rows keep it.
			holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,StringUtils.dip2px(42.0F)));
			convertView.setTag(holder);
		}else{
			holder = (ClazzViewHolder)convertView.getTag();
		}
		TeacherHomeworkUnitSubItemBean clazz = getClazz(position);
		if(clazz != null){
			holder.nameView.setText(clazz.name);
			// Text colour, background and the activated state are all set in both branches,
			// because a recycled row may still carry the opposite look.
			if(clazz.select){
				holder.nameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_seled));
				holder.layout.setBackgroundResource(R.drawable.teacher_checkbox_select_selected_bg);
				// Sets the activated state, which state-list drawables and colours in the row can
				// respond to.
				holder.layout.setActivated(true);
			}else{
				holder.nameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_un_seled));
				holder.layout.setBackgroundResource(R.drawable.teacher_checkbox_select_normal_bg);
				holder.layout.setActivated(false);
			}
		}
		return convertView;
	}


	/**
	 * Stores the reference without calling notifyDataSetChanged; the caller must refresh the list
	 * after replacing it.
	 */
	public void setClazzes(List<TeacherHomeworkUnitSubItemBean> clazzes) {
		this.clazzes = clazzes;
	}

	public List<TeacherHomeworkUnitSubItemBean> getClazzes(){
		return clazzes;
	}
}
